/*
 * Routes a click to one of three actions chosen by kind, reading three untyped slots whose meaning
 * depends on that kind. Kinds 0 and 1 pass the clicked holder's card view to the adapter to open
 * an audio or CAD alert. Any other kind treats the slots as a settings fragment, a time picker and
 * a preference key. It writes the picked time, in minutes, into the matching blackout field of the
 * view model's current settings. It then starts a save whose observer is added to the fragment's
 * disposables.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.view.View;

import base.RxDefaults;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.zalsator.meltavan.data.models.Alert;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;
import com.zalsator.meltavan.data.models.OrganizationSettings;

import app.settings.OrganizationPreferenceFragment;
import app.settings.OrganizationSettingsViewModel;
import app.settings.SettingsOrganizationFragmentCallbacks;

public final class DashboardActionListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. The three slots below are cast to the types that branch
     * expects, so a slot of the wrong type fails with ClassCastException only when clicked.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The parameter names fit kinds 0 and 1. For the settings branch, the same slots carry the
     * fragment, the time picker and the preference key.
     */
    public DashboardActionListener(Object adapter, Object alert, Object id, int kind) {
        this.kind = kind;
        this.first = adapter;
        this.second = alert;
        this.third = id;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                DashboardAdapter adapter = (DashboardAdapter) first;
                AlertViewHolder holder = (AlertViewHolder) second;
                Alert alert = (Alert) third;
                // The alert must really be an AudioAlert, or this cast throws. The same holds for
                // CadAlertMinimal in kind 1.
                adapter.openAudioAlert(holder.cardView, (AudioAlert) alert);
                break;
            case 1:
                adapter = (DashboardAdapter) first;
                holder = (AlertViewHolder) second;
                alert = (Alert) third;
                adapter.openCadAlert(holder.cardView, (CadAlertMinimal) alert);
                break;
            default:
                OrganizationPreferenceFragment fragment = (OrganizationPreferenceFragment) first;
                MaterialTimePicker picker = (MaterialTimePicker) second;
                String key = (String) third;

                // Minutes since midnight, read from the picker's 24-hour hour value. For example,
                // 22:30 gives 22 * 60 + 30 = 1350, and the range is 0 to 1439.
                int minutes = picker.getHour() * 60 + picker.getMinute();

                fragment.logAnalyticsEvent("settings_change_tones");

                app.disposables.DisposableSet disposables = fragment.disposables;
                OrganizationSettingsViewModel viewModel = fragment.viewModel;
                {
                    // The settings object is changed in place and then passed to saveSettings, so
                    // the edit and the save act on the same instance.
                    OrganizationSettings settingsHolder = (OrganizationSettings) viewModel.saveState.d();

                    if (settingsHolder != null) {
                        // A key outside these six changes no field, but the save below still runs.
                        switch (key) {
                            case "pref_text_messages_blackout_end_time":
                                settingsHolder.settings.text.blackoutEndTime = minutes;
                                break;
                            case "pref_text_messages_blackout_start_time":
                                settingsHolder.settings.text.blackoutStartTime = minutes;
                                break;
                            case "pref_phone_calls_blackout_end_time":
                                settingsHolder.settings.voice.blackoutEndTime = minutes;
                                break;
                            case "pref_phone_calls_blackout_start_time":
                                settingsHolder.settings.voice.blackoutStartTime = minutes;
                                break;
                            case "pref_app_notifications_blackout_start_time":
                                settingsHolder.settings.app.blackoutStartTime = minutes;
                                break;
                            case "pref_app_notifications_blackout_end_time":
                                settingsHolder.settings.app.blackoutEndTime = minutes;
                                break;
                        }
                    } else {
                        // Throws before any save is built, so nothing is subscribed when the
                        // settings are absent.
                        throw new RuntimeException("cannot get organization settings.");
                    }

                    // The save result is observed on cd.b_2.a(). SettingsOrganizationFragmentCallbacks kind 2 runs on
                    // subscribe, 5 on finish and 3 on error.
                    app.async.Call2 saveOnMain = viewModel.saveSettings(settingsHolder).observeOn(cd.b_2.a());
                    SettingsOrganizationFragmentCallbacks subscribeCallback = new SettingsOrganizationFragmentCallbacks(fragment, 2);
                    app.async.Call2 saveRequest = new app.rx.PeekOperator(saveOnMain, subscribeCallback, id.b_2.d, id.b_2.c);
                    SettingsOrganizationFragmentCallbacks finishCallback = new SettingsOrganizationFragmentCallbacks(fragment, 5);
                    SettingsOrganizationFragmentCallbacks errorCallback = new SettingsOrganizationFragmentCallbacks(fragment, 3);
                    // The error callback sits in this observer together with
                    // RxDefaults.ON_COMPLETE. The finish callback is attached separately through
                    // the ConsumerObserver at subscribe.
                    jd.c_2 observer = new jd.c_2(0, errorCallback, RxDefaults.ON_COMPLETE);
                    try {
                        saveRequest.subscribe(new consumer.ConsumerObserver(observer, finishCallback, 0));
                    } catch (NullPointerException e) {
                        // A NullPointerException propagates unchanged. Any other Throwable is
                        // passed to r6.n_2.f, and the value it returns is thrown.
                        throw e;
                    } catch (Throwable e) {
                        throw r6.n_2.f(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                    }

                    // Registered only after subscribe returns without throwing, so a failed
                    // subscribe adds nothing to the fragment's set.
                    disposables.a(observer);
                }
                break;
        }
    }
}
