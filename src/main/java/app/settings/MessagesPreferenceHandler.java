/*
 * Acts as the click, change, consumer and action callback for the messages settings screen, with a
 * kind fixed at construction choosing the branch in each method. Kind 19 receives the loaded
 * priority message settings, copies them onto the app, email, text and phone switches, and then
 * gives each switch its own change handler of kind 1 to 7. Those change handlers either send the
 * chat push rule or make sure a priority group keeps at least one channel on, and only then hand
 * the new state to the fragment's update methods. The other kinds log errors, show or hide
 * progress, or report a failed result in a snackbar.
 */
package app.settings;

import app.chat.DialogClickListener;
import app.disposables.Completion;
import app.disposables.DisposableSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.zalsator.meltavan.clients.matrix.data.EnabledData;
import com.zalsator.meltavan.data.models.PriorityMessageSettings;
import com.zalsator.meltavan.ui.settings.SettingsMessagesPreferenceFragment;

import org.me.edispatchesapp.R;

import actions.NoOpAction;
import functions.DefaultFunctions;
import app.dialog.AlertDialogBuilder;
import errors.ExceptionUtils;
import app.functions.Action;
import app.functions.Consumer;
import app.mainthread.MainScheduler;
import app.meltavan.net.MatrixApi;
import app.dialog.MessageDialogs;
import app.callbacks.ActionCallbacks;
import app.async.Call2;
import app.rx.PeekOperator;
import preference.PreferenceChangeListener;

import app.rx.Schedulers;

public final class MessagesPreferenceHandler implements Preference.OnPreferenceClickListener, PreferenceChangeListener, Consumer, Action {
    // selects which callback this instance performs
    public final int action;
    /**
     * The screen whose switches, view model, disposables and progress display every branch uses.
     */
    public final SettingsMessagesPreferenceFragment fragment;

    public MessagesPreferenceHandler(SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment, int i) {
        this.action = i;
        this.fragment = settingsMessagesPreferenceFragment;
    }

