package app.login;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import api.ApiRepository;
import app.async.Call2;
import app.observables.ObservableFlatMap;
import app.operators.MappedOperator;
import app.rx.Schedulers;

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

    /**
     * Signs in again with the stored credentials (read off the main thread) and gives the Login,
     * whose response tells whether the account is a customer by now.
     */
    public final Call2 getAlerts(Context context)
    {
        Call2 credentials = new ObservableFlatMap(new ContextTask(context, 11), 1).subscribeOn(Schedulers.io);
        return new MappedOperator(4, credentials, new RepositoryFunction(repository, 0));
    }

    /** Signs out on this device: stored login, work, caches and files are cleared; completes without a value. */
    public final Call2 clearData(Context context)
    {
        return new ObservableFlatMap((Runnable) () -> account.AccountViewModel.logout(context), 1);
    }

}
