/*
 * Declares one callback that takes an l7.d_2 and returns a boolean result.
 */
package app.maps.internal;

import l7.d_2;

public interface MarkerClickListener
{
	boolean onMarkerClick( d_2 marker );
}
