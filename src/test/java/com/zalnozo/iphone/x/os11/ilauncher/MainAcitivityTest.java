/*
 * Tests the home screen. Each tile opens its screen only once the interstitial has closed, and
 * back shows either a promotion dialog or the menu. The promotion tests serve a JSON file and an
 * image from a temporary folder through a local HTTP server. They point http.proxyPort at that
 * server, then pump the main looper until Helper.isAdLoaded turns true. setUp clears that static
 * flag, and tearDown stops the server and puts the proxy port back.
 */
package com.zalnozo.iphone.x.os11.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.zalnozo.iphone.x.os11.ilauncher.gallery.AllPreviewsActivity;
import com.zalnozo.iphone.x.os11.ilauncher.gallery.SetAsWallpaper;
import com.zalnozo.iphone.x.os11.ilauncher.utils.Helper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import promotion.PromotionServer;

@RunWith(RobolectricTestRunner.class)
public class MainAcitivityTest {

    /**
     * The package named in the served promotion; its store link and whether it is installed decide
     * what back shows.
     */
    private static final String PROMOTED = "com.example.promoted";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String proxyPort;

    @Before
    public void setUp() {
        Helper.isAdLoaded = false;
        // Saved so that tearDown can restore what homeWithPromotion overwrites.
        proxyPort = System.getProperty("http.proxyPort");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.setProperty("http.proxyPort", proxyPort);
    }

    /**
     * The tile's layout and its image must each start the same screen with the same check extra.
     * An expected 0 also matches an intent with no extra, because 0 is the default read here.
     */
    private void assertTileOpens(int layoutId, int imageId, Class<?> screen, int check) {
        MainAcitivity home = Screens.home();
        for (int id : new int[]{layoutId, imageId}) {
            home.findViewById(id).performClick();
            // The interstitial is loaded, so the screen waits for it to close.
            assertNull(shadowOf(home).getNextStartedActivity());
            // Runs the posted interstitial callbacks; only after them is the target activity
            // started.
            Screens.idle();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            assertEquals(check, intent.getIntExtra("check", 0));
        }
    }

    @Test
    public void applyThemeTileOpensSetupTheme() {
        assertTileOpens(R.id.apply_theme_layout, R.id.apply_theme, SetupTheme.class, 0);
    }

    @Test
    public void themePreviewTileOpensThemePager() {
        assertTileOpens(R.id.theme_preview_layout, R.id.theme_preview, AllPreviewsActivity.class, 1);
    }

    @Test
    public void wallpaperPreviewTileOpensWallpaperPager() {
        assertTileOpens(R.id.wallpaper_preview_layout, R.id.wallpaper_preview, AllPreviewsActivity.class, 2);
    }

    @Test
    public void wallpapersTileOpensSetAsWallpaper() {
        assertTileOpens(R.id.wallpapers_layout, R.id.wallpapers, SetAsWallpaper.class, 0);
    }

    /** Serves a promotion for PROMOTED and starts home once its image has arrived. */
    private MainAcitivity homeWithPromotion() throws Exception {
        // The server reads this folder: promotion.json names promo.png and PROMOTED, and a real
        // drawable is copied in as the image.
        Path data = folder.getRoot().toPath();
        Files.write(data.resolve("promotion.json"),
                ("{\"data\":{\"image\":\"promo.png\",\"url\":\"" + PROMOTED + "\"}}").getBytes(StandardCharsets.UTF_8));
        Files.copy(Paths.get("src/main/res/drawable/nw_theme_preview_01.png"), data.resolve("promo.png"));
        // With port 0 the system picks a free port, which is then read back from the server's
        // address.
        server = PromotionServer.start(0, data);
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

        MainAcitivity home = Screens.home();
        // The image arrives off the main thread. Each round advances the paused main looper by 50
        // ms of simulated time and sleeps 20 ms of real time so that work can finish, for at most
        // 20 seconds.
        long deadline = System.currentTimeMillis() + 20000;
        while (!Helper.isAdLoaded && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("promotion image arrived", Helper.isAdLoaded);
        return home;
    }

    @Test
    public void backShowsPromotionThatOpensStoreThenMenu() throws Exception {
        MainAcitivity home = homeWithPromotion();

        home.onBackPressed();
        Dialog promotion = ShadowDialog.getLatestDialog();
        assertTrue(promotion.isShowing());
        ImageView image = promotion.findViewById(R.id.ivInterstitial);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // 72 by 128 is the size the copied drawable is expected to decode to.
        assertEquals(72, shown.getWidth());
        assertEquals(128, shown.getHeight());

        image.performClick();
        assertEquals("market://details?id=" + PROMOTED,
                shadowOf(home).getNextStartedActivity().getDataString());

        promotion.findViewById(R.id.btnClose).performClick();
        assertFalse(promotion.isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void installedPromotedPackageSkipsToMenu() throws Exception {
        // With PROMOTED already installed, back should skip the promotion even though its image
        // arrived.
        Screens.install(PROMOTED);
        MainAcitivity home = homeWithPromotion();

        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private MainAcitivity offlineHome() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null network info makes Helper.isNetworkAvailable report offline. It is set before the
        // home screen is built, so the screen sees that state from its start.
        shadowOf(manager).setActiveNetworkInfo(null);
        return Screens.home();
    }

    private static void assertBackOpensMenu(MainAcitivity home) {
        home.onBackPressed();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
        // Dismissed so this menu is not left showing when the next home screen is checked.
        menu.dismiss();
    }

    @Test
    public void backWithoutPromotionOpensMenu() {
        // Online, but no promotion server answers.
        assertBackOpensMenu(Screens.home());
        // Offline no promotion can load, so back should go straight to the menu.
        assertBackOpensMenu(offlineHome());
    }

    @Test
    public void menuRatesShowsMoreAppsAndExits() {
        MainAcitivity home = offlineHome();

        home.onBackPressed();
        // The menu's items in order: 0 rates this app on its own store page, 1 searches the store
        // for the publisher's apps, 2 finishes home.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());

        home.onBackPressed();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("market://search?q=pub Example Studio",
                shadowOf(home).getNextStartedActivity().getDataString());

        home.onBackPressed();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertTrue(home.isFinishing());
    }
}
