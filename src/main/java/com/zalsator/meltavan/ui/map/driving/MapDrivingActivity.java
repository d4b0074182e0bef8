/*
 * Shows the driving map layout full screen, keeping the screen on while its window is visible. The
 * theme and the stored night mode are applied before super.onCreate so they are in place when the
 * activity is set up.
 */
package com.zalsator.meltavan.ui.map.driving;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

import app.dispatch2.LoggingActivity;

import app.maps.internal.ViewUtils;

import org.me.edispatchesapp.R;

public class MapDrivingActivity extends LoggingActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_meltaVan_FullScreen);
        AppCompatDelegate.setDefaultNightMode(
                ViewUtils.getIntPreference(-100, this, "nightMode"));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_driving);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
