/*
 * Opens the message composition screen: it runs app startup, applies the stored night-mode setting
 * before the base activity is created, colours the status bar from the toolbar theme attribute
 * with a fallback colour and inflates the compose layout.
 */
package com.zalsator.meltavan.ui.messaging;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;

import app.dispatch2.BaseActivity;

import app.prefs.DefaultPreferences;

import startup.Startup;

import app.colors.WorkStateUtils;

import com.bumptech.glide.d_2;

import org.me.edispatchesapp.R;

public class ComposeMessageActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Startup and night mode run before super.onCreate, so they are in place when the base
        // class initialises.
        Startup.initAndStart(this);
        AppCompatDelegate.setDefaultNightMode(DefaultPreferences.get(this).getInt("nightMode", -100));
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setStatusBarColor(d_2.g(R.attr.colorToolbar, this, WorkStateUtils.getColorForIndex(3, this)));

        setContentView(R.layout.activity_compose_message);
    }
}
