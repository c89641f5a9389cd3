/*
 * Shows the ten wallpaper drawables in a pager through AllPreviewAdapter, and on a button tap
 * hands the id of the page on screen to WallpaperManager. getCurrentItem indexes the same array
 * the adapter was given, so page and id stay in step: page 3 sets nw_wallpaper_pre4. Both success
 * and an IOException from the platform end in a short toast.
 */
package com.zalnozo.iphone.x.os11.ilauncher.gallery;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.zalnozo.iphone.x.os11.ilauncher.R;
import com.zalnozo.iphone.x.os11.ilauncher.adapter.AllPreviewAdapter;

import java.io.IOException;

/** Pages through the wallpapers; the button sets the one shown as the device wallpaper. */
public class SetAsWallpaper extends Activity {
    private ViewPager viewPager;
    private final int[] wallpapers = {
            R.drawable.nw_wallpaper_pre1, R.drawable.nw_wallpaper_pre2
            , R.drawable.nw_wallpaper_pre3, R.drawable.nw_wallpaper_pre4
            , R.drawable.nw_wallpaper_pre5, R.drawable.nw_wallpaper_pre6
            , R.drawable.nw_wallpaper_pre7, R.drawable.nw_wallpaper_pre8
            , R.drawable.nw_wallpaper_pre9, R.drawable.nw_wallpaper_pre10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_as_wallpaper);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new AllPreviewAdapter(this, wallpapers));

        findViewById(R.id.btnSetWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The raw resource id goes to the platform, which decodes the drawable itself;
                    // nothing is loaded into memory here first.
                    WallpaperManager.getInstance(SetAsWallpaper.this).setResource(wallpapers[viewPager.getCurrentItem()]);
                    Toast.makeText(SetAsWallpaper.this, "Wallpaper set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(SetAsWallpaper.this, "Could not set the wallpaper", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
