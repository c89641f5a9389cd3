/*
 * Drives the gallery screens the way a user reaches them. A home tile is tapped, the intent it
 * starts is replayed into the target activity, and each page of the pager is compared with the
 * expected drawable id. Theme previews should give six pages and wallpaper previews ten, in array
 * order. The main looper is idled after each step, because screen starts and page changes arrive
 * as posted work.
 */
package com.zalnozo.iphone.x.os11.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnozo.iphone.x.os11.ilauncher.gallery.AllPreviewsActivity;
import com.zalnozo.iphone.x.os11.ilauncher.gallery.SetAsWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private static final int[] THEMES = {
            R.drawable.nw_theme_preview_01, R.drawable.nw_theme_preview_02, R.drawable.nw_theme_preview_03,
            R.drawable.nw_theme_preview_04, R.drawable.nw_theme_preview_05, R.drawable.nw_theme_preview_06};
    private static final int[] WALLPAPERS = {
            R.drawable.nw_wallpaper_pre1, R.drawable.nw_wallpaper_pre2, R.drawable.nw_wallpaper_pre3,
            R.drawable.nw_wallpaper_pre4, R.drawable.nw_wallpaper_pre5, R.drawable.nw_wallpaper_pre6,
            R.drawable.nw_wallpaper_pre7, R.drawable.nw_wallpaper_pre8, R.drawable.nw_wallpaper_pre9,
            R.drawable.nw_wallpaper_pre10};

    /** Turns to each page in turn and checks that it shows the expected drawable. */
    private static void assertPages(ViewPager pager, int[] drawables) {
        // The count is checked first because setCurrentItem clamps an index past the end, so a
        // short adapter could otherwise just repeat its last page.
        assertEquals(drawables.length, pager.getAdapter().getCount());
        for (int page = 0; page < drawables.length; page++) {
            pager.setCurrentItem(page, false);
            Screens.idle();
            assertTrue("page " + page, shows(pager, drawables[page]));
        }
    }

    /**
     * Passes when any attached child shows the drawable, and neighbouring pages stay attached too.
     * So this shows the page is loaded, not that it is centred. The cast relies on every child
     * being an ImageView, as AllPreviewAdapter builds them.
     */
    private static boolean shows(ViewGroup pager, int drawable) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            // Robolectric records the resource id a drawable was created from, and that id is what
            // is compared.
            if (shadowOf(page.getDrawable()).getCreatedFromResId() == drawable) {
                return true;
            }
        }
        return false;
    }

    private static AllPreviewsActivity pagerFromTile(int tileId) {
        // The tile's intent carries the check extra that picks the image set, so the activity is
        // built from that intent.
        Intent intent = Screens.tapTile(Screens.home(), tileId);
        AllPreviewsActivity screen = Robolectric.buildActivity(AllPreviewsActivity.class, intent).setup().get();
        Screens.idle();
        return screen;
    }

    @Test
    public void themePreviewTilePagesThroughThemes() {
        assertPages((ViewPager) pagerFromTile(R.id.theme_preview).findViewById(R.id.viewPager), THEMES);
    }

    @Test
    public void wallpaperPreviewTilePagesThroughWallpapers() {
        assertPages((ViewPager) pagerFromTile(R.id.wallpaper_preview).findViewById(R.id.viewPager), WALLPAPERS);
    }

    @Test
    public void noCheckLeavesPagerEmpty() {
        // Built with no intent at all; with no check extra, the pager is expected to have no
        // adapter.
        AllPreviewsActivity screen = Robolectric.buildActivity(AllPreviewsActivity.class).setup().get();
        assertNull(((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter());
    }

    @Test
    public void backShowsInterstitialThenFinishes() {
        AllPreviewsActivity screen = pagerFromTile(R.id.theme_preview_layout);

        // The interstitial closes through a callback posted to the main looper, so finishing waits
        // for the idle.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        Screens.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void setsShownWallpaper() {
        Intent intent = Screens.tapTile(Screens.home(), R.id.wallpapers);
        SetAsWallpaper screen = Robolectric.buildActivity(SetAsWallpaper.class, intent).setup().get();
        Screens.idle();

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        // Page 3 is the fourth wallpaper, so this click should set nw_wallpaper_pre4 and show the
        // success toast.
        screen.findViewById(R.id.btnSetWallpaper).performClick();
        assertTrue(WallpaperManager.getInstance(screen).hasResourceWallpaper(R.drawable.nw_wallpaper_pre4));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}
