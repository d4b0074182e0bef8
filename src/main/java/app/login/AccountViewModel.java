package app.login;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import api.ApiRepository;

/**
 * View model holding an {@link ApiRepository}.
 */
public class AccountViewModel extends AndroidViewModel
{
    /** The API repository to use to interact with the server API. */
    public final ApiRepository repository;

    /**
     * Constructs a new instance.
     *
     * @param application the application on whose behalf this view model is being created.
     */
    public AccountViewModel(Application application)
    {
        super(application);

        // The repository is built from the Application rather than an activity, so it can live as
        // long as this view model does.
        repository = new ApiRepository(application);
    }

}
