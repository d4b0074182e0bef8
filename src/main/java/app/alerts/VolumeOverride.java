/*
 * Forces audible alerts in pager mode and later puts the device back. applyVolumeOverride records
 * the current DnD interruption filter, ringer mode and stream volume in the default preferences
 * under keys derived from the stream type, then sets the filter to all, the ringer to normal and
 * the volume to the user's configured level. restoreVolume reads those keys back, reapplies them
 * and deletes them. Both act only when the pagerMode preference is on and notification-policy
 * access is granted. A saved value is written only when its key is absent, so repeated applies
 * keep the first recorded state until a restore clears it.
 */
package app.alerts;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.diagnostics.SupportDiagnostics;
import app.maps.internal.ViewUtils;
import app.prefs.DefaultPreferences;
import app.common.ExceptionUtils;

import com.bumptech.glide.c_2;

public abstract class VolumeOverride {

    /**
     * Values follow AudioManager's ringer modes: 0 silent, 1 vibrate, 2 normal; only values
     * outside these are logged.
     */
    public static String ringerModeName(int mode) {
        if (mode == 0) {
            return "silent";
        }
        if (mode == 1) {
            return "vibrate";
        }
        if (mode != 2) {
            SupportDiagnostics.logInfo(" volume override OFF ringer mode: " + mode);
            return "unknown";
        }
        return "normal";
    }

    /**
     * Values follow NotificationManager's filters: 1 all, 2 priority, 3 none, 4 alarms; anything
     * else, including 0, is reported as unknown.
     */
    public static String interruptionFilterName(int filter) {
        if (filter == 1) {
            return "INTERRUPTION_FILTER_ALL";
        }
        if (filter == 2) {
            return "INTERRUPTION_FILTER_PRIORITY";
        }
        if (filter == 3) {
            return "INTERRUPTION_FILTER_NONE";
        }
        if (filter != 4) {
            return "INTERRUPTION_FILTER_UNKNOWN";
        }
        return "INTERRUPTION_FILTER_ALARMS";
    }

    public static boolean isPlaying(MediaControllerCompat mediaControllerCompat) {
        PlaybackStateCompat playbackState = mediaControllerCompat.getPlaybackState();
        // 3 is PlaybackStateCompat.STATE_PLAYING, and a null state counts as not playing.
        return playbackState != null && playbackState.getState() == 3;
    }

    public static boolean isPagerModeEnabled(Context context) {
        // Needs both the pagerMode preference (false when unset) and notification-policy access,
        // which setInterruptionFilter requires.
        if (ViewUtils.getBooleanPreference(context, "pagerMode", false)) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            if (notificationManager != null ? notificationManager.isNotificationPolicyAccessGranted() : false) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotificationsAllowed(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager != null) {
            int currentInterruptionFilter = notificationManager.getCurrentInterruptionFilter();
            SupportDiagnostics.logInfo("CurrentInterruptionFilter:  " + interruptionFilterName(currentInterruptionFilter));
            // Priority, none and alarms-only filters count as blocked; the all filter, any other
            // value or a missing manager count as allowed.
            if (currentInterruptionFilter == 2 || currentInterruptionFilter == 3 || currentInterruptionFilter == 4) {
                return false;
            }
        }
        return true;
    }

