/*
 * Shows the migration-required screen, loads the user's recent audio and CAD alerts and their
 * migration status, and can open an alert. Each onResume starts two subscriptions keyed by
 * viewModel.userId: both alert fetches merged into one Completable, and a separate
 * migration-status request. The alert fetches store their results through the view model, whose
 * audioAlert and cadAlert streams are observed as LiveData tied to the view's lifecycle. onStop
 * clears every subscription, so the data is fetched again after each restart. onStart may show a
 * Do Not Disturb warning dialog before any of this.
 */
package com.zalsator.meltavan.ui.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.dispatch.app.data.AudioAlertMapper;
import com.dispatch.app.data.CadAlertMapper;
import com.dispatch.app.data.MigrationStatusMapper;
import com.dispatch.app.ui.onboarding.AlertsErrorConsumer;
import com.dispatch.app.ui.onboarding.AlertsLoadedAction;
import com.dispatch.app.ui.onboarding.AudioAlertObserver;
import com.dispatch.app.ui.onboarding.BeginUpdateClickListener;
import com.dispatch.app.ui.onboarding.CadAlertObserver;
import com.dispatch.app.ui.onboarding.DndWarningDisableListener;
import com.dispatch.app.ui.onboarding.DndWarningSettingsListener;
import com.dispatch.app.ui.onboarding.MigrationStatusConsumer;
import com.dispatch.app.ui.onboarding.MigrationStatusErrorConsumer;
import com.dispatch.app.ui.onboarding.MigrationStatusLoadingConsumer;
import com.dispatch.app.ui.onboarding.NeedsMigrateFinallyAction;
import com.dispatch.app.ui.onboarding.NeedsMigrateLoadingConsumer;
import com.dispatch.app.ui.onboarding.NeedsMigrateViewModel;
import app.client.core.ui.login.BaseNuxFragment;
import com.dispatch.app.ui.onboarding.StoreAudioAlertFunction;
import com.dispatch.app.ui.onboarding.StoreCadAlertFunction;
import com.dispatch.app.util.pager.PagerMode;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zalsator.meltavan.data.models.Alert;
import com.zalsator.meltavan.ui.alert.AlertActivity;

import app.client.core.util.ViewUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.rx.Schedulers;

import java.util.concurrent.atomic.AtomicInteger;

import org.me.edispatchesapp.R;

import static java.util.Objects.nonNull;

public class NeedsMigrateFragment extends BaseNuxFragment {
  public static final int DEFAULT_VALUE = 0;

  public TextView migrateTitleView;
  public TextView migrateDetailsTitleView;
  public TextView migrateDetailsView;
  public TextView onDutyTitleView;
  public TextView onDutyNoticeView;
  public TextView daysRemainingView;
  public MaterialButton recentAudioButton;
  public MaterialButton recentCadButton;
  public ProgressBar progressBar;
  public boolean pagerPromptShown;
  public NeedsMigrateViewModel viewModel;

