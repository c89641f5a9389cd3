/*
 * Checks that the app's launch intent resolves to MainAcitivity, and that the home screen built
 * from it shows four tile titles with the expected text.
 */
package com.zalnozo.iphone.x.os11.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsHomeScreenWithFourTiles() {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's main launcher entry, the intent a
        // home-screen icon would fire.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainAcitivity.class.getName(), launch.getComponent().getClassName());

        MainAcitivity home = Robolectric.buildActivity(MainAcitivity.class, launch).setup().get();
        int[] titles = {R.id.app_title, R.id.prv_title, R.id.wall_title, R.id.wallp_title};
        String[] texts = {"Apply Theme", "Theme Preview", "Wallpapers", "Wallpaper Preview"};
        // titles[i] pairs with texts[i], and isShown also requires every parent view to be
        // visible.
        for (int i = 0; i < titles.length; i++) {
            TextView title = home.findViewById(titles[i]);
            assertEquals(texts[i], title.getText().toString());
            assertTrue(title.isShown());
        }
    }
}
