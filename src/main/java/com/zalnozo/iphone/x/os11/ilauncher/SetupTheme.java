/*
 * Lets the user pick one of six third-party home launchers to apply the app's theme, showing for
 * each whether it is installed and, when applying fails, offering to open its store page. onCreate
 * builds the screen, registers this activity as click listener on every launcher row, fills in the
 * install status and shows an opening notice; onResume refreshes that status each time the screen
 * comes back. A click goes through onClick to one Apply method per launcher, which hands the work
 * to PkApplyLauncher.SetupLauncher and, on a false result, opens the shared dialog whose Yes
 * button calls PkApplyLauncher.AccessPlayStore. Banner ads stay hidden until they load, and an
 * interstitial is requested again each time one is closed.
 */
package com.zalnozo.iphone.x.os11.ilauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zalnozo.iphone.x.os11.ilauncher.library.Launcher;
import com.zalnozo.iphone.x.os11.ilauncher.library.PkApplyLauncher;

public class SetupTheme extends Activity implements View.OnClickListener {
    /**
     * The view fields come in six parallel groups, one per launcher, all filled by findViewById in
     * onCreate; they are null before that, so SetupInstalls and the Apply methods must not run
     * until setContentView and the lookups have happened.
     */
    Button apex_Launcher_install,nova_Launcher_install,adw_Launcher_install,smart_Launcher_install,next_LauncherLite_install,aviate_Launcher_install;
    ImageView apex_Launcher,next_LauncherLite,nova_Launcher,adw_Launcher,aviate_Launcher,smart_Launcher;
    RelativeLayout apex_Launcher_layout,nova_Launcher_layout,adw_Launcher_layout,smart_Launcher_layout,aviate_Launcher_layout,next_LauncherLite_layout;
    TextView appex_title,aviate_title,nova_title,next_title,adw_title,smart_title;
    TextView apex_Launcher_sectext,nova_Launcher_sectext,adw_Launcher_sectext,smart_Launcher_sectext,next_LauncherLite_sectext,aviate_Launcher_sectext;
    private final Context mContext = this;
    /**
     * Launcher descriptors come from PkApplyLauncher factories and are assigned in SetupInstalls
     * and again in each Apply method; the dialog's Yes button reads them, and because
     * SetupInstalls runs in onCreate before any click is possible, they are set before a store
     * dialog can appear.
     */
    private Launcher apexLauncher;
    private Launcher novaLauncher;
    private Launcher adwLauncher;
    private Launcher nextLauncherLite;
    private Launcher aviateLauncher;
    private Launcher smartLauncher;
    /**
     * Scratch result shared by SetupInstalls and every Apply method; each check overwrites it, so
     * it only reflects the launcher checked last and is not a per-launcher state.
     */
    private Boolean luncher_present = false;
    Context mcContext;
    private AlertDialog.Builder alertBuilder;

