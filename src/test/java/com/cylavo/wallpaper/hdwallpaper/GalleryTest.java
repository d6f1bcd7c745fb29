/*
 * Checks the gallery's four actions: preview decode, set as wallpaper, save to Downloads, and
 * share. Each is driven through the activity's views, and results are read from Robolectric
 * shadows. Images are compared by their top-left pixel against the drawable named in
 * R.array.decorate. File names and ContentValues keys are built from strings that launch decoded
 * into the "owed" preferences. Permission prompts are answered through answerPermission. A
 * successful set or save is expected to open the helsinki closing screen, read with
 * openedClosingScreen.
 */
package com.cylavo.wallpaper.hdwallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static android.content.Context.MODE_PRIVATE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Resolves the wallpaper at the given position by name, using the resource type stored under
     * "ganapati", and returns its pixel (0,0).
     */
    static int colourOf(Activity activity, int position) {
        String name = activity.getResources().getStringArray(R.array.decorate)[position];
        SharedPreferences owed = activity.getSharedPreferences("owed", MODE_PRIVATE);
        int id = activity.getResources().getIdentifier(name, owed.getString("ganapati", ""), activity.getPackageName());
        return BitmapFactory.decodeResource(activity.getResources(), id).getPixel(0, 0);
    }

    /**
     * The cast expects the preview to hold a BitmapDrawable once a decode has landed.
     */
    static int previewColour(paintings activity) {
        ImageView preview = activity.findViewById(R.id.extending);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * Asserts the next started activity is helsinki and builds it from that same intent, so its
     * text reflects what the gallery passed.
     */
    static helsinki openedClosingScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(helsinki.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(helsinki.class, next).setup().get();
    }

    @Test
    public void selectingAnItemDecodesItIntoThePreviewAndCancelsTheEarlierDecode() {
        List<Runnable> decodes = new ArrayList<>();
        // Decodes are queued instead of run, so the test controls the order in which they finish.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        paintings activity = LaunchTest.launch();
        Gallery gallery = activity.findViewById(R.id.blind);
        gallery.setSelection(1);
        shadowOf(getMainLooper()).idle();
        gallery.setSelection(3);
        shadowOf(getMainLooper()).idle();
        // Running the queue in reverse makes the decode for item 1 finish after the one for item
        // 3. The preview still showing item 3 proves the older decode did not overwrite it.
        for (int i = decodes.size() - 1; i >= 0; i--) {
            decodes.get(i).run();
        }
        shadowOf(getMainLooper()).idle();
        assertEquals(colourOf(activity, 3), previewColour(activity));
    }

    @Test
    public void setMakesTheSelectedImageTheWallpaperAndOpensTheClosingScreen() {
        paintings activity = LaunchTest.launch();
        ((Gallery) activity.findViewById(R.id.blind)).setSelection(2);
        activity.findViewById(R.id.natural).performClick();

        // The new wallpaper is read back from the system slot.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(colourOf(activity, 2), wallpaper.getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SharedPreferences owed = activity.getSharedPreferences("owed", MODE_PRIVATE);
        // After one set, both counters are 1.
        assertEquals(1, owed.getLong("resolved", 0));
        assertEquals(1, owed.getLong("bratindra", 0));
        helsinki closing = openedClosingScreen(activity);
        // The closing screen shows the "puppet" text.
        assertEquals(owed.getString("puppet", null), ((TextView) closing.findViewById(R.id.jenny)).getText().toString());
    }

    /**
     * The name is "crying" + "facilities" + the resource name + "historic" + "anunay", placed in
     * the public Downloads directory.
     */
    static File savedFile(paintings activity, int position) {
        SharedPreferences owed = activity.getSharedPreferences("owed", MODE_PRIVATE);
        String name = owed.getString("crying", "") + owed.getString("facilities", "")
                + activity.getResources().getStringArray(R.array.decorate)[position]
                + owed.getString("historic", "") + owed.getString("anunay", "");
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    static void answerPermission(paintings activity, int result) {
        // Discards one started activity from the queue, so later reads see only what follows the
        // permission answer.
        shadowOf(activity).getNextStartedActivity();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(List.of(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The permission is granted only on the granted path, so the activity's own check agrees.
        // Every requested permission then gets the same result.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void saveAsksForThePermissionThenCopiesTheImageIntoDownloads() throws Exception {
        paintings activity = LaunchTest.launch();
        ((Gallery) activity.findViewById(R.id.blind)).setSelection(1);
        activity.findViewById(R.id.retired).performClick();
        File saved = savedFile(activity, 1);
        // Nothing is written before the permission is answered.
        assertFalse(saved.exists());
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);

        byte[] expected;
        // The expected bytes come straight from the raw drawable, so the saved copy must be
        // byte-identical, not re-encoded.
        try (InputStream in = activity.getResources().openRawResource(
                activity.getResources().getIdentifier(activity.getResources().getStringArray(R.array.decorate)[1],
                        "drawable", activity.getPackageName()))) {
            expected = in.readAllBytes();
        }
        assertArrayEquals(expected, Files.readAllBytes(saved.toPath()));
        SharedPreferences owed = activity.getSharedPreferences("owed", MODE_PRIVATE);
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(1, rows.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.get(0).getUri());
        ContentValues row = rows.get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), row.getAsString(owed.getString("facilities", "") + owed.getString("quilts", "")));
        assertEquals(owed.getString("hayden", "") + "/*", row.getAsString(owed.getString("servings", "")));
        assertTrue(row.getAsLong(owed.getString("chats", "")) > 0);
        // After one save, both save counters are 1.
        assertEquals(1, owed.getLong("apologize", 0));
        assertEquals(1, owed.getLong("tolerated", 0));
        helsinki closing = openedClosingScreen(activity);
        assertEquals(owed.getString("bells", "") + saved.getName(),
                ((TextView) closing.findViewById(R.id.jenny)).getText().toString());
    }

    @Test
    public void refusingThePermissionSavesAndOpensNothing() {
        paintings activity = LaunchTest.launch();
        activity.findViewById(R.id.retired).performClick();
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        assertFalse(savedFile(activity, 0).exists());
        // With the permission denied, the save starts no activity after the discarded one.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withThePermissionGrantedOneTapSaves() {
        paintings activity = LaunchTest.launch();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.retired).performClick();
        // With the permission already held, the tap saves without asking.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        long size = savedFile(activity, 0).length();
        assertTrue(size > 0);
        activity.findViewById(R.id.retired).performClick();
        // An equal length after the second tap shows the file is rewritten, not appended to.
        assertEquals("saved again, not appended", size, savedFile(activity, 0).length());
    }

    @Test
    public void shareSendsThePngFromTheFileProviderThroughAChooser() {
        paintings activity = LaunchTest.launch();
        activity.findViewById(R.id.tanning).performClick();
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);

        SharedPreferences owed = activity.getSharedPreferences("owed", MODE_PRIVATE);
        String name = owed.getString("hayden", "") + owed.getString("historic", "") + owed.getString("colonies", "");
        // Share first writes the PNG into a cache subfolder named by "macmillan".
        assertTrue(new File(new File(activity.getCacheDir(), owed.getString("macmillan", "")), name).exists());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(owed.getString("haute", null), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getData();
        assertEquals("content", uri.getScheme());
        // The URI's authority is the package name. The same URI goes in both data and
        // EXTRA_STREAM, and the read-grant flag lets the receiver open it.
        assertEquals(activity.getPackageName(), uri.getAuthority());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
