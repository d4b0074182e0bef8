/*
 * Reads the not-a-customer screen's retryOnLoad argument from a Bundle into a raw map. It exposes
 * the value through a getter and value-based equals, hashCode and toString.
 */
package app.login;

import android.os.Bundle;

import java.util.HashMap;

public final class NotACustomerFragmentArgs
{
	public final HashMap arguments = new HashMap();

	/** retryOnLoad defaults to false (the graph's default) when the bundle lacks it. */
	@SuppressWarnings("unchecked")
	public static NotACustomerFragmentArgs fromBundle(Bundle bundle)
	{
		NotACustomerFragmentArgs args = new NotACustomerFragmentArgs();
		// The class loader is set on the Bundle before any value is read from it.
		bundle.setClassLoader(NotACustomerFragmentArgs.class.getClassLoader());
		// A present key gives its stored value and an absent key gives false. Either way the map
		// always holds a Boolean, so getRetryOnLoad on an instance from fromBundle never unboxes
		// null.
		args.arguments.put("retryOnLoad", bundle.containsKey("retryOnLoad") && bundle.getBoolean("retryOnLoad"));
		return args;
	}

	@SuppressWarnings("unchecked")
	public boolean getRetryOnLoad()
	{
		return (Boolean)arguments.get("retryOnLoad");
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

		NotACustomerFragmentArgs that = (NotACustomerFragmentArgs) object;
		if(arguments.containsKey("retryOnLoad") != that.arguments.containsKey("retryOnLoad"))
		{
			return false;
		}

		if(getRetryOnLoad() != that.getRetryOnLoad())
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		int result = 1;
		// The hash is 32 for true and 31 for false; unlike the directions classes, no action id is
		// mixed in.
		result = 31 * result + (getRetryOnLoad() ? 1 : 0);

		return result;
	}

	@Override
	public String toString()
	{
		return "NotACustomerFragmentArgs{retryOnLoad="+ getRetryOnLoad() + "}";
	}

}
