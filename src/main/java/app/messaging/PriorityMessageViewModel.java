/*
 * Holds one PriorityMessageRepository built from the application, so it lives as long as this view
 * model.
 */
package app.messaging;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class PriorityMessageViewModel extends AndroidViewModel {
    public final PriorityMessageRepository repository;
    public PriorityMessageViewModel(@NonNull Application application) {
        super(application);
        repository = new PriorityMessageRepository(application);
    }
}
