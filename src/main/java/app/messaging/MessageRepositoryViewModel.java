package app.messaging;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.session.MediaDiskCache;

/**
 * Builds the cache from the application context, so it holds no Activity.
 */
public class MessageRepositoryViewModel extends AndroidViewModel {

	public final MediaDiskCache repository;

	public MessageRepositoryViewModel(@NonNull Application application) {
		super(application);
		this.repository = new MediaDiskCache(application.getApplicationContext(), 4);
	}
}
