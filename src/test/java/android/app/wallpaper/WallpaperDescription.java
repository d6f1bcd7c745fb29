/*
 * Robolectric 4.18.1's wallpaper shadow names this SDK 36 class; SDK 35 lacks it, so this empty
 * one lets setWallpaper run under test.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
