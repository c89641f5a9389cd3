/*
 * Describes six launchers, each by package name, apply-theme action and the extra key that carries
 * the theme's package; every factory call returns a fresh Launcher. SetupLauncher asks Helper
 * whether the launcher's package is installed and only then starts the apply intent. A false
 * result lets the caller offer AccessPlayStore instead, which opens that package's store page.
 */
package com.zalnozo.iphone.x.os11.ilauncher.library;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zalnozo.iphone.x.os11.ilauncher.utils.Helper;

/** The launchers a theme can be applied in, with their published apply-theme intents. */
public class PkApplyLauncher {

    public static Launcher APEXLauncher() {
        return new Launcher("com.anddoes.launcher", new Intent("com.anddoes.launcher.SET_THEME"),
                "com.anddoes.launcher.THEME_PACKAGE_NAME");
    }

    public static Launcher NOVA_Launcher() {
        // Fixed extras set here stay on every apply intent, because getApplyIntent copies this
        // base intent before it adds the theme package; NEXTLauncher_Lite's type extra works the
        // same way.
        Intent intent = new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME");
        intent.putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO");
        return new Launcher("com.teslacoilsw.launcher", intent, "com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE");
    }

    public static Launcher ADWLauncher() {
        return new Launcher("org.adw.launcher", new Intent("org.adw.launcher.SET_THEME"), "org.adw.launcher.theme.NAME");
    }

    public static Launcher SMART_Launcher() {
        return new Launcher("ginlemon.flowerfree", new Intent("ginlemon.smartlauncher.setGSLTHEME"), "package");
    }

    public static Launcher AVIATELauncher() {
        return new Launcher("com.tul.aviate", new Intent("com.tul.aviate.SET_THEME"), "THEME_PACKAGE");
    }

    public static Launcher NEXTLauncher_Lite() {
        Intent intent = new Intent("com.gau.go.launcherex.MyThemes.mythemeaction");
        intent.putExtra("type", 1);
        return new Launcher("com.gtp.nextlauncher.trial", intent, "pkgname");
    }

    /** True when the launcher is installed; themePackage is the package of this theme. */
    public static boolean CanBeCalled(Launcher launcher, PackageManager manager, String themePackage) {
        return Helper.isPackageInstalled(launcher.getPackageName(), manager);
    }

    /** Applies the theme when the launcher is installed; false when it is not. */
    public static boolean SetupLauncher(Launcher launcher, Context context, String themePackage) {
        if (!CanBeCalled(launcher, context.getPackageManager(), themePackage)) {
            return false;
        }
        // Reached only when the package lookup succeeded; the intent started here carries
        // themePackage under the launcher's own extra key.
        context.startActivity(launcher.getApplyIntent(themePackage));
        return true;
    }

    public static void AccessPlayStore(Launcher launcher, Context context) {
        Helper.rate(context, launcher.getPackageName());
    }
}
