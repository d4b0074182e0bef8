package concurrency;

import java.util.concurrent.ThreadFactory;

/** Makes threads that carry the given name, so they can be told apart in traces. */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
