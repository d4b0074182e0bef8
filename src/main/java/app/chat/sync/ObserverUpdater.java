/*
 * Combines two observed values into one output held by an AudioAlertDao. Kind 0 receives a list
 * and stores it in state.first. Every other kind receives a DetectorItem and stores its id in
 * state.second. After each update, a readiness check taken under the state's lock decides whether
 * state.combine() is passed to owner.output. Nothing is emitted until both halves have arrived,
 * and every later change to either half emits again.
 */
package app.chat.sync;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.Observer;

import app.cache.schema.AudioAlertDao;

import app.state.CombinedState;

import com.zalsator.meltavan.data.models.Detector;
import com.zalsator.meltavan.ui.dashboard.DetectorItem;

import java.util.List;

public final class ObserverUpdater implements Observer {
    public final int kind;
    public final AudioAlertDao owner;

    public ObserverUpdater(AudioAlertDao owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                {
                    AudioAlertDao owner = this.owner;
                    List list = (List) o;
                    CombinedState state = (CombinedState) owner.state;
                    // Only the readiness check holds the lock. The assignment itself happens
                    // outside the synchronized block.
                    state.first = list;
                    boolean ready;
                    synchronized (state) {
                        ready = state.second != null && state.first != null;
                    }
                    // Publishes only once both the list and the selected detector are known
                    if (ready) {
                        ((h0_2) owner.output).k(state.combine());
                    }
                    return;
                }
            default:
                {
                    AudioAlertDao owner = this.owner;
                    Detector detector = (DetectorItem) o;
                    CombinedState state = (CombinedState) owner.state;
                    // A null detector leaves state.second unchanged and emits nothing, even if the
                    // list is already set.
                    if (detector != null) {
                        state.second = detector.id;
                        boolean ready;
                        synchronized (state) {
                            ready = state.second != null && state.first != null;
                        }
                        if (ready) {
                            ((h0_2) owner.output).k(state.combine());
                        }
                    }
                    return;
                }
        }
    }
}
