/*
 * Shows the stored message as a short toast on the stored Context when run; every kind value
 * produces the same toast.
 */
package app.notification;

import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final int kind;
    public final Context context;
    public final String message;

    public ToastRunnable(int kind, Context context, String message) {
        this.kind = kind;
        // The Context is held strongly until the runnable is dropped.
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final String message = this.message;
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                break;

            default:
                final String msg = this.message;
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
