/*
 * View model that builds four helper objects from the Application when constructed and keeps them,
 * with an ownerId, for as long as the view model lives.
 */
package app.dispatch.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.chat.sync.PoiAttachmentRepository;
import app.push.NotificationHandler;
import app.search.SearchRepository;
import app.database.WorkDatabaseWrapper;

public final class LocationSearchViewModel extends AndroidViewModel {
    public LocationSearchViewModel(Application application, long ownerId) {
        super(application);
        this.geocoder = new PoiAttachmentRepository(application);
        this.placesClient = new NotificationHandler(application);
        this.preferences = new WorkDatabaseWrapper(application);
        this.repository = new SearchRepository(application);
        // ownerId is stored as given; PoiViewModelFactory passes on the value it was constructed
        // with.
        this.ownerId = ownerId;
    }

    public final PoiAttachmentRepository geocoder;

    public final NotificationHandler placesClient;

    public final WorkDatabaseWrapper preferences;

    public final SearchRepository repository;

    public final long ownerId;
}
