/*
 * Serves as the consumer, action and click listener for the map settings screen, with a kind fixed
 * at construction choosing the branch in each method. A click with kind 5, 6 or 7 opens the detail
 * mode screen, kind 8 asks before resetting points of interest, and other kinds start a manual
 * upload. The upload builds its own handler instances as callbacks: kind 10 disables the upload
 * preference and shows its indicator through accept, kind 11 restores it through run, and kind 0
 * logs a failure. Kinds 1 to 4 do the same steps for the reset preference and its success toast.
 */
package app.settings;

import app.chat.DialogClickListener;
import app.disposables.Completion;
import app.disposables.DisposableSet;

import android.view.View;

import androidx.preference.Preference;

import com.zalsator.meltavan.ui.settings.ActionSettingsMapFragmentToSettingsDetailModeFragment;
import com.zalsator.meltavan.ui.settings.ProgressPreference;
import com.zalsator.meltavan.ui.settings.SettingsDetailModeFragment;
import com.zalsator.meltavan.ui.settings.SettingsMapPreferenceFragment;

import org.me.edispatchesapp.R;

import actions.NoOpAction;
import functions.DefaultFunctions;
import app.dialog.AlertDialogBuilder;
import errors.ExceptionUtils;
import app.functions.Action;
import app.functions.Consumer;
import app.mainthread.MainScheduler;
import app.dialog.MessageDialogs;
import app.callbacks.ActionCallbacks;
import app.completables.DeferredOperator;
import app.async.Call2;
import app.rx.PeekOperator;

import app.rx.Schedulers;
import app.transport.TaskDispatcher;

public final class MapPreferenceHandler implements Consumer, Action, Preference.OnPreferenceClickListener {
    // selects which callback this instance performs
    public final int action;
    /**
     * The screen whose preferences, logger, view model and disposables every branch works on.
     */
    public final SettingsMapPreferenceFragment fragment;

    public MapPreferenceHandler(SettingsMapPreferenceFragment settingsMapPreferenceFragment, int i) {
        this.action = i;
        this.fragment = settingsMapPreferenceFragment;
    }

    @Override // app.functions.Consumer
    public final void accept(Object obj) {
        Throwable th;
        Completion completion;
        ProgressPreference progressPreference;
        // Kinds 0 and 4 expect a Throwable and every other kind a Completion. An argument of a
        // different type makes the cast throw ClassCastException.
        switch (this.action) {
            case 0:
                th = (Throwable) obj;
                this.fragment.logError("uploading", th);
                return;
            case 1:
                completion = (Completion) obj;
                progressPreference = this.fragment.resetPoisPreference;
                // A null preference or a null indicator ends the callback with nothing changed.
                if (progressPreference == null) {
                    return;
                }
                progressPreference.setEnabled(false);
                View view = progressPreference.progressIndicator;
                if (view == null) {
                    return;
                }
                // 0 is View.VISIBLE. The preference is disabled first, so it cannot be tapped
                // again until run enables it.
                view.setVisibility(0);
                return;
            case 4:
                th = (Throwable) obj;
                this.fragment.logError("resetting POI Cache", th);
                return;
            // Reached by kind 10, the instance the upload click hands to PeekOperator.
            default:
                completion = (Completion) obj;
                progressPreference = this.fragment.poisToUploadPreference;
                if (progressPreference == null) {
                    return;
                }
                progressPreference.setEnabled(false);
                View view2 = progressPreference.progressIndicator;
                if (view2 == null) {
                    return;
                }
                view2.setVisibility(0);
                return;
        }
    }

