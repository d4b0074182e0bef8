/*
 * Listens to one volume seek bar on the volume override screen. On every progress change it stores
 * the value on the fragment, saves it as an int preference and refreshes the matching icon.
 * volumeKind, fixed at construction, selects the bar; touch start and stop do nothing for either
 * kind.
 */
package app.settings;

import android.content.Context;
import android.widget.SeekBar;

import com.zalsator.meltavan.ui.settings.SettingsVolumeOverrideFragment;

import app.maps.internal.ViewUtils;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    // 0 handles the message volume bar, any other value the ringtone volume bar
    public final int volumeKind;
    public final SettingsVolumeOverrideFragment fragment;

    private final void onSeekBarStart(SeekBar seekBar) {
    }

    private final void onSeekBarStop(SeekBar seekBar) {
    }

    private final void onSeekBarChanged(SeekBar seekBar) {
    }

    private final void onSeekBarUpdate(SeekBar seekBar) {
    }

    public VolumeSeekListener(SettingsVolumeOverrideFragment settingsVolumeOverrideFragment, int i) {
        this.volumeKind = i;
        this.fragment = settingsVolumeOverrideFragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.volumeKind) {
            case 0:
                SettingsVolumeOverrideFragment settingsVolumeOverrideFragment = this.fragment;
                // The field is written before the context check, so it changes even when the
                // fragment has no context; saving and the icon update are then skipped.
                settingsVolumeOverrideFragment.ringtoneDefaultVolume = i;
                Context context = settingsVolumeOverrideFragment.getContext();
                if (context != null) {
                    ViewUtils.putIntPreference(i, context, "messageVolume");
                    // The icon receives whether progress is strictly above messageMinVolume. With
                    // a minimum of 0, progress 0 gives false and progress 1 gives true.
                    settingsVolumeOverrideFragment.updateMessageVolumeIcon(i > settingsVolumeOverrideFragment.messageMinVolume);
                    return;
                }
                return;
            default:
                SettingsVolumeOverrideFragment settingsVolumeOverrideFragment2 = this.fragment;
                // The other branch mirrors this one, with its own field, the ringtoneVolume key
                // and the ringtoneMinVolume threshold.
                settingsVolumeOverrideFragment2.messageDefaultVolume = i;
                Context context2 = settingsVolumeOverrideFragment2.getContext();
                if (context2 != null) {
                    ViewUtils.putIntPreference(i, context2, "ringtoneVolume");
                    settingsVolumeOverrideFragment2.updateRingtoneVolumeIcon(i > settingsVolumeOverrideFragment2.ringtoneMinVolume);
                    return;
                }
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.volumeKind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.volumeKind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
