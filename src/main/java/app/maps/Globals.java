/*
 * Holds one shared ApiClient, created when the class is first loaded.
 */
package app.maps;

import api.ApiClient;

public abstract class Globals {
	public static final ApiClient api = new ApiClient();
}
