package app.mainthread;

import reactive.TaskScheduler;

/** The main (UI) thread's scheduler: hands on to rxandroid's main-thread scheduler. */
public final class MainScheduler extends TaskScheduler {

    private MainScheduler() {
        super(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    // Made on first use, once the main looper exists.
    private static final class Holder {
        static final MainScheduler INSTANCE = new MainScheduler();
    }

    public static MainScheduler get() {
        return Holder.INSTANCE;
    }

    public static MainScheduler mainThread() {
        return Holder.INSTANCE;
    }

    public static MainScheduler instance() {
        return Holder.INSTANCE;
    }

    public static MainScheduler getScheduler() {
        return Holder.INSTANCE;
    }
}
