/*
 * Defines how every test starts the app: through the launcher intent, as the system would. It also
 * checks what the first launch leaves behind: each SETTINGS key decoded into the "owed"
 * preferences, a per-slot draw within bounds, and one thumbnail per wallpaper. Other test classes
 * call launch() and rely on these keys being present.
 */
package com.cylavo.wallpaper.hdwallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Each key must hold a non-null string after launch. Tests elsewhere read settings only by
     * these names.
     */
    static final String[] SETTINGS = {
            "against", "hollow", "prompted", "worksheet", "aero", "trimmed", "nora", "britney", "elton", "hangs",
            "sanam", "dorset", "ampland",
            "boating", "manasyu", "strategies", "scanned", "middot", "turks", "argues", "aakash", "kevin",
            "abhinatha", "powerpc", "easyshare", "infospace", "destroyed", "payroll", "baltimore",
            "grave", "worksheets", "walker", "turbulence", "darby", "puppet", "bells", "crying", "haute", "ledger",
            "nervous", "federated", "visor", "voyage", "maya", "farid", "distribute", "cooked", "capturing",
            "sitikantha", "afro", "puerto", "area", "ebadaah",
            "skincare", "render", "pies", "completely", "topeka", "scaled", "arrivals", "flyers", "otter",
            "timeless", "commerce", "jungle", "rishabh", "property", "bathing",
            "ganapati", "macmillan", "kane", "hayden", "historic", "colonies", "anunay", "facilities", "quilts",
            "servings", "chats",
            "fibre", "local", "fourier", "runner", "udayan", "lifelong", "excerpt", "taizeen", "lakhan", "grabs"};

    /**
     * setup() runs create, start and resume, so the returned activity has its views inflated and
     * bound.
     */
    static paintings launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(paintings.class, launch).setup().get();
    }

    @Test
    public void launchDecodesTheSettingsAndShowsEveryWallpaper() {
        paintings activity = launch();
        SharedPreferences owed = activity.getSharedPreferences("owed", MODE_PRIVATE);
        for (String key : SETTINGS) {
            assertNotNull(key, owed.getString(key, null));
        }
        // "right" is 1 after the single launch of a fresh test.
        assertEquals(1, owed.getLong("right", 0));
        long bound = Long.parseLong(owed.getString("against", ""));
        // The draw for the "scanned" slot lies between 1 and "against", inclusive. AdsTest.line
        // relies on this when it sets mostShows to "against" + 1.
        long draw = owed.getLong("bradford" + owed.getString("scanned", ""), 0);
        assertTrue(draw >= 1 && draw <= bound);

        Gallery gallery = activity.findViewById(R.id.blind);
        Adapter adapter = gallery.getAdapter();
        int wallpapers = activity.getResources().getStringArray(R.array.decorate).length;
        assertEquals(wallpapers, adapter.getCount());
        // A null convertView makes the adapter build each thumbnail fresh.
        for (int i = 0; i < wallpapers; i++) {
            ImageView thumbnail = (ImageView) adapter.getView(i, null, gallery);
            assertNotNull(thumbnail.getDrawable());
        }
    }
}
