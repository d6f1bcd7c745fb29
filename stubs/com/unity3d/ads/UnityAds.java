/*
 * Stand-in for the Unity Ads SDK, which is not rebuilt here: initialize makes the placements
 * asked about with isReady ready and tells the listener so on the main thread; a show prints one
 * line, reports the start and then a COMPLETED finish. It keeps the listener it is handed so that
 * a test can play another finish.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    public static IUnityAdsListener listener;
    private static final Map<String, Boolean> placements = new HashMap<>();

    public static boolean isReady(String placementId) {
        Boolean ready = placements.putIfAbsent(placementId, false);
        return ready != null && ready;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String placementId : new ArrayList<>(placements.keySet())) {
                placements.put(placementId, true);
                adsListener.onUnityAdsReady(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        System.out.println("Unity ad " + placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
