package loginflow;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zalsator.meltavan.ui.login.DeviceVerifyFragment;

import adapters.Observer;
import app.async.Call2;
import app.callbacks.ActionCallbacks;
import app.login.DeviceVerifyHideRunnable;
import app.login.DeviceVerifyPinCallback;
import app.login.PinRequestMapper;
import app.login.SupportDialogFragment;
import app.mainthread.MainScheduler;
import app.auth.AuthStore;
import app.rx.ZipOperator;
import consumer.ConsumerObserver;

/**
 * The text-message passcode screen's buttons. Kind 1 sends a new passcode to the phone (for the
 * stored sign-in id); kinds 2 (no text received) and 3 open the support dialog.
 */
public final class DeviceVerifyClickListener implements View.OnClickListener {
    public final DeviceVerifyFragment fragment;
    public final int kind;

    public DeviceVerifyClickListener(DeviceVerifyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            Context context = fragment.getContext();
            // Without a context nothing is logged and nothing is sent.
            if (context == null) {
                return;
            }
            fragment.logEvent("signup_verify_resend");
            Call2 call = new ZipOperator(AuthStore.getSecureValue(context, "signinId"),
                    new PinRequestMapper(fragment.viewModel, "", 1), 0).observeOn(MainScheduler.get());
            // Mode 5 (the default) shows progress, 1 reports the result, 2 the error; the runnable's
            // mode 0 turns the resend button back on.
            ActionCallbacks callbacks = new ActionCallbacks(1, new DeviceVerifyPinCallback(fragment, 1),
                    new DeviceVerifyPinCallback(fragment, 2));
            ConsumerObserver finallyObserver = new ConsumerObserver(callbacks, new DeviceVerifyHideRunnable(fragment, view, 0), 1);
            call.subscribe(new Observer(finallyObserver, new DeviceVerifyPinCallback(fragment, 5)));
            fragment.getDisposables().add(callbacks);
            return;
        }
        if (view != null) {
            view.setEnabled(false);
        }
        FragmentActivity activity = fragment.getActivity();
        // The dialog is shown only while the fragment is attached and active.
        if (activity != null && fragment.isFragmentActive()) {
            SupportDialogFragment dialog = new SupportDialogFragment();
            dialog.page = "Device Verify";
            dialog.section = "Account Setup";
            dialog.show(activity.getSupportFragmentManager(), "dialog_support");
        }
        if (view != null) {
            view.setEnabled(true);
        }
    }
}
