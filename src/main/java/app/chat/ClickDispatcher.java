/*
 * Routes a view click to one screen action, chosen by the integer kind given at construction, with
 * target cast to the type that kind expects. A single class therefore serves buttons on account,
 * login, map, alert, messaging, walkthrough and text-field screens, one instance per button.
 * Several branches disable the clicked view while they work and enable it again afterwards. The
 * reactive branches build a chain, subscribe it, and add the resulting callbacks to the fragment's
 * disposable set so the fragment holds the subscription.
 */
package app.chat;

import account.DialogDismissListener;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import app.alert.CallerDialogFragment;
import app.dispatch2.WhatsNewDialogFragment;
import app.disposables.DisposableSet;
import app.login.DialogClickListener;
import app.login.PrivacyPolicyCallback;
import app.login.RepositoryHolderViewModel;
import app.messaging.MessageFilter;
import app.messaging.MessageFilterConsumer;
import app.messaging.MessagesFragment;
import app.messaging.SentMessagesFragment;
import app.messaging.SentMessagesHandler;
import com.zalsator.meltavan.ui.account.ChangePasswordFragment;
import com.zalsator.meltavan.ui.account.ChangeUsernameFragment;
import com.zalsator.meltavan.ui.account.DeleteAccountFragment;
import com.zalsator.meltavan.ui.alert.CadAlertDetailFragment;
import com.zalsator.meltavan.ui.alert.CadAlertOtherFragment;
import com.zalsator.meltavan.ui.login.ChangeEmailFragment;
import com.zalsator.meltavan.ui.login.PrivacyPolicyFragment;
import com.zalsator.meltavan.ui.login.TermsFragment;
import com.zalsator.meltavan.ui.login.UserAccountFragment;
import com.zalsator.meltavan.ui.map.MapBaseFragment;
import com.zalsator.meltavan.ui.map.MapViewModel;
import com.zalsator.meltavan.ui.map.PoiDetailsFragment;
import com.zalsator.meltavan.ui.support.TroubleshootTextFragment;
import androidx.core.content.PermissionChecker;
import app.async.Call2;
import app.rx.PeekOperator;
import app.operators.MappedOperator;
import app.cache.schema.DetectorFtsDao;
import app.cache.schema.CacheQueryFunction;
import app.messaging.PriorityMessageRepository;
import app.dialog.AlertDialogBuilder;
import functions.DefaultFunctions;
import java.util.ArrayList;
import app.transport.TaskDispatcher;
import androidx.lifecycle.ViewModelProvider;
import app.login.AuthCodeVerifyViewModel;
import app.mainthread.MainScheduler;
import app.chat.sync.MessageSyncHandler;
import app.callbacks.ActionCallbacks;
import org.me.edispatchesapp.R;
import app.async.Call2;
import app.db.DatabaseRx;
import app.rx.Schedulers;
import singles.PredicateFunction;
import androidx.room.RoomDatabase;
import textfield.ClearTextIconHandler;
import textfield.DropdownIconHandler;
import textfield.PasswordToggleIconHandler;
import app.common.ExceptionUtils;
import walkthrough.WalkthroughDialogFragment;
import zendesk.classic.messaging.MessagingActivity;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 21 are matched explicitly and any other value
     * falls to the caller-dialog dismissal in the default branch.
     */
    public final int kind;
    /**
     * Receiver of the action; its runtime type must match the kind, or the cast at the top of the
     * branch throws ClassCastException.
     */
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((RoomListPresenter) this.target).handleAction("room_user_search");
                return;
            case 1: {
                    ClearTextIconHandler clearTextHandler = (ClearTextIconHandler) this.target;
                    EditText editText = clearTextHandler.editText;
                    // With no edit text attached nothing is cleared and the icon state is left
                    // untouched.
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                        // The icon is refreshed after clearing so it reflects the now empty field.
                        clearTextHandler.updateIconState();
                        return;
                    }
                    return;
                }
            case 2:
                ((DropdownIconHandler) this.target).toggleDropdown();
                return;
            case 3: {
                    PasswordToggleIconHandler passwordToggleHandler = (PasswordToggleIconHandler) this.target;
                    TextView textView = passwordToggleHandler.textField;
                    if (textView != null) {
                        // The cursor position is read before the transformation changes and
                        // restored afterwards, so toggling does not move the caret.
                        int selectionEnd = textView.getSelectionEnd();
                        TextView textView2 = passwordToggleHandler.textField;
                        // A field showing plain text, or one with no text view on this second
                        // read, is masked; a masked field gets a null method and shows its text.
                        // Example: a masked field with the caret at 5 becomes plain with the caret
                        // still at 5.
                        if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                            passwordToggleHandler.textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        } else {
                            passwordToggleHandler.textField.setTransformationMethod(null);
                        }
                        // getSelectionEnd returns -1 when there is no selection, and the restore
                        // is skipped in that case.
                        if (selectionEnd >= 0) {
                            passwordToggleHandler.textField.setSelection(selectionEnd);
                        }
                        passwordToggleHandler.updateIconState();
                        return;
                    }
                    return;
                }
            case 4:
                ((ChangeEmailFragment) this.target).submitEmailChange();
                return;
            case 5: {
                    PrivacyPolicyFragment privacyPolicyFragment = (PrivacyPolicyFragment) this.target;
                    if (view != null) {
                        // The view is disabled while the chain is built and subscribed, and
                        // enabled again right after subscribing, not when the request finishes.
                        view.setEnabled(false);
                    }
                    DisposableSet disposables = privacyPolicyFragment.disposables;
                    RepositoryHolderViewModel viewModel = privacyPolicyFragment.viewModel;
                    // A fresh key is fetched, the sign-up request (TaskDispatcher 7) is sent with
                    // it from the activity's sign-up model, and the new sign-in id is handed to
                    // fragment callback 0, with results delivered on the main thread. Callback 1
                    // runs on subscribe, 2 runs finally, 3 on completion and 4 on error.
                    Call2 key = viewModel.repository.getEncryptionKey();
                    TaskDispatcher function = new TaskDispatcher(new ViewModelProvider(privacyPolicyFragment.requireActivity()).get(AuthCodeVerifyViewModel.class), 7);
                    MappedOperator chain = new MappedOperator(key, function, 0);
                    PrivacyPolicyCallback onValue = new PrivacyPolicyCallback(privacyPolicyFragment, 0);
                    Call2 observed = new MappedOperator(4, chain, onValue).observeOn(MainScheduler.get());
                    PrivacyPolicyCallback onSubscribe = new PrivacyPolicyCallback(privacyPolicyFragment, 1);
                    Call2 task = new PeekOperator(observed, onSubscribe, DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction);
                    PrivacyPolicyCallback onFinally = new PrivacyPolicyCallback(privacyPolicyFragment, 2);
                    PrivacyPolicyCallback onComplete = new PrivacyPolicyCallback(privacyPolicyFragment, 3);
                    PrivacyPolicyCallback onError = new PrivacyPolicyCallback(privacyPolicyFragment, 4);
                    ActionCallbacks callbacks = new ActionCallbacks(0, onError, onComplete);
                    try {
                        // subscribeActual is called directly with an observer pairing the
                        // callbacks with the finally callback. A NullPointerException passes
                        // through unchanged; any other throwable is wrapped by ExceptionUtils and
                        // rethrown as a NullPointerException.
                        task.subscribeActual(new consumer.ConsumerObserver(callbacks, onFinally, 0));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ExceptionUtils.toNullPointer(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                    }
                    // Reached only if subscribing did not throw; after a throw the callbacks are
                    // not added and the view stays disabled.
                    disposables.add(callbacks);
                    if (view != null) {
                        view.setEnabled(true);
                        return;
                    }
                    return;
                }
            case 6: {
                    TermsFragment termsFragment = (TermsFragment) this.target;
                    if (view != null) {
                        view.setEnabled(false);
                    }
                    // Acceptance is recorded on the view model first, even when no context is
                    // attached.
                    termsFragment.viewModel.termsAccepted = true;
                    Context context = termsFragment.getContext();
                    String userId = termsFragment.viewModel.userId;
                    // The per-user flag is written only when a context exists and the check on the
                    // user id passes. The key joins a fixed prefix with the user id, so each user
                    // gets a separate entry.
                    if (context != null && com.bumptech.glide.c_2.u(userId)) {
                        SharedPreferences.Editor editor = io.sentry.config.a_2.r(context).edit();
                        editor.putBoolean("isShowingWarning_" + userId, false);
                        // apply commits the edit to memory at once and writes to disk in the
                        // background, so the click does not wait on storage.
                        editor.apply();
                    }
                    // Passes the terms destination and the action leading to the privacy policy
                    // screen to navigateIfCurrent.
                    termsFragment.navigateIfCurrent(R.id.termsFragment, R.id.action_termsFragment_to_privacyPolicyFragment);
                    if (view != null) {
                        view.setEnabled(true);
                        return;
                    }
                    return;
                }
            case 7:
                ((UserAccountFragment) this.target).submitAccount();
                return;
            case 8: {
                    MapBaseFragment mapBaseFragment = (MapBaseFragment) this.target;
                    // A result of 0 is PERMISSION_GRANTED. With the permission held,
                    // toggleMyLocation is called on the view model; with no view model the click
                    // does nothing.
                    if (PermissionChecker.checkSelfPermission(mapBaseFragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        MapViewModel mapViewModel = mapBaseFragment.mapViewModel;
                        if (mapViewModel != null) {
                            mapViewModel.toggleMyLocation();
                            return;
                        }
                        return;
                    }
                    // When the system asks for a rationale, a settings dialog with the location
                    // description is shown instead of a new request.
                    if (mapBaseFragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                        mapBaseFragment.showPermissionSettingsDialog(R.string.descr_perm_location_map);
                        return;
                    }
                    // Otherwise the permission is requested through the launcher; a null launcher
                    // leaves the click with no effect.
                    ActivityResultLauncher launcher = mapBaseFragment.permissionLauncher;
                    if (launcher != null) {
                        launcher.launch("android.permission.ACCESS_FINE_LOCATION");
                        return;
                    }
                    return;
                }
            case 9: {
                    PoiDetailsFragment poiDetailsFragment = (PoiDetailsFragment) this.target;
                    view.setEnabled(false);
                    // The dialog to close is the parent fragment's parent. If either level is
                    // missing or the outer one is not a DialogFragment, the click only toggles the
                    // view's enabled state.
                    Fragment parentFragment = poiDetailsFragment.getParentFragment();
                    if (parentFragment != null) {
                        Fragment parentFragment2 = parentFragment.getParentFragment();
                        if (parentFragment2 instanceof DialogFragment) {
                            ((DialogFragment) parentFragment2).dismiss();
                        }
                    }
                    view.setEnabled(true);
                    return;
                }
            case 10: {
                    MessagesFragment messagesFragment = (MessagesFragment) this.target;
                    DisposableSet disposables = messagesFragment.disposables;
                    PriorityMessageRepository repository = messagesFragment.store.repository;
                    // The query built from CacheQueryFunction(16) runs on the io scheduler against
                    // the message DAO's database. Its result goes through the repository's sync
                    // handler, then a PredicateFunction wrapping a new MessageFilter, and reaches
                    // the fragment's consumer 0 on success or 1 on error on the main thread.
                    Call2 query = DatabaseRx.single((RoomDatabase) ((DetectorFtsDao) repository.messageDao).database, false, new CacheQueryFunction(16)).subscribeOn(Schedulers.io);
                    MessageSyncHandler mapper = new MessageSyncHandler(repository, 1);
                    MappedOperator mapped = new MappedOperator(query, mapper, 1);
                    MessageFilter filter = new MessageFilter();
                    PredicateFunction predicate = new PredicateFunction(filter);
                    MappedOperator filtered = new MappedOperator(mapped, predicate, 2);
                    Call2 task = new md.g_2(1, filtered, null).observeOn(MainScheduler.get());
                    MessageFilterConsumer onSuccess = new MessageFilterConsumer(messagesFragment, 0);
                    MessageFilterConsumer onError = new MessageFilterConsumer(messagesFragment, 1);
                    ActionCallbacks callbacks = new ActionCallbacks(1, onSuccess, onError);
                    task.subscribe(callbacks);
                    // The callbacks join the fragment's disposable set after subscribing, so the
                    // set holds the running query.
                    disposables.add(callbacks);
                    return;
                }
            case 11: {
                    SentMessagesFragment sentMessagesFragment = (SentMessagesFragment) this.target;
                    DisposableSet disposables = sentMessagesFragment.disposables;
                    // The store's current settings, cast to MessageFilter, are emitted once on the
                    // main thread to handler 6, with handler 7 for errors; settings of another
                    // type make the cast throw here.
                    Call2 task = Call2.just((MessageFilter) sentMessagesFragment.viewModel.store.settings).observeOn(MainScheduler.get());
                    SentMessagesHandler onSuccess = new SentMessagesHandler(sentMessagesFragment, 6);
                    SentMessagesHandler onError = new SentMessagesHandler(sentMessagesFragment, 7);
                    ActionCallbacks callbacks = new ActionCallbacks(1, onSuccess, onError);
                    task.subscribe(callbacks);
                    disposables.add(callbacks);
                    return;
                }
            case 12:
                ((TroubleshootTextFragment) this.target).runTroubleshootTests();
                return;
            case 13: {
                WalkthroughDialogFragment walkthroughDialog = (WalkthroughDialogFragment) this.target;
                ArrayList items = WalkthroughDialogFragment.ITEMS;
                // The close action is logged before the dialog's B call, so the log entry is
                // written whichever way that call ends.
                walkthroughDialog.logAction("walkthrough_close");
                walkthroughDialog.B(false, false);
                return;
            }
            case 14: {
                Context context = (MessagingActivity) this.target;
                String[] values = MessagingActivity.B;
                // Opens the system app-details settings page; the package URI built from this
                // app's package name picks which app's page is shown.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                return;
            }
            case 15:
                ((WhatsNewDialogFragment) this.target).dismiss();
                return;
            case 16:
                ((com.zalsator.meltavan.ui.account.ChangeEmailFragment) this.target).submitEmailChange();
                return;
            case 17:
                ((ChangePasswordFragment) this.target).attemptChange();
                return;
            case 18:
                ((ChangeUsernameFragment) this.target).attemptChange();
                return;
            case 19: {
                    DeleteAccountFragment deleteAccountFragment = (DeleteAccountFragment) this.target;
                    // The view is disabled and enabled again around showing the dialog, so it is
                    // usable again as soon as the dialog is up, before the user chooses.
                    view.setEnabled(false);
                    Context context = deleteAccountFragment.getContext();
                    if (context != null) {
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context, 0);
                        alertDialogBuilder.setTitle(R.string.title_delete_account);
                        alertDialogBuilder.setMessage(R.string.descr_delete_account);
                        // Cancel uses DialogDismissListener(2); the delete button goes to the
                        // fragment's DialogClickListener 13.
                        alertDialogBuilder.setNegativeButton(R.string.action_cancel, new DialogDismissListener(2));
                        alertDialogBuilder.setPositiveButton(R.string.action_delete_account, new DialogClickListener(deleteAccountFragment, 13));
                        alertDialogBuilder.show();
                    }
                    view.setEnabled(true);
                    return;
                }
            case 20: {
                    CadAlertDetailFragment cadAlertDetailFragment = (CadAlertDetailFragment) this.target;
                    // When isFragmentActive is false the click is ignored and the view's enabled
                    // state is left as it was.
                    if (cadAlertDetailFragment.isFragmentActive()) {
                        if (view != null) {
                            view.setEnabled(false);
                        }
                        NavHostFragment.findNavController(cadAlertDetailFragment).popBackStack();
                        if (view != null) {
                            view.setEnabled(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 21: {
                    CadAlertOtherFragment cadAlertOtherFragment = (CadAlertOtherFragment) this.target;
                    // Same lookup as kind 9: the grandparent fragment is dismissed only when it is
                    // a DialogFragment.
                    view.setEnabled(false);
                    Fragment parentFragment3 = cadAlertOtherFragment.getParentFragment();
                    if (parentFragment3 != null) {
                        Fragment parentFragment4 = parentFragment3.getParentFragment();
                        if (parentFragment4 instanceof DialogFragment) {
                            ((DialogFragment) parentFragment4).dismiss();
                        }
                    }
                    view.setEnabled(true);
                    return;
                }
            default: {
                    // Reached for every kind outside 0 to 21, so such a listener must be given a
                    // CallerDialogFragment.
                    CallerDialogFragment callerDialogFragment = (CallerDialogFragment) this.target;
                    view.setEnabled(false);
                    callerDialogFragment.dismiss();
                    view.setEnabled(true);
                    return;
                }
        }
    }
}
