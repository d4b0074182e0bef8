/*
 * Thread factory with two naming schemes picked by id. Id 0 builds names from "ZendeskThread-" and
 * a counter and sets priority 10. Any other id names threads "arch_disk_io_" plus a counter. Each
 * instance has its own counter starting at 0, and getAndIncrement is atomic, so concurrent calls
 * get distinct numbers.
 */
package app.state;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;


public final class NamedThreadFactory implements ThreadFactory {
    public final int id;
    public final AtomicInteger counter;

    public NamedThreadFactory(int i) {
        this.id = i;
        switch (i) {
            case 1:
                this.counter = new AtomicInteger(0);
                return;
            default:
                this.counter = new AtomicInteger(0);
                return;
        }
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.id) {
            case 0:
                Locale locale = Locale.ENGLISH;
                Thread thread = new Thread(runnable, a0.h_2.appendNumber(this.counter.getAndIncrement(), "ZendeskThread-"));
                // 10 equals Thread.MAX_PRIORITY.
                thread.setPriority(10);
                return thread;
            default:
                Thread thread2 = new Thread(runnable);
                // The first thread is "arch_disk_io_0", the next "arch_disk_io_1", and so on.
                thread2.setName("arch_disk_io_" + this.counter.getAndIncrement());
                return thread2;
        }
    }
}
