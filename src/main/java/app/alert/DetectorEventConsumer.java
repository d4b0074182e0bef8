/*
 * Routes results from asynchronous calls back into an AudioAlertFragment, with the type chosen at
 * construction selecting the action. Type 0 binds an AudioAlert, 1 reports a failure while
 * registering with the server, and any other value handles a Detector. For a detector with a
 * positive id, it writes the current time as its last-listened time on the io scheduler and
 * observes completion on the main thread. The subscription is added to the fragment's disposables.
 * Any other detector gets the no-streams message instead.
 */
package app.alert;

import app.async.Call2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.Detector;

import org.me.edispatchesapp.R;

import app.alerts.Clock;
import app.cache.schema.ChatService;
import app.cache.schema.UpdateDetectorLastListened;
import app.db.DatabaseRx;
import app.dialog.MessageDialogs;
import app.dispatch2.TaskHandler;
import app.disposables.DisposableSet;
import app.functions.Consumer;
import app.callbacks.ActionCallbacks;
import app.mainthread.MainScheduler;
import app.rx.Schedulers;
import app.chat.sync.TaskDispatcher;

public final class DetectorEventConsumer implements Consumer {

    public final int type;
    public final AudioAlertFragment handler;

    public DetectorEventConsumer(AudioAlertFragment handler, int type)
    {
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void accept(Object value) {
        // Each branch casts the value without checking, so a consumer must only receive the object
        // its type expects; anything else throws ClassCastException.
        switch (type)
        {
            case 0:
            {
                AudioAlert alert = (AudioAlert) value;
                int id = AudioAlertFragment.NO_ID;
                handler.bindAlert(alert);
                break;
            }

            case 1:
            {
                int noId = AudioAlertFragment.NO_ID;
                handler.reportError("registering with server", (Throwable) value);
                break;
            }

            default:
            {
                Detector detector = (Detector) value;
                int id = detector.id;
                // Ids of zero or below never reach the database; for example, a detector with id 0
                // only shows error_no_streams.
                if (id > 0)
                {
                    final ed.a_2 disposables = this.handler.disposables;
                    final CacheDatabase_Impl database = (CacheDatabase_Impl) ((app.cache.schema.AlertCallbackHelper) this.handler.viewModel.helper.q).delegate;
                    // Clock.now() is read here on the calling thread, so the stored time is when
                    // the detector arrived, not when the io write later runs.
                    final UpdateDetectorLastListened update = new UpdateDetectorLastListened(id, Clock.now());
                    final Call2 updates = DatabaseRx.completable(database, update)
                    .subscribeOn(Schedulers.io)
                    .subscribeOn(Schedulers.io)
                    .observeOn(MainScheduler.mainThread());
                    final TaskDispatcher onComplete = new TaskDispatcher(18, handler, detector);
                    final ActionCallbacks callbacks = new ActionCallbacks(0, new TaskHandler(24), onComplete);
                    // Subscribing starts the write; the callbacks are then added to the fragment's
                    // disposables along with its other subscriptions.
                    updates.subscribe(callbacks);
                    disposables.add(callbacks);
                }
                else
                {
                    MessageDialogs.show(handler.getView(), R.string.error_no_streams);
                }
                break;
            }
        }
    }
}
