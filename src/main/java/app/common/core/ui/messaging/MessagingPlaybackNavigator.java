package app.common.core.ui.messaging;

/** A messaging screen that system back takes to compose instead of closing the activity. */
public interface MessagingPlaybackNavigator {
  void navigateToCompose();
}
