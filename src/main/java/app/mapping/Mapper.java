package app.mapping;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.inject.Provider2;

/**
 * Provides a support-chat dependency chosen by kind. Kind 19 (Action.MAPPER, the chat's thread
 * provider) gives a new thread pool for the chat's background work, such as preparing media
 * uploads.
 */
public final class Mapper implements Provider2 {
    public final int kind;

    public Mapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        // 19 is the only kind made.
        ExecutorService pool = Executors.newCachedThreadPool();
        return pool;
    }
}
