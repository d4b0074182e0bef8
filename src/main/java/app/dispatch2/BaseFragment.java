/*
 * Fragment base that adds nothing to DialogFragment itself.
 */
package app.dispatch2;

public class BaseFragment extends androidx.fragment.app.DialogFragment {
}