    private InterstitialAd interstitialAd;
    /**
     * Static, so it is shared by all instances and is filled again from resources on every
     * onCreate before the interstitial is given its unit id.
     */
    private static String AD_UNIT_ID ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_theme_layout);
        mcContext = this;

        // The ads SDK is initialized with the app id from resources before any ad request below is
        // built.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_id) );
        final AdView mAdView = findViewById(R.id.adViewTheme);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The banner starts hidden and only onAdLoaded makes it visible, so a failed load leaves
        // no empty slot on screen.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdClosed() {
            }
        });



        // APP Top Banner
        final AdView mAdViewTop = findViewById(R.id.adViewThemeTop);
        AdRequest adRequestTop = new AdRequest.Builder().build();
        mAdViewTop.loadAd(adRequestTop);

        // Same hide-until-loaded handling as the bottom banner, applied to the top one.
        mAdViewTop.setVisibility(View.GONE);
        mAdViewTop.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdViewTop.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdClosed() {
            }
        });

        //Interstitial Ad
        AD_UNIT_ID = getResources().getString(R.string.ad_interstitial);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        // Reloading in onAdClosed means a fresh interstitial is requested after each one is
        // dismissed; the call to requestInterstitial below issues the first load.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestInterstitial();
            }
        });

        requestInterstitial();

        adw_Launcher = findViewById(R.id.adw_launcher);
        apex_Launcher = findViewById(R.id.apex_luncher);
        nova_Launcher = findViewById(R.id.nova_luncher);
        next_LauncherLite = findViewById(R.id.next_luncher);
        smart_Launcher = findViewById(R.id.smart_luncher);
        aviate_Launcher = findViewById(R.id.aviata_luncher);

        adw_Launcher_layout  = findViewById(R.id.adw_launcher_layout);
        apex_Launcher_layout  = findViewById(R.id.apex_luncher_layout);
        nova_Launcher_layout  = findViewById(R.id.nova_launcher_layout);
        next_LauncherLite_layout  = findViewById(R.id.next_luncher_layout);
        smart_Launcher_layout  = findViewById(R.id.smart_luncher_layout);
        aviate_Launcher_layout  = findViewById(R.id.aviata_luncher_layout);

        // Each launcher's row layout, its image and its install button all use this activity as
        // listener, and onClick maps all three ids to the same Apply method, so any of the three
        // starts the same action.
        adw_Launcher_layout.setOnClickListener(this);
        apex_Launcher_layout.setOnClickListener(this);
        nova_Launcher_layout.setOnClickListener(this);
        next_LauncherLite_layout.setOnClickListener(this);
        smart_Launcher_layout.setOnClickListener(this);
        aviate_Launcher_layout.setOnClickListener(this);

        adw_Launcher_sectext  = findViewById(R.id.adw_launcher_sectext);
        apex_Launcher_sectext  = findViewById(R.id.apex_luncher_sectext);
        nova_Launcher_sectext  = findViewById(R.id.nova_luncher_sectext);
        next_LauncherLite_sectext  = findViewById(R.id.next_luncher_sectext);
        smart_Launcher_sectext  = findViewById(R.id.smart_luncher_sectext);
        aviate_Launcher_sectext  = findViewById(R.id.aviata_luncher_secluncher);

        appex_title = findViewById(R.id.appex_title);
        smart_title = findViewById(R.id.smart_title);
        aviate_title = findViewById(R.id.aviate_title);
        next_title = findViewById(R.id.next_title);
        adw_title = findViewById(R.id.adw_title);
        nova_title = findViewById(R.id.nova_title);

        // Three typefaces from assets: Black for the launcher titles, Regular for the status
        // lines, Medium for the install buttons.
        Typeface type = Typeface.createFromAsset(getAssets(),"Roboto-Black.ttf");
        appex_title.setTypeface(type);
        smart_title.setTypeface(type);
        aviate_title.setTypeface(type);
        next_title.setTypeface(type);
        adw_title.setTypeface(type);
        nova_title.setTypeface(type);

        Typeface typeDes = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
        adw_Launcher_sectext.setTypeface(typeDes);
        apex_Launcher_sectext.setTypeface(typeDes);
        nova_Launcher_sectext.setTypeface(typeDes);
        next_LauncherLite_sectext.setTypeface(typeDes);
        smart_Launcher_sectext.setTypeface(typeDes);
        aviate_Launcher_sectext.setTypeface(typeDes);

        adw_Launcher.setOnClickListener(this);
        apex_Launcher.setOnClickListener(this);
        nova_Launcher.setOnClickListener(this);
        next_LauncherLite.setOnClickListener(this);
        smart_Launcher.setOnClickListener(this);
        aviate_Launcher.setOnClickListener(this);

        adw_Launcher_install = findViewById(R.id.adw_launcher_install);
        apex_Launcher_install = findViewById(R.id.apex_luncher_install);
        nova_Launcher_install = findViewById(R.id.nova_luncher_install);
        next_LauncherLite_install = findViewById(R.id.next_luncher_install);
        smart_Launcher_install = findViewById(R.id.smart_luncher_install);
        aviate_Launcher_install = findViewById(R.id.aviata_luncher_install);

        Typeface typeBtn = Typeface.createFromAsset(getAssets(),"Roboto-Medium.ttf");
        adw_Launcher_install.setTypeface(typeBtn);
        apex_Launcher_install.setTypeface(typeBtn);
        nova_Launcher_install.setTypeface(typeBtn);
        next_LauncherLite_install.setTypeface(typeBtn);
        smart_Launcher_install.setTypeface(typeBtn);
        aviate_Launcher_install.setTypeface(typeBtn);



        adw_Launcher_install.setOnClickListener(this);
        apex_Launcher_install.setOnClickListener(this);
        nova_Launcher_install.setOnClickListener(this);
        next_LauncherLite_install.setOnClickListener(this);
        smart_Launcher_install.setOnClickListener(this);
        aviate_Launcher_install.setOnClickListener(this);

        // Needs the install buttons and status text views found above; onResume calls it again,
        // and Android runs onResume right after onCreate, so the first display checks every
        // launcher twice.
        SetupInstalls();

        // flag 0 with launcher 0 gives a single "Okay!" button that only closes the dialog.
        AlertDialog("Alert!","To apply theme, choose one of the following launchers.",0,0);

    }

    /**
     * Builds and shows a custom dialog from the alert_dialog layout, loading its two typefaces on
     * each call. flag 0 hides No and relabels Yes "Okay!", any other flag shows both buttons.
     * launcher selects the Yes action: 1 apex, 2 nova, 3 adw, 4 smart, 5 aviate, 6 next lite; a
     * value outside 0 to 6 matches no case, so Yes does nothing and the dialog stays until No,
     * back or an outside tap, which setCancelable allows. Example: ApplyNovaLauncher passes (1,
     * 2), showing both buttons, and Yes calls AccessPlayStore with novaLauncher. A null flag or
     * launcher throws NullPointerException on unboxing.
     */
    private void AlertDialog(String title ,String message, Integer flag ,Integer launcher){
        Typeface type = Typeface.createFromAsset(getAssets(),"Roboto-Medium.ttf");
        Typeface typeDes = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");

        final Dialog dialog = new Dialog(SetupTheme.this);
        dialog.setContentView(R.layout.alert_dialog);
        dialog.setCancelable(true);


        TextView  tv_title = dialog.findViewById(R.id.alert_title);
        tv_title.setText(title);

        TextView  tv_message = dialog.findViewById(R.id.alert_message);
        tv_message.setText(message);

        Button  btn_yes = dialog.findViewById(R.id.alert_yes);
        Button  btn_no = dialog.findViewById(R.id.alert_No);

        tv_title.setTypeface(type);
        tv_message.setTypeface(typeDes);
        btn_yes.setTypeface(type);
        btn_no.setTypeface(type);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 only closes the dialog, 1-6 open the store page of the chosen launcher
                switch (launcher) {
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        // In every launcher branch the store call comes first and the dialog is
                        // dismissed afterwards.
                        PkApplyLauncher.AccessPlayStore(apexLauncher, SetupTheme.this);
                        dialog.dismiss();
                        break;
                    case 2:
                        PkApplyLauncher.AccessPlayStore(novaLauncher, SetupTheme.this);
                        dialog.dismiss();
                        break;
                    case 3:
                        PkApplyLauncher.AccessPlayStore(adwLauncher, SetupTheme.this);
                        dialog.dismiss();
                        break;
                    case 4:
                        PkApplyLauncher.AccessPlayStore(smartLauncher, SetupTheme.this);
                        dialog.dismiss();
                        break;
                    case 5:
                        PkApplyLauncher.AccessPlayStore(aviateLauncher, SetupTheme.this);
                        dialog.dismiss();
                        break;
                    case 6:
                        PkApplyLauncher.AccessPlayStore(nextLauncherLite, SetupTheme.this);
                        dialog.dismiss();
                        break;
                }


            }
        });

        // Only this branch changes the Yes label; with any other flag Yes keeps the text from the
        // layout.
        if(flag==0){
            btn_no.setVisibility(View.GONE);
            btn_yes.setText("Okay!");
        }
        else {
            btn_no.setVisibility(View.VISIBLE);
        }


        dialog.show();
    }

    /**
     * For each of the six launchers, builds its descriptor, asks CanBeCalled with the package
     * manager and this app's package name, then hides or shows that launcher's install button and
     * sets its status to "Installed" or "Not Installed". INVISIBLE is used instead of GONE so the
     * button keeps its space and the row does not shift between the two states. Each block writes
     * only its own launcher's views and shares only luncher_present, so the order of the blocks
     * does not change the result.
     */
    void SetupInstalls(){

        PackageManager manager = getPackageManager();

        apexLauncher = PkApplyLauncher.APEXLauncher();
        luncher_present = PkApplyLauncher.CanBeCalled( apexLauncher , manager, getPackageName());
        if(luncher_present) {
            apex_Launcher_install.setVisibility(View.INVISIBLE);
            apex_Launcher_sectext.setText("Installed");
        }
        else  {
            apex_Launcher_install.setVisibility(View.VISIBLE);
            apex_Launcher_sectext.setText("Not Installed");

        }

        novaLauncher = PkApplyLauncher.NOVA_Launcher();
        luncher_present = PkApplyLauncher.CanBeCalled( novaLauncher , manager, getPackageName());
        if(luncher_present) {
            nova_Launcher_install.setVisibility(View.INVISIBLE);
            nova_Launcher_sectext.setText("Installed");
        }
        else  {
            nova_Launcher_install.setVisibility(View.VISIBLE);
            nova_Launcher_sectext.setText("Not Installed");
        }

        nextLauncherLite = PkApplyLauncher.NEXTLauncher_Lite();
        luncher_present = PkApplyLauncher.CanBeCalled( nextLauncherLite , manager, getPackageName());
        if(luncher_present) {
            next_LauncherLite_install.setVisibility(View.INVISIBLE);
            next_LauncherLite_sectext.setText("Installed");
        }
        else  {
            next_LauncherLite_install.setVisibility(View.VISIBLE);
            next_LauncherLite_sectext.setText("Not Installed");
        }

        aviateLauncher = PkApplyLauncher.AVIATELauncher();
        luncher_present = PkApplyLauncher.CanBeCalled( aviateLauncher , manager, getPackageName());
        if(luncher_present) {
            aviate_Launcher_install.setVisibility(View.INVISIBLE);
            aviate_Launcher_sectext.setText("Installed");
        }
        else  {
            aviate_Launcher_install.setVisibility(View.VISIBLE);
            aviate_Launcher_sectext.setText("Not Installed");
        }

        smartLauncher = PkApplyLauncher.SMART_Launcher();
        luncher_present = PkApplyLauncher.CanBeCalled( smartLauncher , manager, getPackageName());
        if(luncher_present){
            smart_Launcher_install.setVisibility(View.INVISIBLE);
            smart_Launcher_sectext.setText("Installed");
        }
        else  {
            smart_Launcher_install.setVisibility(View.VISIBLE);
            smart_Launcher_sectext.setText("Not Installed");
        }

        adwLauncher = PkApplyLauncher.ADWLauncher();
        luncher_present = PkApplyLauncher.CanBeCalled( adwLauncher , manager, getPackageName());
        if(luncher_present){
            adw_Launcher_install.setVisibility(View.INVISIBLE);
            adw_Launcher_sectext.setText("Installed");
        }
        else  {
            adw_Launcher_install.setVisibility(View.VISIBLE);
            adw_Launcher_sectext.setText("Not Installed");

        }


    }

    /**
     * A new request is built on each call; it runs once from onCreate and again from the
     * interstitial's onAdClosed.
     */
    private void requestInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Asks SetupLauncher to apply the theme to Apex; a false result is taken to mean the launcher
     * is missing and opens the two-button dialog with code 1, while a true result shows nothing
     * here.
     */
    void  ApplyApexLauncher(){
        apexLauncher = PkApplyLauncher.APEXLauncher();
        luncher_present = PkApplyLauncher.SetupLauncher(apexLauncher,SetupTheme.this,getPackageName());
        if(!luncher_present) {
            AlertDialog("Launcher not installed", "You have to install Apex launcher from Google play in order to apply this theme. Do you want to install Apex Launcher from Play Store ?" , 1,1);
        }

    }

    /**
     * Same pattern for Nova, with dialog code 2 selecting novaLauncher in the Yes switch.
     */
    void  ApplyNovaLauncher(){
        novaLauncher = PkApplyLauncher.NOVA_Launcher();
        luncher_present = PkApplyLauncher.SetupLauncher(novaLauncher,SetupTheme.this,getPackageName());
        if(!luncher_present) {
            AlertDialog("Launcher not installed", "You have to install Nova launcher from Google play in order to apply this theme. Do you want to install Nova Launcher from Play Store ?" , 1,2);
        }

    }

    /**
     * Same pattern for ADW, with dialog code 3 selecting adwLauncher.
     */
    void  ApplyAdwLauncher(){
        adwLauncher = PkApplyLauncher.ADWLauncher();
        luncher_present = PkApplyLauncher.SetupLauncher(adwLauncher,SetupTheme.this,getPackageName());
        if(!luncher_present){
            AlertDialog("Launcher not installed", "You have to install AWD launcher from Google play in order to apply this theme. Do you want to install AWD launcher from Play Store ?" , 1,3);
        }
    }

    /**
     * Same pattern for Smart, with dialog code 4 selecting smartLauncher.
     */
    void  ApplySmartLauncher(){
        smartLauncher = PkApplyLauncher.SMART_Launcher();
        luncher_present = PkApplyLauncher.SetupLauncher(smartLauncher,SetupTheme.this,getPackageName());
        if(!luncher_present) {
            AlertDialog("Launcher not installed", "You have to install Smart launcher from Google play in order to apply this theme. Do you want to install Smart launcher from Play Store ?" , 1,4);

        }
    }

    /**
     * Same pattern for Aviate, with dialog code 5 selecting aviateLauncher.
     */
    void  ApplyAviateLauncher(){
        aviateLauncher = PkApplyLauncher.AVIATELauncher();
        luncher_present = PkApplyLauncher.SetupLauncher(aviateLauncher, SetupTheme.this, getPackageName());
        if(!luncher_present) {
            AlertDialog("Launcher not installed", "You have to install Aviate launcher from Google play in order to apply this theme. Do you want to install Aviate launcher from Play Store ?" , 1,5);

        }
    }

    /**
     * Same pattern for Next Lite, with dialog code 6 selecting nextLauncherLite.
     */
    void  ApplyNextLauncherLite(){
        nextLauncherLite = PkApplyLauncher.NEXTLauncher_Lite();
        luncher_present = PkApplyLauncher.SetupLauncher(nextLauncherLite, SetupTheme.this, getPackageName());
        if(!luncher_present){
            AlertDialog("Launcher not installed", "You have to install Next launcher from Google play in order to apply this theme. Do you want to install Next launcher from Play Store ?" , 1,6);
        }
    }

    /**
     * Back closes this screen by calling finish directly instead of the superclass handler.
     */
    @Override
    public void onBackPressed() {
        finish();

    }

    /**
     * Rechecking here means that after the user leaves, for example to the store page, and
     * returns, each row's install button and status line match what is installed now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SetupInstalls();
    }

    /**
     * Dispatches by view id: each launcher has three ids (layout, image, install button) that lead
     * to the same Apply method, and any id not listed falls through the switch with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apex_luncher_layout:
                ApplyApexLauncher();
                break;

            case R.id.apex_luncher:
                ApplyApexLauncher();
                break;

            case R.id.apex_luncher_install:
                ApplyApexLauncher();
                break;

            case R.id.smart_luncher_layout:
                ApplySmartLauncher();
                break;

            case R.id.smart_luncher:
                ApplySmartLauncher();
                break;

            case R.id.smart_luncher_install:
                ApplySmartLauncher();
                break;


            case R.id.nova_launcher_layout:
                ApplyNovaLauncher();
                break;

            case R.id.nova_luncher:
                ApplyNovaLauncher();
                break;

            case R.id.nova_luncher_install:
                ApplyNovaLauncher();
                break;

            case R.id.next_luncher_layout:
                ApplyNextLauncherLite();
                break;

            case R.id.next_luncher:
                ApplyNextLauncherLite();
                break;

            case R.id.next_luncher_install:
                ApplyNextLauncherLite();
                break;

            case R.id.aviata_luncher_layout:
                ApplyAviateLauncher();
                break;

            case R.id.aviata_luncher:
                ApplyAviateLauncher();
                break;

            case R.id.aviata_luncher_install:
                ApplyAviateLauncher();
                break;

            case R.id.adw_launcher_layout:
                ApplyAdwLauncher();
                break;

            case R.id.adw_launcher:
                ApplyAdwLauncher();
                break;

            case R.id.adw_launcher_install:
                ApplyAdwLauncher();
                break;

        }

    }
}
