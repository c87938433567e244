// Stand-in for Unity Ads, an ad service not rebuilt here: once initialised a video can be shown, and it is watched to the end.
package com.unity3d.ads.android;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
	private static IUnityAdsListener sListener;

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		Log.i("UnityAds", "Initialised for game " + gameId);
		sListener = listener;
		listener.onFetchCompleted();
	}

	public static boolean canShow() {
		return sListener != null;
	}

	public static boolean canShowAds() {
		return sListener != null;
	}

	public static void show() {
		sListener.onShow();
		sListener.onVideoStarted();
		sListener.onVideoCompleted("default", false);
		sListener.onHide();
	}
}
