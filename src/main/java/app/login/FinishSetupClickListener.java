/*
 * Handles two buttons on the finish setup screen, chosen by caseIndex. Case 0 disables the button
 * and starts a login request whose subscribe, success and error steps are FinishSetupConsumer
 * cases 0, 1 and 2. A CallbackDispatcher holding the button fills the ConsumerObserver's second
 * slot. Any other index navigates from the finish setup destination to the admin verification
 * step.
 */
package app.login;

import android.content.Context;
import android.view.View;

import com.zalsator.meltavan.ui.login.FinishSetupFragment;

import java.util.List;
import java.util.Objects;

import org.me.edispatchesapp.R;

import api.ApiRepository;
import app.auth.AuthStore;
import app.chat.CallbackDispatcher;
import app.maps.internal.ViewUtils;
import errors.ExceptionUtils;

public final class FinishSetupClickListener implements View.OnClickListener {
    public final FinishSetupFragment fragment;
    public final int caseIndex;

    public FinishSetupClickListener(FinishSetupFragment finishSetupFragment, int n) {
        this.caseIndex = n;
        this.fragment = finishSetupFragment;
    }

    @Override
    public final void onClick(View view) {
        int n = this.caseIndex;
        FinishSetupFragment finishSetupFragment = this.fragment;
        switch (n) {
            case 0: {
                Context context = finishSetupFragment.getContext();
                // Without a context the click does nothing, and the button stays enabled.
                if (context == null) {
                    return;
                }
                if (view != null) {
                    view.setEnabled(false);
                }
                ed.a_2 disposableSet = finishSetupFragment.disposables;
                RepositoryViewModel repositoryViewModel = finishSetupFragment.viewModel;
                List entries = AuthStore.protectedKeys;
                // The chain starts from nd.z_2 over ContextTask case 11 and passes through
                // RepositoryFunction case 0 on the view model's repository before it is
                // subscribed.
                ContextTask contextFunction = new ContextTask(context, 11);
                nd.z_2 source = new nd.z_2(contextFunction, 1);
                ApiRepository repository = repositoryViewModel.repository;
                // Fails fast with a NullPointerException before anything is subscribed, which
                // leaves the button disabled.
                Objects.requireNonNull(repository);
                RepositoryFunction repositoryFunction = new RepositoryFunction(repository, 0);
                dd.o_2 single = new od.c_2(source, repositoryFunction, 0).d(cd.b_2.a());
                FinishSetupConsumer finishSetupConsumer = new FinishSetupConsumer(finishSetupFragment, 0);
                // This method never re-enables the button; the view is passed only to this
                // CallbackDispatcher, case 9.
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(9, finishSetupFragment, view);
                FinishSetupConsumer finishSetupConsumer2 = new FinishSetupConsumer(finishSetupFragment, 1);
                FinishSetupConsumer finishSetupConsumer3 = new FinishSetupConsumer(finishSetupFragment, 2);
                jd.c_2 callbackSubscriber = new jd.c_2(1, finishSetupConsumer2, finishSetupConsumer3);
                // Same error handling as the other subscribe sites. A non-fatal Throwable becomes
                // a NullPointerException with the original as cause, NullPointerExceptions pass
                // through, and other failures go through subscribeFailure. callbackSubscriber
                // reaches disposableSet only after a normal return.
                try {
                    consumer.ConsumerObserver consumerObserver = new consumer.ConsumerObserver(callbackSubscriber, callbackDispatcher, 1);
                    try {
                        single.e(new adapters.Observer(consumerObserver, finishSetupConsumer));
                    }
                    catch (NullPointerException e) {
                        throw e;
                    }
                    catch (Throwable e) {
                        ViewUtils.rethrowIfFatal(e);
                        NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(e);
                        throw npe;
                    }
                }
                catch (NullPointerException e) {
                    throw e;
                }
                catch (Throwable e) {
                    throw ExceptionUtils.subscribeFailure(e, "subscribeActual failed", e);
                }
                disposableSet.a(callbackSubscriber);
                return;
            }
            default: {
                // Disabling and re-enabling around the navigation call blocks a second click only
                // while that call runs.
                if (view != null) {
                    view.setEnabled(false);
                }
                finishSetupFragment.navigateIfCurrent(R.id.finishSetupFragment,
                        R.id.action_finishSetupFragment_to_adminVerifyFragment);
                if (view != null) {
                    view.setEnabled(true);
                }
                return;
            }
        }
    }
}