    @Override // app.functions.Action
    public final void run() {
        ProgressPreference progressPreference;
        SettingsMapPreferenceFragment settingsMapPreferenceFragment, settingsMapPreferenceFragment2;
        // Kind 2 and the default enable the preference again and hide the indicator. Kind 3 only
        // shows the reset toast.
        switch (this.action) {
            case 2:
                settingsMapPreferenceFragment = this.fragment;
                progressPreference = settingsMapPreferenceFragment.resetPoisPreference;
                break;
            case 3:
                settingsMapPreferenceFragment2 = this.fragment;
                // The toast needs a context, so it is skipped when isFragmentActive is false, and
                // requireContext is never reached in that case.
                if (!settingsMapPreferenceFragment2.isFragmentActive()) {
                    return;
                }
                MessageDialogs.showToast(R.string.msg_poi_reset_success, settingsMapPreferenceFragment2.requireContext());
                return;
            // Reached by kind 11, which the upload click passes to ConsumerObserver.
            default:
                settingsMapPreferenceFragment2 = this.fragment;
                progressPreference = settingsMapPreferenceFragment2.poisToUploadPreference;
                break;
        }
        if (progressPreference == null) {
            return;
        }
        progressPreference.setEnabled(true);
        View view = progressPreference.progressIndicator;
        if (view == null) {
            return;
        }
        // 4 is View.INVISIBLE, which hides the indicator but keeps its layout space, unlike
        // View.GONE.
        view.setVisibility(4);
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // Every branch returns true, so each click counts as handled, even when kind 8 shows
        // nothing for an inactive fragment.
        switch (this.action) {
            case 5:
                // Kinds 5, 6 and 7 differ only in the detail level given to the navigation action:
                // LOW, MEDIUM and HIGH in that order.
                this.fragment.navigateIfCurrentWith(R.id.settingsMapFragment, new ActionSettingsMapFragmentToSettingsDetailModeFragment(SettingsDetailModeFragment.Type.LOW));
                return true;
            case 6:
                this.fragment.navigateIfCurrentWith(R.id.settingsMapFragment, new ActionSettingsMapFragmentToSettingsDetailModeFragment(SettingsDetailModeFragment.Type.MEDIUM));
                return true;
            case 7:
                this.fragment.navigateIfCurrentWith(R.id.settingsMapFragment, new ActionSettingsMapFragmentToSettingsDetailModeFragment(SettingsDetailModeFragment.Type.HIGH));
                return true;
            case 8:
                SettingsMapPreferenceFragment settingsMapPreferenceFragment = this.fragment;
                if (settingsMapPreferenceFragment.isFragmentActive()) {
                    // Nothing is reset here. The dialog only offers the reset: its continue button
                    // gets a listener built on the fragment with kind 7, and cancel gets one with
                    // kind 20.
                    AlertDialogBuilder builder = new AlertDialogBuilder(settingsMapPreferenceFragment.requireContext(), 0);
                    builder.setTitle(R.string.title_reset_pois);
                    builder.setMessage(R.string.descr_reset_pois);
                    builder.setNegativeButton(R.string.action_cancel, new DialogClickListener(20));
                    builder.setPositiveButton(R.string.action_continue, new app.login.DialogClickListener(settingsMapPreferenceFragment, 7));
                    builder.show();
                    break;
                }
                break;
            default:
                SettingsMapPreferenceFragment settingsMapPreferenceFragment2 = this.fragment;
                // The analytics event is logged before the active check, so it fires even when no
                // upload starts. A null view model also skips the upload.
                settingsMapPreferenceFragment2.logAnalyticsEvent("settings_manually_upload_pois");
                if (settingsMapPreferenceFragment2.isFragmentActive()) {
                    PoiCacheViewModel viewModel = settingsMapPreferenceFragment2.viewModel;
                    if (viewModel != null) {
                        ed.a_2 disposableSet = settingsMapPreferenceFragment2.disposables;
                        TaskDispatcher taskDispatcher = new TaskDispatcher(viewModel, 21);
                        // The deferred work from a TaskDispatcher of kind 21 is subscribed on the
                        // io scheduler and its results are observed on the main thread, so the
                        // callbacks can touch views.
                        Call2 observeOn = new DeferredOperator(taskDispatcher, 0).subscribeOn(Schedulers.io).observeOn(MainScheduler.get());
                        MapPreferenceHandler onSubscribe = new MapPreferenceHandler(settingsMapPreferenceFragment2, 10);
                        // PeekOperator wraps the stream with kind 10 as its second argument and
                        // the empty defaults for its last two.
                        Call2 completable = new PeekOperator(observeOn, onSubscribe, DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction);
                        MapPreferenceHandler onFinally = new MapPreferenceHandler(settingsMapPreferenceFragment2, 11);
                        MapPreferenceHandler onError = new MapPreferenceHandler(settingsMapPreferenceFragment2, 0);
                        // ActionCallbacks carries the kind 0 error logger and a no-op action.
                        // ConsumerObserver then joins it with the kind 11 handler.
                        ActionCallbacks callbacks = new ActionCallbacks(0, onError, NoOpAction.INSTANCE);
                        // A NullPointerException passes through unchanged. Any other Throwable is
                        // converted by ExceptionUtils.toNullPointerException and the result is
                        // thrown.
                        try {
                            completable.subscribeActual(new consumer.ConsumerObserver(callbacks, onFinally, 0));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            throw ExceptionUtils.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                        }
                        // This runs only after subscribeActual returns normally. If it throws,
                        // callbacks never enter the fragment's disposables.
                        disposableSet.add(callbacks);
                    }
                }
                return true;
        }
        return true;
    }
}
