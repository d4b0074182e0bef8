package app.dispatch2;

/**
 * Common base for the app's fragments.
 */
public class BaseFragment extends androidx.fragment.app.DialogFragment {
    /** Shows the dialog under the tag. */
    public void G(androidx.fragment.app.FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** DialogFragment.dismissInternal(allowStateLoss, fromOnSaveInstanceState). */
    public void B(boolean allowStateLoss, boolean fromOnSaveInstanceState) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
