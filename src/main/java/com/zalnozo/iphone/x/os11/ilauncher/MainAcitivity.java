/*
 * Runs the launcher's home screen. It has four tiles, each an image plus its surrounding layout,
 * leading to theme setup, theme previews, wallpaper setting and wallpaper previews, and an
 * interstitial ad is shown first whenever one is loaded. On start, if the network is up, a
 * promotion is fetched from the server in the background: its package name is saved through
 * SessionManager and its image is kept in memory. A back press later shows that promotion as a
 * full-screen dialog, or falls back to a menu for rating, more apps or exit. The fetch, the back
 * handling and the menu share isAdClosed, the dialog d, the image array and pkg, and dismissing
 * the menu is what lets the promotion show again on the next back press.
 */
package com.zalnozo.iphone.x.os11.ilauncher;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zalnozo.iphone.x.os11.ilauncher.gallery.AllPreviewsActivity;
import com.zalnozo.iphone.x.os11.ilauncher.gallery.SetAsWallpaper;
import com.zalnozo.iphone.x.os11.ilauncher.utils.Helper;
import com.zalnozo.iphone.x.os11.ilauncher.utils.SessionManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as its own click listener, and onClick tells the eight clickable views apart by their ids.
 */
public class MainAcitivity extends Activity implements View.OnClickListener {

    private RelativeLayout applyThemeImg_layout;
    private RelativeLayout themePreviewImg_layout;
    private RelativeLayout wallpaperImg_layout;
    private RelativeLayout wallpaperPreviewImg_layout;

    private ImageView
            applyThemeImg,
            wallpaperImg,
            themePreviewImg,
            wallpaperPreviewImg;

    /**
     * One ad object serves every tile; onClick swaps its AdListener on each tap, so closing the ad
     * opens whichever screen was tapped last.
     */
    private InterstitialAd interstitialAd;
    /**
     * Empty until onCreate reads the interstitial unit id from resources; being static, the value
     * is shared by all instances of this activity.
     */
    private static String AD_UNIT_ID = "";
    TextView
            txt_app_title,
            txt_app_title_des,
            txt_prv_title,
            txt_prv_title_des,
            txt_wall_title,
            txt_wall_title_des,
            txt_wallp_title,
            txt_wallp_title_des;

