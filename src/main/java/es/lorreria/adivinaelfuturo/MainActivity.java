/*
 * Shows a random fortune when the phone is swung from side to side, and plays a bundled song while
 * the activity is in the foreground. onResume registers the activity as an accelerometer listener
 * and starts the song. onPause and onStop unregister it, pause the song and clear sensorActive,
 * and onDestroy releases the player. Each sensor event goes to onSensorChanged, whose contador
 * steps call generarOpcion after a full swing, with a vibration first only while sensorActive is
 * 1.
 */
package es.lorreria.adivinaelfuturo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;

import java.util.List;

public class MainActivity extends Activity implements SensorEventListener {
	TextView texto;
	TextView x, y, z;
	/**
	 * num holds the last drawn answer index; sensorActive is 1 from onResume until onPause or
	 * onStop and decides whether a shake vibrates.
	 */
	int num,sensorActive;
	/**
	 * Swing progress: 0 means no swing yet, 1 means a strong tilt to the positive side, and 2
	 * means a following tilt to the negative side.
	 */
	int contador = 0;
	MediaPlayer reproSonido;
	private Sensor mAccelerometer;
	Vibrator vibrator;
	 private StartAppAd startAppAd = new StartAppAd( this );


	

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    
	    case R.id.action_settings:
	        finish();
	    	break;
	    case R.id.MnuOpc1:
	    	Intent browserIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.adivinaelfuturo"));
			startActivity(browserIntent);
	    default:
	        break;
	    }

	    // Returns true for every item, so the selection counts as handled even for ids not listed.
	    return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		setContentView(R.layout.activity_main);

		texto = findViewById(R.id.textView1);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//Activamos orientacion

		 texto.setText("<-- Agita el movil -->");
		// mediaPlayer
		
		reproSonido = MediaPlayer.create(this, R.raw.cancion);


		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * Inflating the menu also starts the song, so playback can begin here as well as in onResume.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Hay que poner PARA REPRODUCIR AL CARGAR EL MENU
		reproSonido.start();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ACCELEROMETER);
		// Only the first accelerometer listed is used; with none, no listener is registered and
		// onSensorChanged never runs.
		if (sensors.size() > 0) {
			// Remember the sensor so onPause/onStop can unregister it
			mAccelerometer = sensors.get(0);
			sm.registerListener(this, sensors.get(0),
					SensorManager.SENSOR_DELAY_GAME);
		}
		 // Set whether or not a sensor was found.
		 sensorActive=1;
		reproSonido.start();
	}

	@Override
	protected void onPause() {
		SensorManager mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensorManager.unregisterListener(this, mAccelerometer);

		super.onPause();

		Context context = getApplicationContext();
		Toast toast = Toast.makeText(context, "Aplicacion Cerrada",
				Toast.LENGTH_LONG);

		toast.show();
		reproSonido.pause();
		sensorActive=0;
		
	}

	@Override
	protected void onStop() {
		SensorManager mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensorManager.unregisterListener(this, mAccelerometer);

		super.onStop();

		Context context = getApplicationContext();
		Toast toast = Toast.makeText(context, "Gracias ", Toast.LENGTH_LONG);
		
	
		toast.show();
		reproSonido.pause();
		sensorActive=0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After release the player must not be started or paused again, so this comes last in the
		// lifecycle.
		reproSonido.release();
	}

	protected void generarOpcion() {
		// The number shown here is replaced at once below, because the fresh draw always lands in
		// 0..14 and one of the fifteen checks matches it.
		texto.setText(String.valueOf((int) (Math.random() * 15)));

		// Numero aleatorio MEDIANTE FORMATO STRING ASI SE MUESTRA LIMPIO -
		// AUNQUE FUNCIONA IGUAL
		String opcion = String.valueOf((int) (Math.random() * 15));
		// Math.random() lies in [0,1), so multiplying by 15 and truncating gives 0 to 14; for
		// example 0.52 gives 7.8, which is cast to 7 and picks the num == 7 message.
		num = Integer.parseInt(opcion);

		if (num == 0)
			texto.setText("Parece que si,es tu dia");

		if (num == 1)
			texto.setText("Sigue el camino de tu corazon");

		if (num == 2)
			texto.setText("Porsupuesto, Adelante!");

		if (num == 3)
			texto.setText("No es lo que mas te conviene, existen mas opciones");

		if (num == 4)
			texto.setText("Si, que tus sueños sean mas grandes que tus miedos");

		if (num == 5)
			texto.setText("Lamentablemente no, pero puede cambiar");

		if (num == 6)
			texto.setText("Lamentablemente tu futuro no esta disponible en este momento");

		if (num == 7)
			texto.setText("Lo dificil se consigue, lo imposible se intenta");

		if (num == 8)
			texto.setText("No, tu enajenacion te impide ver el futuro de forma clara ");

		if (num == 9)
			texto.setText("Efectivamente,Aprovecha el presente,sonrie ;)");

		if (num == 10)
			texto.setText("Nadie merece tus lagrimas, y si las merece nunca te hará llorar;)");

		if (num == 11)
			texto.setText("Cuando pierdes, no te fijes en lo que has perdido, sino en lo que te queda por ganar.:)");

		if (num == 12)
			texto.setText("Es duro fracasar en algo, pero es mucho peor no haberlo intentado.");
		
		if (num == 13)
			texto.setText("Perdemos porque no vemos lo que tenemos.");
		
		if (num == 14)
			texto.setText("No todo lo que brilla es oro.");

	}

	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// values[0] is acceleration along the device x axis in m/s², so a value above 7 means a
		// strong tilt or push to that side. From 0 it only arms the counter, and from 2 it
		// completes a swing.
		if (event.values[0] > 7) {
			if (contador == 0) {
				contador = 1;
			}

			// When contador was 0, the check above has just set it to 1, so a single event can
			// never go from 0 straight to an answer.
			if (contador == 2) {
				if (sensorActive==1){
				vibrator.vibrate(500);
				}
				generarOpcion();
				
				// Going back to 1 means the next answer needs another negative-then-positive
				// swing.
				contador = 1;
			}

		}

		// A strong reading the other way moves 1 to 2; at 0 nothing changes, so the first tilt
		// must be positive.
		if (event.values[0] < -7) {

			if (contador == 0) {
				contador = 0;
			}

			if (contador == 1) {
				contador = 2;
			}

		}

	}

}
