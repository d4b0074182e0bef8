/*
 * AndroidViewModel that builds three stores from the application when it is constructed and keeps
 * the SavedStateHandle it receives. All four are exposed as final fields for the ViewModel's
 * lifetime.
 */
package app.messaging;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import api.ApiRepository;
import app.database.WorkDatabaseWrapper;

public class MessagingViewModel extends AndroidViewModel {

	public final ApiRepository 			database;
	public final PoiFetcher   messageStore;
	public final WorkDatabaseWrapper contactStore;

	public MessagingViewModel(@NonNull Application application, androidx.lifecycle.SavedStateHandle savedState) {
		super(application);
		this.database = new ApiRepository(application);
		this.messageStore = new PoiFetcher(application);
		this.contactStore = new WorkDatabaseWrapper(application);
		this.savedStateHandle = savedState;
	}

	/**
	 * Declared after the constructor but still assigned there; the order of declarations has no
	 * effect on that assignment.
	 */
	public final androidx.lifecycle.SavedStateHandle savedStateHandle;
}
