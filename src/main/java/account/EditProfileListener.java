/*
 * Handles profile-screen preference events and request callbacks for EditProfilePreferenceFragment
 * in one class, choosing its behaviour by the integer kind fixed at construction. A preference
 * change for first name, last name, nickname or the email opt-in starts a field update on the
 * fragment's view model. It then creates four more instances of this class with other kinds to
 * serve as the subscribe, success, error and finally handlers. Those handlers act on the same
 * fragment: subscribe shows the parent view, success and error report by field name, and finally
 * hides the parent's progress indicator. Preference clicks log an analytics event and then
 * navigate or open a page.
 */
package account;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import app.dialog.MessageDialogs;

import com.zalsator.meltavan.ui.account.EditProfileFragment;
import com.zalsator.meltavan.ui.account.EditProfilePreferenceFragment;

import org.me.edispatchesapp.R;

/**
 * Each instance is meant to be called only through the interface method its kind belongs to. The
 * kinds pair up per field: first name uses 15 for the change, 1 for subscribe, 3 for success and 4
 * for error, and every field shares 2 for finally.
 */
public final class EditProfileListener implements z1.n_2,
                                                   app.functions.Consumer, app.functions.Action, z1.m_2
{
    public final EditProfilePreferenceFragment fragment;
    /**
     * Values a method does not list land in that method's default branch. A kind meant for one
     * method therefore still runs a default branch if it is called through another.
     */
    public final int kind;

    public EditProfileListener(EditProfilePreferenceFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        // Success kinds receive a Boolean, error kinds a Throwable and subscribe kinds a
        // disposable. Each case's cast must match what the caller emits, or a ClassCastException
        // is thrown.
        switch (kind) {
            // profile edit: first name
            case 3:
                Boolean result3 = (Boolean) value;
                fragment.showUpdateError(result3, "first name");
                break;
            case 7:
                Boolean result7 = (Boolean) value;
                fragment.showUpdateError(result7, "last name");
                break;
            case 10:
                Boolean result10 = (Boolean) value;
                fragment.showUpdateError(result10, "email optin");
                break;
            case 13:
                Boolean result13 = (Boolean) value;
                fragment.showUpdateError(result13, "nickname");
                break;

            // failures while updating
            case 4:
                Throwable error4 = (Throwable) value;
                fragment.logError("trying to update first name", error4);
                break;
            case 8:
                Throwable error8 = (Throwable) value;
                fragment.logError("trying to update last name", error8);
                break;
            case 11:
                Throwable error11 = (Throwable) value;
                fragment.logError("trying to update email", error11);
                break;
            // Covers kind 14 and every kind not listed above, so any unexpected kind is handled as
            // a nickname failure and its value must be a Throwable.
            default:
                Throwable error14 = (Throwable) value;
                fragment.logError("trying to update nickname", error14);
                break;

            // The four subscribe kinds share this branch. The value is cast only to check its
            // type, and the parent view is shown as the request begins.
            case 1:
            case 5:
            case 9:
            case 12:
                ed.b_2 disposable = (ed.b_2) value;
                fragment.showParentView();
        }
    }

    @Override
    public boolean c(Preference preference, Object newValue) {
        EditProfilePreferenceFragment fragment = this.fragment;
        switch (this.kind) {
            case 15: {
                final String fname = (String) newValue;
                // Names of one character fail the length check. For example, "A" has length 1 and
                // is rejected, while "Al" passes; on rejection the error dialog appears and no
                // request is made.
                if (com.bumptech.glide.c_2.u(fname) || fname.length() <= 1) {
                    MessageDialogs.show(fragment.getView(), R.string.error_fname_characters);
                    return true;
                }
                Context context = fragment.getContext();
                // Without a Context no request is sent and nothing is shown, yet the method still
                // returns true.
                if (context != null) {
                    ed.a_2 disposables = fragment.disposables;
                    AccountViewModel profileManager = fragment.viewModel;
                    dd.o_2 request = profileManager.updateProfileField(context, "fname", fname);
                    // The last argument selects which field the setter writes on the view model: 2
                    // goes with first name, 1 with last name and 3 with nickname.
                    ProfileFieldSetter update = new ProfileFieldSetter(profileManager, fname, 2);
                    // results are observed on the main thread; the subscription is tracked by the fragment
                    dd.o_2 single = new od.b_2(request, update, 1).d(cd.b_2.a());
                    // New listeners are made for each request rather than reused. Only the kind
                    // differs, and kind 2, which runs run(), is the same for every field.
                    EditProfileListener onSubscribe = new EditProfileListener(fragment, 1);
                    EditProfileListener onFinally = new EditProfileListener(fragment, 2);
                    EditProfileListener onSuccess = new EditProfileListener(fragment, 3);
                    EditProfileListener onError = new EditProfileListener(fragment, 4);
                    // The success and error listeners are wrapped first, then the finally
                    // listener, then the subscribe listener. The adapter handed to the single is
                    // therefore the outermost layer.
                    jd.c_2 observer = new jd.c_2(1, onSuccess, onError);
                    try {
                        consumer.ConsumerObserver finallyObserver = new consumer.ConsumerObserver(observer, onFinally, 1);
                        try {
                            // A NullPointerException passes through unchanged. Any other Throwable
                            // goes to ViewUtils.rethrowIfFatal and is rethrown as a NullPointerException that has
                            // it as the cause.
                            single.e(new adapters.Observer(finallyObserver, onSubscribe));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            app.maps.internal.ViewUtils.rethrowIfFatal(e);
                            NullPointerException npe = new NullPointerException("subscribeActual failed");
                            npe.initCause(e);
                            throw npe;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        // Failures that are not NullPointerExceptions are converted by r6.n_2.e
                        // and thrown from here, so the caller sees an exception.
                        throw r6.n_2.e(e, "subscribeActual failed", e);
                    }
                    // The observer is added to the fragment's container only after subscribing
                    // returns normally; any throw above skips this step.
                    disposables.a(observer);
                }
                break;
            }
            case 16: {
                final String lname = (String) newValue;
                if (com.bumptech.glide.c_2.u(lname) || lname.length() <= 1) {
                    MessageDialogs.show(fragment.getView(), R.string.error_lname_characters);
                    return true;
                }
                Context context = fragment.getContext();
                if (context != null) {
                    ed.a_2 disposables = fragment.disposables;
                    AccountViewModel profileManager = fragment.viewModel;
                    dd.o_2 request = profileManager.updateProfileField(context, "lname", lname);
                    ProfileFieldSetter update = new ProfileFieldSetter(profileManager, lname, 1);
                    dd.o_2 single = new od.b_2(request, update, 1).d(cd.b_2.a());
                    EditProfileListener onSubscribe = new EditProfileListener(fragment, 5);
                    EditProfileListener onFinally = new EditProfileListener(fragment, 2);
                    EditProfileListener onSuccess = new EditProfileListener(fragment, 7);
                    EditProfileListener onError = new EditProfileListener(fragment, 8);
                    jd.c_2 observer = new jd.c_2(1, onSuccess, onError);
                    try {
                        consumer.ConsumerObserver finallyObserver = new consumer.ConsumerObserver(observer, onFinally, 1);
                        try {
                            single.e(new adapters.Observer(finallyObserver, onSubscribe));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            app.maps.internal.ViewUtils.rethrowIfFatal(e);
                            NullPointerException npe = new NullPointerException("subscribeActual failed");
                            npe.initCause(e);
                            throw npe;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw r6.n_2.e(e, "subscribeActual failed", e);
                    }
                    disposables.a(observer);
                }
                break;
            }
            // Nickname has no length check, so any string, even an empty one, is sent as
            // displayName.
            case 17: {
                Context context = fragment.getContext();
                if (context != null) {
                    ed.a_2 disposables = fragment.disposables;
                    AccountViewModel profileManager = fragment.viewModel;
                    String nickname = (String) newValue;
                    dd.o_2 request = profileManager.updateProfileField(context, "displayName", nickname);
                    ProfileFieldSetter update = new ProfileFieldSetter(profileManager, nickname, 3);
                    dd.o_2 single = new od.b_2(request, update, 1).d(cd.b_2.a());
                    EditProfileListener onSubscribe = new EditProfileListener(fragment, 12);
                    EditProfileListener onFinally = new EditProfileListener(fragment, 2);
                    EditProfileListener onSuccess = new EditProfileListener(fragment, 13);
                    EditProfileListener onError = new EditProfileListener(fragment, 14);
                    jd.c_2 observer = new jd.c_2(1, onSuccess, onError);
                    try {
                        consumer.ConsumerObserver finallyObserver = new consumer.ConsumerObserver(observer, onFinally, 1);
                        try {
                            single.e(new adapters.Observer(finallyObserver, onSubscribe));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            app.maps.internal.ViewUtils.rethrowIfFatal(e);
                            NullPointerException npe = new NullPointerException("subscribeActual failed");
                            npe.initCause(e);
                            throw npe;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw r6.n_2.e(e, "subscribeActual failed", e);
                    }
                    disposables.a(observer);
                }
                break;
            }
            // Any kind other than 15, 16 and 17 is handled as the email opt-in change.
            default: {
                Context context = fragment.getContext();
                if (context != null) {
                    ed.a_2 disposables = fragment.disposables;
                    AccountViewModel profileManager = fragment.viewModel;
                    // Because of unboxing, newValue must be a non-null Boolean. True is sent as
                    // "1" and false as "0".
                    boolean optIn = (Boolean) newValue;
                    dd.o_2 request = profileManager.updateProfileField(context, "opt", optIn ? "1" : "0");
                    // A different saver type is used here because the value stored is the boolean,
                    // not the string sent in the request.
                    ProxyRetentionSaver update = new ProxyRetentionSaver(profileManager, optIn);
                    dd.o_2 single = new od.b_2(request, update, 1).d(cd.b_2.a());
                    EditProfileListener onSubscribe = new EditProfileListener(fragment, 9);
                    EditProfileListener onFinally = new EditProfileListener(fragment, 2);
                    EditProfileListener onSuccess = new EditProfileListener(fragment, 10);
                    EditProfileListener onError = new EditProfileListener(fragment, 11);
                    jd.c_2 observer = new jd.c_2(1, onSuccess, onError);
                    try {
                        consumer.ConsumerObserver finallyObserver = new consumer.ConsumerObserver(observer, onFinally, 1);
                        try {
                            single.e(new adapters.Observer(finallyObserver, onSubscribe));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            app.maps.internal.ViewUtils.rethrowIfFatal(e);
                            NullPointerException npe = new NullPointerException("subscribeActual failed");
                            npe.initCause(e);
                            throw npe;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw r6.n_2.e(e, "subscribeActual failed", e);
                    }
                    disposables.a(observer);
                }
            }
        }
        // Every path returns true, including the paths that reject a name.
        return true;
    }


    @Override
    public void run() {
        // This is the finally handler shared by all four updates. It reaches the progress
        // indicator through the parent fragment, so nothing happens when this fragment is hosted
        // by some other parent.
        Fragment parent = this.fragment.getParentFragment();
        if (parent instanceof EditProfileFragment) {
            EditProfileFragment editProfileFragment = (EditProfileFragment) parent;
            // The isAdded and null checks cover a request that ends after the parent has left the
            // screen. INVISIBLE hides the indicator but keeps its layout space.
            if (editProfileFragment.isAdded() && editProfileFragment.progressIndicator != null) {
                editProfileFragment.progressIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean g(Preference preference) {
        // Each click logs its event before acting. Navigation goes through navigateIfCurrentId,
        // with editProfileFragment as the expected current destination.
        switch (kind) {
            case 6:
                fragment.logAnalyticsEvent("profile_change_username");
                fragment.navigateIfCurrentId(R.id.editProfileFragment, R.id.action_editProfileFragment_to_changeUsernameFragment);
                break;
            case 0:
                fragment.logAnalyticsEvent("profile_change_email");
                fragment.navigateIfCurrentId(R.id.editProfileFragment, R.id.action_editProfileFragment_to_changeEmailFragment);
                break;
            case 18:
                fragment.logAnalyticsEvent("profile_change_password");
                fragment.navigateIfCurrentId(R.id.editProfileFragment, R.id.action_editProfileFragment_to_changePasswordFragment);
                break;
            case 19:
                fragment.logAnalyticsEvent("profile_forgot_password");
                // The forgot-password entry opens an external page instead of following a
                // navigation action.
                fragment.openUrl("https://portal.newsdesk.example/dashboard/password/remind");
                break;
            // Any kind other than 6, 0, 18 and 19 leads to account deletion, so a stray kind here
            // opens that flow.
            default:
                fragment.logAnalyticsEvent("profile_delete_account");
                fragment.navigateIfCurrentId(R.id.editProfileFragment, R.id.action_editProfileFragment_to_deleteAccountFragment);
        }
        // The click is reported as handled in every case.
        return true;
    }
}