    /**
     * Restores the stream volume, ringer mode and DnD filter saved by {@link #applyVolumeOverride}.
     */
    public static void restoreVolume(int streamType, Context context) {
        if (isPagerModeEnabled(context)) {
            AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService("audio");
            // Streams 4 and 5 (AudioManager's alarm and notification streams) use the ringtone key
            // and all others the message key, e.g. stream 5 gives
            // "__pager__mode__stream__ringtoneVolume", with "__mode" and "__dnd_filter" appended
            // for the other two saved values.
            String streamKey = "__pager__mode__stream__".concat((streamType == 5 || streamType == 4) ? "ringtoneVolume" : "messageVolume");
            if (audioManager != null) {
                SupportDiagnostics.logInfo("[volume override] volume override re-adjusting volume level");
                SupportDiagnostics.logInfo("[volume override] volume override OFF (pref): " + streamKey);
                // Only a saved value is restored, and its key is removed afterwards even if
                // setStreamVolume threw, so a failed restore is not retried.
                if (context.getSharedPreferences(DefaultPreferences.getName(context), 0).contains(streamKey)) {
                    int streamVolume = audioManager.getStreamVolume(streamType);
                    int savedVolume = context.getSharedPreferences(DefaultPreferences.getName(context), 0).getInt(streamKey, streamVolume);
                    try {
                        // Flags 0 sets the level without showing the system volume UI.
                        audioManager.setStreamVolume(streamType, savedVolume, 0);
                    } catch (RuntimeException e) {
                        ExceptionUtils.logError(e, new StringBuilder("[volume override] volume override OFF error setStreamVolume: "));
                    }
                    SupportDiagnostics.logInfo("[volume override] volume override OFF (volume): " + streamVolume + " -> " + savedVolume);
                    ViewUtils.removePreference(context, streamKey);
                }
                String modeKey = streamKey.concat("__mode");
                SupportDiagnostics.logInfo("[volume override] volume override re-adjusting volume mode");
                SupportDiagnostics.logInfo("[volume override] volume override OFF (pref): " + modeKey);
                // Same rule for the ringer mode: it is reapplied only if a mode was saved, and its
                // key is then cleared.
                if (context.getSharedPreferences(DefaultPreferences.getName(context), 0).contains(modeKey)) {
                    int ringerMode = audioManager.getRingerMode();
                    int savedMode = context.getSharedPreferences(DefaultPreferences.getName(context), 0).getInt(modeKey, ringerMode);
                    try {
                        audioManager.setRingerMode(savedMode);
                    } catch (RuntimeException e) {
                        ExceptionUtils.logError(e, new StringBuilder("[volume override] volume override OFF error setRingerMode: "));
                    }
                    SupportDiagnostics.logInfo("[volume override] volume override OFF (mode): " + ringerModeName(ringerMode) + " -> " + ringerModeName(savedMode));
                    ViewUtils.removePreference(context, modeKey);
                }
            } else {
                SupportDiagnostics.logInfo("[volume override] volume override could not get audio manager");
            }
            // The filter is restored even without an AudioManager, since it goes through
            // NotificationManager.
            String dndKey = streamKey.concat("__dnd_filter");
            SupportDiagnostics.logInfo("[volume override] volume override re-adjusting dnd");
            SupportDiagnostics.logInfo("[volume override] volume override OFF (pref): " + dndKey);
            if (!context.getSharedPreferences(DefaultPreferences.getName(context), 0).contains(dndKey)) {
                return;
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            if (notificationManager != null) {
                int currentInterruptionFilter = notificationManager.getCurrentInterruptionFilter();
                int savedFilter = context.getSharedPreferences(DefaultPreferences.getName(context), 0).getInt(dndKey, currentInterruptionFilter);
                try {
                    notificationManager.setInterruptionFilter(savedFilter);
                } catch (RuntimeException e) {
                    SupportDiagnostics.logSentryWarning("[volume override] volume override OFF error setInterruptionFilter: " + c_2.g(e));
                    // The key is removed here and again below, so it is gone whether
                    // setInterruptionFilter succeeded or not.
                    ViewUtils.removePreference(context, dndKey);
                }
                SupportDiagnostics.logInfo("[volume override] volume override OFF (dnd filter): " + interruptionFilterName(currentInterruptionFilter) + " -> " + interruptionFilterName(savedFilter));
            }
            ViewUtils.removePreference(context, dndKey);
            return;
        }
        // Reached only when pager mode is off or policy access is missing; saved keys are then
        // left in place.
        SupportDiagnostics.logInfo("[volume override] volume override disabled, volume adjustment not needed");
    }

    /**
     * Saves the current DnD filter, ringer mode and stream volume, then switches to the configured volume.
     */
    public static void applyVolumeOverride(int streamType, Context context) {
        if (isPagerModeEnabled(context)) {
            try {
                // Same key derivation as restoreVolume, so both methods read and write the same
                // three preferences.
                String streamKey = "__pager__mode__stream__".concat((streamType == 5 || streamType == 4) ? "ringtoneVolume" : "messageVolume");
                NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                SupportDiagnostics.logInfo("[volume override] volume override adjusting DnD mode");
                boolean inDndMode = false;
                if (notificationManager != null) {
                    int currentInterruptionFilter = notificationManager.getCurrentInterruptionFilter();
                    String dndKey = streamKey.concat("__dnd_filter");
                    SupportDiagnostics.logInfo("[volume override] volume override ON (pref): " + dndKey);
                    // Any filter other than 1 (all) counts as DnD, 0 included; the flag later
                    // decides whether the ringer mode is changed.
                    if (1 != currentInterruptionFilter) {
                        inDndMode = true;
                    }
                    SupportDiagnostics.logInfo("[volume override] volume override ON inDndMode: " + inDndMode);
                    // An existing saved filter wins and is only read for the log, so a second
                    // apply before a restore keeps the original value, e.g. a saved 2 stays 2
                    // although the device now reports 1.
                    if (context.getSharedPreferences(DefaultPreferences.getName(context), 0).contains(dndKey)) {
                        currentInterruptionFilter = context.getSharedPreferences(DefaultPreferences.getName(context), 0).getInt(dndKey, currentInterruptionFilter);
                    } else {
                        ViewUtils.putIntPreference(currentInterruptionFilter, context, dndKey);
                    }
                    SupportDiagnostics.logInfo("[volume override] volume override ON (dnd filter): " + interruptionFilterName(currentInterruptionFilter) + " -> INTERRUPTION_FILTER_ALL");
                    try {
                        notificationManager.setInterruptionFilter(1);
                    } catch (RuntimeException e) {
                        SupportDiagnostics.logSentryWarning("[volume override] volume override ON error setDndFilter: " + c_2.g(e));
                        // With the key gone, restoreVolume skips the filter.
                        ViewUtils.removePreference(context, dndKey);
                    }
                } else {
                    inDndMode = false;
                }
                AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService("audio");
                if (audioManager != null) {
                    // If DnD was on, the ringer mode is neither saved nor changed here, so restore
                    // reapplies only a mode saved by an earlier apply.
                    if (!inDndMode) {
                        SupportDiagnostics.logInfo("[volume override] volume override adjusting volume mode");
                        String modeKey = streamKey.concat("__mode");
                        int ringerMode = audioManager.getRingerMode();
                        SupportDiagnostics.logInfo("[volume override] volume override ON (pref): " + modeKey);
                        if (context.getSharedPreferences(DefaultPreferences.getName(context), 0).contains(modeKey)) {
                            ringerMode = context.getSharedPreferences(DefaultPreferences.getName(context), 0).getInt(modeKey, ringerMode);
                        } else {
                            ViewUtils.putIntPreference(ringerMode, context, modeKey);
                        }
                        SupportDiagnostics.logInfo("[volume override] volume override ON (mode): " + ringerModeName(ringerMode) + " -> " + ringerModeName(2));
                        try {
                            // 2 is the normal ringer mode.
                            audioManager.setRingerMode(2);
                        } catch (RuntimeException e) {
                            SupportDiagnostics.logSentryWarning("[volume override] volume override ON error setRingerMode: " + c_2.g(e));
                            ViewUtils.removePreference(context, modeKey);
                        }
                    } else {
                        SupportDiagnostics.logInfo("[volume override] volume override NOT adjusting volume mode because in DnD");
                    }
                    int streamVolume = audioManager.getStreamVolume(streamType);
                    SupportDiagnostics.logInfo("[volume override] volume override adjusting volume level");
                    SupportDiagnostics.logInfo("[volume override] volume override ON (pref): " + streamKey);
                    // Keep-first rule for the volume: streamVolume becomes the saved original when
                    // one exists.
                    if (context.getSharedPreferences(DefaultPreferences.getName(context), 0).contains(streamKey)) {
                        streamVolume = context.getSharedPreferences(DefaultPreferences.getName(context), 0).getInt(streamKey, streamVolume);
                    } else {
                        ViewUtils.putIntPreference(streamVolume, context, streamKey);
                    }
                    String volumeKey = (streamType != 5 && streamType != 4) ? "messageVolume" : "ringtoneVolume";
                    SharedPreferences sharedPreferences = context.getSharedPreferences(DefaultPreferences.getName(context), 0);
                    // The target is the user's ringtoneVolume or messageVolume preference; when it
                    // is unset the original volume is used, e.g. saved 3 with the device at 7 sets
                    // the level back to 3.
                    int targetVolume = sharedPreferences.getInt(volumeKey, streamVolume);
                    SupportDiagnostics.logInfo("[volume override] volume override ON (volume): " + streamVolume + " -> " + targetVolume);
                    try {
                        audioManager.setStreamVolume(streamType, targetVolume, 0);
                    } catch (RuntimeException e) {
                        SupportDiagnostics.logSentryWarning("[volume override] volume override ON error setStreamVolume: " + c_2.g(e));
                        // Without the key, restoreVolume leaves the stream volume alone.
                        ViewUtils.removePreference(context, streamKey);
                    }
                } else {
                    SupportDiagnostics.logInfo("[volume override] volume override could not get audio manager");
                }
            } catch (RuntimeException e) {
                // An unexpected failure outside the per-call catches skips the remaining steps,
                // leaving earlier changes and their saved keys in place.
                SupportDiagnostics.logSentryWarning("[volume override] unable to adjust system volumes (" + c_2.g(e) + ")");
            }
            return;
        }
        SupportDiagnostics.logInfo("[volume override] volume override disabled not adjusting volume");
    }
}
