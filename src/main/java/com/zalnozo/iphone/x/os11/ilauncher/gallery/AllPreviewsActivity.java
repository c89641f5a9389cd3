/*
 * Shows a swipeable gallery of preview images, chosen by an extra in the launching intent,
 * alongside a banner ad and an interstitial ad. onCreate sets up the ads, loads the banner and
 * starts loading the interstitial. It then reads "check" to decide which drawable array the pager
 * adapter gets. On back press, the interstitial is shown if it is ready, and closing it loads
 * another and finishes the activity; otherwise the activity finishes at once. requestInterstitial
 * issues every interstitial load, so it must only run after onCreate has built interstitialAd.
 */
package com.zalnozo.iphone.x.os11.ilauncher.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zalnozo.iphone.x.os11.ilauncher.R;
import com.zalnozo.iphone.x.os11.ilauncher.adapter.AllPreviewAdapter;

public class AllPreviewsActivity extends Activity {
    private ViewPager viewPager;
    private AllPreviewAdapter adapter;
    private int[] wallpaperPreview;
    private int[] appPreview;
    private int[] themePreview;
    /**
     * Set from the "check" extra; stays 0 when the intent carries no extras.
     */
    private int check;

    private InterstitialAd interstitialAd;
    private static String AD_UNIT_ID ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_preview);

        MobileAds.initialize(this.getApplicationContext(), getResources().getString(R.string.app_id));

        // load banner
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // load interstitial
        AD_UNIT_ID = getResources().getString(R.string.ad_interstitial);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        // Reloading on close keeps an ad ready for the next back press; onBackPressed later
        // replaces this listener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestInterstitial();
            }
        });
        requestInterstitial();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing extra acts like 0.
            check = bundle.getInt("check");
       }

        wallpaperPreview = new int[]{

                R.drawable.nw_wallpaper_pre1, R.drawable.nw_wallpaper_pre2
                , R.drawable.nw_wallpaper_pre3, R.drawable.nw_wallpaper_pre4
                , R.drawable.nw_wallpaper_pre5, R.drawable.nw_wallpaper_pre6
                , R.drawable.nw_wallpaper_pre7, R.drawable.nw_wallpaper_pre8
                , R.drawable.nw_wallpaper_pre9, R.drawable.nw_wallpaper_pre10};
        appPreview = new int[]{
                R.drawable.nw_theme_preview_01, R.drawable.nw_theme_preview_02
                , R.drawable.nw_theme_preview_03, R.drawable.nw_theme_preview_04
                , R.drawable.nw_theme_preview_05, R.drawable.nw_theme_preview_06};
        themePreview = new int[] {
                R.drawable.nw_theme_preview_01, R.drawable.nw_theme_preview_02
                , R.drawable.nw_theme_preview_03, R.drawable.nw_theme_preview_04
                , R.drawable.nw_theme_preview_05, R.drawable.nw_theme_preview_06
        };
        viewPager = findViewById(R.id.viewPager);
        // 2 selects the ten wallpaper previews and 1 the six theme previews. Any other value,
        // including 0, leaves the pager with no adapter and nothing to show.
        if(check == 2){
            adapter = new AllPreviewAdapter(AllPreviewsActivity.this, wallpaperPreview);
            viewPager.setAdapter(adapter);
        }
        else if(check == 1) {
            adapter = new AllPreviewAdapter(AllPreviewsActivity.this, themePreview);
            viewPager.setAdapter(adapter);
        }
    }

    private void requestInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            requestInterstitial();
            this.finish();
        }
        // The shown ad closes after this listener is installed, so closing it both queues a fresh
        // ad and finishes the activity rather than returning to the gallery.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestInterstitial();
                finish();
            }
        });
    }
}
