// Stands in for androidx.work's cancellation listener under another name: kind 1 (the only kind made) raises the shared flag, so the queued work sees it was cancelled and skips.
package workutil;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CancelFlagListener implements Runnable {
    public final AtomicBoolean flag;
    public final int kind;

    public CancelFlagListener(AtomicBoolean flag, int kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                flag.set(true);
                break;
            default:
                throw new IllegalStateException("Unknown listener kind " + kind);
        }
    }
}
