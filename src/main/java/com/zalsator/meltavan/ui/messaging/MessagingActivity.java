/*
 * Hosts the messaging screens: it inflates the activity layout with its navigation host, puts a
 * custom view into the toolbar and keeps that view's recipient and count views in public fields.
 * It creates the activity-scoped MessagingViewModel, which the fragments fetch from this same
 * activity, and observes its recipients and status with observers that receive this activity. Back
 * presses are sent to compose when the current fragment implements MessagingPlaybackNavigator. The
 * up arrow is handed to the navigation controller.
 */
package com.zalsator.meltavan.ui.messaging;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;

import app.common.core.ui.messaging.MessagingPlaybackNavigator;
import app.common.core.ui.messaging.MessagingViewModel;
import app.common.core.ui.messaging.RecipientsObserver;
import app.common.core.ui.messaging.StatusObserver;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import org.me.edispatchesapp.R;

public class MessagingActivity extends AppCompatActivity {

  public MessagingViewModel viewModel;
  public final CompositeDisposable disposables = new CompositeDisposable();

  // views
  public LinearLayout recipientsLayout;

  public TextView composeCountView;

  public TextView composeListView;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // The navigation host's first child fragment is taken as the current destination. On a
    // playback screen, back goes to compose instead of popping. Otherwise, or with no host, the
    // default back handling runs.
    Fragment navFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_messaging_fragment);
    if (navFragment != null) {
      final Fragment activeFragment = navFragment.getChildFragmentManager().getFragments().get(0);
      if (activeFragment instanceof MessagingPlaybackNavigator) {
        ((MessagingPlaybackNavigator) activeFragment).navigateToCompose();
      } else {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Theme and night mode are both set before super.onCreate so they are in place when the
    // activity builds its views. A missing "nightMode" preference falls back to -100.
    setTheme(R.style.AppTheme);
    AppCompatDelegate.setDefaultNightMode(
        PreferenceManager.getDefaultSharedPreferences(this).getInt("nightMode", -100)
    );
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_messaging);

    // The observers receive this activity, so they can reach the toolbar views found below.
    viewModel = new ViewModelProvider(this).get(MessagingViewModel.class);
    viewModel.recipients.observe(this, new RecipientsObserver(this));
    viewModel.status.observe(this,  new StatusObserver(this));

    Toolbar tb = (Toolbar) findViewById(R.id.tb_messaging);
    setSupportActionBar(tb);
    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      actionBar.setCustomView(R.layout.toolbar_messaging_create);
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);

      View customToolbarView = actionBar.getCustomView();
      if (customToolbarView != null) {
        // Stretching the custom view to MATCH_PARENT lets it fill the toolbar rather than wrap its
        // content.
        ViewGroup.LayoutParams params = customToolbarView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // These fields stay null when the action bar or its custom view is absent.
        recipientsLayout = customToolbarView.findViewById(R.id.ll_show_recipients);
        composeCountView = customToolbarView.findViewById(R.id.tv_ab_compose_count);
        composeListView = customToolbarView.findViewById(R.id.tv_ab_compose_list);
      }
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    // The up arrow pops through the navigation graph of the messaging host instead of finishing
    // the activity.
    final NavController navController = Navigation.findNavController(this, R.id.nav_host_messaging_fragment);
    return navController.navigateUp();
  }

  /**
   * Takes a View so it fits a click-listener signature; it runs the same back logic as the system
   * back button.
   */
  public void onBackPressed(View view) {
    onBackPressed();
  }
}
