/*
 * Routes callbacks of the priority blast compose screen to its fragment, with the action code
 * picking the branch. accept handles timer ticks, audio levels, send results, errors and the
 * finished recording's filename; run handles progress and playback-control updates;
 * onActivityResult handles the record-permission answer. Error branches pass the Throwable to
 * reportError with a short description of the failing step. The default branch of accept casts its
 * argument to String, so codes not listed there must only be given filenames.
 */
package app.messaging;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;

import com.zalsator.meltavan.ui.messaging.ComposePriorityBlastFragment;
import compose.AudioState;

import java.util.concurrent.TimeUnit;

import androidx.activity.result.ActivityResultCallback;
import app.diagnostics.SupportDiagnostics;
import app.functions.Action;
import app.functions.Consumer;
import app.dialog.MessageDialogs;

import org.me.edispatchesapp.R;

public final class RecordingCallback implements Action, Consumer, ActivityResultCallback<Boolean> {
    public final ComposePriorityBlastFragment fragment;
    public final int action;

    public RecordingCallback(ComposePriorityBlastFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        switch (action) {
            case 1 -> {
                // Example: 65,400 ms since recordStartTime truncates to 65 s, which
                // formatElapsedTime shows as 01:05.
                long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime() - fragment.recordStartTime);
                if (fragment.recordingTime != null) {
                    fragment.recordingTime.setText(DateUtils.formatElapsedTime(elapsedSeconds));
                }
            }
            case 2 -> {
                final String msg = "updating recording time";
                fragment.reportError(msg, (Throwable) o);
            }
            case 3 -> {
                final AudioRecording audio = (AudioRecording) o;
                fragment.powerMetersView.setAudio(audio);
            }
            case 4 -> {
                final String msg = "recording audio";
                fragment.reportError(msg, (Throwable) o);
            }
            case 5 -> {
                // Code 5 disables send and shows progress; run code 6 reverses both, re-enabling
                // send only when canRecord is true.
                if (fragment.sendButton != null) {
                    fragment.sendButton.setEnabled(false);
                }
                if (fragment.progressIndicator != null) {
                    fragment.progressIndicator.setVisibility(View.VISIBLE);
                }
            }
            case 7 -> {
                // Unboxed here, so a null result would throw a NullPointerException.
                final boolean success = (Boolean) o;
                // On success the toast is shown, the recording deleted and the hosting activity
                // finished; on failure the user stays on the screen with a snackbar.
                if (success) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        MessageDialogs.showToast(R.string.msg_ptext_success, context);
                    }
                    fragment.deleteRecording();
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                else {
                    View view = fragment.getView();
                    if (view != null) {
                        MessageDialogs.showSnackbar(view, R.string.error_pblast);
                    }
                }
            }
            case 8 -> {
                final String msg = "sending priority blast";
                fragment.reportError(msg, (Throwable) o);
            }
            case 10 -> fragment.updatePlaybackProgress();
            case 11 -> {
                if (fragment.progressIndicator != null) {
                    fragment.progressIndicator.setVisibility(View.VISIBLE);
                }
            }
            case 14 -> {
                final String msg = "loading mediaplayer";
                fragment.reportError(msg, (Throwable) o);
            }
            case 15 -> {
                if (fragment.progressIndicator != null) {
                    fragment.progressIndicator.setVisibility(View.VISIBLE);
                }
            }
            default -> {
                String filename = (String) o;
                // When this check holds, a no-recording warning is logged and shown, and the saved
                // state is left unchanged.
                if (com.bumptech.glide.c_2.u(filename)) {
                    SupportDiagnostics.logSentryWarning("Error: No recording");
                    View view = fragment.getView();
                    if (view != null) {
                        MessageDialogs.showSnackbarText(view, "No recording");
                    }
                }
                else {
                    // Kept in the view model's SavedStateHandle, so the filename and the DONE
                    // state survive process recreation.
                    fragment.viewModel2.savedStateHandle.set("ComposePriorityBlastViewModel.filename", filename);
                    fragment.viewModel2.savedStateHandle.set("ComposePriorityBlastViewModel.state", AudioState.DONE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // A null result would throw on unboxing; a grant starts recording, and a denial explains
        // the audio permission in a snackbar.
        if (granted) {
            fragment.startRecording();
        }
        else {
            MessageDialogs.showSnackbar(fragment.getView(), R.string.descr_perm_record_audio);
        }
    }

    @Override
    public void run() {
        switch (action) {
            case 0 -> fragment.updatePlaybackProgress();
            case 6 -> {
                fragment.hideProgress();
                if (fragment.sendButton != null && fragment.canRecord) {
                    fragment.sendButton.setEnabled(true);
                }
            }
            case 9 -> {
                // The icon reflects the player's state at call time: the pause icon while playing,
                // the play icon otherwise.
                if (fragment.playButton != null && fragment.mediaPlayer != null) {
                    fragment.playButton.setImageResource(fragment.mediaPlayer.isPlaying() ? R.drawable.ic_pause_circle : R.drawable.ic_play_circle);
                }
            }
            case 12 -> fragment.hideProgress();
            default -> {
                if (fragment.mediaPlayer != null) {
                    // Sets up the playback UI from the player: completion listener first, then
                    // duration text, seek bar range and current progress.
                    fragment.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(fragment));
                    // This also stores recordingDuration and rounds to the nearest second: 1499 ms gives
                    // 1 s and 1500 ms gives 2 s. Anything under 500 ms gives 0, and the duration
                    // text is then left as it was.
                    int durationSeconds = (int) (((fragment.recordingDuration = fragment.mediaPlayer.getDuration()) + 500L) / 1000L);
                    if (durationSeconds > 0) {
                        fragment.durationText.setText(DateUtils.formatElapsedTime(durationSeconds));
                    }
                    // The seek bar range is in milliseconds, matching getDuration, while the text
                    // shows whole seconds.
                    fragment.seekBar.setMax((int) fragment.recordingDuration);
                    fragment.updatePlaybackProgress();
                }
            }
        }
    }
}
