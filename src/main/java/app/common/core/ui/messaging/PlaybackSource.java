/*
 * An RxJava Action that builds a MediaPlayer for the recording file and prepares it. On success it
 * stores the player and its duration on the fragment; on any failure the player is released and
 * the exception goes to whoever runs the action.
 */
package app.common.core.ui.messaging;

import android.media.MediaPlayer;

import com.zalsator.meltavan.ui.messaging.MessagingRecordPlayFragment;

import io.reactivex.rxjava3.functions.Action;

/**
 * Prepares a player for the recording (off the main thread) and hands it to the screen.
 */
public final class PlaybackSource implements Action {

  public final MessagingRecordPlayFragment fragment;
  public final String filename;

  public PlaybackSource(MessagingRecordPlayFragment fragment, String filename) {
    this.fragment = fragment;
    this.filename = filename;
  }

  @Override
  public void run() throws Exception {
    // A null file name fails before any player exists, so there is nothing to release.
    if (filename == null) {
      throw new IllegalArgumentException("no recording to play");
    }
    MediaPlayer player = new MediaPlayer();
    // prepare() blocks until the file is ready; any exception releases the native player and is
    // rethrown unchanged.
    try {
      player.setAudioAttributes(MessagingRecordPlayFragment.PLAYBACK_ATTRIBUTES);
      player.setDataSource(filename);
      player.prepare();
    } catch (Exception e) {
      player.release();
      throw e;
    }
    // getDuration needs the prepared state, and mediaPlayer is assigned last, so it is set only
    // after preparation succeeded.
    fragment.durationMillis = player.getDuration();
    fragment.mediaPlayer = player;
  }
}
