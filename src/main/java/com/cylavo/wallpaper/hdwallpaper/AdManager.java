/*
 * Loads, preloads and shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads.
 * The SDK is picked by comparing the string given to setNetwork with three network names that init
 * reads from the "owed" SharedPreferences. There are two flows. In the first, loadAd fetches an ad
 * and shows it from its load callback through showAfterLoad. In the second, preloadAd fetches an
 * ad, isAdReady polls it, and requestShow shows it. Each show path bumps date-keyed show counters,
 * and the ad listeners bump date-keyed click counters. A show either happens at once through
 * showAd or waits for the dragons activity, whose result reaches showAd through handleResult. All
 * state is static and shared between these calls, so init and setNetwork must run before the other
 * methods.
 */
package com.cylavo.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

import static android.content.Context.MODE_PRIVATE;

public class AdManager {

    /**
     * Set only by requestShow; isAdReady, requestShow and showAd use it for toasts.
     */
    private static Context appContext;
    /**
     * Set by loadAd and preloadAd; used as the toast context in their listeners and as the Intent
     * context in showAfterLoad.
     */
    private static Context adContext;

    private static Activity currentActivity;
    /**
     * Activity of the latest loadAd or preloadAd call. isAdReady and requestShow compare its class
     * name with the caller's, and showAfterLoad and the Unity shows run on it.
     */
    private static Activity act;
    /**
     * Reassigned by almost every method. showAd and the listeners read whichever instance was
     * assigned last.
     */
    private static SharedPreferences prefs;

    /**
     * Instance created by loadAd; showAd uses it when fromLoad is true.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Instance created by preloadAd; isAdReady polls it and showAd uses it when fromLoad is false.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitialPreload;

    /**
     * Preloaded Facebook instance, paired with adMobInterstitialPreload.
     */
    private static InterstitialAd facebookAd;
    /**
     * Facebook instance for loadAd, paired with adMobInterstitial.
     */
    private static InterstitialAd facebookAdWithListener;

    private static AdRequest adRequest;

    /**
     * dash and empty are assigned only inside init. Every date-based counter key depends on them.
     */
    private static String dash;
    private static String empty;
    private static String network;
    private static String adMobNetwork;
    private static String facebookNetwork;
    private static String unityNetwork;
    private static String promptedText;
    private static String errorSuffix;

    /**
     * Unity game and placement ids from the last loadAd call; isAdReady resets both to empty.
     */
    public static String gameId = "";
    public static String placementIdDefault = "";
    /**
     * Unity ids from the last preloadAd call; isAdReady and showAd read the placement id.
     */
    public static String preloadGameId = "";
    public static String preloadPlacementId = "";

    /**
     * Selects the load-path instances in showAd. showAfterLoad sets it true and requestShow sets
     * it false.
     */
    private static boolean fromLoad;

    /**
     * Passed to startActivityForResult and matched in handleResult, so both ends see the same
     * value from init.
     */
    private static int requestCode;
    /**
     * Counts loadAd and preloadAd calls. isAdReady reports false while it is 0; only init resets
     * it.
     */
    private static int callCount;

    public static String lastPlacement;
    /**
     * adSlot is written by preloadAd and slotKey by loadAd. Their listeners read the field when a
     * click or completion fires, so a later call with another key redirects the count.
     */
    public static String adSlot;
    public static String trackingKey;
    public static String slotKey;

    /**
     * Lower-cases the name to match the lower-cased network field of AdConfig. net must be
     * non-null.
     */
    public static void setNetwork(String net) {
        network = net.toLowerCase();
    }

    /**
     * The block runs once per process. Once it has run, facebookNetwork holds at least the empty
     * default and is no longer null.
     */
    public static void init(Activity activity) {
        if (facebookNetwork == null) {
            prefs = activity.getSharedPreferences("owed", MODE_PRIVATE);
            callCount = 0;
            empty = "";
            errorSuffix = prefs.getString("visor", empty);
            promptedText = prefs.getString("prompted", empty);
            facebookNetwork = prefs.getString("sanam", empty);
            adMobNetwork = prefs.getString("dorset", empty);
            unityNetwork = prefs.getString("ampland", empty);
            // If "worksheet" is absent, the "prompted" value is parsed instead. A non-integer
            // throws NumberFormatException out of init.
            requestCode = Integer.parseInt(prefs.getString("worksheet", promptedText));
            dash = "-";
        }
    }

