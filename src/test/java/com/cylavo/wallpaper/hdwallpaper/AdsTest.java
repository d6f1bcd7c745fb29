/*
 * Exercises the ad layer under Robolectric. Each test launches the gallery activity, rewrites one
 * ad line in the cached remote config (the JSON stored under "nerd"), relaunches, and checks what
 * AdManager showed and counted. A show is detected by the ad id appearing on standard output, so
 * System.out is captured before each test and restored after it. Shows and clicks are read back
 * through AdManager's per-day totals, keyed by slot strings that launch decoded into the "owed"
 * preferences. Settings are always looked up by key, never written out, so the tests follow
 * whatever values launch produced.
 */
package com.cylavo.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Adapter;
import android.widget.Gallery;

import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.Consumer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Kept so restorePrinted can put the real stream back; without it, later tests in the same JVM
     * would keep writing into this buffer.
     */
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void capturePrinted() {
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restorePrinted() {
        System.setOut(console);
    }

    /**
     * Delegates to RemoteConfigTest so both test classes read the same application preferences.
     */
    static SharedPreferences owed() {
        return RemoteConfigTest.owed();
    }

    /** A config line that is due on every call from the start, with the given delay, caps and network. */
    static String line(long delay, long cap, String networkKey, String id) {
        // mostShows is one above the parsed "against" value, so it exceeds any slot draw, which
        // LaunchTest bounds by that value. The line then reads startCount 0, interval 1,
        // mostShows, delay, every = cap, limit = cap, network, id. The network is upper-cased here
        // and AdConfig lower-cases it again.
        long mostShows = Long.parseLong(owed().getString("against", "")) + 1;
        return "0, 1, " + mostShows + ", " + delay + ", " + cap + ", " + cap + ", "
                + owed().getString(networkKey, "").toUpperCase() + ", " + id;
    }

    /** Launches once for the settings, changes the cached config, and launches again with it. */
    static paintings launchWith(Consumer<RemoteConfig> change) {
        // The first launch decodes the settings and writes the "nerd" cache read back below. The
        // idle after the second launch runs the work the ad code posted to the main looper during
        // that launch.
        LaunchTest.launch();
        RemoteConfig config = new Gson().fromJson(owed().getString("nerd", ""), RemoteConfig.class);
        change.accept(config);
        owed().edit().putString("nerd", new Gson().toJson(config)).apply();
        paintings gallery = LaunchTest.launch();
        shadowOf(getMainLooper()).idle();
        return gallery;
    }

    /**
     * The slot key names a preference whose value is the slot string AdManager counts under.
     */
    static long shown(Activity activity, String slotKey) {
        return AdManager.showsToday(activity, owed().getString(slotKey, ""));
    }

    static long tapped(Activity activity, String slotKey) {
        return AdManager.clicksToday(activity, owed().getString(slotKey, ""));
    }

    @Test
    public void adConfigParsesALineOrLeavesZeros() {
        // Fields are trimmed, and the id loses its inner space ("unit 1" becomes "unit1"). A given
        // every of 0 comes back as 1.
        AdConfig parsed = new AdConfig(" 2, 3 ,40, 0, 0, 7, AdMob , unit 1");
        assertEquals(2, parsed.startCount);
        assertEquals(3, parsed.interval);
        assertEquals(40, parsed.maxShows);
        assertEquals(0, parsed.delay);
        assertEquals(1, parsed.every);
        assertEquals(7, parsed.limit);
        assertEquals("admob", parsed.network);
        assertEquals("unit1", parsed.adId);
        // Each bad line leaves every number zero and both strings empty rather than throwing. The
        // bad lines are: too few fields, a non-number in interval, delay or every, an empty line,
        // or a blank limit.
        for (String bad : new String[]{"1,2,3,4,5,6,admob", "1,x,3,4,5,6,admob,unit", "",
                "1,2,3,x,5,6,admob,unit", "1,2,3,4,x,6,admob,unit", "1,2,3,4,5, ,admob,unit"}) {
            AdConfig zero = new AdConfig(bad);
            assertEquals(0, zero.startCount + zero.interval + zero.maxShows + zero.delay + zero.every + zero.limit);
            assertEquals("", zero.network + zero.adId);
        }
    }

    @Test
    public void shouldShowIsDueAfterTheStartOnEveryIntervalWhileUnderMostShows() {
        paintings gallery = LaunchTest.launch();
        String slot = owed().getString("aakash", "");
        // draw is the slot's stored value. Passing draw + 1 as the most-shows cap keeps the slot
        // open; passing draw itself closes it.
        long draw = owed().getLong("bradford" + slot, 0);
        StringBuilder due = new StringBuilder();
        // With start 2 and interval 3, calls 3 and 6 of the 8 are due. Every call counts toward
        // "johnston" + slot, shown or not, so that count ends at 8.
        for (int call = 1; call <= 8; call++) {
            due.append(AdManager.shouldShow(gallery, slot, 2L, 3L, draw + 1) ? 'y' : 'n');
        }
        assertEquals("nnynnynn", due.toString());
        assertEquals(8, owed().getLong("johnston" + slot, 0));
        // Start 0 and interval 1 would make this call due, so the false comes only from mostShows
        // being equal to draw.
        assertFalse(AdManager.shouldShow(gallery, slot, 0L, 1L, draw));
    }

    @Test
    public void admobAdLoadsAndShowsAtLaunchAndCountsATap() {
        // Delay 0 and cap 1 on the "dorset" network: the ad shows during launch and is counted
        // under both the "strategies" and "kevin" slots.
        paintings gallery = launchWith(config -> config.estimate21 = line(0, 1, "dorset", "admob-launch"));
        assertTrue(printed.toString().contains("admob-launch"));
        assertEquals(1, shown(gallery, "strategies"));
        assertEquals(1, shown(gallery, "kevin"));
        assertEquals(owed().getString("destroyed", ""), owed().getString("relativity", ""));

        // onAdLeftApplication on the loaded interstitial counts as a tap and raises the click
        // total of both slots.
        com.google.android.gms.ads.InterstitialAd ad = ReflectionHelpers.getStaticField(AdManager.class, "adMobInterstitial");
        ad.listener.onAdLeftApplication();
        assertEquals(1, tapped(gallery, "strategies"));
        assertEquals(1, tapped(gallery, "kevin"));

        // A third launch with the same config shows nothing new, because cap 1 is already used
        // today.
        paintings again = LaunchTest.launch();
        shadowOf(getMainLooper()).idle();
        assertEquals("held under the daily cap", 1, shown(again, "strategies"));
    }

    @Test
    public void adWithADelayShowsAfterTheTimedScreenReturnsOk() {
        // A 3000 ms delay makes the ad wait behind the dragons activity instead of showing during
        // launch.
        paintings gallery = launchWith(config -> config.estimate21 = line(3000, 1, "dorset", "admob-delayed"));
        Intent timed = shadowOf(gallery).getNextStartedActivity();
        assertEquals(dragons.class.getName(), timed.getComponent().getClassName());
        assertFalse(printed.toString().contains("admob-delayed"));

        dragons screen = Robolectric.buildActivity(dragons.class, timed).setup().get();
        // Advancing the looper clock 3000 ms lets dragons finish with RESULT_OK. Feeding that
        // result back to the gallery is what triggers the show.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(gallery).receiveResult(timed, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(printed.toString().contains("admob-delayed"));
        assertEquals(owed().getString("destroyed", ""), owed().getString("relativity", ""));
    }

    @Test
    public void facebookAdShowsOnLoadAndCountsAClick() {
        paintings gallery = launchWith(config -> config.estimate21 = line(0, 1, "sanam", "facebook-launch"));
        assertTrue(printed.toString().contains("facebook-launch"));
        com.facebook.ads.InterstitialAd ad = ReflectionHelpers.getStaticField(AdManager.class, "facebookAdWithListener");
        assertEquals(1, shown(gallery, "strategies"));
        // onAdClicked counts the tap under both slots, as the AdMob tap does.
        ad.listener.onAdClicked(ad);
        assertEquals(1, tapped(gallery, "strategies"));
        assertEquals(1, tapped(gallery, "kevin"));

        // destroyAds unloads the Facebook ad. A later load with a 3000 ms delay goes through
        // dragons first and prints nothing yet.
        AdManager.destroyAds(gallery);
        assertFalse(ad.isAdLoaded());

        AdManager.loadAd("facebook-delayed", gallery, 3000L, owed().getString("boating", ""));
        shadowOf(getMainLooper()).idle();
        assertEquals(dragons.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertFalse(printed.toString().contains("facebook-delayed"));
    }

    @Test
    public void unityAdInitializesShowsWhenReadyAndCountsItsFinishes() {
        // The id has the form "game#unit". The part after '#' is what gets printed and what finish
        // callbacks carry.
        paintings gallery = launchWith(config -> config.estimate21 = line(0, 1, "ampland", "game#unity-launch"));
        assertTrue(printed.toString().contains("unity-launch"));
        // A completed show already counts as a tap.
        assertEquals("a completed ad", 1, tapped(gallery, "strategies"));
        // SKIPPED adds no tap, while ERROR adds one under both slots.
        UnityAds.listener.onUnityAdsFinish("unity-launch", UnityAds.FinishState.SKIPPED);
        assertEquals(1, tapped(gallery, "strategies"));
        UnityAds.listener.onUnityAdsFinish("unity-launch", UnityAds.FinishState.ERROR);
        assertEquals(2, tapped(gallery, "strategies"));
        assertEquals(2, tapped(gallery, "kevin"));

        String slot = owed().getString("strategies", "");
        // Loading the same id again shows it at once, so the id appears twice in the output.
        AdManager.loadAd("game#unity-launch", gallery, 0L, slot);
        assertEquals("shown again once ready", 2, printed.toString().split("unity-launch").length - 1);
        // A new id shows only after an isAdReady check and an idle of the main looper.
        AdManager.loadAd("game#unity-later", gallery, 0L, slot);
        AdManager.isAdReady(gallery);
        shadowOf(getMainLooper()).idle();
        assertTrue("shown after a readiness check", printed.toString().contains("unity-later"));
    }

    @Test
    public void aUnityIdOfAnotherShapeOrAnUnknownNetworkShowsNothing() {
        paintings gallery = LaunchTest.launch();
        // With "vishal" set, a failed load shows the "nervous" text as a toast, which both halves
        // of this test expect.
        owed().edit().putBoolean("vishal", true).apply();
        String slot = owed().getString("boating", "");
        AdManager.setNetwork(owed().getString("ampland", ""));
        // An id without '#' on the Unity network shows nothing.
        AdManager.loadAd("unity-no-game", gallery, 0L, slot);
        shadowOf(getMainLooper()).idle();
        assertEquals(owed().getString("nervous", ""), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // An unknown network shows nothing through either loadAd or preloadAd, reports not ready,
        // and counts no show.
        AdManager.setNetwork("nosuch");
        AdManager.loadAd("nosuch-ad", gallery, 0L, slot);
        AdManager.preloadAd("nosuch-ad", gallery, slot);
        shadowOf(getMainLooper()).idle();
        assertEquals(owed().getString("nervous", ""), ShadowToast.getTextOfLatestToast());
        assertFalse(AdManager.isAdReady(gallery));
        assertFalse(printed.toString().contains("unity-no-game") || printed.toString().contains("nosuch-ad"));
        assertEquals(0, shown(gallery, "boating"));
    }

    @Test
    public void closingScreenShowsItsPreloadedAdFromTheSecondaryButton() {
        // estimate32 drives the closing screen's ad, which is preloaded rather than shown at
        // launch.
        paintings gallery = launchWith(config -> config.estimate32 = line(0, 1, "dorset", "admob-closing"));
        helsinki closing = ScreensTest.closingScreen(gallery).get();
        shadowOf(getMainLooper()).idle();
        // The ad is loaded and ready, but it stays unshown until the "authorised" button is
        // clicked.
        assertTrue(AdManager.isAdReady(closing));
        assertFalse(printed.toString().contains("admob-closing"));

        closing.findViewById(R.id.authorised).performClick();
        assertTrue(printed.toString().contains("admob-closing"));
        assertEquals(1, shown(closing, "turks"));
        assertEquals(owed().getString("destroyed", ""), owed().getString("relativity", ""));
        // The preloaded interstitial sits in its own static field, and its tap is counted under
        // the "turks" slot.
        AdManager.adMobInterstitialPreload.listener.onAdLeftApplication();
        assertEquals(1, tapped(closing, "turks"));

        // destroyAds also drops the preload reference.
        AdManager.destroyAds(closing);
        assertNull(AdManager.adMobInterstitialPreload);
    }

    @Test
    public void galleryPreloadShowsAfterEnoughThumbnailsButNotFromAnotherScreen() {
        // estimate22 feeds the gallery's preload; compete and halt are zeroed for this run.
        paintings gallery = launchWith(config -> {
            config.estimate22 = line(0, 1, "dorset", "admob-gallery");
            config.compete = 0;
            config.halt = 0;
        });
        // requestShow from a helsinki screen instead of the gallery gives the "federated" toast
        // and no show.
        helsinki other = Robolectric.buildActivity(helsinki.class).setup().get();
        owed().edit().putBoolean("vishal", true).apply();
        AdManager.requestShow(other, 0, owed().getString("scanned", ""));
        assertEquals(owed().getString("federated", ""), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown(gallery, "scanned"));

        Gallery thumbnails = gallery.findViewById(R.id.blind);
        Adapter adapter = thumbnails.getAdapter();
        // Twelve getView calls, wrapping by modulo over the adapter count, are enough to trigger
        // the show, and the daily cap of 1 holds it to one.
        for (int view = 0; view < 12; view++) {
            adapter.getView(view % adapter.getCount(), null, thumbnails);
        }
        assertTrue(printed.toString().contains("admob-gallery"));
        assertEquals("held under the daily cap", 1, shown(gallery, "scanned"));
    }
}
