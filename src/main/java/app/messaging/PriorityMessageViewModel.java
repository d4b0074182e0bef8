/*
 * Owns a MessageDetailsViewModel built from the application, exposed as repository and kept for as
 * long as this view model lives.
 */
package app.messaging;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.cache.schema.MessageDetailsViewModel;

public class PriorityMessageViewModel extends AndroidViewModel {
    public final MessageDetailsViewModel repository;
    public PriorityMessageViewModel(@NonNull Application application) {
        super(application);
        repository = new MessageDetailsViewModel(application);
    }
}
