/*
 * Robolectric tests that build MainActivity and drive it through its lifecycle, accelerometer
 * events and options menu, then check its text, song, vibration, toasts, started intents and
 * finishing state. Each test gets a fresh instance, so the shadow sensor manager and the
 * accelerometer are set up anew per test. start registers the accelerometer before the activity
 * reaches resume, and swing then feeds it readings. A draw is detected only indirectly, through
 * answered.
 */
package es.lorreria.adivinaelfuturo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Text shown before any draw. answered treats it as no answer.
	 */
	static final String PROMPT = "<-- Agita el movil -->";

	ShadowSensorManager sensors;
	Sensor accelerometer;

	@Before
	public void setUp() {
		// Any data source gets an empty MediaInfo, so the shadow player the activity creates can
		// prepare and play without a real file.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo());
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.SENSOR_SERVICE));
	}

	/**
	 * Without the accelerometer, accelerometer stays null and no sensor is present when the
	 * activity resumes.
	 */
	ActivityController<MainActivity> start(boolean withAccelerometer) {
		if (withAccelerometer) {
			accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
			sensors.addSensor(accelerometer);
		}
		return Robolectric.buildActivity(MainActivity.class).create().start().resume();
	}

	/**
	 * Each value becomes one event carrying only an x reading, with y and z at zero, sent to every
	 * registered listener.
	 */
	void swing(float... xs) {
		for (float x : xs) {
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] {x, 0, 0}).build());
		}
	}

	static String text(MainActivity activity) {
		return activity.texto.getText().toString();
	}

	/** generarOpcion first shows the drawn number, then replaces it with that number's answer. */
	static boolean answered(MainActivity activity) {
		// "\\d*" also matches the empty string, so a text cleared to "" counts as unanswered, as
		// does a bare drawn number like "3".
		return !text(activity).equals(PROMPT) && !text(activity).matches("\\d*");
	}

	@Test
	public void startShowsPromptPlaysSongAndListens() {
		MainActivity activity = start(true).get();
		assertEquals(PROMPT, text(activity));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(activity.reproSonido.isPlaying());
		assertTrue(sensors.hasListener(activity, accelerometer));
	}

	@Test
	public void shakeRightLeftRightDrawsAnswerAndVibrates() {
		MainActivity activity = start(true).get();
		swing(8, -8, 8);
		assertTrue(text(activity), answered(activity));
		// The shadow vibrator records the duration of the latest vibrate call.
		assertEquals(500, shadowOf(activity.vibrator).getMilliseconds());

		activity.texto.setText("");
		// Only two more swings are needed: the test expects the last right swing of the previous
		// draw to count as the start of the next right-left-right.
		swing(-8, 8);
		assertTrue(answered(activity));
	}

	@Test
	public void optionsMenuOpensStoreAndExits() {
		// The activity is only created, never started or resumed, yet the song is expected to be
		// playing already.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(2, menu.size());
		assertTrue(activity.reproSonido.isPlaying());

		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.MnuOpc1)));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.adivinaelfuturo"),
				store.getData());
		assertFalse(activity.isFinishing());

		activity.onOptionsItemSelected(menu.findItem(R.id.action_settings));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingStopsSongListenerAndSaysGoodbye() {
		ActivityController<MainActivity> controller = start(true);
		MainActivity activity = controller.get();
		// The shadow then emulates a real player's handling of calls made in an invalid state.
		shadowOf(activity.reproSonido).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		controller.pause();
		assertFalse(sensors.hasListener(activity));
		assertFalse(activity.reproSonido.isPlaying());
		assertEquals("Aplicacion Cerrada", ShadowToast.getTextOfLatestToast());
		controller.stop();
		assertEquals("Gracias ", ShadowToast.getTextOfLatestToast());
		// After restart and resume, the song must play again.
		controller.restart().resume();
		assertTrue(activity.reproSonido.isPlaying());
	}

	@Test
	public void onlyRightLeftRightPastSevenDrawsAndNoAccelerometerStillStarts() {
		MainActivity without = start(false).get();
		assertEquals(PROMPT, text(without));
		assertFalse(sensors.hasListener(without));

		MainActivity activity = start(true).get();
		// Trace with a threshold past 7: -8 is left, 8 is right, -7 and 7 are ignored, and 8 is
		// right again. No right-left-right sequence forms, so nothing is drawn.
		swing(-8, 8, -7, 7, 8);
		assertFalse(answered(activity));
	}
}
