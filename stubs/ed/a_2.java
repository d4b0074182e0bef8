// Stands in for RxJava's CompositeDisposable under its shortened name (kind 0, the only kind callers make).
package ed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class a_2 implements b_2 {
    public final int kind;
    /** True once disposed; the set then disposes anything added to it at once. */
    public volatile boolean r;
    private LinkedHashSet<b_2> members;

    public a_2(int kind) {
        this.kind = kind;
    }

    /** Adds the subscription; after disposal it is disposed instead and false is returned. */
    public final boolean a(b_2 subscription) {
        java.util.Objects.requireNonNull(subscription, "disposable is null");
        if (!r) {
            synchronized (this) {
                if (!r) {
                    if (members == null) {
                        members = new LinkedHashSet<>();
                    }
                    members.add(subscription);
                    return true;
                }
            }
        }
        subscription.b();
        return false;
    }

    /** The same as a(), under the name the named callers use (CompositeDisposable.add). */
    public final boolean add(b_2 subscription) {
        return a(subscription);
    }

    /** Disposes every member and refuses later ones. */
    @Override
    public final void b() {
        if (r) {
            return;
        }
        LinkedHashSet<b_2> set;
        synchronized (this) {
            if (r) {
                return;
            }
            r = true;
            set = members;
            members = null;
        }
        disposeAll(set);
    }

    /** Disposes the current members but keeps the set open for new ones. */
    public final void c() {
        if (r) {
            return;
        }
        LinkedHashSet<b_2> set;
        synchronized (this) {
            if (r) {
                return;
            }
            set = members;
            members = null;
        }
        disposeAll(set);
    }

    // Every member is disposed even when one throws; the errors are then rethrown together.
    private static void disposeAll(LinkedHashSet<b_2> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (b_2 member : set) {
            try {
                member.b();
            } catch (Throwable t) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(t);
            }
        }
        if (errors != null) {
            if (errors.size() == 1 && errors.get(0) instanceof RuntimeException) {
                throw (RuntimeException) errors.get(0);
            }
            throw new io.reactivex.rxjava3.exceptions.CompositeException(errors);
        }
    }
}
