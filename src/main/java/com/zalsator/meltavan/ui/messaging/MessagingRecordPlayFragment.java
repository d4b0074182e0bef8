/*
 * Plays back a recorded audio file whose name comes from the fragment arguments, with a seek bar,
 * a remaining-time label and buttons for play/pause, replay, forward, delete, send and navigation
 * to compose. onViewCreated binds views and reads the filename; each onStart runs PlaybackSource
 * with that filename on the io scheduler and hands the result to callbacks on the main thread, and
 * each onStop cancels that work and releases the player. The seek listener, updatePlaytime and
 * releasePlayer share mediaPlayer, isSeeking, durationMillis and timerSubscription. viewModel is
 * taken from the activity scope, so it is the same MessagingViewModel instance the compose screen
 * uses in that activity.
 */
package com.zalsator.meltavan.ui.messaging;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.common.core.ui.BaseFragment;
import app.common.core.ui.messaging.DeleteClickListener;
import app.common.core.ui.messaging.ForwardClickListener;
import app.common.core.ui.messaging.MessagingPlaybackNavigator;
import app.common.core.ui.messaging.MessagingRecordPlayFragmentArgs;
import app.common.core.ui.messaging.MessagingViewModel;
import app.common.core.ui.messaging.PlaybackErrorConsumer;
import app.common.core.ui.messaging.PlaybackFinishAction;
import app.common.core.ui.messaging.PlaybackReadyConsumer;
import app.common.core.ui.messaging.PlaybackSource;
import app.common.core.ui.messaging.PlaybackStartAction;
import app.common.core.ui.messaging.PlayPauseClickListener;
import app.common.core.ui.messaging.ReplayClickListener;
import app.common.core.ui.messaging.SendPtextClickListener;
import app.common.core.util.Logger;

import com.google.android.material.button.MaterialButton;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

import org.me.edispatchesapp.R;

