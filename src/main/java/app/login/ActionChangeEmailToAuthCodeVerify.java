/*
 * Describes the navigation action from the change-email screen to the auth-code verification
 * screen, carrying one optional boolean, "isError". Callers put the flag into the raw map,
 * getArguments turns it into a Bundle, and equals and hashCode compare actions by that flag.
 */
package app.login;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

import org.me.edispatchesapp.R;

public final class ActionChangeEmailToAuthCodeVerify implements NavDirections
{
	/**
	 * Only the "isError" key is read. A present key must hold a non-null Boolean, because
	 * getArguments unboxes it directly.
	 */
	public final HashMap arguments = new HashMap();

	@Override
	@SuppressWarnings("unchecked")
	public Bundle getArguments()
	{
		Bundle result = new Bundle();
		if(arguments.containsKey("isError"))
		{
			boolean isError = (Boolean) arguments.get("isError");
			result.putBoolean("isError", isError);
		}
		else
		{
			// The key is always written, so the destination receives false when the caller never
			// set it.
			result.putBoolean("isError", false);
		}

		return result;
	}

	@Override
	public int getActionId()
	{
		return R.id.action_changeEmailFragment_to_authCodeVerifyFragment;
	}

	@SuppressWarnings("unchecked")
	public boolean getIsError()
	{
		// A missing key reads as false, matching getArguments.
		return Boolean.TRUE.equals(arguments.get("isError"));
	}

	@Override
	public boolean equals(Object object)
	{
		if(this == object)
		{
		   return true;
		}

		if(object == null)
		{
	        return false;
		}

		if(getClass() != object.getClass())
		{
	        return false;
		}

		ActionChangeEmailToAuthCodeVerify that = (ActionChangeEmailToAuthCodeVerify) object;
		// Key presence is compared on its own, so an action with isError=false is not equal to one
		// with an empty map, even though both read false.
		if(arguments.containsKey("isError") != that.arguments.containsKey("isError"))
		{
			return false;
		}

		if(getIsError() != that.getIsError())
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		int result = 1;
		// For isError=true the result is 31*(31*1+1) + actionId = 992 + actionId. Key presence is
		// ignored here, which equals allows because unequal objects may share a hash.
		result = 31 * result + (getIsError() ? 1 : 0);
		result = 31 * result + getActionId();

		return result;
	}

	@Override
	public String toString()
	{
		return "ActionChangeEmailFragmentToAuthCodeVerifyFragment(actionId=" + getActionId() + "){isError=" + getIsError() + "}";
	}
}