    /**
     * Becomes true when the promotion dialog is shown and false again when the options menu is
     * dismissed; while true, back opens the menu directly instead of trying the promotion again.
     */
    Boolean isAdClosed = false;
    SessionManager sessionManager;
    /**
     * The promotion dialog built by showCustomInterstitialDialog, dismissed together with the
     * options menu.
     */
    Dialog d;
    int adFlag;
    AdView mAdView;
    private RequestQueue requestQueue;
    String imageUrl;
    /**
     * Held in a field because Picasso keeps targets only weakly; a target referenced nowhere else
     * could be collected before the bitmap arrives.
     */
    Target target;
    PackageManager pm;
    /**
     * Package name taken from the promotion's url field; tapping the dialog image passes it to
     * Helper.rate.
     */
    String pkg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);

        pm = getPackageManager();
        // The ads SDK is initialized before either the interstitial or the banner below is
        // requested.
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        sessionManager = new SessionManager(this);
        // When offline, the fetch is skipped entirely and image[0] stays null, so a later back
        // press cannot show the promotion dialog and ends at the menu.
        if (Helper.isNetworkAvailable(this)) {
            loadreq();
        }

        AD_UNIT_ID = getResources().getString(R.string.ad_interstitial);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);

        Log.d("Ad ID", "ID" + AD_UNIT_ID);
        // This first listener only reloads after a close; the first tile tap replaces it with one
        // that also opens a screen.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestInterstitial();
            }
        });
        // Loading starts now so that an ad may be ready by the first tap; isLoaded stays false
        // until loading finishes.
        requestInterstitial();

        txt_app_title = findViewById(R.id.app_title);
        txt_app_title_des = findViewById(R.id.app_title_des);

        txt_prv_title = findViewById(R.id.prv_title);
        txt_prv_title_des = findViewById(R.id.prv_title_des);

        txt_wall_title = findViewById(R.id.wall_title);
        txt_wall_title_des = findViewById(R.id.wall_title_des);

        txt_wallp_title = findViewById(R.id.wallp_title);
        txt_wallp_title_des = findViewById(R.id.wallp_title_des);

        // Both font files must be present in assets, since createFromAsset throws when the asset
        // is not found.
        Typeface type = Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf");
        Typeface typeDes = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        txt_app_title.setTypeface(type);
        txt_app_title_des.setTypeface(typeDes);

        txt_prv_title.setTypeface(type);
        txt_prv_title_des.setTypeface(typeDes);

        txt_wall_title.setTypeface(type);
        txt_wall_title_des.setTypeface(typeDes);

        txt_wallp_title.setTypeface(type);
        txt_wallp_title_des.setTypeface(typeDes);

        applyThemeImg = findViewById(R.id.apply_theme);
        themePreviewImg = findViewById(R.id.theme_preview);
        wallpaperImg = findViewById(R.id.wallpapers);
        wallpaperPreviewImg = findViewById(R.id.wallpaper_preview);

        applyThemeImg_layout = findViewById(R.id.apply_theme_layout);
        themePreviewImg_layout = findViewById(R.id.theme_preview_layout);
        wallpaperImg_layout = findViewById(R.id.wallpapers_layout);
        wallpaperPreviewImg_layout = findViewById(R.id.wallpaper_preview_layout);

        // The image and the layout of each tile get the same listener, and onClick sends both ids
        // of a pair to the same screen.
        applyThemeImg.setOnClickListener(this);
        themePreviewImg.setOnClickListener(this);
        wallpaperImg.setOnClickListener(this);
        wallpaperPreviewImg.setOnClickListener(this);

        applyThemeImg_layout.setOnClickListener(this);
        themePreviewImg_layout.setOnClickListener(this);
        wallpaperImg_layout.setOnClickListener(this);
        wallpaperPreviewImg_layout.setOnClickListener(this);


        // Request permissions on API levels above 21
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {

                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                }
            };

            // Both permission callbacks are empty, so the result of this check changes nothing in
            // this activity.
            new TedPermission(this)
                    .setPermissionListener(permissionlistener)
                    .setPermissions(Manifest.permission.SET_WALLPAPER, Manifest.permission.INTERNET)
                    .check();
        }


        mAdView = findViewById(R.id.adVieww);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner gets its own request, separate from the interstitial's.
        mAdView.loadAd(adRequest);

    }

    @Override
    public void onClick(View view) {
        // Pairs of ids map to four destinations: SetupTheme, AllPreviewsActivity with check 1,
        // SetAsWallpaper, and AllPreviewsActivity with check 2.
        switch (view.getId()) {

            case R.id.apply_theme_layout:

                // With a loaded ad, opening the screen waits until the ad is closed; without one,
                // a new ad is requested and the screen opens at once.
                if (interstitialAd.isLoaded() && interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    requestInterstitial();
                    Intent intent = new Intent(MainAcitivity.this, SetupTheme.class);
                    startActivity(intent);

                }
                // The close callback arrives after this handler returns, so setting the listener
                // after show() still lets it open the screen; it also replaces the listener from
                // onCreate or from the previous tap.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        requestInterstitial();
                        Intent intent = new Intent(MainAcitivity.this, SetupTheme.class);
                        startActivity(intent);
                    }
                });
                break;

            case R.id.apply_theme:
                if (interstitialAd.isLoaded() && interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    requestInterstitial();
                    Intent intent = new Intent(MainAcitivity.this, SetupTheme.class);
                    startActivity(intent);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        requestInterstitial();
                        Intent intent = new Intent(MainAcitivity.this, SetupTheme.class);
                        startActivity(intent);
                    }
                });
                break;

            case R.id.theme_preview_layout:
                if (interstitialAd.isLoaded() && interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    requestInterstitial();
                    Intent intent = new Intent(MainAcitivity.this, AllPreviewsActivity.class);
                    // The check extra tells AllPreviewsActivity which tile opened it: 1 for the
                    // theme preview tiles, 2 for the wallpaper preview tiles.
                    intent.putExtra("check", 1);
                    startActivity(intent);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestInterstitial();
                        Intent intent = new Intent(MainAcitivity.this, AllPreviewsActivity.class);
                        intent.putExtra("check", 1);
                        startActivity(intent);
                    }
                });
                break;

            case R.id.theme_preview:
                if (interstitialAd.isLoaded() && interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    requestInterstitial();
                    Intent intent = new Intent(MainAcitivity.this, AllPreviewsActivity.class);
                    intent.putExtra("check", 1);
                    startActivity(intent);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestInterstitial();
                        Intent intent = new Intent(MainAcitivity.this, AllPreviewsActivity.class);
                        intent.putExtra("check", 1);
                        startActivity(intent);
                    }
                });
                break;

            case R.id.wallpapers_layout:
                if (interstitialAd.isLoaded() && interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    requestInterstitial();
                    Intent intent = new Intent(MainAcitivity.this, SetAsWallpaper.class);
                    startActivity(intent);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestInterstitial();
                        Intent intent = new Intent(MainAcitivity.this, SetAsWallpaper.class);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.wallpapers:
                if (interstitialAd.isLoaded() && interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    requestInterstitial();
                    Intent intent = new Intent(MainAcitivity.this, SetAsWallpaper.class);
                    startActivity(intent);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestInterstitial();
                        Intent intent = new Intent(MainAcitivity.this, SetAsWallpaper.class);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.wallpaper_preview_layout:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    requestInterstitial();
                    Intent intent = new Intent(MainAcitivity.this, AllPreviewsActivity.class);
                    intent.putExtra("check", 2);
                    startActivity(intent);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        requestInterstitial();
                        Intent intent = new Intent(MainAcitivity.this, AllPreviewsActivity.class);
                        intent.putExtra("check", 2);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.wallpaper_preview:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    requestInterstitial();
                    Intent intent = new Intent(MainAcitivity.this, AllPreviewsActivity.class);
                    intent.putExtra("check", 2);
                    startActivity(intent);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        requestInterstitial();
                        Intent intent = new Intent(MainAcitivity.this, AllPreviewsActivity.class);
                        intent.putExtra("check", 2);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * Builds a fresh AdRequest on each call; it runs after every close and after every tap made
     * without a loaded ad, so a new ad can be ready for the next tap.
     */
    private void requestInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    ///////////////////////// Options Menu ////////////////////

    protected void LongClickOptions() {
        // The item order fixes the indexes tested below: 0 rates this app, 1 shows more apps, 2
        // exits.
        final CharSequence[] items = {getString(R.string.rateme5), getString(R.string.moreapps),
                getString(R.string.exitapp)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    String appPackageName = getPackageName();
                    try {
                        // The market scheme needs a store app to handle it; when none exists,
                        // ActivityNotFoundException is caught and the web page is opened instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else if (item == 1) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub Example Studio")));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=pub Example Studio")));
                    }
                } else if (item == 2) {
                    // finish closes only this activity, which acts as the exit choice.
                    finish();
                }
            }
        });
        AlertDialog alert = builder.create();
        // Runs on every dismissal, whether after an item choice or a cancel, so isAdClosed is
        // always reset and the next back press may try the promotion again.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // No interstitial dialog exists when the menu is opened without one
                if (d != null) {
                    d.dismiss();
                }
                isAdClosed = false;
            }
        });
        alert.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Each activity starts its own promotion queue in loadRequest; stop its dispatcher threads.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    private boolean isCancelled = false;

    ///////////////// Back Button

    @Override
    public void onBackPressed() {
        // Example: online, promotions enabled, a saved package that is not installed, and the
        // bitmap loaded. The first back press shows the dialog and sets isAdClosed to true. A
        // second press is taken by the cancelable dialog and closes it, a third opens the menu,
        // and dismissing the menu sets the flag back to false.
        if (!isAdClosed) {
            if (Helper.isNetworkAvailable(this)) {
                showAds();
            } else {
                LongClickOptions();
            }
        } else if (isAdClosed) {
            LongClickOptions();
        }
    }

    public void loadRequest() {
        // Called on the AsyncTask worker thread, but Volley delivers onResponse on the main
        // thread, which Picasso's into call requires. Each call creates a new queue, and the field
        // keeps only the newest one.
        requestQueue = Volley.newRequestQueue(this);
        // A POST with no body; the reply must hold a data object with string fields image and url.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                Promotions.serverURL,
                null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {



                        try {

                            Log.e("Request", response.toString());

                            // A missing data, image or url key throws JSONException, which is
                            // caught below. If only url is missing, the image load has already
                            // started but no package is saved.
                            JSONObject data = response.getJSONObject("data");
                            // The image field is appended to a fixed path prefix, so it must be a
                            // file name relative to that path.
                            imageUrl = "http://promotions.example/promotions/" + data.getString("image");
                            Log.d("imaggggggg", imageUrl);


                            target = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                    // image[0] becomes non-null only on a successful load, and the
                                    // dialog depends on that. A failed load leaves it null, so the
                                    // menu is shown instead.
                                    image[0] = bitmap;
                                    // Sets a static flag in Helper; nothing in this file reads it.
                                    Helper.isAdLoaded = true;
                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            };
                            Picasso.with(MainAcitivity.this).load(imageUrl).into(target);
                            pkg = data.getString("url");
                            // showAds reads the promoted package as entry 0 of this list.
                            ArrayList<String> customInterstitial = new ArrayList<String>();
                            customInterstitial.add(pkg);
                            // Replaces any earlier saved list with a one-entry list that holds
                            // only the newly fetched package.
                            sessionManager.saveArray("CUSTOM_INTERSTITIAL", customInterstitial);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }
        );
        // Empties the queue's cache before the request is added, so no stored entry can answer it.
        requestQueue.getCache().clear();
        requestQueue.cancelAll(request);
        requestQueue.add(request);
    }

    /**
     * When custom interstitials are disabled or the saved list is empty, the menu is shown instead.
     */
    public void showAds() {
        // A new Promotions object is built on each back press to read whether custom interstitials
        // are enabled.
        Promotions promotions = new Promotions(this);

        // Being offline, having the flag off, or having an empty saved list each fall through to
        // the menu below.
        if (Helper.isNetworkAvailable(this)) {
            // Check custom interstitial ads are enabled
            if (promotions.getCustomInterstitialAds()) {
                ArrayList<String> customInterstitial = sessionManager.loadArray("CUSTOM_INTERSTITIAL");
                if (customInterstitial.size() > 0) {
                    // Returns right away so the menu is not opened on top of the promotion; from
                    // here, showCustomInterstitialDialog decides between the dialog and the menu.
                    showCustomInterstitialDialog(customInterstitial);
                    return;
                }
            }
        }
        LongClickOptions();
    }

    /**
     * Single slot written by the Picasso target when the promotion bitmap arrives; null means no
     * promotion image is available.
     */
    final Bitmap image[] = {null};

    /**
     * Recomputed on every call for the saved list's first entry.
     */
    boolean isInstalled = false;

    private void showCustomInterstitialDialog(ArrayList<String> list) {
        // A new dialog is built on each call and replaces d, so the menu's dismiss listener always
        // closes the latest one.
        d = new Dialog(this, R.style.Theme_Dialog);
        d.setContentView(R.layout.interstitial_dialog);
        // Cancelable, so back closes the dialog without opening the menu and isAdClosed stays
        // true; the next back press then goes straight to the menu.
        d.setCancelable(true);
        // Only entry 0 of the saved list is checked, using the PackageManager fetched in onCreate.
        isInstalled = Helper.isPackageInstalled(list.get(0), pm);
        ImageView ivInterstitial = d.findViewById(R.id.ivInterstitial);
        final Button btnClose = d.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, and then the menu is opened in its place.
                d.dismiss();
                LongClickOptions();
            }
        });

        // An empty name, an already installed package or a promotion image that this activity has
        // not loaded skips the dialog and goes straight to the menu.
        if (!list.get(0).equals("") && !isInstalled && image[0] != null) {
            // Set before the dialog shows, so back presses after it is closed skip the promotion
            // until the menu resets the flag.
            isAdClosed = true;

            ivInterstitial.setImageBitmap(image[0]);
            ivInterstitial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the pkg field, which is set by the same response that saved entry 0 of
                    // the list.
                    Helper.rate(MainAcitivity.this, pkg);
                }
            });
            d.show();
        } else {
            LongClickOptions();
        }

    }


    /**
     * Starts the promotion fetch off the main thread; only the request setup runs in
     * doInBackground, and Volley's own threads do the network work.
     */
    void loadreq() {

        // Untyped AsyncTask that returns null, so the task delivers no result and has no
        // onPostExecute.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                loadRequest();
                return null;
            }
        }.execute();
    }
}
