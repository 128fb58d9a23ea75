package android.app.wallpaper;

// Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its method signatures,
// and SDK 35 lacks it: without it WallpaperManager can't load under Robolectric. Never used.
public final class WallpaperDescription {
}
