/*
 * Owns one SentMessageStore, created from the application context so that it does not hold an
 * activity.
 */
package app.messaging;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;


public class MessagingViewModel2 extends AndroidViewModel {

	public final SentMessageStore store;

	public MessagingViewModel2(@NonNull Application application) {

		super(application);

		this.store = new SentMessageStore(application.getApplicationContext());

	}

}
