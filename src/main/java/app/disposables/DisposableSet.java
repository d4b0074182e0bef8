/*
 * Keeps a group of Completion objects so they can be disposed together, using a LinkedList when
 * kind is nonzero and an open-addressing ObjectHashSet when kind is 0. add, remove, dispose and
 * clear first check the volatile disposed flag without the lock, then check it again under the
 * object's monitor, so every change to resources happens while the lock is held. Once dispose has
 * run, add disposes whatever it is given instead of storing it, and remove returns false. Held
 * items are disposed only after the lock is released, and the throwables they raise are gathered
 * and rethrown as one exception.
 */
package app.disposables;

import io.reactivex.rxjava3.exceptions.CompositeException;

import app.maps.internal.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;


import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import app.util.ObjectHashSet;

public final class DisposableSet implements Completion {

    // fields:
    public Object resources;
    /**
     * 0 selects the hash-set storage and every other value selects the linked list; it is fixed at
     * construction, so one instance always takes the same branch of each switch.
     */
    public final int kind;
    /**
     * Volatile so the unlocked first check in each method sees a dispose made on another thread;
     * it is only ever set to true, and only inside the lock.
     */
    public volatile boolean disposed;

    public DisposableSet(int kind) {
        this.kind = kind;
    }

    public final boolean isDisposed() {
        return this.disposed;
    }

    /**
     * Walks the set's raw table, so empty (null) slots and anything that is not a Completion fail
     * the instanceof test and are skipped. A null set does nothing. One failure is rethrown
     * through ExceptionHelper.wrapOrThrow, and two or more become a CompositeException holding
     * them in table order.
     */
    public static void disposeAll(ObjectHashSet objectHashSet) {
        if (objectHashSet == null) return;
        List errors = null;
        Object[] array = objectHashSet.table;
        for (Object o : array) {
            if (!(o instanceof Completion)) continue;
            try {
                ((Completion) o).dispose();
                continue;
            } catch (Throwable e) {
                // If this check returns, the throwable is recorded and the loop goes on, so one
                // failing item does not stop the remaining slots from being disposed.
                ViewUtils.rethrowIfFatal(e);
                if (errors == null) {
                    errors = new ArrayList();
                }
                errors.add(e);
                continue;
            }
        }
        if (errors == null) return;
        if (errors.size() == 1) {
            throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
        }
        throw new CompositeException(errors);
    }

    /** The same as add, under the name the composite's callers use. */
    public final boolean a(Completion completion) {
        return add(completion);
    }

