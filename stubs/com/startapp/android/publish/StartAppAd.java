// Stand-in for the StartApp ad SDK, which no registry here serves: it shows no ads and
// holds only the members that MainActivity calls.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public static void init(Context context, String developerId, String appId) {
	}
}
