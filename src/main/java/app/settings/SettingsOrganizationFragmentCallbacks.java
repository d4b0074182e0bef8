/*
 * Holds several small callbacks for the organization settings preference screen in one class, with
 * an integer kind choosing which one an instance performs. A preference change writes the new
 * boolean into the view model's current settings and saves them. The save is observed on the main
 * scheduler: subscribing shows a progress indicator, and errors are logged under a label chosen by
 * kind. The subscription is added to the screen's disposable set. run hides the parent fragment's
 * progress indicator, and a preference click requests storage permission.
 */
package app.settings;

import android.view.View;

import androidx.preference.Preference;

import com.zalsator.meltavan.data.models.OrganizationSettings;
import com.zalsator.meltavan.ui.settings.SettingsOrganizationFragment;

import app.functions.Action;
import app.functions.Consumer;
import actions.NoOpAction;
import app.disposables.Completion;
import app.disposables.DisposableSet;
import errors.ExceptionUtils;
import functions.DefaultFunctions;
import app.callbacks.ActionCallbacks;
import consumer.ConsumerObserver;
import app.async.Call2;
import app.rx.PeekOperator;
import preference.PreferenceChangeListener;

import app.mainthread.MainScheduler;

public final class SettingsOrganizationFragmentCallbacks implements Consumer, Action, Preference.OnPreferenceClickListener, PreferenceChangeListener {
   // Selects which callback this instance performs.
   public final int kind;
   public final OrganizationPreferenceFragment screen;

   /**
    * Instances share the screen and differ only in kind, so onPreferenceChange creates one
    * instance per role it needs.
    */
   public SettingsOrganizationFragmentCallbacks(OrganizationPreferenceFragment screen, int kind) {
      this.kind = kind;
      this.screen = screen;
   }

   @Override
   public void accept(Object value) {
      // Kinds 0, 2 and 4 all show the progress indicator for a Completion value, and kinds 1 and 3
      // log with their own labels. Every other kind, such as the 5 used below, logs the error as a
      // failure in getting settings.
      switch(this.kind) {
         case 0:
            Completion completion = (Completion)value;
            this.screen.showProgressIndicator();
            break;
         case 1:
            Throwable error = (Throwable)value;
            this.screen.logError("setting settings", error);
            break;
         case 2:
            completion = (Completion)value;
            this.screen.showProgressIndicator();
            break;
         case 3:
            error = (Throwable)value;
            this.screen.logError("setting time settings", error);
            break;
         case 4:
            completion = (Completion)value;
            this.screen.showProgressIndicator();
            break;
         default:
            error = (Throwable)value;
            this.screen.logError("getting settings", error);
      }

   }

   @Override
   public final boolean onPreferenceChange(final Preference pref, Object newValue) {
      OrganizationPreferenceFragment screen = this.screen;
      screen.logAnalyticsEvent("settings_change_tones");
      DisposableSet subscriptions = screen.disposables;
      OrganizationSettingsViewModel viewModel = screen.viewModel;
      String key = pref.getKey();
      // The saved state must already hold settings; when it holds none, the change fails with an
      // exception instead of being saved.
      OrganizationSettings settings = (OrganizationSettings)viewModel.saveState.d();
      if (settings == null) {
         throw new RuntimeException("cannot get organization settings.");
      }

      // Each known key writes the Boolean newValue into one flag. An unknown key changes nothing,
      // yet the unchanged settings are still saved below.
      switch(key) {
         case "pref_phone_calls_daily_test":
            settings.settings.voice.dailyTestEnabled = (Boolean)newValue;
            break;
         case "pref_text_messages_blackout_enable":
            settings.settings.text.blackoutEnabled = (Boolean)newValue;
            break;
         case "pref_text_messages_daily_test":
            settings.settings.text.dailyTestEnabled = (Boolean)newValue;
            break;
         case "pref_app_notifications_enable":
            settings.settings.app.enabled = (Boolean)newValue;
            break;
         case "pref_phone_calls_enable":
            settings.settings.voice.enabled = (Boolean)newValue;
            break;
         case "pref_app_notifications_blackout_enable":
            settings.settings.app.blackoutEnabled = (Boolean)newValue;
            break;
         case "pref_app_notifications_daily_test":
            settings.settings.app.dailyTestEnabled = (Boolean)newValue;
            break;
         case "pref_phone_calls_blackout_enable":
            settings.settings.voice.blackoutEnabled = (Boolean)newValue;
            break;
         case "pref_text_messages_enable":
            settings.settings.text.enabled = (Boolean)newValue;
            break;
         case "pref_app_notifications_pre_alert":
            settings.settings.prealerts.enabled = (Boolean)newValue;
            break;
         default:
            break;
      }

      // Results are moved to the main scheduler so the callbacks can touch views.
      Call2 observed = viewModel.saveSettings(settings).observeOn(MainScheduler.get());
      SettingsOrganizationFragmentCallbacks onSubscribe = new SettingsOrganizationFragmentCallbacks(screen, 0);
      // Only the subscribe hook does work here: kind 0 shows the progress indicator, and the other
      // hooks are empty defaults.
      Call2 source = new PeekOperator(observed, onSubscribe, DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction);
      SettingsOrganizationFragmentCallbacks onGettingError = new SettingsOrganizationFragmentCallbacks(screen, 5);
      SettingsOrganizationFragmentCallbacks onSettingError = new SettingsOrganizationFragmentCallbacks(screen, 1);
      // Kind 1 is given to ActionCallbacks and kind 5 to ConsumerObserver, so a save error is
      // logged with the label of whichever of these handles it.
      ActionCallbacks observer = new ActionCallbacks(0, onSettingError, NoOpAction.INSTANCE);
      try {
         // A NullPointerException is rethrown unchanged. Any other throwable is wrapped so it can
         // leave a method that declares no checked exceptions.
         source.subscribe(new ConsumerObserver(observer, onGettingError, 0));
      } catch (NullPointerException e) {
         throw e;
      } catch (Throwable e) {
         throw ExceptionUtils.wrap(e, e, "Actually not, but can't pass out an exception otherwise...", e);
      }
      // The screen's disposable set takes ownership of the subscription.
      subscriptions.add(observer);
      // Returning true lets the preference keep its new value at once, before the save completes.
      return true;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      this.screen.requestStoragePermission();
      // Returning true marks the click as handled.
      return true;
   }

   @Override
   public void run() {
      // The indicator belongs to the parent fragment. Nothing happens when the parent is another
      // type, is inactive, or has no indicator view.
      androidx.fragment.app.Fragment parent = this.screen.getParentFragment();
      if (parent instanceof SettingsOrganizationFragment) {
         SettingsOrganizationFragment fragment = (SettingsOrganizationFragment)parent;
         if (fragment.isFragmentActive()) {
            View progress = fragment.progressIndicator;
            if (progress != null) {
               // 4 is View.INVISIBLE, which hides the indicator but keeps its space in the layout.
               progress.setVisibility(4);
            }
         }
      }
   }
}
