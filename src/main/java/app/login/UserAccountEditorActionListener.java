/*
 * Keyboard action handler for the user account form. Kind 0 moves focus from the username to the
 * first password on Next, kind 1 moves from the first to the second password on Next, and other
 * kinds submit the account on Done. It returns true only for the action it handles, so other
 * action ids get the default keyboard behavior.
 */
package app.login;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zalsator.meltavan.ui.login.UserAccountFragment;

public final class UserAccountEditorActionListener implements TextView.OnEditorActionListener
{
	public final int kind;
	public final UserAccountFragment fragment;

	public UserAccountEditorActionListener(UserAccountFragment fragment, int kind)
	{
this.kind = kind;
this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		int kind = this.kind;
		boolean processEditorAction;

		switch(kind)
		{
			case 0:
			{
				UserAccountFragment fragment = this.fragment;

				if(actionId == EditorInfo.IME_ACTION_NEXT) {
					fragment.password1Field.requestFocus();

					processEditorAction = true;
				} else {
					processEditorAction = false;
				}

				break;
			}
			case 1:
			{
				UserAccountFragment fragment = this.fragment;

				if(actionId == EditorInfo.IME_ACTION_NEXT) {

					View targetView = fragment.password2Field;

					// The action counts as handled even when the second password field is absent.
					processEditorAction = true;

					if(targetView != null)
					{
						targetView.requestFocus();
					}
				}
				else

				{
					processEditorAction = false;
				}

				break;
			}
			default:
			{
				UserAccountFragment fragment = this.fragment;

				if(actionId == EditorInfo.IME_ACTION_DONE) {
					fragment.submitAccount();

					processEditorAction = true;
				} else {
					processEditorAction = false;
				}

				break;
			}
		}

		return processEditorAction;
	}
}
