/*
 * Sets up the account screen by applying the app theme and the saved night mode before the
 * superclass creates the activity. It then inflates the layout and installs a toolbar whose custom
 * profile view fills the action bar and whose back button runs the superclass back handling. Up
 * navigation goes to the navigation controller hosted in nav_host_account_fragment.
 */
package com.zalsator.meltavan.ui.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;

import org.me.edispatchesapp.R;

public class AccountActivity extends h.n_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);

        // Reads the nightMode preference, falling back to MODE_NIGHT_UNSPECIFIED when it is
        // absent; it is set before super.onCreate so the first configuration already uses it.
        AppCompatDelegate.setDefaultNightMode(PreferenceManager.getDefaultSharedPreferences(this).getInt("nightMode", AppCompatDelegate.MODE_NIGHT_UNSPECIFIED));

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account);
        Toolbar toolbar = findViewById(R.id.tb_account);
        setSupportActionBar(toolbar);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.toolbar_profile);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            View toolbarView = actionBar.getCustomView();
            if (toolbarView != null) {
                // Stretches the inflated profile view to match the action bar in both width and
                // height.
                ViewGroup.LayoutParams layoutParams = toolbarView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ImageButton backImageButton = toolbarView.findViewById(R.id.bt_ab_back_profile);
                backImageButton.setOnClickListener(v -> super.onBackPressed());
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        return Navigation.findNavController(this, R.id.nav_host_account_fragment).navigateUp();
    }
}
