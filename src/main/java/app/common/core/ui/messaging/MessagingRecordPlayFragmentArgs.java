package app.common.core.ui.messaging;

/**
 * The arguments of the playback screen ("filename", a required string); the screen reads them from
 * its Bundle with this class's loader.
 */
public final class MessagingRecordPlayFragmentArgs {
  private MessagingRecordPlayFragmentArgs() {
  }
}
