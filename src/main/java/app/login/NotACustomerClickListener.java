/*
 * Click handler for the not-a-customer screen: kind 0 logs out and any other kind refreshes the
 * account status, both through the fragment.
 */
package app.login;

import android.view.View;

import com.zalsator.meltavan.ui.login.NotACustomerFragment;

public final class NotACustomerClickListener implements View.OnClickListener
{
	public final int kind;
	public final NotACustomerFragment fragment;

	public NotACustomerClickListener(NotACustomerFragment fragment, int kind)
	{
this.kind = kind;
this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		switch(this.kind)
		{
			case 0:
			{
				fragment.logout();
				break;
			}
			default:
			{
				fragment.refreshStatus();
				break;
			}
		}
	}
}