    public static long showsToday(Activity activity, String id) {
        // java.sql.Date.toString gives the local date as yyyy-mm-dd. Removing the dashes yields
        // yyyymmdd, so the count starts from 0 on each new day, and earlier days' keys stay
        // stored.
        String key = "airways" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + id;
        prefs = activity.getSharedPreferences("owed", MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Same daily key scheme as showsToday, but for the click/completion counter written by the
     * ad listeners.
     */
    public static long clicksToday(Activity activity, String id) {
        String key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + id;
        prefs = activity.getSharedPreferences("owed", MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    // Counts this call; an ad is due after the first skip calls, on every interval-th call, while fewer than maxShows were shown.
    public static Boolean shouldShow(Activity activity, String key, Long skip, Long interval, Long maxShows) {
        prefs = activity.getSharedPreferences("owed", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String countKey = "johnston" + key;
        // The call counter is stored before the decision, so every call counts whether or not it
        // returns true.
        Long calls = prefs.getLong(countKey, 0);
        calls++;
        editor.putLong(countKey, calls);
        editor.apply();
        prefs = activity.getSharedPreferences("owed", MODE_PRIVATE);
        Long shows = prefs.getLong("bradford" + key,
                0);
        // With skip 2 and interval 3, calls 1 and 2 are rejected. Call 3 gives 3-2-1=0 and passes,
        // 4 and 5 give 1 and 2 and fail, and 6 gives 3 and passes again, as long as the stored
        // show count is below maxShows.
        Long modified = calls - skip - 1;
        if (calls > skip && modified % interval == 0 && shows < maxShows) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * context is not used as a Context: a non-zero value routes the show through the dragons
     * activity and is passed there as the "kazakhstan" extra, while 0 shows at once. The ad is
     * shown from its own load callback, not through isAdReady.
     */
    public static void loadAd(final String id, final Activity activity, final Long context, final String key) {
        prefs = activity.getSharedPreferences("owed", MODE_PRIVATE);
        try {
            act = activity;
            adContext = activity;
            slotKey = key;
            lastPlacement = key;
            callCount++;
            // Any exception in this body, including a null network, lands in the catch block
            // below. That block prints it and shows a toast only when the "vishal" flag is stored
            // as true. A network that matches none of the three names does nothing.
            if (network.equals(adMobNetwork)) {
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(id);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // destroyAds sets this field to null, so a load that completes after
                        // destroyAds shows nothing.
                        if (adMobInterstitial != null) {
                            showAfterLoad(act, context, key);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // The numeric error code is joined with errorSuffix from init.
                        System.out.println(i + errorSuffix);
                        if (prefs.getBoolean("vishal", false)) {
                            Toast.makeText(adContext, i + errorSuffix,
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app counts as a click. Two counters are bumped: one keyed by
                        // slotKey and one keyed by the id stored under "kevin", which gathers
                        // totals across slots.
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + slotKey;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + prefs.getString("kevin", empty);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = act.getSharedPreferences("owed", MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                adMobInterstitial.loadAd(adRequest);

            } else if (network.equals(facebookNetwork)) {
                facebookAdWithListener = new InterstitialAd(activity, id);
                facebookAdWithListener.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("vishal", false)) {
                            Toast.makeText(adContext, adError.getErrorMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookAdWithListener != null) {
                            // The Facebook load also goes through showAfterLoad, which records the
                            // show and chooses between an immediate show and the dragons activity.
                            showAfterLoad(act, context, key);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + slotKey;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + prefs.getString("kevin", empty);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = act.getSharedPreferences("owed", MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookAdWithListener.loadAd();
            } else if (network.equals(unityNetwork)) {
                // The Unity id must be "gameId#placementId" with exactly one '#'. For example,
                // "g1#p1" gives game "g1" and placement "p1", while "g1" or "g1#p1#x" goes to the
                // toast below.
                final String[] split = id.split("#");
                gameId = "";
                placementIdDefault = "";
                if (split.length == 2) {
                    gameId = split[0];
                    placementIdDefault = split[1];
                    // A ready placement is shown at once; initialize and its listener run only
                    // when it is not ready.
                    if (!UnityAds.isReady(placementIdDefault)) {
                        UnityAds.initialize(act, gameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Readiness events for other placements are ignored, so only the
                                // requested placement is shown.
                                if (s.equals(split[1])) {
                                    // Unity shows here skip showAfterLoad, so no daily show
                                    // counter is written for them.
                                    UnityAds.show(act, split[1]);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both increment the click counters; SKIPPED
                                // records nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + slotKey;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + prefs.getString("kevin", empty);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = act.getSharedPreferences("owed", MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + slotKey;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + prefs.getString("kevin", empty);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = act.getSharedPreferences("owed", MODE_PRIVATE);
                                }
                            }
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("vishal", false)) {
                                    Toast.makeText(adContext, s,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("vishal", false));
                    } else {
                        UnityAds.show(act, placementIdDefault);
                    }


                } else {
                    // The toast text is the stored "nervous" string, shown only when "vishal" is
                    // true.
                    if (prefs.getBoolean("vishal", false)) {
                        Toast.makeText(adContext, prefs.getString("nervous", empty),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("vishal", false)) {
                Toast.makeText(adContext, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same SDK selection as loadAd, but the load callbacks do not show anything. The loaded
     * instances wait in the preload fields for isAdReady and requestShow, and clicks are counted
     * under adSlot.
     */
    public static void preloadAd(String id, final Activity activity, String key) {
        prefs = activity.getSharedPreferences("owed", MODE_PRIVATE);
        try {
            act = activity;
            adContext = activity;
            adSlot = key;
            lastPlacement = key;
            callCount++;
            // A null network throws here and is caught at the end; the error is logged under the
            // "cheyenne" tag as well as printed.
            if (network.equals(adMobNetwork)) {
                adMobInterstitialPreload = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitialPreload.setAdUnitId(id);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialPreload.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("cheyenne", i + errorSuffix);
                        if (prefs.getBoolean("vishal", false)) {
                            Toast.makeText(adContext, i + errorSuffix,
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + adSlot;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + prefs.getString("kevin", empty);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = act.getSharedPreferences("owed", MODE_PRIVATE);
                    }
                });
                adMobInterstitialPreload.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                // Only this preload instance is replaced. facebookAdWithListener from loadAd stays
                // as it was.
                facebookAd = new InterstitialAd(activity, id);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("cheyenne", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("vishal", false)) {
                            Toast.makeText(adContext, adError.getErrorMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + adSlot;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + prefs.getString("kevin", empty);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = act.getSharedPreferences("owed", MODE_PRIVATE);                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookAd.loadAd();
            } else if (network.equals(unityNetwork)) {
                final String[] split = id.split("#");
                preloadGameId = "";
                preloadPlacementId = "";
                if (split.length == 2) {
                    preloadGameId = split[0];
                    preloadPlacementId = split[1];
                    // When the placement is already ready, nothing is done, and isAdReady will
                    // then report it as ready.
                    if (!UnityAds.isReady(preloadPlacementId)) {
                        UnityAds.initialize(act, preloadGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Counted under adSlot, the key from preloadAd, and under the
                                // "kevin" total.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + adSlot;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + prefs.getString("kevin", empty);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = act.getSharedPreferences("owed", MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + adSlot;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "drilled" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + prefs.getString("kevin", empty);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = act.getSharedPreferences("owed", MODE_PRIVATE);
                                }
                            }
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("vishal", false)) {
                                    Toast.makeText(adContext, s,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("vishal", false));
                    }
                }
            } else {
                // In preloadAd this branch is for a network matching none of the three names; a
                // malformed Unity id does nothing.
                if (prefs.getBoolean("vishal", false)) {
                    Toast.makeText(adContext, adContext.getSharedPreferences("owed", MODE_PRIVATE).getString("nervous", empty),
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("cheyenne", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("vishal", false)) {
                Toast.makeText(adContext, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Returns true only when all of these hold: a load or preload has run, the caller's activity
     * class matches the class of the activity that ran it, and the preload instance for the
     * current network reports loaded. Load-path instances are never checked.
     */
    public static boolean isAdReady(Activity activity) {
        if (act == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("owed", MODE_PRIVATE);
        // Class names are compared, not instances, so a recreated activity of the same class still
        // matches.
        if (!act.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }
        try {
            if (callCount == 0) {
                return false;
            }
            if (network.equals(adMobNetwork)) {
                if (adMobInterstitialPreload == null) {
                    return false;
                }
                return adMobInterstitialPreload.isLoaded();

            } else if (network.equals(facebookNetwork)) {
                if (facebookAd == null) {
                    return false;
                }
                return facebookAd.isAdLoaded();

            } else if (network.equals(unityNetwork)) {
                // Clearing the load-path Unity ids leaves only the preload placement set. A
                // fromLoad show on Unity would then use an empty placement.
                gameId = "";
                placementIdDefault = "";
                return UnityAds.isReady(preloadPlacementId);
            } else {
                // The toast uses appContext, which is null until requestShow has run.
                if (prefs.getBoolean("vishal", false)) {
                    Toast.makeText(appContext, prefs.getString("nervous", empty),
                            Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("cheyenne", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("vishal", false)) {
                Toast.makeText(appContext, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the preloaded ad. It first refuses if the caller's activity class differs from the one
     * that preloaded, showing the stored "federated" text when "vishal" is set.
     */
    public static void requestShow(Activity activity, final long context, final String id) {
        prefs = activity.getSharedPreferences("owed", MODE_PRIVATE);
        fromLoad = false;
        try {
            currentActivity = activity;
            appContext = activity.getApplicationContext();
            // act is set only by loadAd or preloadAd. Before either has run this line throws, and
            // the catch block logs the exception.
            if (!act.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("vishal", false)) {
                    Toast.makeText(appContext, prefs.getString("federated", empty),
                            Toast.LENGTH_LONG).show();
                }
                return;
            }
            trackingKey = id;
            SharedPreferences.Editor editor = prefs.edit();
            // The show is counted under the given id and under the "kevin" total before showAd
            // runs, so it is recorded even if no instance is there to show.
            String key = "airways" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + id;
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            key = "airways" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + prefs.getString("kevin", empty);
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("owed", MODE_PRIVATE);
            // For a non-zero value, the dragons activity receives that value and the stored
            // "slippers" string. showAd runs later only if handleResult gets this requestCode with
            // RESULT_OK.
            if (context != 0) {
                Intent loading = new Intent(appContext, dragons.class);
                loading.putExtra("kazakhstan", context);
                loading.putExtra("slippers", prefs.getString("slippers", empty));
                currentActivity.startActivityForResult(loading, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            Log.e("cheyenne", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("vishal", false)) {
                Toast.makeText(appContext, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from loadAd's AdMob and Facebook listeners. fromLoad true makes showAd pick the load-and-show
     * instances.
     */
    public static void showAfterLoad(Activity activity, final long context, final String id) {
        // The activity argument is used only for prefs. The dragons activity is started from the
        // load-time act and adContext.
        prefs = activity.getSharedPreferences("owed", MODE_PRIVATE);
        fromLoad = true;
        try {
            trackingKey = id;
            SharedPreferences.Editor editor = prefs.edit();
            String key = "airways" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + id;
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            key = "airways" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + prefs.getString("kevin", empty);
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("owed", MODE_PRIVATE);
            if (context != 0) {
                // Before the dragons activity starts, "relativity" takes the "easyshare" value;
                // showAd overwrites it with the "destroyed" value just before showing.
                prefs.edit().putString("relativity", prefs.getString("easyshare", empty)).apply();
                Intent loading = new Intent(adContext, dragons.class);
                loading.putExtra("kazakhstan", context);
                loading.putExtra("slippers", prefs.getString("slippers", empty));
                act.startActivityForResult(loading, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("vishal", false)) {
                Toast.makeText(adContext, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * AdMob references are dropped without any SDK call, while Facebook instances are destroyed
     * but their fields still refer to them. Nothing is done for Unity. The act parameter hides the
     * static field, so toasts use the caller's activity.
     */
    public static void destroyAds(Activity act) {
        try {
            // Returns early when setNetwork has never been called.
            if (network == null) {
                return;
            }
            if (network.equals(adMobNetwork)) {
                if (adMobInterstitialPreload != null) {
                    adMobInterstitialPreload = null;
                }
                if (adMobInterstitial != null) {
                    adMobInterstitial = null;
                }
            } else if (network.equals(facebookNetwork)) {
                if (facebookAd != null) {
                    facebookAd.destroy();
                }
                if (facebookAdWithListener != null) {
                    facebookAdWithListener.destroy();
                }
            } else if (network.equals(unityNetwork)) {

            } else {
                if (prefs.getBoolean("vishal", false)) {
                    Toast.makeText(act, prefs.getString("nervous", empty),
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("cheyenne", e.getMessage());
            if (prefs.getBoolean("vishal", false)) {
                Toast.makeText(act, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Any other request code, or a result other than RESULT_OK, leaves the ad unshown.
     */
    static void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AdManager.requestCode && resultCode == Activity.RESULT_OK) {
            showAd();
        }
    }

    /**
     * Picks the instance from network and fromLoad and copies the stored "destroyed" value into
     * "relativity" just before each show. It uses the static prefs from the latest call, so some
     * other method must have run first. A missing AdMob or Facebook instance means nothing is
     * shown.
     */
    static void showAd()
    {
        try {
            String pv = prefs.getString("destroyed", empty);
            if (network.equals(adMobNetwork)) {
                if (fromLoad) {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("relativity", pv).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (adMobInterstitialPreload != null) {
                        prefs.edit().putString("relativity", pv).apply();
                        adMobInterstitialPreload.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (fromLoad) {
                    if (facebookAdWithListener != null) {
                        prefs.edit().putString("relativity", pv).apply();
                        facebookAdWithListener.show();
                    }
                } else {
                    if (facebookAd != null) {
                        prefs.edit().putString("relativity", pv).apply();
                        facebookAd.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                // Unity placements are shown without a readiness check. On the load path,
                // placementIdDefault is empty if isAdReady ran after loadAd.
                if (fromLoad) {
                    prefs.edit().putString("relativity", pv).apply();
                    UnityAds.show(act, placementIdDefault);
                } else {
                    prefs.edit().putString("relativity", pv).apply();
                    UnityAds.show(act, preloadPlacementId);
                }
            } else {
                if (prefs.getBoolean("vishal", false)) {
                    Toast.makeText(appContext, prefs.getString("nervous", empty),
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("cheyenne", e.getMessage());
            if (prefs.getBoolean("vishal", false)) {
                Toast.makeText(appContext, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
