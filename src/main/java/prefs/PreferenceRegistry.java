package prefs;

import java.util.List;

/**
 * The preference keys the dashboard observes: the snooze time of the alert-notification warning
 * and whether that warning is shown.
 */
public final class PreferenceRegistry {

    public static final List<String> entries = List.of("alertNotificationWarningSnoozeUntil", "showAlertNotificationWarning");

    private PreferenceRegistry() {
    }
}
