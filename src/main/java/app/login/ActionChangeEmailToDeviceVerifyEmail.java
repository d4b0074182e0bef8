/*
 * Navigation directions for the move from the change-email screen to the device verify-email
 * screen, carrying the email address given to the constructor. The value sits in a raw map.
 * getArguments copies it into a Bundle, and equals, hashCode and toString compare or show it along
 * with the action id.
 */
package app.login;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

import org.me.edispatchesapp.R;

public final class ActionChangeEmailToDeviceVerifyEmail implements NavDirections
{
	public final HashMap arguments = new HashMap();

	@SuppressWarnings("unchecked")
	public ActionChangeEmailToDeviceVerifyEmail(String email)
	{
		// The key is stored even for a null email, so every instance built here passes the
		// containsKey checks and its Bundle always has an email entry, which may be null.
		arguments.put("email", email);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Bundle getArguments()
	{
		Bundle result = new Bundle();
		if(arguments.containsKey("email"))
		{
			String email = (String) arguments.get("email");
			result.putString("email", email);
		}

		return result;
	}

	@Override
	public int getActionId()
	{
		return R.id.action_changeEmailFragment_to_deviceVerifyEmailFragment;
	}

	@SuppressWarnings("unchecked")
	public String getEmail()
	{
		return (String) arguments.get("email");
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
		
		ActionChangeEmailToDeviceVerifyEmail that = (ActionChangeEmailToDeviceVerifyEmail)object;
		if(arguments.containsKey("email") != that.arguments.containsKey("email"))
		{
			return false;
		}
		
		// Null-safe comparison: two null emails count as equal, and one null against a value does
		// not.
		if(getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null)
		{
			return false;
		}
		
		return true;
	}

	@Override
	public int hashCode()
	{
		int result = 1;
		// A null email adds 0. Starting from 1, that gives 31, then 31 * 31 + actionId = 961 +
		// actionId.
		result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
		result = 31 * result + getActionId();

		return result;
	}

	@Override
	public String toString()
	{
		return "ActionChangeEmailFragmentToDeviceVerifyEmailFragment(actionId=" + getActionId() + "){email=" + getEmail() + "}";
	}
}
