/*
 * Tests the apply-theme screen as the home tile opens it. Each CARDS row pairs a launcher's status
 * text with its install button. Installing a package through Screens should make the status read
 * "Installed" and hide the button. Tapping an installed launcher should start its apply intent.
 * Tapping a missing one should open a dialog: yes opens the store page and no starts nothing.
 */
package com.zalnozo.iphone.x.os11.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SetupThemeTest {

    /**
     * Row 0 belongs to APEXLauncher's package and row 1 to NOVA_Launcher's, matching the packages
     * the tests install.
     */
    private static final int[][] CARDS = {
            {R.id.apex_luncher_sectext, R.id.apex_luncher_install},
            {R.id.nova_luncher_sectext, R.id.nova_luncher_install},
            {R.id.adw_launcher_sectext, R.id.adw_launcher_install},
            {R.id.smart_luncher_sectext, R.id.smart_luncher_install},
            {R.id.aviata_luncher_secluncher, R.id.aviata_luncher_install},
            {R.id.next_luncher_sectext, R.id.next_luncher_install}};

    /** SetupTheme as the home screen's apply-theme tile opens it. */
    private static ActivityController<SetupTheme> open() {
        // Returns the controller rather than the activity, so tests can drive pause and resume
        // later.
        Intent intent = Screens.tapTile(Screens.home(), R.id.apply_theme_layout);
        ActivityController<SetupTheme> controller = Robolectric.buildActivity(SetupTheme.class, intent).setup();
        Screens.idle();
        return controller;
    }

    private static void assertCard(SetupTheme screen, int card, boolean installed) {
        assertEquals(installed ? "Installed" : "Not Installed",
                ((TextView) screen.findViewById(CARDS[card][0])).getText().toString());
        // An installed launcher's button keeps its space, INVISIBLE rather than GONE.
        assertEquals(installed ? View.INVISIBLE : View.VISIBLE, screen.findViewById(CARDS[card][1]).getVisibility());
    }

    @Test
    public void cardsShowWhichLaunchersAreInstalled() {
        Screens.install("com.teslacoilsw.launcher");
        ActivityController<SetupTheme> controller = open();
        SetupTheme screen = controller.get();

        for (int card = 0; card < CARDS.length; card++) {
            // Only NOVA_Launcher's package is installed, so card == 1 is the only true case. Card
            // 1 expects "Installed"; cards 0 and 2 to 5 expect "Not Installed".
            assertCard(screen, card, card == 1);
        }
        // A notice also opens on start, with only its confirm button visible.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Okay!", ((Button) notice.findViewById(R.id.alert_yes)).getText().toString());
        assertEquals(View.GONE, notice.findViewById(R.id.alert_No).getVisibility());

        Screens.install("com.anddoes.launcher");
        // Statuses are read again on resume, so a package installed while the screen was paused
        // should flip card 0 to installed.
        controller.pause().resume();
        assertCard(screen, 0, true);
    }

    @Test
    public void tapOnInstalledLauncherAppliesTheme() {
        Screens.install("com.teslacoilsw.launcher");
        SetupTheme screen = open().get();

        // The card's layout, its icon and its install button should each apply the theme. The
        // theme package sent is the app's own package, and the type extra comes from the base
        // intent that NOVA_Launcher builds.
        for (int id : new int[]{R.id.nova_launcher_layout, R.id.nova_luncher, R.id.nova_luncher_install}) {
            screen.findViewById(id).performClick();
            Intent apply = shadowOf(screen).getNextStartedActivity();
            assertEquals("com.teslacoilsw.launcher.APPLY_ICON_THEME", apply.getAction());
            assertEquals(screen.getPackageName(),
                    apply.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"));
            assertEquals("GO", apply.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE"));
        }
    }

    @Test
    public void tapOnMissingLauncherOffersItsStorePage() {
        // Nothing is installed here, so APEXLauncher's card should lead to the offer dialog.
        SetupTheme screen = open().get();

        screen.findViewById(R.id.apex_luncher_layout).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.alert_yes).performClick();
        assertFalse(offer.isShowing());
        // Yes opens the store through Helper.rate's market link for the missing package.
        assertEquals("market://details?id=com.anddoes.launcher",
                shadowOf(screen).getNextStartedActivity().getDataString());

        screen.findViewById(R.id.apex_luncher).performClick();
        offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.alert_No).performClick();
        assertFalse(offer.isShowing());
        // No should close the dialog without starting any activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backFinishes() {
        SetupTheme screen = open().get();

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
