// Stands in for lifecycle's mediator live data (kind 0) and zendesk's single live event (kind 1).
package androidx.lifecycle;

import java.util.concurrent.atomic.AtomicBoolean;

import app.state.ObserverAdapter;

public class h0_2<T> extends MediatorLiveData<T> implements f0_2<T> {
    public final int kind;
    /** Kind 1: true while a value is set that no observer has taken yet. */
    public final AtomicBoolean m = new AtomicBoolean(false);

    public h0_2(int kind) {
        super();
        this.kind = kind;
    }

    /** Adds a source whose changes reach the observer. */
    public <S> void l(LiveData<S> source, Observer<? super S> onChanged) {
        addSource(source, onChanged);
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // Kind 1 hands each value to one observer once.
        super.observe(owner, kind == 1 ? new ObserverAdapter(this, observer) : observer);
    }

    @Override
    public void setValue(T value) {
        if (kind == 1) {
            m.set(true);
        }
        super.setValue(value);
    }
}
