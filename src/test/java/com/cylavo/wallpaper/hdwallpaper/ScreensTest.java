/*
 * Robolectric tests for the screens reached after a wallpaper is set on the launched gallery: the
 * helsinki closing screen, the expedition screen of app tiles and the dragons timed screen.
 * Expected texts, links, flags and markers are read from the preferences that owed() returns.
 * Tests also write to those preferences before building a screen, or before resuming it, to pick
 * the branch under test. Most tests call LaunchTest.launch() first, then get a closing screen
 * through closingScreen. Store and web links are told apart by whether installStore registered a
 * handler for the exact link.
 */
package com.cylavo.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric simulates the activities, the package manager and the main looper in the JVM, so
 * started intents and results are read from shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Delegates to RemoteConfigTest.owed(), so every helper and test here reads and edits the
     * preferences it returns.
     */
    static SharedPreferences owed() {
        return RemoteConfigTest.owed();
    }

    static String text(Activity activity, int id) {
        // A missing id gives a NullPointerException, and a view that is not a TextView gives a
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets a wallpaper on the launched gallery and returns the closing screen that it opens. */
    static ActivityController<helsinki> closingScreen(paintings gallery) {
        // getNextStartedActivity hands back the intent started by this click, so every closing
        // screen needs its own click. setup() then drives the activity through create, start and
        // resume.
        gallery.findViewById(R.id.natural).performClick();
        return Robolectric.buildActivity(helsinki.class, shadowOf(gallery).getNextStartedActivity()).setup();
    }

    /** Lets the store app named by "pies" handle the view of the app link prefix plus payload. */
    static void installStore(Activity activity, String payload) {
        // Robolectric resolves only an intent equal to the registered one. The action and data
        // string must match what the screen later builds: the 'skincare' prefix plus the payload.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = owed().getString("pies", "");
        // Both package names come from 'pies', so the resolved component is ('pies', "Store"),
        // which assertOpensInStore expects.
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(owed().getString("skincare", "") + payload)), store);
    }

    static void assertOpensInStore(Intent intent, String payload) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // An explicit component on the intent shows the screen aimed it at the resolved store
        // activity rather than leaving it implicit.
        assertEquals(owed().getString("skincare", "") + payload, intent.getDataString());
        assertEquals(new ComponentName(owed().getString("pies", ""), "Store"), intent.getComponent());
    }

    static void assertOpensOnTheWeb(Intent intent, String payload) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(owed().getString("render", "") + payload, intent.getDataString());
        // A null component means the intent was left implicit, which is the web fallback when no
        // store handles the link.
        assertNull(intent.getComponent());
    }

    @Test
    public void closingScreenShowsItsTextsAndAsksForARating() {
        helsinki closing = closingScreen(LaunchTest.launch()).get();
        assertEquals(owed().getString("walker", ""), text(closing, R.id.preferably));
        assertEquals(owed().getString("darby", ""), text(closing, R.id.dunlop));
        assertEquals(owed().getString("puppet", ""), text(closing, R.id.jenny));
        assertEquals(owed().getString("grave", ""), text(closing, R.id.seeing));
        assertEquals(owed().getString("worksheets", ""), text(closing, R.id.authorised));
        assertEquals(View.VISIBLE, closing.findViewById(R.id.unlimited).getVisibility());
        assertEquals(View.VISIBLE, closing.findViewById(R.id.authorised).getVisibility());

        // R.id.attacks finishes the closing screen.
        closing.findViewById(R.id.attacks).performClick();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void closingScreenThanksInsteadOnceRatedAndHidesTheSecondaryByItsRule() {
        paintings gallery = LaunchTest.launch();
        // 'motion' is set to 1 before the screen is built, which switches the headline to
        // 'turbulence' and hides R.id.unlimited.
        owed().edit().putLong("motion", 1).apply();
        helsinki thanked = closingScreen(gallery).get();
        assertEquals(owed().getString("turbulence", ""), text(thanked, R.id.preferably));
        assertEquals(View.GONE, thanked.findViewById(R.id.unlimited).getVisibility());

        // 'resolved' gets the long parsed from the string under 'hangs'; a non-numeric string
        // there throws NumberFormatException. With 'motion' back at 0, this hides R.id.authorised.
        owed().edit().putLong("motion", 0).putLong("resolved", Long.parseLong(owed().getString("hangs", ""))).apply();
        helsinki crowded = closingScreen(gallery).get();
        assertEquals(View.GONE, crowded.findViewById(R.id.authorised).getVisibility());
        // This test never writes 'dayton', so the 1 comes from the code under test.
        assertEquals(1, owed().getLong("dayton", 0));
    }

    @Test
    public void primaryButtonOpensTheStorePageWhenTheStoreHandlesIt() {
        paintings gallery = LaunchTest.launch();
        String app = gallery.getPackageName();
        // The payload is the app's own package name, so the registered link matches the one the
        // button builds.
        installStore(gallery, app);
        helsinki closing = closingScreen(gallery).get();
        closing.findViewById(R.id.seeing).performClick();
        assertOpensInStore(shadowOf(closing).getNextStartedActivity(), app);
        // After the click, 'motion' holds 1, the value the previous test uses to get the thanked
        // state.
        assertEquals(1, owed().getLong("motion", 0));
    }

    @Test
    public void primaryButtonFallsBackToTheWebAndFollowsAMatchingShinyToItsLink() {
        paintings gallery = LaunchTest.launch();
        RemoteConfig config = new Gson().fromJson(owed().getString("nerd", ""), RemoteConfig.class);
        config.shiny = owed().getString("lakhan", "");
        // The stored RemoteConfig JSON under 'nerd' round-trips through Gson, so its other fields
        // keep their values and only shiny changes to 'lakhan'.
        owed().edit().putString("nerd", new Gson().toJson(config)).apply();
        helsinki closing = closingScreen(gallery).get();
        closing.findViewById(R.id.seeing).performClick();
        // No store is registered here, so the first click falls back to the web.
        assertOpensOnTheWeb(shadowOf(closing).getNextStartedActivity(), gallery.getPackageName());

        // A second click on the same button now opens the 'completely' plus 'topeka' link, with
        // flags equal to the int stored under 'aero'.
        closing.findViewById(R.id.seeing).performClick();
        Intent link = shadowOf(closing).getNextStartedActivity();
        assertEquals(owed().getString("completely", "") + owed().getString("topeka", ""), link.getDataString());
        assertEquals(Integer.parseInt(owed().getString("aero", "")), link.getFlags());
        // The second click leaves 'relativity' at the 'baltimore' marker, one of the markers the
        // next test shows closing the screen on return.
        assertEquals(owed().getString("baltimore", ""), owed().getString("relativity", ""));
    }

    @Test
    public void closingScreenStaysOrClosesOnReturnByTheMarker() {
        paintings gallery = LaunchTest.launch();
        for (String marker : new String[]{"infospace", "easyshare", "payroll", "baltimore"}) {
            ActivityController<helsinki> closing = closingScreen(gallery);
            // The marker is written after setup but before pause/resume, so the return path sees
            // it.
            owed().edit().putString("relativity", owed().getString(marker, "")).apply();
            closing.pause().resume();
            // Only 'payroll' and 'baltimore' close the screen; 'infospace' and 'easyshare' keep it
            // open.
            boolean closes = marker.equals("payroll") || marker.equals("baltimore");
            // The marker is the assertion message, so a failure names its case.
            assertEquals(marker, closes, closing.get().isFinishing());
        }
    }

    @Test
    public void secondaryButtonClosesWithoutAReadyAd() {
        helsinki closing = closingScreen(LaunchTest.launch()).get();
        closing.findViewById(R.id.authorised).performClick();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void moreAppsShowsItsTilesOpensThemAndShares() {
        paintings gallery = LaunchTest.launch();
        helsinki closing = closingScreen(gallery).get();
        closing.findViewById(R.id.seeing).performClick();
        // The first click's web intent is discarded, so the second click's intent can be read.
        shadowOf(closing).getNextStartedActivity();
        closing.findViewById(R.id.seeing).performClick();
        Intent opened = shadowOf(closing).getNextStartedActivity();
        // Without the shiny change made in the earlier test, the second click opens expedition
        // instead of a link.
        assertEquals(expedition.class.getName(), opened.getComponent().getClassName());
        expedition more = Robolectric.buildActivity(expedition.class, opened).setup().get();
        // 'relativity' now holds 'payroll', a marker that closes the closing screen on return.
        assertEquals(owed().getString("payroll", ""), owed().getString("relativity", ""));
        assertEquals(owed().getString("voyage", ""), text(more, R.id.shrikumar));
        int[] titles = {R.id.globally, R.id.action, R.id.odyssey, R.id.uzbekistan,
                R.id.mask, R.id.cancer, R.id.republican, R.id.attribute};
        String[] titleKeys = {"maya", "farid", "distribute", "cooked", "capturing", "sitikantha", "afro", "puerto"};
        int[] lines = {R.id.assists, R.id.salmon, R.id.auxiliary, R.id.grin,
                R.id.professor, R.id.displaying, R.id.monastery, R.id.capable};
        // titles, titleKeys and lines pair up by index and must keep the same length and order.
        // Every tile shows the same 'area' line.
        for (int i = 0; i < titles.length; i++) {
            assertEquals(owed().getString(titleKeys[i], ""), text(more, titles[i]));
            assertEquals(owed().getString("area", ""), text(more, lines[i]));
        }

        String first = owed().getString("scaled", "");
        more.findViewById(R.id.macromedia).performClick();
        // No store is registered yet, so R.id.macromedia falls back to the web link for the
        // 'scaled' payload.
        assertOpensOnTheWeb(shadowOf(more).getNextStartedActivity(), first);
        String last = owed().getString("rishabh", "");
        // Registering the store for the 'rishabh' payload makes R.id.companion open the store
        // instead.
        installStore(more, last);
        more.findViewById(R.id.companion).performClick();
        assertOpensInStore(shadowOf(more).getNextStartedActivity(), last);

        assertTrue(more.onOptionsItemSelected(shadowOf(more).getOptionsMenu().findItem(R.id.action_share)));
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the same 'render' prefix plus the package name that the web fallback
        // uses.
        assertEquals(owed().getString("render", "") + more.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(owed().getString("property", ""), share.getType());

        more.findViewById(R.id.gallons).performClick();
        assertTrue(more.isFinishing());

        owed().edit().remove("nerd").apply();
        // With 'nerd' removed, an expedition built without an intent still stays open.
        assertFalse(Robolectric.buildActivity(expedition.class).setup().get().isFinishing());
    }

    @Test
    public void timedScreenShowsItsTextThenReturnsOk() {
        LaunchTest.launch();
        // 'kazakhstan' carries the delay as a long; the idleFor(3000) call below shows it is in
        // milliseconds. 'slippers' carries the message.
        Intent timed = new Intent().putExtra("kazakhstan", 3000L).putExtra("slippers", owed().getString("ledger", ""));
        dragons screen = Robolectric.buildActivity(dragons.class, timed).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The message has no id, so it is reached as the first child of the content's first child.
        TextView message = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(owed().getString("ledger", ""), message.getText().toString());
        TypedArray window = screen.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        // The theme background must be dark (luminance under 0.2); a missing attribute would yield
        // the white default and fail.
        assertTrue(Color.luminance(window.getColor(0, Color.WHITE)) < 0.2f);
        assertEquals(Color.WHITE, message.getCurrentTextColor());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Showing the screen sets the 'easyshare' marker, which the loop test shows keeps a
        // closing screen open on return.
        assertEquals(owed().getString("easyshare", ""), owed().getString("relativity", ""));
        assertFalse(screen.isFinishing());
        // Idling exactly 3000 ms runs the scheduled finish, so the delay used is no more than the
        // extra.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra(owed().getString("ebadaah", "")));

        // Without extras, nothing finishes the screen within 60 seconds, and the message is empty.
        dragons bare = Robolectric.buildActivity(dragons.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(bare.isFinishing());
        content = bare.findViewById(android.R.id.content);
        assertEquals("", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
