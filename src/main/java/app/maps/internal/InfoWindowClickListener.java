/*
 * Declares one void callback that receives an l7.d_2 when an info window is clicked.
 */
package app.maps.internal;

import l7.d_2;

public interface InfoWindowClickListener
{
	void onInfoWindowClick( d_2 marker);
}
