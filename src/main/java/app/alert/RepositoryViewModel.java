/*
 * Creates one PoiAttachmentRepository from the application and exposes it, so the repository lives
 * as long as this view model.
 */
package app.alert;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.chat.sync.PoiAttachmentRepository;

public class RepositoryViewModel extends AndroidViewModel {

    public final PoiAttachmentRepository repository;

    public RepositoryViewModel(@NonNull Application application) {
        super(application);

        repository = new PoiAttachmentRepository(application);
    }
}
