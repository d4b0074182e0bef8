/*
 * Handles two playback-related clicks on an AudioAlertFragment, chosen by the action code. Code 0
 * queues the fragment's media description on its host playback activity, first showing live-stream
 * controls when the media type is not 452. Code 1, and any other code, runs a database query on
 * the computation scheduler. It delivers the resulting detector to a DetectorEventConsumer on the
 * main thread and adds the subscription to the fragment's disposables.
 */
package app.alert;

import android.view.View;

import app.cache.schema.CacheQueryFunction;
import app.cache.schema.ChatService;
import app.dispatch2.BasePlaybackActivity;
import app.dispatch2.TaskHandler;
import app.disposables.DisposableSet;
import app.mainthread.MainScheduler;
import app.async.Call2;
import app.callbacks.ActionCallbacks;
import app.rx.Schedulers;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.Detector;

public final class DetectorClickListener implements View.OnClickListener {

    public final AudioAlertFragment fragment;

    public final int action;

    public DetectorClickListener(AudioAlertFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                AudioAlertFragment fragment = this.fragment;

                if (view != null) {
                    view.setEnabled(false);
                }

                // When the fragment is detached, getActivity returns null and nothing is queued,
                // but the view is still re-enabled below.
                BasePlaybackActivity playbackActivity = (BasePlaybackActivity)
                    fragment.getActivity();

                if (playbackActivity != null) {
                    if (fragment.getMediaType() != 452) {
                        fragment.showLiveStreamControls();
                    }

                    playbackActivity.queueItem(fragment.mediaDescription);
                }

                if (view != null) {
                    view.setEnabled(true);
                }

                break;
            }


            default:
            case 1: {
                int id = AudioAlertFragment.NO_ID;

                AudioAlertFragment fragment = this.fragment;

                if (view != null) {
                    view.setEnabled(false);
                }

                ed.a_2 disposables = fragment.disposables;

                // The query is subscribed on the computation scheduler, and its result is observed
                // on the main thread, where the consumer runs.
                Call2 query = k2.c_2.b(
                    (CacheDatabase_Impl) ((app.cache.schema.AlertCallbackHelper) fragment.viewModel.helper.q).delegate,

                    new CacheQueryFunction(2)

                ).subscribeOn(Schedulers.computation);

                // Falls back to an empty detector when the query yields nothing.
                Detector detector = new Detector();

                Call2 call = new md.e_2(query, new md.d_2(detector), 2)
                    .observeOn(MainScheduler.mainThread());

                DetectorEventConsumer consumer = new DetectorEventConsumer(fragment, 2);

                TaskHandler errorHandler = new TaskHandler(27);

                ActionCallbacks callbacks = new ActionCallbacks(1, consumer, errorHandler);

                call.subscribe(callbacks);

                disposables.add(callbacks);

                // The view is re-enabled right after subscribing, not when the result arrives, so
                // repeated clicks can each start a query.
                if (view != null) {
                    view.setEnabled(true);
                }
            }
        }
    }
}
