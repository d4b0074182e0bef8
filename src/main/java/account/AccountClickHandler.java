/*
 * Sends each click on the account screen to one of six actions, chosen by the integer fixed at
 * construction. The actions are opening the admin-link or edit-profile screen, asking for email
 * revalidation, showing an unlink confirmation dialog, running a long account refresh chain, and
 * looking up the stored username. Every branch acts on the AccountFragment passed in, reading its
 * view model, views and disposables. The asynchronous branches build a request, wrap
 * AccountFragmentCallback instances with distinct type codes around it, start it, and only then
 * add the resulting consumer object to the fragment's disposables.
 */
package account;

import android.content.Context;
import android.view.View;

import app.alert.CadAlertFragment;
import api.ApiRepository;
import api.PushTokenRegistrar;
import api.ResponseMapper;
import app.auth.AuthStore;
import app.cache.schema.ExtendedFabAdapter;
import app.chat.MultiCallback;
import dispatch.ContextOperatorFactory;
import errors.ExceptionUtils;
import app.dispatch2.TaskHandler;
import sync.MatrixSyncAction;
import app.chat.sync.MatrixSyncRepository;
import app.chat.sync.MatrixSyncTask;
import app.chat.sync.TaskDispatcher;
import app.coroutines.ListUtils;
import app.database.WorkDatabaseWrapper;

import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.legacy.EDApiResponse;
import com.zalsator.meltavan.ui.MainActivity;
import com.zalsator.meltavan.ui.account.AccountFragment;

import app.api.ApiResponse;

import org.me.edispatchesapp.R;

