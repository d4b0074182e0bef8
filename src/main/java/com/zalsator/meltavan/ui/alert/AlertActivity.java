package com.zalsator.meltavan.ui.alert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import app.alert.AudioAlertFragment;
import app.alert.BaseAlertFragment;
import app.alert.CadAlertFragment;
import app.alert.Refreshable;
import app.colors.WorkStateUtils;
import androidx.appcompat.app.AppCompatDelegate;
import app.dispatch2.BasePlaybackActivity;
import app.prefs.DefaultPreferences;
import startup.Startup;

import com.bumptech.glide.d_2;
import com.zalsator.meltavan.data.models.Alert;

import org.me.edispatchesapp.R;

/**
 * Hosts one alert fragment at a time. The fragment's kind and id come from the launch intent or
 * from a later intent.
 */
public class AlertActivity extends BasePlaybackActivity {

    /**
     * Only the alert's type value and id are sent. showAlertFragment reads the same two keys back,
     * so the key strings must stay in step.
     */
    public static Intent createIntent(Context context, Alert alert) {
        Intent intent = new Intent(context, AlertActivity.class);
        intent.putExtra("com.zalsator.meltavan.type", alert.getType().getValue());
        intent.putExtra("com.zalsator.meltavan.id", alert.getId());
        return intent;
    }
    // Override onCreate function
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called first, before the night mode is set and before the base activity's onCreate runs.
        Startup.initAndStart(this);

        // The night mode is applied before super.onCreate, so the layout inflated below already
        // uses it. -100 is used when no value is stored.
        AppCompatDelegate.setDefaultNightMode(DefaultPreferences.get(this).getInt("nightMode", -100));
        // Calls the onCreate function in the super class to set up the activity
        super.onCreate(savedInstanceState);
        // Sets the layout resource for this activity
        setContentView(R.layout.activity_alert);
        // Check if the saved instance state is null, which means this is the first time the activity is being created
        if (savedInstanceState == null) {
            // Call the function to show the alert fragment
            showAlertFragment(getIntent());
        }
        // The status bar colour falls back to the default work state colour for 3.
        getWindow().setStatusBarColor(d_2.g(R.attr.colorBackground, this, WorkStateUtils.getDefaultColor(3, this)));
    }
    /**
     * A reused activity gets its new alert here. The shown fragment is replaced with one for the
     * new intent.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        // Calls the onNewIntent function in the super class to handle the intent
        super.onNewIntent(intent);
        // Call the function to show the alert fragment with the new intent
        showAlertFragment(intent);
    }
    /**
     * Up navigation behaves exactly like a back press.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        // Calls the onBackPressed function in the super class to handle the back press
        super.onBackPressed();
        // Return true to indicate that the back press has been handled
        return true;
    }
    @Override
    public final void onConnected() {
        // waits until no other thread holds the connection lock
        synchronized (lock) {
        }
        // Only a fragment that implements Refreshable reacts to a connection; any other fragment
        // is left as is.
        Fragment alertFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_alert);
        if (alertFragment instanceof Refreshable) {
            ((Refreshable) alertFragment).refresh();
        }
    }

    @Override
    public final void onTrackChanged(MediaMetadataCompat metadata) {
    }
    /**
     * Does nothing when the intent is null or has no type extra. A missing id reads as 0. Every
     * type other than AUDIO gets the CAD fragment.
     */
    public final void showAlertFragment(Intent intent) {
        // Checks if the intent is not null
        if (intent != null) {
            // Gets the extras bundle from the intent
            Bundle bundle = intent.getExtras();
            // Checks if the bundle is not null and contains the key for alert type
            if (bundle != null && bundle.containsKey("com.zalsator.meltavan.type")) {
                // Gets the alert type from the bundle
                int alertType = bundle.getInt("com.zalsator.meltavan.type");
                // Gets the alert ID from the bundle
                int alertId = bundle.getInt("com.zalsator.meltavan.id");
                // Creates a BaseAlertFragment object based on the alert type
                BaseAlertFragment fragment;
                if (Alert.Type.valueOf(alertType) == Alert.Type.AUDIO) {
                    // Checks if the alert type is audio
                    fragment = new AudioAlertFragment();
                } else {
                    // Otherwise, assumes the alert type is CAD
                    fragment = new CadAlertFragment();
                }
                // Sets the alert ID for the fragment
                fragment.pendingScene = alertId;
                // Puts the new fragment in the container, tagged with its simple class name, and
                // commits.
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // Begins a fragment transaction
                a_2 fragmentTransaction = a0.h_2.beginTransaction(supportFragmentManager, supportFragmentManager);
                // Places the fragment in the alert container
                fragmentTransaction.k(R.id.fragment_container_alert, fragment, fragment.getClass().getSimpleName());
                // Commits the fragment transaction
                fragmentTransaction.e(false);
            }
        }
    }

}
