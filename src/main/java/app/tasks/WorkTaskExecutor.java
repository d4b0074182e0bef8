package app.tasks;

import android.content.res.Resources;

import java.util.List;

import app.inject.Provider2;
import app.state.EventBuffer;
import app.state.MessagingConfig;
import app.state.MessagingStore;

/**
 * Provides a new MessagingStore from the current values of its four providers: resources, the
 * list, the messaging config and the event buffer.
 */
public final class WorkTaskExecutor implements Provider2 {
    public final Provider2 resources;
    public final Provider2 list;
    public final Provider2 config;
    public final Provider2 eventBuffer;

    public WorkTaskExecutor(Provider2 resources, Provider2 list, Provider2 config, Provider2 eventBuffer) {
        this.resources = resources;
        this.list = list;
        this.config = config;
        this.eventBuffer = eventBuffer;
    }

    @Override
    public Object get() {
        return new MessagingStore((Resources) resources.get(), (List) list.get(),
                (MessagingConfig) config.get(), (EventBuffer) eventBuffer.get());
    }
}
