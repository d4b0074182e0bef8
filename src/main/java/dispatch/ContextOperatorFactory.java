package dispatch;

import android.content.Context;

import com.zalsator.meltavan.RegistrationWorker;

/**
 * Makes the clean-up step of the account refresh for a context: a completable that cancels the
 * pending push registration work, as sign-out does.
 */
public final class ContextOperatorFactory {
    public final Context context;

    public ContextOperatorFactory(Context context) {
        this.context = context;
    }

    public kd.c_2 create(Context context) {
        return new kd.c_2((app.functions.Action) () -> RegistrationWorker.cancelRegistrationWork(context), 0);
    }
}
