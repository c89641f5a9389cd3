package android.app.wallpaper;

/** Test-side shim: Robolectric's WallpaperManager shadow names this API 36 class, absent on SDK 35. */
public class WallpaperDescription {
}
