/*
 * Hosts one priority message detail screen at a time. handleIntent reads a type, plus either a
 * message id or a SentMessage, from the intent extras and shows a PriorityTextFragment or a
 * PriorityBlastDetailsFragment in the message container. It runs on first creation and again for
 * each new intent delivered to the running instance. When onConnected runs, a blast details
 * fragment that is on screen is made to force and refresh its playback.
 */
package com.zalsator.meltavan.ui.messaging;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

import app.messaging.MessageDetailFragment;
import app.messaging.PriorityBlastDetailsFragment;
import app.messaging.PriorityTextFragment;

import app.dispatch2.BasePlaybackActivity;

import app.prefs.DefaultPreferences;

import startup.Startup;


import com.google.android.material.appbar.MaterialToolbar;
import com.zalsator.meltavan.data.models.SentMessage;

import org.me.edispatchesapp.R;

public class MessageActivity extends BasePlaybackActivity {
    public static final int DEFAULT_TYPE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Startup.initAndStart(this);
        // Set before super.onCreate so the mode is in effect while the activity is created; -100
        // is the fallback passed in when no nightMode is stored.
        AppCompatDelegate.setDefaultNightMode(
                DefaultPreferences.get(this).getInt("nightMode", -100));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message);

        MaterialToolbar toolbarMessage = findViewById(R.id.tb_message);
        setSupportActionBar(toolbarMessage);
        ActionBar actionBar = getSupportActionBar();
        // The null check covers the case where no support action bar is available.
        if (actionBar != null) {
            actionBar.setDisplayOptions(14);
        }

        // On recreation the fragment manager restores the fragment that was already shown, so the
        // intent is handled only on a fresh start, and its fragment is not added twice.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A later intent replaces the shown fragment; an intent with no matching type leaves the
        // screen as it is.
        handleIntent(intent);
    }

    @Override
    public final void onConnected() {
        // Waits for any current holder of the lock before continuing
        synchronized (lock) {
        }
        // Only a PriorityBlastDetailsFragment reacts; any other fragment, or an empty container,
        // is left alone.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_message);
        if (fragment instanceof PriorityBlastDetailsFragment) {
            PriorityBlastDetailsFragment detailsFragment = (PriorityBlastDetailsFragment) fragment;
            // Setting the flag and updating happen under the fragment's own monitor, so they run
            // as one step for any other code that synchronizes on the same fragment.
            synchronized (detailsFragment) {
                detailsFragment.forcePlayback = true;
                detailsFragment.updatePlayback();
            }
        }
    }

    @Override
    public final void onTrackChanged(MediaMetadataCompat metadataCompat) {

    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();
        // Without the type key, or with any type other than 1, 2, 11 or 12, nothing is shown.
        if (extras != null && extras.containsKey("com.zalsator.meltavan.message.type")) {
            int type = extras.getInt("com.zalsator.meltavan.message.type");
            // Types 1 and 2 carry a message id, and types 11 and 12 carry the SentMessage itself;
            // if the key a type needs is missing, no branch matches and nothing is shown.
            if (type == 1
                    && extras.containsKey("com.zalsator.meltavan.message.id")) {
                int messageId = extras.getInt("com.zalsator.meltavan.message.id");

                PriorityTextFragment priorityTextFragment = new PriorityTextFragment();
                priorityTextFragment.messageId = messageId;
                showFragment(priorityTextFragment);
            } else if (type == 2
                    && extras.containsKey("com.zalsator.meltavan.message.id")) {
                int messageId = extras.getInt("com.zalsator.meltavan.message.id");

                PriorityBlastDetailsFragment priorityBlastDetailsFragment = new PriorityBlastDetailsFragment();
                priorityBlastDetailsFragment.messageId = messageId;
                showFragment(priorityBlastDetailsFragment);
            } else if (type == 11
                    && extras.containsKey("com.zalsator.meltavan.message.object")) {
                // The extra is cast straight to SentMessage, so another kind of object under this
                // key throws ClassCastException.
                SentMessage sentMessage = (SentMessage) extras.get("com.zalsator.meltavan.message.object");

                PriorityTextFragment priorityTextFragment = new PriorityTextFragment();
                priorityTextFragment.sentMessage = sentMessage;
                showFragment(priorityTextFragment);
            } else if (type == 12
                    && extras.containsKey("com.zalsator.meltavan.message.object")) {
                SentMessage sentMessage = (SentMessage) extras.get("com.zalsator.meltavan.message.object");

                PriorityBlastDetailsFragment priorityBlastDetailsFragment = new PriorityBlastDetailsFragment();
                priorityBlastDetailsFragment.sentMessage = sentMessage;
                showFragment(priorityBlastDetailsFragment);
            }
        }
    }

    public final void showFragment(MessageDetailFragment detailsFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        a_2 fragmentTransaction = a0.h_2.newTransaction(fragmentManager, fragmentManager);
        // The tag is the fragment's simple class name, for example "PriorityTextFragment", so both
        // fragments of one kind get the same tag.
        fragmentTransaction.k(R.id.fragment_container_message, detailsFragment,
                detailsFragment.getClass().getSimpleName());
        fragmentTransaction.e(false);
    }
}
