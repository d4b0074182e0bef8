/*
 * AndroidViewModel that creates one PriorityMessageRepository from the application context when it
 * is constructed, and exposes it as a final field for its whole lifetime.
 */
package app.messaging;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;


public class MessageRepositoryViewModel extends AndroidViewModel {

	public final PriorityMessageRepository repository;

	public MessageRepositoryViewModel(@NonNull Application application) {
		super(application);
		this.repository = new PriorityMessageRepository(application.getApplicationContext());
	}
}
