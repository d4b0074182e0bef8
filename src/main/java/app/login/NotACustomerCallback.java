/*
 * Acts as the consumer and action callbacks for the not-a-customer screen, selected by kind. Kinds
 * 0 and 4 show progress and disable refresh when work starts, kind 1 undoes that on completion,
 * and kind 2 hands a Login to the fragment. Kind 3 and the default report errors. The other run
 * kinds open the main activity and close the login one.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import app.disposables.Completion;

import com.zalsator.meltavan.data.models.Login;
import com.zalsator.meltavan.ui.MainActivity;
import com.zalsator.meltavan.ui.login.LoginActivity;
import com.zalsator.meltavan.ui.login.NotACustomerFragment;

import app.functions.Action;
import app.functions.Consumer;

public final class NotACustomerCallback implements Consumer, Action
{
	/**
	 * Each kind expects a specific value type in accept. Pairing a kind with the wrong stream
	 * makes the cast throw ClassCastException.
	 */
	public final int kind;
	public final NotACustomerFragment fragment;

	public NotACustomerCallback(NotACustomerFragment fragment, int kind)
	{
this.kind = kind;
this.fragment = fragment;
	}

	@Override
	public void accept(Object value)
	{
		int kind = this.kind;

		switch(kind)
		{
			case 0:
			{
				Completion completion = (Completion) value;
				NotACustomerFragment fragment = this.fragment;

				// Views are null-checked because the fragment may not have them bound.
				if(fragment.progressIndicator != null)
				{
					fragment.progressIndicator.setVisibility(View.VISIBLE);
				}

				if(fragment.refreshButton != null)
				{
					fragment.refreshButton.setEnabled(false);
				}

				break;
			}
			case 2:
			{
				Login login = (Login) value;

				fragment.handleLogin(login);
				break;
			}
			case 3:
			{
				Throwable error = (Throwable) value;
				NotACustomerFragment fragment = this.fragment;

				fragment.reportError("User login", error);
				break;
			}
			case 4:
			{
				NotACustomerFragment fragment = this.fragment;

				if(fragment.progressIndicator != null)
				{
					fragment.progressIndicator.setVisibility(View.VISIBLE);
				}

				if(fragment.refreshButton != null)
				{
					fragment.refreshButton.setEnabled(false);
				}

				break;
			}
			default:
			{
				// Covers every accept kind other than 0, 2, 3 and 4, and labels the error as a
				// logout failure.
				Throwable error = (Throwable) value;
				NotACustomerFragment fragment = this.fragment;

				fragment.reportError("logging out", error);
				break;
			}
		}
	}

	@Override
	public void run()
	{
		int kind = this.kind;

		switch(kind)
		{
			case 1:
			{
				NotACustomerFragment fragment = this.fragment;

				if(fragment.progressIndicator != null)
				{
					// INVISIBLE hides the indicator but keeps its layout space.
					fragment.progressIndicator.setVisibility(View.INVISIBLE);
				}

				if(fragment.refreshButton != null)
				{
					fragment.refreshButton.setEnabled(true);
				}

				break;
			}
			default:
			{
				NotACustomerFragment fragment = this.fragment;
				// The host must be a LoginActivity or the cast throws. A detached fragment returns
				// null, and then nothing happens.
				LoginActivity activity = (LoginActivity) fragment.getActivity();

				if(activity != null)
				{
					Intent intent = new Intent(activity, MainActivity.class);

					// NEW_TASK with CLEAR_TOP, followed by finish, leaves the login activity off
					// the back stack.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
					activity.finish();
				}

				break;
			}
		}
	}
}
