/*
 * Shared base for login screens that turns a Login result into follow-up work run on the IO
 * scheduler, with callbacks on the main thread, all tracked in one DisposableSet. Non-customers
 * have their login handled and then see an error. Accounts with a valid auth token have their
 * settings stored and move on through LoginCallback. Anything else shows a login error.
 */
package app.login;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalsator.meltavan.data.models.Login;

import org.me.edispatchesapp.R;

import app.auth.LoginResultHandler;
import app.disposables.DisposableSet;
import app.dispatch2.ErrorHandlingFragment;
import app.settings.SettingsCallbackDispatcher;
import app.completables.DeferredOperator;
import errors.ErrorConsumer;
import app.mainthread.MainScheduler;
import app.dialog.MessageDialogs;
import app.callbacks.ActionCallbacks;
import app.rx.Schedulers;

public abstract class LoginBaseFragment extends ErrorHandlingFragment {

    /**
     * Holds subscriptions from handleLogin; cleared in onStop and disposed in onDestroy.
     */
    public final DisposableSet disposables = new DisposableSet(0);

    public LoginBaseFragment(int layoutResId) {
        super(layoutResId);
    }

    public final void handleLogin(@NonNull Login result) {
        final Context ctx = getContext();
        // Without a context (fragment detached), the result is dropped with no message.
        if (ctx == null) return;

        // The non-customer check runs first, so a response that is both not a customer and has a
        // valid token takes this branch.
        if (result.response.isNotACustomer()) {
            // Failures go to ErrorConsumer(9), and completion runs LoginCallback kind 0, which
            // shows the not-customer error.
            ActionCallbacks observer = new ActionCallbacks(0, new ErrorConsumer(9),
                    new LoginCallback(this, 0));
            new DeferredOperator(new LoginResultHandler(ctx, result.args), 0)
                    .subscribeOn(Schedulers.IO)
                    .observeOn(MainScheduler.mainThread())
                    .subscribe(observer);
            disposables.add(observer);
        } else if (result.response.hasValidAuthToken()) {
            // Failures reach LoginCallback kind 2, which shows a store-credentials error;
            // completion runs kind 1, which opens the main screen.
            ActionCallbacks observer = new ActionCallbacks(0, new LoginCallback(this, 2),
                    new LoginCallback(this, 1));
            new DeferredOperator(new SettingsCallbackDispatcher(20, ctx, result), 0)
                    .subscribeOn(Schedulers.IO)
                    .observeOn(MainScheduler.mainThread())
                    .subscribe(observer);
            disposables.add(observer);
        } else {

            // an error occured
            final View v = getView();
            MessageDialogs.showError(v, R.string.error_login);
        }
    }

    public void showNotCustomerError() {
        View v = getView();
        MessageDialogs.showError(v, R.string.error_not_customer);
    }

    @Override
    public void onDestroy() {
        // The disposed check keeps dispose from running twice.
        if (!disposables.disposed)
            disposables.dispose();

        super.onDestroy();
    }

    @Override
    public void onStop() {
        disposables.clear();
        super.onStop();
    }
}
