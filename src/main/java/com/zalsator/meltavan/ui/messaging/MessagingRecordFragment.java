/*
 * Shows the live recording screen. When AdFreeChecker passes, it wires the stop button and, on
 * each resume, starts a 100 ms timer and an amplitude subscription on the shared view model. Both
 * streams deliver to consumers that receive this fragment. onPause disposes both and resets the
 * visualizer, so every resume starts fresh. Otherwise only the ad text is shown and no stream is
 * started.
 */
package com.zalsator.meltavan.ui.messaging;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.common.core.ui.BaseFragment;
import app.common.core.ui.messaging.AmplitudeConsumer;
import app.common.core.ui.messaging.AmplitudeErrorConsumer;
import app.common.core.ui.messaging.MessagingViewModel;
import app.common.core.ui.messaging.StopRecordingClickListener;
import app.common.core.ui.messaging.TimerErrorConsumer;
import app.common.core.ui.messaging.TimerTickConsumer;
import app.common.core.util.settings.AdFreeChecker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.me.edispatchesapp.R;

public class MessagingRecordFragment extends BaseFragment {

  public MessagingViewModel viewModel;
  public final CompositeDisposable disposables = new CompositeDisposable();
  public Disposable amplitudeSubscription;
  public Disposable timerSubscription;
  /**
   * Defaults to true but is overwritten in onViewCreated before onResume reads it.
   */
  public boolean adFree = true;

  // holds the elapsedRealtime timestamp when the recording started
  public long recordStartMillis = 0L;

  // views
  public AudioVisualizerView visualizerView;

  public TextView elapsedTimeView;

  public ProgressBar progressBar;

  public TextView titleView;

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    return inflater.inflate(R.layout.fragment_messaging_record, container, false);
  }

  @Override
  public void onDestroy() {
    // dispose() leaves the composite unusable, so this is done only at onDestroy; onPause uses
    // clear(), which keeps it reusable.
    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    disposables.clear();
    if (visualizerView != null) {
      // Reset the visualizer and clear its samples
      visualizerView.writeIndex = 0;
      // Rewinds the visualizer's write position and wrap counter and zeroes its sample buffer;
      // invalidate() then redraws it empty.
      visualizerView.wrapCount = 0;
      final float[] samples = visualizerView.linePoints;
      if (samples != null) {
        Arrays.fill(samples, 0.0f);
      }
      visualizerView.invalidate();
    }
    // The timer and amplitude subscriptions sit in their own fields rather than the composite, so
    // clear() above does not stop them.
    if (timerSubscription != null && !timerSubscription.isDisposed()) {
      timerSubscription.dispose();
    }
    if (amplitudeSubscription != null && !amplitudeSubscription.isDisposed()) {
      amplitudeSubscription.dispose();
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Everything here depends on adFree, because viewModel and the views are assigned only in the
    // ad-free branch of onViewCreated.
    if (adFree) {
      if (titleView != null) {
        titleView.setVisibility(View.VISIBLE);
      }
      // Captured again on every resume, just before the timer subscription is created.
      recordStartMillis = SystemClock.elapsedRealtime();
      // First tick at once, then every 100 ms on the computation scheduler, with ticks handled on
      // the main thread.
      timerSubscription = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS, Schedulers.computation())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              new TimerTickConsumer(this),
              new TimerErrorConsumer(this),
              Functions.EMPTY_ACTION
          );
      amplitudeSubscription = viewModel.amplitudes
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              new AmplitudeConsumer(this),
              new AmplitudeErrorConsumer(this),
              Functions.EMPTY_ACTION
          );
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    adFree = AdFreeChecker.isAdFree(requireContext());

    final TextView adTextView = view.findViewById(R.id.tv_priority_blast_ad);
    // When not ad-free, the stop button, views and view model are never bound, so those fields
    // stay null.
    if (adFree) {
      adTextView.setVisibility(View.GONE);
      final ImageView recordButton = view.findViewById(R.id.ib_stop_recording);
      recordButton.setOnClickListener(new StopRecordingClickListener(this));

      progressBar = view.findViewById(R.id.pb_record);
      elapsedTimeView = view.findViewById(R.id.tv_recording_time);
      visualizerView = view.findViewById(R.id.av_recording);
      titleView = view.findViewById(R.id.tv_recording_title);
      if (getActivity() != null) {
        this.viewModel = new ViewModelProvider(getActivity())
            .get(MessagingViewModel.class);
      }
    } else {
      adTextView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public String getScreenName() {
    return "MessagingRecordFragment";
  }
}