  public final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * An AtomicInteger starting at DEFAULT_VALUE.
   */
  public final AtomicInteger requestCounter = new AtomicInteger(DEFAULT_VALUE);

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    return inflater.inflate(R.layout.fragment_nux_migrate, container, false);
  }

  @Override public void onDestroy() {
    if (!disposables.isDisposed())
      disposables.dispose();
    super.onDestroy();
  }

  @Override public void onDestroyView() {
    // Removes the button click listeners and drops progressBar when the view is destroyed.
    if (nonNull(recentAudioButton))
      recentAudioButton.setOnClickListener(null);
    if (nonNull(recentCadButton))
      recentCadButton.setOnClickListener(null);
    if (nonNull(progressBar)) progressBar = null;
    super.onDestroyView();
  }

  @Override public void onResume() {
    super.onResume();
    // viewModel is assigned in onViewCreated, so this check fails only if the view was never
    // created.
    if (nonNull(viewModel)) {
      // mergeArray subscribes to both alert chains at once and completes after both complete. An
      // error from either ends the merge and disposes the other. Each chain fetches alerts for the
      // user, maps them with a mapper that holds the repository, and stores them through the view
      // model.
      disposables.add(Completable.mergeArray(new CompletableSource[] {
          viewModel.repository.api.fetchAudioAlerts(viewModel.userId)
            .map(new AudioAlertMapper(viewModel.repository))
            .subscribeOn(Schedulers.b)
            .flatMapCompletable(new StoreAudioAlertFunction(viewModel))
            .subscribeOn(Schedulers.b),
          viewModel.repository.api.fetchCadAlerts(viewModel.userId)
            .map(new CadAlertMapper(viewModel.repository))
            .subscribeOn(Schedulers.b)
            .flatMapCompletable(new StoreCadAlertFunction(viewModel))
            .subscribeOn(Schedulers.b)
        })
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new NeedsMigrateLoadingConsumer(this))
        .doFinally(new NeedsMigrateFinallyAction(this))
        .subscribe(new AlertsLoadedAction(this), new AlertsErrorConsumer(this)));
      // Runs alongside the alert merge. Both subscriptions end in the same
      // NeedsMigrateFinallyAction, but each has its own loading consumer.
      disposables.add(viewModel.repository.api.fetchMigrationStatus(viewModel.userId)
        .map(MigrationStatusMapper.INSTANCE)
        .subscribeOn(Schedulers.b)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new MigrationStatusLoadingConsumer(this))
        .doFinally(new NeedsMigrateFinallyAction(this))
        .subscribe(new MigrationStatusConsumer(this), new MigrationStatusErrorConsumer(this)));
    }
  }

  @Override public void onStart() {
    super.onStart();
    Context context = getContext();
    if (nonNull(context)) {
      boolean showWarn = false;
      // Below API 23 showWarn stays false, so no dialog appears. From API 23 it is true only when
      // the "pagerMode" preference is set and ViewUtils.hasDndAccess returns false.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        int currentMode = PagerMode.currentMode;
        showWarn = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pagerMode", false)
          && !ViewUtils.hasDndAccess(context);
      }
      if (showWarn)
        if (nonNull(getContext())) {
          // The negative button goes to DndWarningDisableListener and the positive button to
          // DndWarningSettingsListener. The dialog is shown on each onStart while the condition
          // holds.
          MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
          builder.setMessage(R.string.descr_dnd_permission_warn);
          builder.setNegativeButton(R.string.action_disable, new DndWarningDisableListener(this));
          builder.setPositiveButton(R.string.action_android_settings, new DndWarningSettingsListener(this)).show();
        }
    }
  }

  @Override public void onStop() {
    // Cancels the alert and status requests, and each one's NeedsMigrateFinallyAction runs on
    // disposal.
    disposables.clear();
    super.onStop();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recentAudioButton = view.findViewById(R.id.btn_recent_audio);
    recentCadButton = view.findViewById(R.id.btn_recent_cad);

    MaterialButton beginUpdateButton = view.findViewById(R.id.btn_begin_update);
    beginUpdateButton.setOnClickListener(new BeginUpdateClickListener(this));
    daysRemainingView = view.findViewById(R.id.tv_days_remaining);
    migrateDetailsTitleView = view.findViewById(R.id.tv_title_migrate_details);
    migrateDetailsView = view.findViewById(R.id.tv_migrate_details);
    onDutyTitleView = view.findViewById(R.id.tv_title_on_duty);
    onDutyNoticeView = view.findViewById(R.id.tv_migrate_on_duty_notice);
    migrateTitleView = view.findViewById(R.id.tv_title_migrate);
    progressBar = view.findViewById(R.id.pb_needs_migrate);

    hideUpNavigation();
    // Scoped to this fragment, not the activity, so its data does not reach other onboarding
    // screens.
    viewModel = new ViewModelProvider(this).get(NeedsMigrateViewModel.class);
    // Observing with the view lifecycle owner removes these observers when the view is destroyed,
    // so a recreated view does not add duplicates.
    viewModel.audioAlert.asLiveData().observe(getViewLifecycleOwner(), new AudioAlertObserver(this));
    viewModel.cadAlert.asLiveData().observe(getViewLifecycleOwner(), new CadAlertObserver(this));
  }

  @Override public String getScreenName() {
    return "NeedsMigrateFragment";
  }

  /**
   * Any alert whose type is not AUDIO is logged as "cad". The event is always logged, but
   * AlertActivity starts only when both viewModel and the context are present.
   */
  public final void openAlert(Alert alert) {
    String props;
    if (alert.getType() == Alert.Type.AUDIO)
      props = "audio";
    else
      props = "cad";
    logEvent("minimal_open_alert", "alert_type", props);
    if (nonNull(viewModel))
      if (nonNull(getContext()))
        startActivity(AlertActivity.createIntent(getContext(), alert));
  }
}