public final class AccountClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 4 each pick a specific action, and any other value,
     * negative or larger, falls to the edit-profile navigation.
     */
    public final int type;

    /**
     * The fragment whose views, view model and disposables every branch reads or changes.
     */
    public final AccountFragment fragment;

    public AccountClickHandler(AccountFragment accountFragment, int type) {
        this.type = type;
        this.fragment = accountFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        AccountFragment accountFragment = this.fragment;
        switch (type) {
            case 0:
                // The event is logged before navigation, and the fragment's own destination id is
                // passed alongside the action id.
                accountFragment.logEvent("profile_toggle_admin_link");
                accountFragment.navigateIfCurrent(R.id.accountFragment, R.id.action_accountFragment_to_adminLinkAccountFragment);
                break;
            case 1:
                // The email row is disabled before the request starts; AccountLiveDataObserver
                // type 2 later sets it enabled exactly when the email is not validated.
                accountFragment.emailLayout.setEnabled(false);
                ed.a_2 disposableSet = accountFragment.disposables;
                dd.o_2<ApiResponse<EDApiResponse>> validationRequest = accountFragment.viewModel.repository.authApi.revalidateEmail();
                ResponseMapper responseMapper = new ResponseMapper(2);
                // getClass() here throws a NullPointerException at once if the repository returned
                // no request, before any wrapping is built.
                validationRequest.getClass();
                dd.o_2 mappedRequest = new od.c_2(validationRequest, responseMapper, 1).g(ud.e_2.c).d(cd.b_2.a());
                // Callback codes 5 to 8 have separate roles: 5 goes into the adapters.Observer
                // wrapper, 6 into the ConsumerObserver, and 7 and 8 into the consumer kept in the
                // disposables.
                AccountFragmentCallback accountFragmentCallback = new AccountFragmentCallback(accountFragment, 5);
                AccountFragmentCallback accountFragmentCallback2 = new AccountFragmentCallback(accountFragment, 6);
                AccountFragmentCallback accountFragmentCallback3 = new AccountFragmentCallback(accountFragment, 7);
                AccountFragmentCallback accountFragmentCallback4 = new AccountFragmentCallback(accountFragment, 8);
                jd.c_2 resultConsumer = new jd.c_2(1, accountFragmentCallback3, accountFragmentCallback4);
                try {
                    // A NullPointerException passes through unchanged; any other throwable first
                    // goes through rethrowIfFatal and is then rethrown as a NullPointerException
                    // with message "subscribeActual failed" and the original as its cause.
                    consumer.ConsumerObserver finallyObserver = new consumer.ConsumerObserver(resultConsumer, accountFragmentCallback2, 1);
                    try {
                        mappedRequest.e(new adapters.Observer(finallyObserver, accountFragmentCallback));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e2) {
                        app.maps.internal.ViewUtils.rethrowIfFatal(e2);
                        NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                        nullPointerException.initCause(e2);
                        throw nullPointerException;
                    }
                } catch (NullPointerException e3) {
                    throw e3;
                } catch (Throwable e4) {
                    throw ExceptionUtils.wrapFailure(e4, "subscribeActual failed", e4);
                }
                // The consumer is added only after subscribe has returned without throwing, so a
                // failed start adds nothing.
                disposableSet.a(resultConsumer);
                break;
            case 2:
                Context context = accountFragment.getContext();
                // The dialog is built only when a context exists and the fragment reports itself
                // active; otherwise the click does nothing.
                if (context != null && accountFragment.isFragmentActive()) {
                    f8.b_2 alertDialogBuilder = new f8.b_2(context, 0);
                    alertDialogBuilder.x(R.string.title_no_email);
                    alertDialogBuilder.p(R.string.msg_unlink_warning);
                    // Cancel uses DialogDismissListener type 1 and the unlink button uses
                    // AccountDialogConfirmListener type 1, both bound to this fragment.
                    alertDialogBuilder.r(R.string.action_cancel, new DialogDismissListener(accountFragment, 1));
                    alertDialogBuilder.v(R.string.action_unlink, new AccountDialogConfirmListener(accountFragment, 1));
                    alertDialogBuilder.n();
                }
                break;
            case 3:
                accountFragment.logEvent("profile_refresh_account");
                Context context2 = accountFragment.getContext();
                if (context2 != null) {
                    // The clicked view is disabled for the length of the refresh; the same view is
                    // handed to the TaskDispatcher built for the final step.
                    if (view != null) {
                        view.setEnabled(false);
                    }
                    ed.a_2 disposableSet2 = accountFragment.disposables;
                    AccountViewModel accountViewModel = accountFragment.viewModel;
                    accountViewModel.getClass();
                    // One CacheDatabase instance is shared by the MultiCallback and TaskDispatcher
                    // steps below.
                    CacheDatabase cacheDatabase = CacheDatabase.getDatabase(context2);
                    ApiRepository apiRepository = accountViewModel.repository;
                    apiRepository.getClass();
                    // The stored sign-in id is read under the key "signinId" and handed, with the
                    // repository, to PushTokenRegistrar type 0.
                    dd.o_2 secureValue = AuthStore.getSecureValue(context2, "signinId");
                    PushTokenRegistrar repositoryFunction = new PushTokenRegistrar(apiRepository, context2, 0);
                    dd.a_2 signinCompletable = new kd.a_2(4, secureValue, repositoryFunction);
                    // The value kept as ioScheduler is passed to f on the sign-in step, the
                    // repository task and the whole finished chain.
                    pd.j ioScheduler = ud.e_2.c;
                    kd.h_2 signinOnIo = signinCompletable.f(ioScheduler);
                    MultiCallback multiCallback = new MultiCallback(cacheDatabase, context2, apiRepository, 10);
                    kd.c_2 cacheTask = new kd.c_2(multiCallback, 0);
                    // Each chainN is built with code 0 from the previous chain and one new step,
                    // giving the order: sign-in, cache work, repository task, work database clear,
                    // FAB reset, context task, then the Matrix part, then the profile mapping.
                    kd.a_2 chain1 = new kd.a_2(0, signinOnIo, cacheTask);
                    TaskDispatcher taskDispatcher = new TaskDispatcher(9, apiRepository, cacheDatabase);
                    kd.h_2 repositoryTask = new kd.c_2(taskDispatcher, 0).f(ioScheduler);
                    kd.a_2 chain2 = new kd.a_2(0, chain1, repositoryTask);
                    kd.h_2 workCleanup = new WorkDatabaseWrapper(context2).clearAll();
                    kd.a_2 chain3 = new kd.a_2(0, chain2, workCleanup);
                    kd.h_2 fabReset = new ExtendedFabAdapter(context2).reset();
                    kd.a_2 chain4 = new kd.a_2(0, chain3, fabReset);
                    kd.c_2 contextTask = new ContextOperatorFactory(context2).create(context2);
                    kd.a_2 chain5 = new kd.a_2(0, chain4, contextTask);
                    MatrixSyncRepository matrixSyncRepository = new MatrixSyncRepository(context2);
                    // The next-batch token is nulled before the four Matrix keys are handled and
                    // before the sync task is created.
                    matrixSyncRepository.nextBatch = null;
                    // All four Matrix preference keys are removed unconditionally, even when the
                    // sync step below is skipped.
                    app.maps.internal.ViewUtils.removePreference(context2, "matrixNextBatch");
                    app.maps.internal.ViewUtils.removePreference(context2, "matrixUser");
                    app.maps.internal.ViewUtils.removePreference(context2, "matrixToken");
                    app.maps.internal.ViewUtils.removePreference(context2, "matrixLastSync");
                    int requestCode = MainActivity.DEFAULT_STATE;
                    // When ListUtils.shouldSkipSync is true, kd.e_2.a takes the place of loading
                    // the filter and running MatrixSyncTask; the MatrixSyncAction step and the
                    // repository clear still follow.
                    dd.a_2 matrixTask = ListUtils.shouldSkipSync(context2) ? kd.e_2.a : matrixSyncRepository.loadFilter(context2).b(new MatrixSyncTask(matrixSyncRepository, context2));
                    MatrixSyncAction matrixSyncAction = new MatrixSyncAction(matrixSyncRepository);
                    kd.c_2 matrixActionTask = new kd.c_2(matrixSyncAction, 0);
                    kd.a_2 chain6 = new kd.a_2(0, matrixTask, matrixActionTask);
                    kd.h_2 matrixCleanup = matrixSyncRepository.clear(context2);
                    kd.a_2 chain7 = new kd.a_2(0, chain6, matrixCleanup);
                    // Joins the general refresh chain with the Matrix chain so the Matrix work
                    // comes after the context task.
                    kd.a_2 chain8 = new kd.a_2(0, chain5, chain7);
                    dd.o_2 userName = AuthStore.getUsernameSingle(context2);
                    ProfileMapper profileMapper = new ProfileMapper(accountViewModel, 1);
                    // The stored username is read again here and handed to ProfileMapper type 1
                    // with the view model, as the last step.
                    kd.a_2 chain9 = new kd.a_2(4, userName, profileMapper);
                    // The whole chain runs through f with ioScheduler and then c with the same
                    // cd.b_2.a() value that the email branch passes to d.
                    kd.h_2 refresh = new kd.a_2(0, chain8, chain9).f(ioScheduler).c(cd.b_2.a());
                    AccountFragmentCallback subscribeCallback = new AccountFragmentCallback(accountFragment, 1);
                    // Callback type 1 is attached to the finished chain before it starts.
                    dd.a_2 observedRefresh = new kd.j(refresh, subscribeCallback, id.b_2.d, id.b_2.c);
                    TaskDispatcher finallyTask = new TaskDispatcher(7, accountFragment, view);
                    AccountFragmentCallback accountFragmentCallback5 = new AccountFragmentCallback(accountFragment, 3);
                    AccountFragmentCallback accountFragmentCallback6 = new AccountFragmentCallback(accountFragment, 4);
                    // Callback 4 is passed before callback 3, with code 0, unlike the code-1
                    // consumer in the email branch.
                    jd.c_2 actionCallbacks = new jd.c_2(0, accountFragmentCallback6, accountFragmentCallback5);
                    try {
                        observedRefresh.d(new consumer.ConsumerObserver(actionCallbacks, finallyTask, 0));
                    } catch (NullPointerException e5) {
                        throw e5;
                    } catch (Throwable e6) {
                        // Here every non-NullPointerException failure goes through wrapAndReport
                        // rather than the rethrowIfFatal path used for the email request.
                        throw ExceptionUtils.wrapAndReport(e6, e6, "Actually not, but can't pass out an exception otherwise...", e6);
                    }
                    // The consumer is added only after subscribe returns without throwing.
                    disposableSet2.a(actionCallbacks);
                }
                break;
            case 4:
                Context context3 = accountFragment.getContext();
                if (context3 != null && accountFragment.isFragmentActive()) {
                    ed.a_2 disposableSet3 = accountFragment.disposables;
                    // The username lookup is paired with AccountNameConsumer type 0, which
                    // receives the context, and TaskHandler type 10.
                    dd.o_2 userNameRequest = AuthStore.getUsernameSingle(context3).d(cd.b_2.a());
                    AccountNameConsumer accountNameConsumer = new AccountNameConsumer(accountFragment, context3, 0);
                    TaskHandler taskHandler = new TaskHandler(10);
                    jd.c_2 nameConsumer = new jd.c_2(1, accountNameConsumer, taskHandler);
                    userNameRequest.e(nameConsumer);
                    disposableSet3.a(nameConsumer);
                }
                break;
            default:
                // Reached for any type other than 0 to 4.
                accountFragment.logEvent("profile_edit");
                accountFragment.navigateIfCurrent(R.id.accountFragment, R.id.action_accountFragment_to_editProfileFragment);
                break;
        }
    }
}
