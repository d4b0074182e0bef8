/*
 * Backs the email confirmation form: it holds the form state and an API repository built from the
 * application. checkUsername assembles an asynchronous chain that runs on the io scheduler.
 * checkEmailMatch updates the confirm-email field state in place.
 */
package app.login;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.zalsator.meltavan.ui.login.EditTextState;

import org.me.edispatchesapp.R;

import api.ApiRepository;
import app.chat.CallbackDispatcher;
import app.operators.MappedOperator;
import app.async.Call2;
import app.rx.SubscribeOnOperator;
import app.rx.ZipOperator;
import app.rx.Schedulers;
import app.transport.TaskDispatcher;

public class EmailConfirmViewModel extends AndroidViewModel
{
    public final ApiRepository repository;

    public final EmailFormState emailForm;
    public final Object lock;

    /**
     * Constructs a new instance.
     *
     * @param application the application using this view model.
     */
    public EmailConfirmViewModel(Application application) {
        super(application);

        emailForm = new EmailFormState();
        lock = new Object();

        repository = new ApiRepository(application);
    }

    /**
     * Zips the encryption-key source with a CallbackDispatcher (kind 7) carrying the username,
     * then maps the result through a TaskDispatcher (kind 5). The chain is returned subscribed on
     * the io scheduler.
     */
    public final Call2 checkUsername(String username)
    {
        SubscribeOnOperator current = repository.getEncryptionKey();

        CallbackDispatcher callback = new CallbackDispatcher(7, this, username);

        ZipOperator zip = new ZipOperator(current, callback, 0);

        TaskDispatcher next = new TaskDispatcher(this, 5);

        MappedOperator tasks = new MappedOperator(4, zip, next);

        return tasks.subscribeOn(Schedulers.io);
    }

    public final void checkEmailMatch(String email, String emailConfirm)
    {
        // A null confirmation leaves the field state untouched.
        if (emailConfirm != null) {
            boolean match = emailConfirm.equalsIgnoreCase(email);

            if (match)
            {
                // The state object is mutated in place. Nothing here republishes it, so observers
                // see the change only when the form is read again.
                TextFieldState confirmEmailState = emailForm.confirmEmailState;

                confirmEmailState.state = EditTextState.VALIDATED;
                confirmEmailState.errorMessageRes = 0;
            }

            else {
                TextFieldState confirmEmailState = emailForm.confirmEmailState;

                confirmEmailState.state = EditTextState.ERROR;
                confirmEmailState.errorMessageRes = R.string.error_email_not_matched;
            }
        }
    }
}
