package app.client.core.ui.login;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base for the screens of the sign-up (NUX) flow in the login activity: guarded navigation, the
 * up arrow, button states, keyboard handling and analytics.
 */
public abstract class BaseNuxFragment extends Fragment {

    public abstract String getScreenName();

    @Override
    public void onResume() {
        super.onResume();
        logEvent("screen_view", "screen_name", getScreenName());
    }

    /**
     * Runs the action only while the current destination is currentId, so a late or repeated
     * trigger after the screen has changed does nothing.
     */
    public final void navigate(int currentId, int actionId) {
        NavController controller = NavHostFragment.findNavController(this);
        NavDestination current = controller.getCurrentDestination();
        if (current != null && current.getId() == currentId) {
            controller.navigate(actionId);
        }
    }

    /** Lets the window shrink above the keyboard so the lower fields and buttons stay reachable. */
    public final void setUpKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public final void showUpNavigation() {
        setUpNavigation(true);
    }

    public final void hideUpNavigation() {
        setUpNavigation(false);
    }

    private void setUpNavigation(boolean shown) {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(shown);
            }
        }
    }

    public final void enableButton(MaterialButton button) {
        if (button != null) {
            button.setEnabled(true);
            button.setAlpha(1f);
        }
    }

    /** A disabled button stays visible but faded. */
    public final void disableButton(MaterialButton button) {
        if (button != null) {
            button.setEnabled(false);
            button.setAlpha(0.5f);
        }
    }

    public final ColorStateList colorStateList(int colorRes) {
        return ContextCompat.getColorStateList(requireContext(), colorRes);
    }

    /** True while the fragment is attached and its view exists, so views may be touched. */
    public final boolean isViewAlive() {
        return isAdded() && getView() != null;
    }

    /** Logs an event with one string parameter; dropped without a context. */
    public final void logEvent(String event, String paramName, String paramValue) {
        Context context = getContext();
        if (context != null) {
            Bundle params = new Bundle();
            params.putString(paramName, paramValue);
            FirebaseAnalytics.getInstance(context).logEvent(event, params);
        }
    }

    /** The server refused the credentials: its message is shown. */
    public void onUnauthorized(String message) {
        if (getView() != null && message != null) {
            Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
        }
    }
}
