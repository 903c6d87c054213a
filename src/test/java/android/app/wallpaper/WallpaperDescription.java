package android.app.wallpaper;

/**
 * Host shim: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its fields and
 * signatures, and WallpaperManager can't load on the SDK 35 host without it. Never instantiated.
 */
public final class WallpaperDescription {
}
