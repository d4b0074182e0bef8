/*
 * Settings screen with a switch for a volume override mode and two seek bars, one for message
 * volume and one for ringtone volume. onViewCreated binds the views and reads each stream's
 * minimum, maximum and current volume from AudioManager. It then loads the saved volumes from
 * default shared preferences, writes them back and sets the bars. updateVolumeControls and onStart
 * then apply the mode state read from VolumeOverride. The view fields and minimum volumes are
 * shared state set in onViewCreated; onDestroyView detaches the seek bar listeners.
 */
package com.zalsator.meltavan.ui.settings;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.media.AudioManagerCompat;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.d_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.zalsator.meltavan.ui.dashboard.FilterCheckedListener;

import app.settings.VolumeSeekListener;

import org.me.edispatchesapp.R;

import app.media.NotificationSoundPlayer;
import app.media.PlaybackController;

import app.alerts.VolumeOverride;

import app.maps.internal.ViewUtils;

import app.dispatch2.ErrorHandlingFragment;

public class SettingsVolumeOverrideFragment extends ErrorHandlingFragment {

    /**
     * These view references are only assigned in onViewCreated, and updateVolumeControls
     * dereferences them without null checks, so it must not run before that.
     */
    public MaterialSwitch volumeOverrideSwitch;
    public TextView messagePlaybackTitle;
    public TextView ringtonePlaybackTitle;
    public AppCompatSeekBar messageVolumeBar;
    public AppCompatSeekBar ringtoneVolumeBar;
    public ImageView messageVolumeIcon;
    public ImageView ringtoneVolumeIcon;
    /**
     * Minimums stay 0 until onViewCreated queries AudioManager; the icon state compares saved
     * volumes against them.
     */
    public int messageMinVolume = 0;
    public int ringtoneMinVolume = 0;
    /**
     * Fallbacks of 5 are used only when AudioManager is unavailable; otherwise onViewCreated
     * replaces them with the stream's current volume.
     */
    public int ringtoneDefaultVolume = 5;
    public int messageDefaultVolume = 5;

    public SettingsVolumeOverrideFragment() {
        super(R.layout.fragment_settings_volume_override);
    }

    @Override
    public final String getScreenName() {
        return "SettingsVolumeOverrideFragment";
    }

    /**
     * The null check lets this run before the views are bound; the icon shows as on and enabled
     * only when isEnabled is true.
     */
    public void updateMessageVolumeIcon(final boolean isEnabled) {
        if (messageVolumeIcon != null) {
            if (isEnabled) {
                messageVolumeIcon.setImageResource(R.drawable.ic_volume_on);
                messageVolumeIcon.setEnabled(true);
            } else {
                messageVolumeIcon.setImageResource(R.drawable.ic_volume_off);
                messageVolumeIcon.setEnabled(false);
            }
        }
    }

    public void updateRingtoneVolumeIcon(final boolean isEnabled) {
        if (ringtoneVolumeIcon != null) {
            if (isEnabled) {
                ringtoneVolumeIcon.setImageResource(R.drawable.ic_volume_on);
                ringtoneVolumeIcon.setEnabled(true);
            } else {
                ringtoneVolumeIcon.setImageResource(R.drawable.ic_volume_off);
                ringtoneVolumeIcon.setEnabled(false);
            }
        }
    }

    /**
     * Returns without touching the views when the fragment has no context, such as after detach.
     */
    public void updateVolumeControls(final boolean isChecked) {
        final var context = getContext();
        if (context == null) {
            return;
        }

        volumeOverrideSwitch.setChecked(isChecked);
        // When checked, the switch background takes a color resolved from the colorButtonPrimary
        // theme attribute; otherwise it uses the fixed grey color resource.
        final @ColorInt int firstActiveColor = isChecked ?
                d_2.h(volumeOverrideSwitch, R.attr.colorButtonPrimary) :
                ContextCompat.getColor(context, R.color.grey_tundora);
        volumeOverrideSwitch.setBackgroundColor(firstActiveColor);

        final var secondActiveColor = isChecked;

        ringtoneVolumeBar.setEnabled(secondActiveColor);
        messageVolumeBar.setEnabled(secondActiveColor);
        messagePlaybackTitle.setEnabled(secondActiveColor);
        ringtonePlaybackTitle.setEnabled(secondActiveColor);
        // INVISIBLE rather than GONE keeps the icons' layout space, so the bars do not shift when
        // the mode is toggled.
        messageVolumeIcon.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        ringtoneVolumeIcon.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Clearing the listeners stops seek bar callbacks from reaching this fragment after its
        // view is gone; the null checks cover a view that was never bound.
        if (messageVolumeBar != null) {
            messageVolumeBar.setOnSeekBarChangeListener(null);
        }

        if (ringtoneVolumeBar != null) {
            ringtoneVolumeBar.setOnSeekBarChangeListener(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getActivity can be null once the fragment is detached, so the title is only set when an
        // activity exists.
        final var activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            final var actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.title_pref_volume_override);
            }
        }