    @Override // app.functions.Consumer
    public void accept(Object obj) {
        // The type of the argument depends on the kind: Boolean for 8, 9, 11, 15 and 22; Throwable
        // for 10, 12, 13, 16, 20 and the default; Completion for 14, 17 and 21;
        // PriorityMessageSettings for 19. Any other object makes the cast throw.
        switch (this.action) {
            case 8:
                Boolean bool = (Boolean) obj;
                SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment = this.fragment;
                // Only a false result is reported, and true ends silently. Kind 11 repeats this
                // exactly.
                if (!bool.booleanValue()) {
                    MessageDialogs.showSnackbar(settingsMessagesPreferenceFragment.getView(), R.string.error_pmessage_settings);
                    return;
                }
                return;
            case 9:
                Boolean bool2 = (Boolean) obj;
                // The chat category is looked up by key on every call. True shows it, false hides
                // it, and a missing category is ignored.
                PreferenceCategory preferenceCategory = (PreferenceCategory) this.fragment.findPreference("pref_cat_chat");
                if (preferenceCategory != null) {
                    preferenceCategory.setVisible(bool2.booleanValue());
                    return;
                }
                return;
            case 10:
                // Kinds 10, 12 and 13 log under the same label, so the log cannot tell them apart.
                // Kind 13 is the error handler of the chat switch's request.
                this.fragment.logError("setting priority message settings", (Throwable) obj);
                return;
            case 11:
                Boolean bool3 = (Boolean) obj;
                SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment2 = this.fragment;
                if (!bool3.booleanValue()) {
                    MessageDialogs.showSnackbar(settingsMessagesPreferenceFragment2.getView(), R.string.error_pmessage_settings);
                    return;
                }
                return;
            case 12:
                this.fragment.logError("setting priority message settings", (Throwable) obj);
                return;
            case 13:
                this.fragment.logError("setting priority message settings", (Throwable) obj);
                return;
            case 14:
                // Kinds 14, 17 and 21 ignore the Completion and only show progress.
                Completion completion = (Completion) obj;
                this.fragment.showProgress();
                return;
            case 15:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment3 = this.fragment;
                // An inactive fragment drops the result, so neither the dialog nor the snackbar is
                // built for it.
                if (!settingsMessagesPreferenceFragment3.isFragmentActive()) {
                    return;
                }
                if (booleanValue) {
                    // True brings up the validate email dialog, whose OK button gets a listener
                    // built on the fragment with kind 22. False shows the send validation error
                    // snackbar instead.
                    AlertDialogBuilder builder = new AlertDialogBuilder(settingsMessagesPreferenceFragment3.requireContext(), 0);
                    builder.setTitle(R.string.title_profile_validate_email);
                    builder.setMessage(R.string.descr_validate_email);
                    builder.setPositiveButton(R.string.action_ok, new DialogClickListener(settingsMessagesPreferenceFragment3, 22));
                    builder.show();
                    return;
                }
                MessageDialogs.showSnackbar(settingsMessagesPreferenceFragment3.getView(), R.string.error_send_email_validation);
                return;
            case 16:
                this.fragment.logError("getting profile", (Throwable) obj);
                return;
            case 17:
                Completion completion2 = (Completion) obj;
                this.fragment.showProgress();
                return;
            case 19:
                PriorityMessageSettings priorityMessageSettings = (PriorityMessageSettings) obj;
                SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment4 = this.fragment;
                if (!settingsMessagesPreferenceFragment4.isFragmentActive()) {
                    return;
                }
                // viewModel.initialized takes isEmailValidated. The six priority switches then
                // take the loaded app, email, text and phone flags, all before any switch below is
                // given its handler or enabled.
                settingsMessagesPreferenceFragment4.viewModel.initialized = priorityMessageSettings.isEmailValidated;
                settingsMessagesPreferenceFragment4.ptextAppNotifications.setChecked(priorityMessageSettings.ptext.app);
                settingsMessagesPreferenceFragment4.ptextEmailNotifications.setChecked(priorityMessageSettings.ptext.email);
                settingsMessagesPreferenceFragment4.ptextTextNotifications.setChecked(priorityMessageSettings.ptext.text);
                settingsMessagesPreferenceFragment4.pblastAppNotifications.setChecked(priorityMessageSettings.pblast.app);
                settingsMessagesPreferenceFragment4.pblastEmailNotifications.setChecked(priorityMessageSettings.pblast.email);
                settingsMessagesPreferenceFragment4.pblastPhoneNotifications.setChecked(priorityMessageSettings.pblast.phone);
                // Each switch gets a new handler whose kind names its branch in
                // onPreferenceChange: chat 1, pblast app 2, pblast email 3, phone 4, ptext app 5,
                // text 6, and ptext email 7, which falls to that method's default.
                Preference preference = settingsMessagesPreferenceFragment4.chatAppNotifications;
                // A null switch is skipped and is left with no new handler, and its enabled and
                // visible states are not changed.
                if (preference != null) {
                    preference.setOnPreferenceChangeListener(new MessagesPreferenceHandler(settingsMessagesPreferenceFragment4, 1));
                    preference.setEnabled(true);
                    preference.setVisible(true);
                }
                Preference preference2 = settingsMessagesPreferenceFragment4.pblastAppNotifications;
                if (preference2 != null) {
                    preference2.setOnPreferenceChangeListener(new MessagesPreferenceHandler(settingsMessagesPreferenceFragment4, 2));
                    preference2.setEnabled(true);
                    preference2.setVisible(true);
                }
                Preference preference3 = settingsMessagesPreferenceFragment4.pblastEmailNotifications;
                if (preference3 != null) {
                    preference3.setOnPreferenceChangeListener(new MessagesPreferenceHandler(settingsMessagesPreferenceFragment4, 3));
                    preference3.setEnabled(true);
                    preference3.setVisible(true);
                }
                Preference preference4 = settingsMessagesPreferenceFragment4.pblastPhoneNotifications;
                if (preference4 != null) {
                    preference4.setOnPreferenceChangeListener(new MessagesPreferenceHandler(settingsMessagesPreferenceFragment4, 4));
                    preference4.setEnabled(true);
                    preference4.setVisible(true);
                }
                Preference preference5 = settingsMessagesPreferenceFragment4.ptextAppNotifications;
                if (preference5 != null) {
                    preference5.setOnPreferenceChangeListener(new MessagesPreferenceHandler(settingsMessagesPreferenceFragment4, 5));
                    preference5.setEnabled(true);
                    preference5.setVisible(true);
                }
                Preference preference6 = settingsMessagesPreferenceFragment4.ptextTextNotifications;
                if (preference6 != null) {
                    preference6.setOnPreferenceChangeListener(new MessagesPreferenceHandler(settingsMessagesPreferenceFragment4, 6));
                    settingsMessagesPreferenceFragment4.ptextEmailNotifications.setEnabled(true);
                    preference6.setVisible(true);
                }
                Preference preference7 = settingsMessagesPreferenceFragment4.ptextEmailNotifications;
                if (preference7 != null) {
                    preference7.setOnPreferenceChangeListener(new MessagesPreferenceHandler(settingsMessagesPreferenceFragment4, 7));
                    settingsMessagesPreferenceFragment4.ptextTextNotifications.setEnabled(true);
                    preference7.setVisible(true);
                    return;
                }
                return;
            case 20:
                this.fragment.logError("getting priority message settings", (Throwable) obj);
                return;
            case 21:
                Completion completion3 = (Completion) obj;
                this.fragment.showProgress();
                return;
            case 22:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment5 = this.fragment;
                // Only an active fragment updates the chat switch.
                if (!settingsMessagesPreferenceFragment5.isFragmentActive()) {
                    return;
                }
                settingsMessagesPreferenceFragment5.chatAppNotifications.setChecked(booleanValue2);
                return;
            default:
                // Shares the label of kind 20. Every unlisted kind, such as 18, lands here and
                // expects a Throwable.
                this.fragment.logError("getting priority message settings", (Throwable) obj);
                return;
        }
    }