public class MessagingRecordPlayFragment extends BaseFragment
    implements MessagingPlaybackNavigator {

  /**
   * Built once at class load: media usage with speech content.
   */
  public static final AudioAttributes PLAYBACK_ATTRIBUTES = new AudioAttributes.Builder()
      .setUsage(AudioAttributes.USAGE_MEDIA)
      .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
      .build();

  public final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * True while the user's finger is on the seek bar; updatePlaytime reads it to leave the thumb
   * alone.
   */
  public boolean isSeeking;
  /**
   * Total length in milliseconds, used to compute remaining time.
   */
  public long durationMillis;

  public MessagingViewModel viewModel;

  public Disposable timerSubscription;

  public String filename;

  public SeekBar seekBar;

  public TextView playtimeView;

  public ImageButton playButton;

  public ProgressBar progressBar;

  public MediaPlayer mediaPlayer;

  public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Only user drags seek the player; updatePlaytime sets progress with fromUser false, so its
      // updates never feed back into seekTo.
      if (fromUser) {
        // User has moved slider, move playback
        if (mediaPlayer != null) {
          mediaPlayer.seekTo(progress);
        }
        updatePlaytime();
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      isSeeking = false;
    }
  };

  /**
   * Can be called repeatedly: the timer is only disposed if still active, and the player is nulled
   * after release so it is never released twice.
   */
  public final void releasePlayer() {
    // Cancel update timer
    if (timerSubscription != null && !timerSubscription.isDisposed()) {
      timerSubscription.dispose();
    }

    // Release the player resources
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  /**
   * With no player, the icon is left as it was.
   */
  public final void updatePlayButton() {
    if (playButton != null) {
      if (mediaPlayer != null) {
        if (mediaPlayer.isPlaying()) {
          playButton.setImageResource(R.drawable.ic_pause_circle);
        } else {
          playButton.setImageResource(R.drawable.ic_play_circle);
        }
      }
    }
  }

  public final void updatePlaytime() {
    if (mediaPlayer != null) {
      final int currentPosition = mediaPlayer.getCurrentPosition();
      // Remaining seconds rounded to the nearest second: with durationMillis 10000 and position
      // 2300, (10000 - 2300 + 500) / 1000 = 8, while position 2600 gives 7.
      final int remainingTime = (int) ((durationMillis - currentPosition + 500L) / 1000L);
      // Seek bar progress is in milliseconds, the same unit passed to seekTo.
      if (!isSeeking) {
        seekBar.setProgress(currentPosition);
      }

      playtimeView.setText(String.format(getString(R.string.playtime_fmt),
          DateUtils.formatElapsedTime(remainingTime)
      ));
    }
  }

  @Override
  public void navigateToCompose() {
    // Passes the current destination and the action toward the compose screen to BaseFragment's
    // navigateTo.
    navigateTo(R.id.messagingRecordPlayFragment,
        R.id.action_messagingRecordPlayFragment_to_messagingComposeFragment
    );
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    return inflater.inflate(R.layout.fragment_messaging_record_play, container, false);
  }

  @Override
  public void onDestroyView() {
    if (seekBar != null) {
      seekBar.setOnSeekBarChangeListener(null);
    }
    if (playButton != null) {
      playButton.setOnClickListener(null);
    }
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Configure played seekBar and text
    seekBar = view.findViewById(R.id.sb_record_playback);
    seekBar.setOnSeekBarChangeListener(seekBarListener);
    playtimeView = view.findViewById(R.id.tv_record_playtime);

    // Add actions to Replay button
    view.findViewById(R.id.tv_record_replay_button).setOnClickListener(new ReplayClickListener(this));

    // Add actions to Play button
    playButton = view.findViewById(R.id.ib_record_play);
    playButton.setOnClickListener(new PlayPauseClickListener(this));

    // Add actions to Forward button
    view.findViewById(R.id.tv_record_forward_button).setOnClickListener(new ForwardClickListener(this));

    // Add actions to Delete button
    final MaterialButton deleteButton = view.findViewById(R.id.bt_delete_recording);
    deleteButton.setOnClickListener(new DeleteClickListener(this));

    progressBar = view.findViewById(R.id.pb_record_play);

    // Unpack the arguments
    if (getArguments() != null) {
      try {
        final Bundle arguments = getArguments();
        final HashMap<String, String> argsHashMap = new HashMap<>();
        // The class loader is set on the bundle before values are read from it.
        arguments.setClassLoader(MessagingRecordPlayFragmentArgs.class.getClassLoader());

        // A missing filename throws, but the catch below swallows it, so filename keeps its
        // previous value (null on a first creation) and nothing is logged.
        if (!arguments.containsKey("filename")) {
          throw new IllegalArgumentException("Required argument \"filename\" is missing and does not have an android:defaultValue");
        } else {
          String filename = arguments.getString("filename");
          argsHashMap.put("filename", filename);
        }

        filename = argsHashMap.get("filename");
        Logger.info("Recording filename: " + filename);
      } catch (IllegalArgumentException ignored) {
      }
    }

    // Bind the Send button
    final MaterialButton sendButton = view.findViewById(R.id.bt_send_ptext);
    sendButton.setOnClickListener(new SendPtextClickListener(this));

    // Without an activity, viewModel stays unset.
    if (getActivity() != null) {
      viewModel = new ViewModelProvider(getActivity())
          .get(MessagingViewModel.class);
    }
  }

  @Override
  public String getScreenName() {
    return "MessagingRecordPlayFragment";
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on each start: work is subscribed on io, results arrive on the main thread, and
    // releasePlayer in onStop stops the timer and player.
    disposables.add(Completable.fromAction(new PlaybackSource(this, filename))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new PlaybackStartAction(this))
        .doFinally(new PlaybackFinishAction(this))
        .subscribe(new PlaybackReadyConsumer(this), new PlaybackErrorConsumer(this))
    );
  }

  @Override
  public void onStop() {
    // Clearing cancels a playback setup still running, and doFinally runs PlaybackFinishAction on
    // that cancellation as well.
    disposables.clear();
    // The player is released on every stop; onStart builds playback again when the screen
    // returns.
    releasePlayer();
    super.onStop();
  }
}
