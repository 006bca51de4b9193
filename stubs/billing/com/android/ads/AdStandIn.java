// Stand-in for the ad service behind Platform.showAd(): no ad network, so showing an ad only logs it.
package com.android.ads;

import android.util.Log;

public final class AdStandIn {
	public static void show() {
		Log.i("AdStandIn", "ad shown");
	}
}
