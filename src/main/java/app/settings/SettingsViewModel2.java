/*
 * Holds the services the messages settings screen needs, created from the Application. initialized
 * starts false and is set from isEmailValidated when the priority settings load.
 */
package app.settings;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import api.ApiRepository;

import app.cache.schema.ChatService;

import app.database.WorkDatabaseWrapper;

public class SettingsViewModel2 extends AndroidViewModel {
	public boolean initialized = false;
	public final ApiRepository repository;
	public final ChatService client;
	public final WorkDatabaseWrapper notifier;

	public SettingsViewModel2(Application app) {
		super(app);
		this.repository = new ApiRepository(app);
		this.client = new ChatService(app, 4);
		this.notifier = new WorkDatabaseWrapper(app.getApplicationContext());
	}
}
