package app.common.core.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base of the messaging screens: screen analytics, guarded navigation and closing the screen.
 */
public abstract class BaseFragment extends Fragment {

  /** Created on resume for screens that report a name; null before the first resume. */
  public Analytics analytics;

  public abstract String getScreenName();

  /** Added, not being removed, and with a view. */
  public final boolean isScreenVisible() {
    return isAdded() && !isRemoving() && getView() != null;
  }

  /** Follows the action only while this screen is the current destination, so double taps do nothing. */
  public final void navigateTo(int currentDestId, int actionId) {
    navigateTo(currentDestId, actionId, null);
  }

  public final void navigateTo(int currentDestId, int actionId, Bundle args) {
    if (!isAdded()) {
      return;
    }
    NavController navController = NavHostFragment.findNavController(this);
    NavDestination current = navController.getCurrentDestination();
    if (current != null && current.getId() == currentDestId) {
      navController.navigate(actionId, args);
    }
  }

  /** Finishes the hosting activity. */
  public final void closeScreen() {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      activity.finish();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    FragmentActivity activity = getActivity();
    String screenName = getScreenName();
    if (activity != null && screenName != null && !screenName.isEmpty()) {
      analytics = new Analytics(FirebaseAnalytics.getInstance(activity));
      Bundle params = new Bundle();
      params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
      params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
      analytics.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
  }

  /** The screen's analytics handle. */
  public static final class Analytics {
    public final FirebaseAnalytics firebaseAnalytics;

    public Analytics(FirebaseAnalytics firebaseAnalytics) {
      this.firebaseAnalytics = firebaseAnalytics;
    }
  }
}
