/*
 * Handles clicks for four buttons on the device email verification screen, chosen by kind. Kind 0
 * opens change-email, kind 1 submits the passcode, kind 2 resends the verification email, and any
 * other kind opens a support dialog. The resend path zips the repository's encryption-key source
 * with the resend call and delivers results on the main scheduler. Its callbacks are added to the
 * fragment's disposable set so they are cleared along with the fragment.
 */
package app.login;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import adapters.Observer;
import app.chat.MultiCallback;
import com.zalsator.meltavan.ui.login.DeviceVerifyEmailFragment;
import app.disposables.DisposableSet;
import errors.ExceptionUtils;
import app.maps.internal.ViewUtils;
import app.mainthread.MainScheduler;
import app.callbacks.ActionCallbacks;
import consumer.ConsumerObserver;
import app.rx.SubscribeOnOperator;
import app.rx.ZipOperator;
import app.async.Call2;

import org.me.edispatchesapp.R;

public final class DeviceVerifyEmailClickListener implements View.OnClickListener
{
	public final DeviceVerifyEmailFragment fragment;
	/**
	 * Selects the branch in onClick: 0 opens change-email, 1 submits the passcode, 2 resends the
	 * email, and anything else opens support.
	 */
	public final int kind;

	public DeviceVerifyEmailClickListener(DeviceVerifyEmailFragment fragment, int kind)
	{
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public void onClick(View view)
	{
		switch(this.kind)
		{
			case 0:
			{
				DeviceVerifyEmailFragment fragment = this.fragment;

				if(view != null) {
					// The button is disabled around the navigation and re-enabled right after it,
					// so a second tap cannot fire during the call.
					view.setEnabled(false);
				}

				fragment.logEvent("signup_change_update_email");
				fragment.navigateIfCurrent(R.id.deviceVerifyEmailFragment, R.id.action_deviceVerifyEmailFragment_to_changeEmailFragment);

				if(view != null)
				{
					view.setEnabled(true);
				}

				break;
			}
			case 1:
			{
				DeviceVerifyEmailFragment fragment = this.fragment;

				fragment.submitPasscode(view);
				break;
			}
			case 2:
			{
				DeviceVerifyEmailFragment fragment = this.fragment;
				Context context = fragment.getContext();

				// Without a context nothing is logged or sent, and the button stays enabled.
				if(context != null)
				{
					fragment.logEvent("signup_verify_resend");

					if(view != null)
					{
						// The button is not re-enabled in this method. The view is handed to the
						// terminate runnable instead.
						view.setEnabled(false);
					}

					DisposableSet disposables = fragment.disposables;
					RepositoryHolderViewModel viewModel = fragment.viewModel;
					String emailAddress = fragment.pendingEmail;

					SubscribeOnOperator current = viewModel.repository.getEncryptionKey();
					MultiCallback resendCall = new MultiCallback(viewModel, context, emailAddress, 4);
					// The key source and the resend call are zipped, then observed on the main
					// scheduler so the callbacks can touch views.
					Call2 single = new ZipOperator(current, resendCall, 0).observeOn(MainScheduler.get());

					DeviceVerifyEmailCallback onSubscribe = new DeviceVerifyEmailCallback(fragment, 6);
					DeviceVerifyEmailRunnable onResendTerminate = new DeviceVerifyEmailRunnable(fragment, view, 0);
					DeviceVerifyEmailCallback onSuccess = new DeviceVerifyEmailCallback(fragment, 0);
					DeviceVerifyEmailCallback onResendError = new DeviceVerifyEmailCallback(fragment, 1);

					// Holds the success consumer (kind 0) and the error consumer (kind 1). This
					// same object is later added to the fragment's disposables.
					ActionCallbacks callbacks = new ActionCallbacks(1, onSuccess, onResendError);

					try {
						ConsumerObserver observer = new ConsumerObserver(callbacks, onResendTerminate, 1);

						try
						{
							single.subscribe(new Observer(observer, onSubscribe));
						}
						catch(NullPointerException e)
						{
							throw e;
						}
						catch(Throwable firstThrowable)
						{
							// Fatal throwables propagate through rethrowIfFatal. Any other failure
							// is wrapped as an NPE with the original as its cause, while an NPE
							// thrown by subscribe passes through unchanged.
							ViewUtils.rethrowIfFatal(firstThrowable);

							NullPointerException npe = new NullPointerException("subscribeActual failed");

							npe.initCause(firstThrowable);
							throw npe;
						}
					} catch(NullPointerException e)
					{
						throw e;
					} catch(Throwable firstThrowable)
					{
						throw ExceptionUtils.wrap(firstThrowable, "subscribeActual failed", firstThrowable);
					}

					// Added only after subscribe returns, so if subscribe throws, nothing is
					// registered.
					disposables.add(callbacks);
				}

				break;
			}
			default:
			{
				// Disabled while the dialog is created and re-enabled afterwards. The dialog opens
				// only when an activity exists and the fragment reports itself active.
				if(view != null)
				{
					view.setEnabled(false);
				}

				DeviceVerifyEmailFragment fragment = this.fragment;
				FragmentActivity activity = fragment.getActivity();

				if(activity != null)
				{
					if(fragment.isFragmentActive())
					{
						SupportDialogFragment dialog = new SupportDialogFragment();

						dialog.page = "Device Verify Email";
						dialog.section = "Account Setup";
						dialog.show(activity.getSupportFragmentManager(), "dialog_support");
					}
				}

				if(view != null)
				{
					view.setEnabled(true);
				}

				break;
			}
		}
	}
}
