/*
 * Owns one WorkDatabaseWrapper, exposed as repository and built from the application context
 * rather than from an activity.
 */
package app.messaging;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.database.WorkDatabaseWrapper;

public class SentMessageViewModel extends AndroidViewModel {

    public final WorkDatabaseWrapper repository;

    public SentMessageViewModel(@NonNull Application application) {

        super(application);

        this.repository = new WorkDatabaseWrapper(application.getApplicationContext());

    }

}