    /**
     * Returns true when the item was stored. If the set is found disposed, either before or after
     * taking the lock, the item is disposed at once and false is returned, so an item added too
     * late is still disposed.
     */
    public final boolean add(Completion completion) {
        switch (kind) {
            default: {
                if (!this.disposed) {
                    synchronized (this) {
                        // This second check under the lock is needed because dispose may have run
                        // between the unlocked read and acquiring the monitor.
                        if (!this.disposed) {
                            LinkedList linkedList = (LinkedList) this.resources;
                            if (linkedList == null) {
                                linkedList = new LinkedList<Completion>();
                                this.resources = linkedList;
                            }
                            // Duplicates are allowed in the list form, so adding the same item
                            // twice stores it twice.
                            linkedList.add(completion);
                            return true;
                        }
                    }
                }
                completion.dispose();
                return false;
            }
            case 0: {
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            ObjectHashSet objectHashSet = (ObjectHashSet) this.resources;
                            if (objectHashSet == null) {
                                objectHashSet = new ObjectHashSet();
                                // Sizes the first table: numberOfLeadingZeros(15) is 28, so n = 1
                                // << 4 = 16, which gives mask 15 and threshold (int)(16 * 0.75) =
                                // 12.
                                int n = 1 << (32 - Integer.numberOfLeadingZeros(15));
                                objectHashSet.mask = n - 1;
                                objectHashSet.threshold = (int) ((float) n * 0.75f);
                                objectHashSet.table = new Object[n];
                                this.resources = objectHashSet;
                            }
                            objectHashSet.add(completion);
                            return true;
                        }
                    }
                }
                completion.dispose();
                return false;
            }
        }
    }

    // implementations:
    @Override
    public final void dispose() {
        switch (this.kind) {
            default: {
                if (!this.disposed) {
                    Object object;
                    LinkedList linkedList;
                    synchronized (this) {
                        if (this.disposed) {
                            return;
                        }
                        // The flag is set and resources detached in one locked step, so a
                        // concurrent add either lands in the detached list or sees disposed and
                        // disposes its own item.
                        this.disposed = true;
                        linkedList = (LinkedList) this.resources;
                        this.resources = null;
                    }
                    // A list is created only by the first add, so null means there is nothing to
                    // dispose.
                    if (linkedList == null) return;
                    object = null;
                    Iterator iterator = linkedList.iterator();
                    while (iterator.hasNext()) {
                        try {
                            ((Completion) iterator.next()).dispose();
                        } catch (Throwable throwable) {
                            ViewUtils.rethrowIfFatal(throwable);
                            if (object == null) {
                                object = new ArrayList();
                            }
                            ((List) object).add(throwable);
                        }
                    }
                    // Uses the same reporting rule as disposeAll: a single throwable is rethrown
                    // through wrapOrThrow, and several are wrapped in a CompositeException.
                    if (object == null) return;
                    if (((List) object).size() == 1) {
                        throw ExceptionHelper.wrapOrThrow((Throwable) ((List) object).get(0));
                    }
                    throw new CompositeException((List) object);
                }
                return;
            }
            case 0: {
                if (!this.disposed) {
                    Object object;
                    synchronized (this) {
                        if (this.disposed) {
                            return;
                        }
                        this.disposed = true;
                        object = (ObjectHashSet) this.resources;
                        this.resources = null;
                    }
                    // Runs after the lock is released, so other threads calling add or remove are
                    // not held up while items are disposed, and they already see disposed as true.
                    DisposableSet.disposeAll((ObjectHashSet) object);
                }
                return;
            }
        }
    }

    /**
     * Removes the item without disposing it. Returns false when the set is disposed, has no
     * storage yet, or does not hold the item; in the list form only the first equal occurrence is
     * removed.
     */
    public final boolean remove(Completion disposable) {
        switch (this.kind) {
            default: {
                boolean z = this.disposed;
                boolean hasResult = false;
                if (!z) {
                    synchronized (this) {
                        if (!this.disposed) {
                            LinkedList linkedList = (LinkedList) this.resources;
                            if (linkedList != null && linkedList.remove(disposable)) {
                                hasResult = true;
                            }
                        }
                    }
                }
                return hasResult;
            }
            case 0: {
                boolean z = this.disposed;
                boolean hasResult = false;
                if (!z) {
                    synchronized (this) {
                        if (!this.disposed) {
                            ObjectHashSet objectHashSet = (ObjectHashSet) this.resources;
                            if (objectHashSet != null) {
                                Object[] table = objectHashSet.table;
                                int mask = objectHashSet.mask;
                                // The probe starts at the slot this hash picks: hashCode times a
                                // fixed constant, with the high 16 bits folded into the low ones
                                // and then masked. With mask 15, only the low four bits of the
                                // result choose the slot.
                                int hash = -1640531527 * disposable.hashCode();
                                int idx = (hash ^ (hash >>> 16)) & mask;
                                Object atIndex = table[idx];
                                if (atIndex != null) {
                                    // A match is decided by equals rather than identity, so an
                                    // item equal to a stored one removes that stored entry.
                                    if (atIndex.equals(disposable)) {
                                        objectHashSet.removeAt(idx, mask, table);
                                        hasResult = true;
                                    } else {
                                        // linear probing until the entry or an empty slot is found
                                        while (true) {
                                            // The & mask wraps the index, so with mask 15 slot 15
                                            // is followed by slot 0.
                                            idx = (idx + 1) & mask;
                                            Object next = table[idx];
                                            if (next == null) {
                                                break;
                                            }
                                            if (next.equals(disposable)) {
                                                objectHashSet.removeAt(idx, mask, table);
                                                hasResult = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return hasResult;
            }
        }
    }

    /**
     * Disposes the item only if this set actually held it.
     */
    public final boolean delete(Completion disposable) {
        // Both kinds behave the same way: dispose runs only after a successful remove, outside the
        // lock. An item that was never held, or a set that is already disposed, leaves the item
        // untouched and returns false.
        switch (this.kind) {
            default: {
                boolean hasResult = false;
                if (this.remove(disposable)) {
                    disposable.dispose();
                    hasResult = true;
                }
                return hasResult;
            }
            case 0: {
                boolean hasResult = false;
                if (this.remove(disposable)) {
                    disposable.dispose();
                    hasResult = true;
                }
                return hasResult;
            }
        }
    }

    /**
     * Empties the set without marking it disposed, so later add calls still store items. The hash
     * set is detached under the lock and its items disposed after release, with the same error
     * reporting as disposeAll; a set that is already disposed is left alone.
     */
    public void clear() {
        if (this.disposed) return;
        ObjectHashSet objectHashSet;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            objectHashSet = (ObjectHashSet) this.resources;
            this.resources = null;
        }
        DisposableSet.disposeAll(objectHashSet);
    }
}