    @Override // app.functions.Action
    public void run() {
        // The kind is ignored: every instance hides progress, which pairs with the showProgress of
        // kinds 14, 17 and 21.
        switch (this.action) {
            default:
                this.fragment.hideProgress();
                return;
        }
    }

    @Override // preference.PreferenceChangeListener
    public boolean onPreferenceChange(Preference preference, Object obj) {
        boolean updatePtextNotification;
        boolean updatePblastNotification;
        // Every branch casts the new value to Boolean. Returning false rejects the change in
        // androidx, so the switch keeps its old state.
        switch (this.action) {
            case 1: {
                SettingsMessagesPreferenceFragment chatFragment = this.fragment;
                ed.a_2 disposableSet = chatFragment.disposables;
                SettingsViewModel2 viewModel = chatFragment.viewModel;
                boolean checked = ((Boolean) obj).booleanValue();
                // The push rule gets the inverse of the switch: checking it sends enabled false,
                // and unchecking sends true. The call runs on the io scheduler and delivers its
                // result on the main thread.
                Call2 observeOn = ((MatrixApi) viewModel.client.primary).setPushRuleEnabled(new EnabledData(!checked)).subscribeOn(Schedulers.io).observeOn(MainScheduler.get());
                // Two separate MessagesSwitchCallback instances for the same fragment and
                // preference go to PeekOperator and to ConsumerObserver, and kind 13 logs
                // failures.
                MessagesSwitchCallback onSubscribe = new MessagesSwitchCallback(chatFragment, preference);
                Call2 completable = new PeekOperator(observeOn, onSubscribe, DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction);
                MessagesSwitchCallback onFinally = new MessagesSwitchCallback(chatFragment, preference);
                MessagesPreferenceHandler onError = new MessagesPreferenceHandler(chatFragment, 13);
                ActionCallbacks callbacks = new ActionCallbacks(0, onError, NoOpAction.INSTANCE);
                // A NullPointerException passes through, and any other Throwable is converted by
                // ExceptionUtils.toNullPointerException and thrown. The disposables gain callbacks
                // only after a normal subscribe.
                try {
                    completable.subscribeActual(new consumer.ConsumerObserver(callbacks, onFinally, 0));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw ExceptionUtils.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                }
                disposableSet.add(callbacks);
                // True is returned at once, so the switch keeps its new state without waiting for
                // the server's reply.
                return true;
            }
            case 2:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment = this.fragment;
                // Kinds 2 to 7 keep at least one channel per group enabled. Turning a switch off
                // passes only if one of its two siblings is still checked.
                if (booleanValue || settingsMessagesPreferenceFragment.pblastEmailNotifications.isChecked() || settingsMessagesPreferenceFragment.pblastPhoneNotifications.isChecked()) {
                    // For example, if pblast app is turned off while email is on and phone is off,
                    // false or true passes, and updatePblastNotification gets app false, email
                    // true and phone false. Its result becomes the return value.
                    updatePblastNotification = settingsMessagesPreferenceFragment.updatePblastNotification(settingsMessagesPreferenceFragment.pblastAppNotifications, booleanValue, settingsMessagesPreferenceFragment.pblastEmailNotifications.isChecked(), settingsMessagesPreferenceFragment.pblastPhoneNotifications.isChecked());
                    return updatePblastNotification;
                }
                // When all three would be off after the change, the user sees descr_one_option if
                // the fragment still has a context, and returning false keeps the switch checked.
                if (settingsMessagesPreferenceFragment.getContext() != null) {
                    MessageDialogs.showInfoToast(R.string.descr_one_option, settingsMessagesPreferenceFragment.getContext());
                }
                return false;
            case 3:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment2 = this.fragment;
                if (booleanValue2 || settingsMessagesPreferenceFragment2.pblastAppNotifications.isChecked() || settingsMessagesPreferenceFragment2.pblastPhoneNotifications.isChecked()) {
                    // The new value goes in the email slot. The arguments are always in the order
                    // app, email, phone, whichever switch changed.
                    updatePblastNotification = settingsMessagesPreferenceFragment2.updatePblastNotification(settingsMessagesPreferenceFragment2.pblastEmailNotifications, settingsMessagesPreferenceFragment2.pblastAppNotifications.isChecked(), booleanValue2, settingsMessagesPreferenceFragment2.pblastPhoneNotifications.isChecked());
                    return updatePblastNotification;
                }
                if (settingsMessagesPreferenceFragment2.getContext() != null) {
                    MessageDialogs.showInfoToast(R.string.descr_one_option, settingsMessagesPreferenceFragment2.getContext());
                }
                return false;
            case 4:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment3 = this.fragment;
                if (booleanValue3 || settingsMessagesPreferenceFragment3.pblastAppNotifications.isChecked() || settingsMessagesPreferenceFragment3.pblastEmailNotifications.isChecked()) {
                    // The phone value is last here. Turning phone on while both others are off
                    // still passes, because the new value alone is true.
                    updatePblastNotification = settingsMessagesPreferenceFragment3.updatePblastNotification(settingsMessagesPreferenceFragment3.pblastPhoneNotifications, settingsMessagesPreferenceFragment3.pblastAppNotifications.isChecked(), settingsMessagesPreferenceFragment3.pblastEmailNotifications.isChecked(), booleanValue3);
                    return updatePblastNotification;
                }
                if (settingsMessagesPreferenceFragment3.getContext() != null) {
                    MessageDialogs.showInfoToast(R.string.descr_one_option, settingsMessagesPreferenceFragment3.getContext());
                }
                return false;
            case 5:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment4 = this.fragment;
                // The ptext group follows the same rule over app, email and text, and calls
                // updatePtextNotification with its arguments in that order.
                if (booleanValue4 || settingsMessagesPreferenceFragment4.ptextEmailNotifications.isChecked() || settingsMessagesPreferenceFragment4.ptextTextNotifications.isChecked()) {
                    updatePtextNotification = settingsMessagesPreferenceFragment4.updatePtextNotification(settingsMessagesPreferenceFragment4.ptextAppNotifications, booleanValue4, settingsMessagesPreferenceFragment4.ptextEmailNotifications.isChecked(), settingsMessagesPreferenceFragment4.ptextTextNotifications.isChecked());
                    return updatePtextNotification;
                }
                if (settingsMessagesPreferenceFragment4.getContext() != null) {
                    MessageDialogs.showInfoToast(R.string.descr_one_option, settingsMessagesPreferenceFragment4.getContext());
                }
                return false;
            case 6:
                boolean booleanValue5 = ((Boolean) obj).booleanValue();
                SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment5 = this.fragment;
                if (booleanValue5 || settingsMessagesPreferenceFragment5.ptextEmailNotifications.isChecked() || settingsMessagesPreferenceFragment5.ptextAppNotifications.isChecked()) {
                    // The new text value takes the last slot. Turning text off while app and email
                    // are both off is rejected.
                    updatePtextNotification = settingsMessagesPreferenceFragment5.updatePtextNotification(settingsMessagesPreferenceFragment5.ptextTextNotifications, settingsMessagesPreferenceFragment5.ptextAppNotifications.isChecked(), settingsMessagesPreferenceFragment5.ptextEmailNotifications.isChecked(), booleanValue5);
                    return updatePtextNotification;
                }
                if (settingsMessagesPreferenceFragment5.getContext() != null) {
                    MessageDialogs.showInfoToast(R.string.descr_one_option, settingsMessagesPreferenceFragment5.getContext());
                }
                return false;
            default:
                boolean booleanValue6 = ((Boolean) obj).booleanValue();
                SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment6 = this.fragment;
                if (booleanValue6 || settingsMessagesPreferenceFragment6.ptextAppNotifications.isChecked() || settingsMessagesPreferenceFragment6.ptextTextNotifications.isChecked()) {
                    // Reached by kind 7, the ptext email switch. Any other unlisted kind also ends
                    // here and acts on the email switch.
                    updatePtextNotification = settingsMessagesPreferenceFragment6.updatePtextNotification(settingsMessagesPreferenceFragment6.ptextEmailNotifications, settingsMessagesPreferenceFragment6.ptextAppNotifications.isChecked(), booleanValue6, settingsMessagesPreferenceFragment6.ptextTextNotifications.isChecked());
                    return updatePtextNotification;
                }
                if (settingsMessagesPreferenceFragment6.getContext() != null) {
                    MessageDialogs.showInfoToast(R.string.descr_one_option, settingsMessagesPreferenceFragment6.getContext());
                }
                return false;
        }
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        // The kind is ignored, so every instance used as a click listener asks for storage
        // permission and reports the click as handled.
        this.fragment.requestStoragePermission();
        return true;
    }
}
