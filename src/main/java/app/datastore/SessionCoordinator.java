/*
 * Sets up a coordinator that pairs a scope owner with a pooled listener, a message channel and a
 * MultiAdapter kept as its mutex. When the owner's context carries a job, a completion callback is
 * attached to it and given the fragment and this coordinator.
 */
package app.datastore;

import androidx.fragment.app.t_2;

import app.bridge.MultiAdapter;

import channels.MessageChannel;

import com.google.android.gms.internal.measurement.f4_2;

import coroutines.BaseJob;
import coroutines.JobHandle;
import coroutines.JobKey;
import coroutines.ScopeOwner;

public final class SessionCoordinator {
    public final MessageChannel channel;
    public final SizedPool listener;
    public final MultiAdapter mutex;
    public final ScopeOwner owner;

    public SessionCoordinator(ScopeOwner owner, t_2 fragment, SizedPool sizedPool) {
        this.owner = owner;
        this.listener = sizedPool;
        this.channel = f4_2.a(Integer.MAX_VALUE, 6, null);
        this.mutex = new MultiAdapter((byte) 0, 1);
        // The job is looked up by JobKey.INSTANCE; when absent, no completion handler is
        // registered. A job that is not a BaseJob makes the cast below throw ClassCastException.
        JobHandle job = (JobHandle) owner.getContext().get(JobKey.INSTANCE);
        if (job != null) {
            ((BaseJob) job).addCompletionHandler(new CompletionCallback(0, fragment, this));
        }
    }
}