        final var context = getContext();
        if (context != null) {
            // The mode is read again on every start, so the controls match the stored state when
            // the screen returns to the foreground.
            final boolean isChecked = VolumeOverride.isPagerModeEnabled(context);
            updateVolumeControls(isChecked);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        volumeOverrideSwitch = (MaterialSwitch) view.findViewById(R.id.ms_volume_override);
        volumeOverrideSwitch.setOnCheckedChangeListener(new FilterCheckedListener(this, 3));

        ringtonePlaybackTitle = (TextView) view.findViewById(R.id.tv_title_ringtone_playback);
        messagePlaybackTitle = (TextView) view.findViewById(R.id.tv_title_message_playback);
        ringtoneVolumeBar = (AppCompatSeekBar) view.findViewById(R.id.sb_ringtone_volume);
        messageVolumeBar = (AppCompatSeekBar) view.findViewById(R.id.sb_message_volume);
        ringtoneVolumeIcon = (ImageView) view.findViewById(R.id.iv_ringtone_volume);
        messageVolumeIcon = (ImageView) view.findViewById(R.id.iv_message_volume);

        final var context = getContext();
        if (context != null) {

            // getSystemService may return null, in which case the bars fall back to maximums of 5
            // and 10 and the field defaults.
            final var audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            int ringtoneMaxVolume = 5;
            int messageMaxVolume = 10;

            if (audioManager != null) {
                // Ringtone values come from the stream chosen by NotificationSoundPlayer, and
                // message values from the stream chosen by PlaybackController.
                final int streamType = NotificationSoundPlayer.getVolumeStream(true);
                messageMinVolume = AudioManagerCompat.getStreamMinVolume(audioManager, PlaybackController.getVolumeStream());
                ringtoneMinVolume = AudioManagerCompat.getStreamMinVolume(audioManager, streamType);
                messageMaxVolume = audioManager.getStreamMaxVolume(PlaybackController.getVolumeStream());
                messageDefaultVolume = audioManager.getStreamVolume(PlaybackController.getVolumeStream());
                ringtoneMaxVolume = audioManager.getStreamMaxVolume(streamType);
                ringtoneDefaultVolume = audioManager.getStreamVolume(streamType);
            }

            // The range is set before setProgress below, so the initial progress is placed within
            // these bounds.
            ringtoneVolumeBar.setMin(ringtoneMinVolume);
            messageVolumeBar.setMin(messageMinVolume);
            ringtoneVolumeBar.setMax(ringtoneMaxVolume);
            messageVolumeBar.setMax(messageMaxVolume);

            // Get preferences or use defaults
            final int defaultVolume = ringtoneDefaultVolume;
            final var prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // A missing preference falls back to the stream's current volume, so a first visit
            // shows the device's real level.
            final int ringtoneVolume = prefs.getInt("ringtoneVolume", defaultVolume);
            final int messageDefault = messageDefaultVolume;
            final int messageVolume = prefs.getInt("messageVolume", messageDefault);

            // Icons show as on only when the volume is above the stream minimum; for example, with
            // a minimum of 0, a volume of 3 turns the icon on and 0 turns it off.
            updateMessageVolumeIcon(messageVolume > messageMinVolume);
            updateRingtoneVolumeIcon(ringtoneVolume > ringtoneMinVolume);

            // Clamps the saved ringtone volume into the stream range; for example, with a range of
            // 1..7, a saved 15 becomes 7 and a saved 0 becomes 1.
            final int fixedRingtoneVolume = (ringtoneVolume > ringtoneMaxVolume) ?
                    ringtoneMaxVolume : (ringtoneVolume < ringtoneMinVolume) ? ringtoneMinVolume : ringtoneVolume;

            // Writing the values back stores them even when they came from the fallback defaults.
            ViewUtils.putIntPreference(fixedRingtoneVolume, context, "ringtoneVolume");
            ViewUtils.putIntPreference(messageVolume, context, "messageVolume");
            ringtoneVolumeBar.setProgress(fixedRingtoneVolume);
            messageVolumeBar.setProgress(messageVolume);
        }

        // The switch state is applied only after the bars have their ranges and progress, so
        // updateVolumeControls works on fully set-up views.
        final var context2 = getContext();
        if (context2 != null) {
            final var isChecked = VolumeOverride.isPagerModeEnabled(context2);
            updateVolumeControls(isChecked);
        }

        // The listeners are attached after the setProgress calls above, so those initial values
        // never reach them.
        messageVolumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, 0));
        ringtoneVolumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, 1));


        final var activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            // The layout's toolbar becomes the support action bar, showing the title, the home
            // icon and the up arrow.
            activity.setSupportActionBar((MaterialToolbar) view.findViewById(R.id.tb_settings_volume_override));
            final var actionBar = activity.getSupportActionBar();

            if (actionBar != null) {
                final int flags = ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME;
                actionBar.setDisplayOptions(flags);
            }
        }
    }
}
