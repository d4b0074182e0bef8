package troubleshoot;

/** The push screen's checks, each run alone by PreflightViewModel.handleCheck. */
public enum PushCheck {
    SOUND, DND, CHANNELS, NOTIFICATIONS, NOTIFICATION_PERMISSION, NETWORK, TOKEN, TEST
}
