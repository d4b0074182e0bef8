package app.client.core.ui.login;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Runs the check once the text has stopped changing for the given number of seconds. Each edit
 * restarts the wait; flush runs a pending check at once and cancel drops it.
 */
public final class DebounceWatcher implements TextWatcher {
    public final Runnable check;
    public final long delayMillis;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean pending;

    private final Runnable fire = () -> {
        pending = false;
        DebounceWatcher.this.check.run();
    };

    public DebounceWatcher(Runnable check, int delaySeconds) {
        this.check = check;
        this.delayMillis = delaySeconds * 1000L;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        handler.removeCallbacks(fire);
        pending = true;
        handler.postDelayed(fire, delayMillis);
    }

    public void flush() {
        if (pending) {
            handler.removeCallbacks(fire);
            fire.run();
        }
    }

    public void cancel() {
        pending = false;
        handler.removeCallbacks(fire);
    }
}
