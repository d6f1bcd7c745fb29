/*
 * Checks how launch reconciles the cached config ("nerd" JSON, versioned by "infrared") with a
 * versioned node in Firebase Realtime Database. The remote is read only when a Play services
 * package is installed and a network is active. A higher remote version replaces the cache, while
 * a remote that is not newer leaves it alone, and an empty remote is filled with the default.
 * remote() and seed() read and write that node directly. clearRemote empties it after each test,
 * so tests share no remote state.
 */
package com.cylavo.wallpaper.hdwallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.content.Context.MODE_PRIVATE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    static SharedPreferences owed() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("owed", MODE_PRIVATE);
    }

    /**
     * The node path is the "fibre" setting followed by "local".
     */
    static String path() {
        return owed().getString("fibre", "") + owed().getString("local", "");
    }

    static long against() {
        return Long.parseLong(owed().getString("against", ""));
    }

    /**
     * Installing a package under the Play services name makes the app's availability check pass.
     */
    static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static <T> T remote(String path, Class<T> type) {
        // A one-element array lets the anonymous listener hand the value out.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling delivers the callback on the main looper; with no data, the result is null.
        shadowOf(getMainLooper()).idle();
        return type.cast(value[0]);
    }

    /** A remote config that turns the ads off and the debug toasts on. */
    static VersionedConfig seed(long version) {
        // The seeded config has "beverage" 0, empty "apis" and "shiny", and "fifteen" taken from
        // the "fourier" setting.
        VersionedConfig node = new VersionedConfig();
        node.hamburg = version;
        node.irving = new RemoteConfig();
        node.irving.beverage = 0;
        node.irving.fifteen = owed().getString("fourier", "");
        node.irving.apis = "";
        node.irving.shiny = "";
        FirebaseDatabase.getInstance().getReference(path()).setValue(node);
        return node;
    }

    @After
    public void clearRemote() {
        FirebaseDatabase.getInstance().getReference(path()).setValue(null);
    }

    @Test
    public void firstLaunchCachesTheDefaultAndPushesItToAnEmptyRemote() {
        // Play services is installed before the first launch, so that launch reads the empty
        // remote.
        installPlayServices();
        LaunchTest.launch();
        shadowOf(getMainLooper()).idle();
        assertEquals(against(), owed().getLong("infrared", 0));
        RemoteConfig cached = new Gson().fromJson(owed().getString("nerd", ""), RemoteConfig.class);
        assertEquals(Long.parseLong(owed().getString("nora", "")), cached.beverage);
        assertEquals(owed().getString("runner", ""), cached.fifteen);
        VersionedConfig pushed = remote(path(), VersionedConfig.class);
        assertEquals(against(), pushed.hamburg);
        // The configs are compared as JSON because RemoteConfig defines no equals.
        assertEquals(new Gson().toJson(cached), new Gson().toJson(pushed.irving));
        assertTrue(owed().getBoolean("temps", false));
    }

    @Test
    public void remoteConfigReplacesTheCacheOrNotByItsVersion() {
        LaunchTest.launch();
        installPlayServices();

        // seed(999) leaves both cache and version unchanged, while "against" + 1 replaces them,
        // clears "temps" and sets "vishal".
        seed(999);
        String cache = owed().getString("nerd", "");
        LaunchTest.launch();
        shadowOf(getMainLooper()).idle();
        assertEquals(cache, owed().getString("nerd", ""));
        assertEquals(against(), owed().getLong("infrared", 0));
        assertTrue(owed().getBoolean("temps", false));

        VersionedConfig node = seed(against() + 1);
        LaunchTest.launch();
        shadowOf(getMainLooper()).idle();
        assertEquals(against() + 1, owed().getLong("infrared", 0));
        assertEquals(new Gson().toJson(node.irving), owed().getString("nerd", ""));
        assertFalse(owed().getBoolean("temps", true));
        assertTrue(owed().getBoolean("vishal", false));
    }

    @Test
    public void withoutPlayServicesOrNetworkTheRemoteIsNotRead() {
        // The first launch runs without Play services, so the newer remote is never read. A cache
        // marked older than the bundled version is then not applied.
        LaunchTest.launch();
        VersionedConfig node = seed(against() + 1);
        owed().edit().putString("nerd", new Gson().toJson(node.irving)).putLong("infrared", against() - 1).apply();
        LaunchTest.launch();
        shadowOf(getMainLooper()).idle();
        assertEquals(against() - 1, owed().getLong("infrared", 0));
        assertTrue("an older cache is not applied", owed().getBoolean("temps", false));

        installPlayServices();
        // With Play services but no active network, the remote is still not read. A cache at the
        // current version is applied, which clears "temps".
        owed().edit().putLong("infrared", against()).apply();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LaunchTest.launch();
        shadowOf(getMainLooper()).idle();
        assertEquals(against(), owed().getLong("infrared", 0));
        assertFalse("a current cache is applied", owed().getBoolean("temps", true));
    }
}
