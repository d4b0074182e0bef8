/*
 * Routes each LiveData emission to one screen update chosen by kind, with target cast to the
 * fragment or view that kind expects. onChanged is the only entry point; its switch either updates
 * the target inline or hands the value to one of the private helpers, and each helper reads
 * this.target itself. Many branches first check that the target still has a context or is added,
 * active or ready, and otherwise drop the value without storing it. Several branches sort or
 * filter the emitted list in place before showing it, so the emitter's own list changes too. Cases
 * 0, 2, 8 and 10 and the default hand their observers to a holder field on the target fragment,
 * either disposables or mapLifecycleHelper.
 */
package app.chat;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.ListAdapter;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.ChatRoom;
import com.zalsator.meltavan.data.models.OrganizationSettings;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.PoiAttachment;
import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.data.models.PoiType;
import com.zalsator.meltavan.data.models.legacy.EDOrganization;
import com.zalsator.meltavan.data.models.legacy.EDSubscribers;
import com.zalsator.meltavan.ui.alert.CadAlertOtherFragment;
import com.zalsator.meltavan.ui.availability.SortingComparator;
import com.zalsator.meltavan.ui.chat.ChatActivity;
import com.zalsator.meltavan.ui.chat.ShareLocationMapFragment;
import com.zalsator.meltavan.ui.dashboard.DashboardFilter;
import com.zalsator.meltavan.ui.dashboard.DashboardFilterFragment;
import com.zalsator.meltavan.ui.dashboard.FilterCheckedListener;
import com.zalsator.meltavan.ui.login.EditTextState;
import com.zalsator.meltavan.ui.login.SignUpFragment;
import com.zalsator.meltavan.ui.login.UserAccountFragment;
import com.zalsator.meltavan.ui.map.PoiDetailsFragment;
import com.zalsator.meltavan.ui.map.PoiIcon;
import com.zalsator.meltavan.ui.map.edit.LocationSearchMapEditFragment;
import com.zalsator.meltavan.ui.map.edit.PoiEditAttachmentFragment;
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment;
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachmentFragment;
import com.zalsator.meltavan.ui.messaging.ComposeMessageToFragment;
import com.zalsator.meltavan.ui.messaging.MessagingFragment;
import com.zalsator.meltavan.ui.settings.SettingsAlertsPreferenceFragment;
import com.zalsator.meltavan.ui.settings.SettingsMapPreferenceFragment;
import com.zalsator.meltavan.ui.settings.SettingsPreferenceFragment;
import com.zalsator.meltavan.ui.settings.SettingsTonesPreferenceFragment;
import com.zalsator.meltavan.ui.support.SupportPreferenceFragment;
import com.zalsator.meltavan.utilities.MimeType;

import actions.NoOpAction;
import app.alert.AudioAlertFragment;
import app.callbacks.ActionCallbacks;
import app.ui.AvatarLoader;
import app.disposables.DisposableSet;
import app.alert.CadAlertConsumer;
import app.alert.ErrorLogHandler;
import app.alerts.Clock;
import app.alerts.MapUtils;
import app.cache.schema.PoiLogDispatcher;
import app.cache.schema.CacheQueryFunction;
import app.cache.schema.ShareIntentBuilder;
import app.cache.schema.DatabaseQuery;
import errors.ErrorConsumer;
import app.coroutines.ListUtils;
import app.dispatch.ui.BackgroundWorkCallable;
import app.dispatch.ui.FilterClickListener;
import app.dispatch.ui.MapFilter;
import app.dispatch.ui.MapFilterFragment;
import app.dispatch.ui.NavigateMenuItemListener;
import app.dispatch.ui.PoiDetailsConsumer;
import app.dispatch.ui.PoiDetailsConsumer2;
import app.dispatch.ui.LocationSearchViewModel;
import app.dispatch.ui.PoiTypeFilter;
import app.dispatch2.ErrorSnackbars;
import app.dispatch2.MultiTypeWrapper;
import app.dispatch2.PlaybackItem2;
import app.dispatch2.QueuedItem;
import app.meltavan.net.ResponseMapper;
import app.files.AttachmentFiles;
import app.support.SupportUtils;
import app.items.ItemListFragment;
import app.login.SignUpClickListener;
import app.login.SignUpFormState;
import app.login.TextFieldState;
import app.login.UserAccountValidation;
import app.messaging.ChecklistAdapter;
import app.messaging.ComposeClickListener;
import app.messaging.ComposeSelection;
import app.messaging.FilterSetAllListener;
import app.messaging.MessageFilter;
import app.messaging.MessageFilterFragment;
import app.messaging.MessageGroupFilter;
import app.messaging.MessagesFragment;
import app.messaging.MessagingButtonClickListener;
import app.messaging.PersonSelection;
import app.messaging.RecipientFilterViewModel;
import app.messaging.RecipientItem;
import app.messaging.RecipientListFragment;
import app.messaging.SentMessagesFragment;
import app.poi.DeferredRunnable;
import app.poi.EditImageLoadCallback;
import app.poi.PoiAttachmentViewModel;
import app.poi.PoiListAdapter;
import app.poi.PoiTypeSheetFragment;
import app.settings.BlackoutTimePreferenceListener;
import app.settings.OrganizationPreferenceFragment;
import app.settings.SettingsOrganizationFragmentCallbacks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.me.edispatchesapp.R;

import zendesk.classic.messaging.ui.InputBox;

// Shared LiveData observer; kind selects which screen the target is and how it is updated.
public final class DispatchingObserver implements Observer<Object> {
    /**
     * Selects the branch in onChanged. Values 0 to 27 each have a case. Any other value, negative
     * ones included, reaches the default branch, which treats target as a CadAlertOtherFragment.
     * The caller must pair kind with the right target, because each branch casts target without
     * checking and a mismatch fails with ClassCastException on the first emission.
     */
    public final int kind;
    /**
     * The screen object being updated; its type depends on kind, for example a
     * MessageFilterFragment for 15 or an InputBox for 26. This observer keeps a strong reference
     * to it for as long as the observer itself lives.
     */
    public final Object target;

    /**
     * The argument order is target first, then kind, the reverse of the field order above. Both
     * fields are final, so one instance always serves a single screen through a single update
     * path.
     */
    public DispatchingObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Handles kind 15. Does nothing unless the MessageFilterFragment is added and has a context,
     * because the string lookups and date formatting below need that context. Each emission
     * redraws the whole panel from the MessageFilter: both date labels, the recipient rows, the
     * type rows, both select-all buttons and the apply button.
     */
    private final void updateDateFilter(Object obj) {
        MessageFilterFragment messageFilterFragment = (MessageFilterFragment) this.target;
        MessageFilter messageFilter = (MessageFilter) obj;
        Context context = messageFilterFragment.getContext();
        if (messageFilterFragment.isAdded() && context != null) {
            // A null bound means the range is open on that side and shows the date_range_all text.
            // Otherwise the millisecond value is formatted by Clock.formatDate in the fragment's
            // context.
            if (messageFilter.startMillis == null) {
                messageFilterFragment.startDateText.setText(R.string.date_range_all);
            } else {
                messageFilterFragment.startDateText.setText(Clock.formatDate(context, messageFilter.startMillis.longValue()));
            }
            if (messageFilter.endMillis == null) {
                messageFilterFragment.endDateText.setText(R.string.date_range_all);
            } else {
                messageFilterFragment.endDateText.setText(Clock.formatDate(context, messageFilter.endMillis.longValue()));
            }
            List<PlaybackItem2> recipientItems = new ArrayList<>();
            List<RecipientItem> recipients = messageFilter.recipients;
            if (ListUtils.isNotEmpty(recipients)) {
                // Sorts messageFilter.recipients itself, not a copy, so anyone else holding that
                // list also sees the new order. Each RecipientItem is then wrapped in a
                // PlaybackItem2, so the adapter gets a new list object on every emission.
                recipients.sort(new SortingComparator(23));
                for (RecipientItem recipientItem : recipients) {
                    recipientItems.add(new PlaybackItem2(recipientItem));
                }
            }
            // An empty list is submitted too. This clears rows left from a previous emission
            // before the header and list are hidden below.
            messageFilterFragment.recipientAdapter.submitList(recipientItems);
            if (ListUtils.isNotEmpty(recipientItems)) {
                // If any recipient is unselected, the button selects all. Only when every
                // recipient is selected does it offer deselect all. FilterSetAllListener gets mode
                // 0 here and mode 1 for the type button below.
                final boolean selectAllRecipients = messageFilter.hasUnselectedRecipient();
                messageFilterFragment.recipientSelectAllButton.setOnClickListener(new FilterSetAllListener(messageFilterFragment, selectAllRecipients, 0));
                messageFilterFragment.recipientSelectAllButton.setText(selectAllRecipients ? R.string.action_select_all : R.string.action_deselect_all);
                // 0 and 8 are View.VISIBLE and View.GONE. GONE takes the header and list out of
                // the layout rather than just hiding them.
                messageFilterFragment.recipientHeader.setVisibility(0);
                messageFilterFragment.recipientList.setVisibility(0);
            } else {
                messageFilterFragment.recipientHeader.setVisibility(8);
                messageFilterFragment.recipientList.setVisibility(8);
            }
            ListAdapter typeAdapter = messageFilterFragment.typeAdapter;
            List<PlaybackItem2> typeItems = new ArrayList<>();
            // Builds two fixed type rows with ids 0 and 1. The first row is checked from anyType
            // and the second from anyStatus.
            typeItems.add(new PlaybackItem2(context.getString(R.string.filter_type_pblast), 0, R.drawable.ic_pblast, messageFilter.anyType));
            typeItems.add(new PlaybackItem2(context.getString(R.string.filter_type_ptext), 1, R.drawable.ic_ptext, messageFilter.anyStatus));
            typeAdapter.submitList(typeItems);
            // True when at least one type row is unchecked. Example: anyType true and anyStatus
            // false give true, so the button reads select all. If both are true the result is
            // false and the button reads deselect all.
            final boolean selectAllTypes = !messageFilter.anyType || !messageFilter.anyStatus;
            messageFilterFragment.typeSelectAllButton.setOnClickListener(new FilterSetAllListener(messageFilterFragment, selectAllTypes, 1));
            messageFilterFragment.typeSelectAllButton.setText(selectAllTypes ? R.string.action_select_all : R.string.action_deselect_all);
            View applyButton = messageFilterFragment.applyButton;
            // The apply button may be null and is skipped then. When present, it is enabled only
            // while hasFilters reports an active filter.
            if (applyButton != null) {
                applyButton.setEnabled(messageFilter.hasFilters());
            }
        }
    }

    /**
     * Handles kind 17. The Boolean says whether the selector is shown; a null value would fail
     * when it is unboxed. The method needs a context, and it touches the action bar only while
     * isFragmentActive holds.
     */
    private final void updateInboxToolbar(Object obj) {
        MessagingFragment messagingFragment = (MessagingFragment) this.target;
        boolean showSelector = (Boolean) obj;
        if (messagingFragment.getContext() != null) {
            if (showSelector) {
                messagingFragment.newMessageButton.setOnClickListener(new MessagingButtonClickListener(messagingFragment, 0));
                messagingFragment.newMessageButton.setVisibility(0);
            } else {
                // Without the selector only tab 0 is reachable, so a pager left on another tab is
                // moved back. The check skips resetting the pager when it is already on tab 0.
                messagingFragment.newMessageButton.setVisibility(8);
                if (messagingFragment.currentTab != 0) {
                    messagingFragment.currentTab = 0;
                    messagingFragment.messagesPager.setCurrentItem(0);
                }
            }
            if (messagingFragment.isFragmentActive()) {
                // The host activity is cast to h.n_2 to reach getSupportActionBar, so the host
                // must be of that type.
                androidx.appcompat.app.ActionBar actionBar = ((h.n_2) messagingFragment.requireActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.show();
                    if (messagingFragment.showBackButton) {
                        // These are ActionBar display-option bit masks. 16 is DISPLAY_SHOW_CUSTOM
                        // alone. 22 adds DISPLAY_HOME_AS_UP (4) and DISPLAY_SHOW_HOME (2) to it,
                        // so the up arrow appears next to the custom view.
                        actionBar.setDisplayOptions(22);
                    } else {
                        actionBar.setDisplayOptions(16);
                    }
                    // setCustomView inflates the layout again on each emission, so the title
                    // button's text, listener and icon are set again every time.
                    actionBar.setCustomView(R.layout.toolbar_messages);
                    final View view = actionBar.getCustomView();
                    if (view != null) {
                        final MaterialButton materialButton = (MaterialButton) view.findViewById(R.id.bt_toolbar_messages_title);
                        materialButton.setText(R.string.title_inbox);
                        // With the selector, the title acts as a drop-down with listener mode 1
                        // and the drop-down icon. Without it, the listener is cleared, clicks are
                        // turned off and icon resource 0 removes the icon.
                        if (showSelector) {
                            materialButton.setOnClickListener(new MessagingButtonClickListener(messagingFragment, 1));
                            materialButton.setClickable(true);
                            materialButton.setIconResource(R.drawable.ic_drop_down);
                        } else {
                            materialButton.setOnClickListener(null);
                            materialButton.setClickable(false);
                            materialButton.setIconResource(0);
                        }
                        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, used for both width and
                        // height of the custom view.
                        layoutParams.width = -1;
                        layoutParams.height = -1;
                    }
                }
            }
        }
    }

    /**
     * Handles kind 20. A null, zero or negative count disables the entry and shows the none
     * summary. A positive count enables it, with pois_to_upload_fmt formatted through
     * ViewUtils.getPluralString. Example: 3 enables the row and passes 3 to that plural format.
     */
    private final void updatePoisToUpload(Object obj) {
        SettingsMapPreferenceFragment settingsMapPreferenceFragment = (SettingsMapPreferenceFragment) this.target;
        Integer integer = (Integer) obj;
        if (integer != null && integer > 0) {
            final String summary = app.maps.internal.ViewUtils.getPluralString(R.plurals.pois_to_upload_fmt, settingsMapPreferenceFragment.requireContext(), integer);
            settingsMapPreferenceFragment.poisToUploadPreference.setSummary(summary);
            settingsMapPreferenceFragment.poisToUploadPreference.setEnabled(true);
        } else {
            Preference preference2 = settingsMapPreferenceFragment.poisToUploadPreference;
            preference2.setSummary(preference2.getContext().getString(R.string.descr_pref_pois_to_upload_none));
            settingsMapPreferenceFragment.poisToUploadPreference.setEnabled(false);
        }
    }

    /**
     * Handles kind 21. A null OrganizationSettings leaves every preference as it was. For app,
     * text and voice it derives an allowed flag, then sets the master switch, its disabled notice,
     * and the dependent daily test, blackout and time rows from that flag and the channel's own
     * settings. Every preference is null-checked, so the fragment may lack any of them.
     */
    private final void applyNotificationSettings(Object obj) {
        OrganizationPreferenceFragment organizationPreferenceFragment = (OrganizationPreferenceFragment) this.target;
        OrganizationSettings organizationSettings = (OrganizationSettings) obj;
        if (organizationSettings != null) {
            // For a sponsor, the preferences are refreshed and the pref_cat_org_text category is
            // then taken off the screen. The text preferences further down are still updated
            // whenever their fields are not null.
            if (organizationSettings.settings.isSponsor()) {
                androidx.preference.PreferenceManager preferenceManager = organizationPreferenceFragment.getPreferenceManager();
                if (preferenceManager != null) {
                    organizationPreferenceFragment.refreshPreferences(preferenceManager);
                    final PreferenceGroup textCategory = (PreferenceGroup) organizationPreferenceFragment.findPreference("pref_cat_org_text");
                    if (textCategory != null) {
                        PreferenceScreen screen = preferenceManager.getPreferenceScreen();
                        screen.removePreference(textCategory);
                        // After the removal, the list adapter is told about the hierarchy change
                        // so the list resyncs with the screen.
                        androidx.recyclerview.widget.RecyclerView.Adapter adapter = organizationPreferenceFragment.getListView().getAdapter();
                        if (adapter instanceof androidx.preference.PreferenceGroupAdapter) {
                            // The adapter removes its pending sync before posting it again, so at
                            // most one copy is queued however often settings arrive.
                            ((androidx.preference.PreferenceGroupAdapter) adapter).onPreferenceHierarchyChange(textCategory);
                        }
                    }
                }
            }
            // Example: mobileNotificationsEnabled true and notificationsEnabled true give true. If
            // settings.app.enabled is false, the master switch then shows unchecked but stays
            // enabled, the notice is hidden, and the dependent rows below are visible but
            // disabled.
            boolean appNotificationsAllowed = organizationSettings.mobileNotificationsEnabled && organizationSettings.notificationsEnabled;
            if (organizationPreferenceFragment.appNotificationsPreference != null) {
                // The switch shows the user's setting only while the channel is allowed. A
                // disallowed channel always shows unchecked, whatever settings.app.enabled holds.
                organizationPreferenceFragment.appNotificationsPreference.setChecked(organizationSettings.settings.app.enabled && appNotificationsAllowed);
                organizationPreferenceFragment.appNotificationsPreference.setEnabled(appNotificationsAllowed);
                organizationPreferenceFragment.appDisabledNotice.setVisible(!appNotificationsAllowed);
                // The summary puts organizationName into the format string through String.format,
                // which uses the default locale.
                final String appSummary = String.format(organizationPreferenceFragment.getString(R.string.title_app_notifications_enable_fmt), organizationPreferenceFragment.organizationName);
                organizationPreferenceFragment.appNotificationsPreference.setSummary(appSummary);
                Preference appPreference = organizationPreferenceFragment.appNotificationsPreference;
                String appTitle = appPreference.getContext().getString(appNotificationsAllowed ? R.string.title_pref_enable : R.string.title_pref_disabled);
                // setTitle assigns the title and refreshes the row only when the text actually differs.
                // Repeated emissions with the same value therefore do no extra work.
                appPreference.setTitle(appTitle);
                // Every change listener in this method uses mode 8 of
                // SettingsOrganizationFragmentCallbacks, and each emission replaces the listeners
                // with new instances.
                organizationPreferenceFragment.appNotificationsPreference.setOnPreferenceChangeListener(new SettingsOrganizationFragmentCallbacks(organizationPreferenceFragment, 8));
            }
            if (organizationPreferenceFragment.prealertsPreference != null) {
                // Dependent rows are enabled by the channel's own enabled setting but shown only
                // when the channel is allowed. A row can therefore be enabled yet hidden, or
                // visible yet disabled.
                organizationPreferenceFragment.prealertsPreference.setEnabled(organizationSettings.settings.app.enabled);
                organizationPreferenceFragment.prealertsPreference.setChecked(organizationSettings.settings.prealerts.enabled);
                organizationPreferenceFragment.prealertsPreference.setOnPreferenceChangeListener(new SettingsOrganizationFragmentCallbacks(organizationPreferenceFragment, 8));
                organizationPreferenceFragment.prealertsPreference.setVisible(appNotificationsAllowed);
            }
            if (organizationPreferenceFragment.appDailyTestPreference != null) {
                organizationPreferenceFragment.appDailyTestPreference.setEnabled(organizationSettings.settings.app.enabled);
                organizationPreferenceFragment.appDailyTestPreference.setChecked(organizationSettings.settings.app.dailyTestEnabled);
                organizationPreferenceFragment.appDailyTestPreference.setOnPreferenceChangeListener(new SettingsOrganizationFragmentCallbacks(organizationPreferenceFragment, 8));
                organizationPreferenceFragment.appDailyTestPreference.setVisible(appNotificationsAllowed);
            }
            if (organizationPreferenceFragment.appBlackoutPreference != null) {
                organizationPreferenceFragment.appBlackoutPreference.setEnabled(organizationSettings.settings.app.enabled);
                organizationPreferenceFragment.appBlackoutPreference.setChecked(organizationSettings.settings.app.blackoutEnabled);
                organizationPreferenceFragment.appBlackoutPreference.setOnPreferenceChangeListener(new SettingsOrganizationFragmentCallbacks(organizationPreferenceFragment, 8));
                organizationPreferenceFragment.appBlackoutPreference.setVisible(appNotificationsAllowed);
            }
            if (organizationPreferenceFragment.appBlackoutStartPreference != null) {
                organizationPreferenceFragment.appBlackoutStartPreference.setSummary(OrganizationPreferenceFragment.formatTime(organizationSettings.settings.app.blackoutStartTime));
                // A blackout time can be edited only when the channel and its blackout are both
                // enabled. Example: app enabled true and blackoutEnabled false leave the start and
                // end rows visible but disabled.
                organizationPreferenceFragment.appBlackoutStartPreference.setEnabled(organizationSettings.settings.app.enabled && organizationSettings.settings.app.blackoutEnabled);
                // The last BlackoutTimePreferenceListener argument differs per row: 5 for app
                // start, 0 for app end, 1 for text start, 2 for text end, 3 for voice start and 4
                // for voice end. Each listener holds the settings object from this emission.
                organizationPreferenceFragment.appBlackoutStartPreference.setOnPreferenceClickListener(new BlackoutTimePreferenceListener(organizationPreferenceFragment, organizationSettings, 5));
                organizationPreferenceFragment.appBlackoutStartPreference.setVisible(appNotificationsAllowed);
            }
            if (organizationPreferenceFragment.appBlackoutEndPreference != null) {
                organizationPreferenceFragment.appBlackoutEndPreference.setSummary(OrganizationPreferenceFragment.formatTime(organizationSettings.settings.app.blackoutEndTime));
                organizationPreferenceFragment.appBlackoutEndPreference.setEnabled(organizationSettings.settings.app.enabled && organizationSettings.settings.app.blackoutEnabled);
                organizationPreferenceFragment.appBlackoutEndPreference.setOnPreferenceClickListener(new BlackoutTimePreferenceListener(organizationPreferenceFragment, organizationSettings, 0));
                organizationPreferenceFragment.appBlackoutEndPreference.setVisible(appNotificationsAllowed);
            }
            if (organizationPreferenceFragment.appOptionsPreference != null) {
                organizationPreferenceFragment.appOptionsPreference.setEnabled(organizationSettings.settings.app.enabled);
                organizationPreferenceFragment.appOptionsPreference.setVisible(appNotificationsAllowed);
            }
            // dailyTextTests holds the text channel's allowed flag. It is built from
            // textNotificationsEnabled and notificationsEnabled, the same way as the app flag, and
            // the rows below use it the same way appNotificationsAllowed is used above.
            boolean dailyTextTests = organizationSettings.textNotificationsEnabled && organizationSettings.notificationsEnabled;
            if (organizationPreferenceFragment.textNotificationsPreference != null) {
                organizationPreferenceFragment.textNotificationsPreference.setChecked(organizationSettings.settings.text.enabled && dailyTextTests);
                organizationPreferenceFragment.textNotificationsPreference.setEnabled(dailyTextTests);
                organizationPreferenceFragment.textDisabledNotice.setVisible(!dailyTextTests);
                final String textSummary = String.format(organizationPreferenceFragment.getString(R.string.title_text_messages_enable_fmt), organizationPreferenceFragment.organizationName);
                organizationPreferenceFragment.textNotificationsPreference.setSummary(textSummary);
                Preference textPreference = organizationPreferenceFragment.textNotificationsPreference;
                String textTitle = textPreference.getContext().getString(dailyTextTests ? R.string.title_pref_enable : R.string.title_pref_disabled);
                textPreference.setTitle(textTitle);
                organizationPreferenceFragment.textNotificationsPreference.setOnPreferenceChangeListener(new SettingsOrganizationFragmentCallbacks(organizationPreferenceFragment, 8));
            }
            if (organizationPreferenceFragment.textDailyTestPreference != null) {
                organizationPreferenceFragment.textDailyTestPreference.setEnabled(organizationSettings.settings.text.enabled);
                organizationPreferenceFragment.textDailyTestPreference.setChecked(organizationSettings.settings.text.dailyTestEnabled);
                organizationPreferenceFragment.textDailyTestPreference.setOnPreferenceChangeListener(new SettingsOrganizationFragmentCallbacks(organizationPreferenceFragment, 8));
                organizationPreferenceFragment.textDailyTestPreference.setVisible(dailyTextTests);
            }
            if (organizationPreferenceFragment.textBlackoutPreference != null) {
                organizationPreferenceFragment.textBlackoutPreference.setEnabled(organizationSettings.settings.text.enabled);
                organizationPreferenceFragment.textBlackoutPreference.setChecked(organizationSettings.settings.text.blackoutEnabled);
                organizationPreferenceFragment.textBlackoutPreference.setOnPreferenceChangeListener(new SettingsOrganizationFragmentCallbacks(organizationPreferenceFragment, 8));
                organizationPreferenceFragment.textBlackoutPreference.setVisible(dailyTextTests);
            }
            if (organizationPreferenceFragment.textBlackoutStartPreference != null) {
                organizationPreferenceFragment.textBlackoutStartPreference.setSummary(OrganizationPreferenceFragment.formatTime(organizationSettings.settings.text.blackoutStartTime));
                organizationPreferenceFragment.textBlackoutStartPreference.setEnabled(organizationSettings.settings.text.enabled && organizationSettings.settings.text.blackoutEnabled);
                organizationPreferenceFragment.textBlackoutStartPreference.setOnPreferenceClickListener(new BlackoutTimePreferenceListener(organizationPreferenceFragment, organizationSettings, 1));
                organizationPreferenceFragment.textBlackoutStartPreference.setVisible(dailyTextTests);
            }
            if (organizationPreferenceFragment.textBlackoutEndPreference != null) {
                organizationPreferenceFragment.textBlackoutEndPreference.setSummary(OrganizationPreferenceFragment.formatTime(organizationSettings.settings.text.blackoutEndTime));
                organizationPreferenceFragment.textBlackoutEndPreference.setEnabled(organizationSettings.settings.text.enabled && organizationSettings.settings.text.blackoutEnabled);
                organizationPreferenceFragment.textBlackoutEndPreference.setOnPreferenceClickListener(new BlackoutTimePreferenceListener(organizationPreferenceFragment, organizationSettings, 2));
                organizationPreferenceFragment.textBlackoutEndPreference.setVisible(dailyTextTests);
            }
            // Voice follows the same pattern with voiceNotificationsEnabled. Its master switch is
            // checked only when settings.voice.enabled and this flag are both true.
            boolean voiceNotificationsAllowed = organizationSettings.voiceNotificationsEnabled && organizationSettings.notificationsEnabled;
            if (organizationPreferenceFragment.voiceNotificationsPreference != null) {
                organizationPreferenceFragment.voiceNotificationsPreference.setChecked(organizationSettings.settings.voice.enabled && voiceNotificationsAllowed);
                organizationPreferenceFragment.voiceNotificationsPreference.setEnabled(voiceNotificationsAllowed);
                organizationPreferenceFragment.voiceDisabledNotice.setVisible(!voiceNotificationsAllowed);
                String voiceSummary = String.format(organizationPreferenceFragment.getString(R.string.title_phone_calls_enable_fmt), organizationPreferenceFragment.organizationName);
                organizationPreferenceFragment.voiceNotificationsPreference.setSummary(voiceSummary);
                Preference voicePreference = organizationPreferenceFragment.voiceNotificationsPreference;
                String voiceTitle = voicePreference.getContext().getString(voiceNotificationsAllowed ? R.string.title_pref_enable : R.string.title_pref_disabled);
                voicePreference.setTitle(voiceTitle);
                organizationPreferenceFragment.voiceNotificationsPreference.setOnPreferenceChangeListener(new SettingsOrganizationFragmentCallbacks(organizationPreferenceFragment, 8));
            }
            if (organizationPreferenceFragment.voiceDailyTestPreference != null) {
                organizationPreferenceFragment.voiceDailyTestPreference.setEnabled(organizationSettings.settings.voice.enabled);
                organizationPreferenceFragment.voiceDailyTestPreference.setChecked(organizationSettings.settings.voice.dailyTestEnabled);
                organizationPreferenceFragment.voiceDailyTestPreference.setOnPreferenceChangeListener(new SettingsOrganizationFragmentCallbacks(organizationPreferenceFragment, 8));
                organizationPreferenceFragment.voiceDailyTestPreference.setVisible(voiceNotificationsAllowed);
            }
            if (organizationPreferenceFragment.voiceBlackoutPreference != null) {
                organizationPreferenceFragment.voiceBlackoutPreference.setEnabled(organizationSettings.settings.voice.enabled);
                organizationPreferenceFragment.voiceBlackoutPreference.setChecked(organizationSettings.settings.voice.blackoutEnabled);
                organizationPreferenceFragment.voiceBlackoutPreference.setOnPreferenceChangeListener(new SettingsOrganizationFragmentCallbacks(organizationPreferenceFragment, 8));
                organizationPreferenceFragment.voiceBlackoutPreference.setVisible(voiceNotificationsAllowed);
            }
            if (organizationPreferenceFragment.voiceBlackoutStartPreference != null) {
                organizationPreferenceFragment.voiceBlackoutStartPreference.setSummary(OrganizationPreferenceFragment.formatTime(organizationSettings.settings.voice.blackoutStartTime));
                organizationPreferenceFragment.voiceBlackoutStartPreference.setEnabled(organizationSettings.settings.voice.enabled && organizationSettings.settings.voice.blackoutEnabled);
                organizationPreferenceFragment.voiceBlackoutStartPreference.setOnPreferenceClickListener(new BlackoutTimePreferenceListener(organizationPreferenceFragment, organizationSettings, 3));
                organizationPreferenceFragment.voiceBlackoutStartPreference.setVisible(voiceNotificationsAllowed);
            }
            if (organizationPreferenceFragment.voiceBlackoutEndPreference != null) {
                organizationPreferenceFragment.voiceBlackoutEndPreference.setSummary(OrganizationPreferenceFragment.formatTime(organizationSettings.settings.voice.blackoutEndTime));
                organizationPreferenceFragment.voiceBlackoutEndPreference.setEnabled(organizationSettings.settings.voice.enabled && organizationSettings.settings.voice.blackoutEnabled);
                organizationPreferenceFragment.voiceBlackoutEndPreference.setOnPreferenceClickListener(new BlackoutTimePreferenceListener(organizationPreferenceFragment, organizationSettings, 4));
                organizationPreferenceFragment.voiceBlackoutEndPreference.setVisible(voiceNotificationsAllowed);
            }
        }
    }

    /**
     * Handles kind 23. Rebuilds the tones screen from scratch on each emission: every existing row
     * is removed, then one category per subscriber is added, with one clickable row per
     * organization under it. It needs a context because each new Preference is created with it.
     */
    private final void rebuildSubscriberPreferences(Object obj) {
        SettingsTonesPreferenceFragment settingsTonesPreferenceFragment = (SettingsTonesPreferenceFragment) this.target;
        List subscribers = (List) obj;
        final Context context = settingsTonesPreferenceFragment.getContext();
        if (context != null) {
            final PreferenceScreen screen = settingsTonesPreferenceFragment.getPreferenceScreen();
            synchronized (screen) {
                // Removes index 0 once per existing preference, so the loop empties the screen
                // whatever the count; the loop variable only counts. Example: with 3 preferences,
                // the first entry is removed three times in a row.
                for (int i = screen.getPreferenceCount() - 1; i >= 0; i--) {
                    screen.removePreference(screen.getPreference(0));
                }
            }
            final androidx.recyclerview.widget.RecyclerView.Adapter adapter = settingsTonesPreferenceFragment.getListView().getAdapter();
            // After clearing, the list adapter is told about the hierarchy change so it resyncs
            // with the empty screen before the new rows are added.
            if (adapter instanceof androidx.preference.PreferenceGroupAdapter) {
                ((androidx.preference.PreferenceGroupAdapter) adapter).onPreferenceHierarchyChange(screen);
            }
            if (ListUtils.isNotEmpty(subscribers)) {
                // Elements are cast to EDSubscribers.EDSubscriber, so the emitted list must hold
                // only that type.
                for (EDSubscribers.EDSubscriber subscriber : (List<EDSubscribers.EDSubscriber>) subscribers) {
                    final PreferenceCategory preferenceCategory = new PreferenceCategory(context, null);
                    final String subscriberName = subscriber.name;
                    preferenceCategory.setTitle(subscriberName);
                    preferenceCategory.setIconSpaceReserved(false);
                    // The category is added to the screen before its organization rows are added
                    // to it, so it is already attached to the preference hierarchy when they join.
                    settingsTonesPreferenceFragment.getPreferenceScreen().addPreference(preferenceCategory);
                    EDOrganization[] organizations = subscriber.organizations;
                    // A subscriber with null organizations still gets its category header, with no
                    // rows under it.
                    if (organizations != null) {
                        for (EDOrganization organization : organizations) {
                            final Preference preference = new Preference(context, null);
                            preference.setIconSpaceReserved(false);
                            final String organizationName = organization.name;
                            preference.setTitle(organizationName);
                            // Each row's click listener holds its own subscriber and organization,
                            // with mode 16 of MultiCallback.
                            preference.setOnPreferenceClickListener(new MultiCallback(settingsTonesPreferenceFragment, subscriber, organization, 16));
                            preferenceCategory.addPreference(preference);
                        }
                    }
                }
                // setParentVisibility receives false when the list had at least one subscriber,
                // and true when the list is null or empty.
                settingsTonesPreferenceFragment.setParentVisibility(false);
            } else {
                settingsTonesPreferenceFragment.setParentVisibility(true);
            }
        }
    }

    /**
     * Handles kind 24. When isUiReady is false, the list is dropped here and not stored. Otherwise
     * it goes to the adapter as it is, without sorting.
     */
    private final void submitItemsIfAttached(Object obj) {
        ItemListFragment itemListFragment = (ItemListFragment) this.target;
        List items = (List) obj;
        if (itemListFragment.isUiReady()) {
            itemListFragment.itemAdapter.submitList(items);
        }
    }

    /**
     * Handles kind 25. The Boolean is inverted: true hides pref_show_walkthrough and false shows
     * it. A missing preference is ignored, and a null value fails when it is unboxed.
     */
    private final void updateWalkthroughPreference(Object obj) {
        SupportPreferenceFragment supportPreferenceFragment = (SupportPreferenceFragment) this.target;
        final boolean visible = !(Boolean) obj;
        final Preference preference = supportPreferenceFragment.findPreference("pref_show_walkthrough");
        if (preference != null) {
            preference.setVisible(visible);
        }
    }

    /**
     * Handles kind 27 by passing the AudioAlert, null included, straight to bindAlert.
     */
    private final void showAudioAlert(Object obj) {
        AudioAlertFragment audioAlertFragment = (AudioAlertFragment) this.target;
        AudioAlert audioAlert = (AudioAlert) obj;
        audioAlertFragment.bindAlert(audioAlert);
    }

    /**
     * Casts obj to the type the current kind expects and updates the target. Short kinds run
     * inline and longer ones call the helpers above. Every case ends in break, so exactly one
     * branch runs per emission.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            // Kind 0 fills a message bottom sheet from a ChatItem. A null item leaves the sheet
            // unchanged.
            case 0: {
                EventBottomSheetFragment eventBottomSheetFragment = (EventBottomSheetFragment) this.target;
                ChatItem chatItem = (ChatItem) obj;
                if (chatItem != null) {
                    // The sender is a triple. first is turned into a color through
                    // IdUtils.colorResForId, second is the name that is also shown below, and
                    // third is the first argument to AvatarLoader.load.
                    final StringTriple messageSender = chatItem.getSender();
                    final DisposableSet disposables = eventBottomSheetFragment.disposables;
                    final AvatarLoader avatarLoader = new AvatarLoader(1);
                    final ShapeableImageView avatarView = eventBottomSheetFragment.avatarView;
                    final app.async.Call2 avatarLoad = avatarLoader.load(avatarView, messageSender.third, messageSender.second, e0.b_2.a(avatarView.getContext(), IdUtils.colorResForId(messageSender.first)));
                    // The observer is added to the sheet's disposables after subscribe, so it is
                    // tracked with the sheet's other work.
                    final ActionCallbacks avatarObserver = new ActionCallbacks(0, ErrorSnackbars.errorConsumer, NoOpAction.INSTANCE);
                    avatarLoad.subscribe(avatarObserver);
                    disposables.add(avatarObserver);
                    eventBottomSheetFragment.displayNameView.setText(chatItem.getSender().second);
                    // The time uses the fixed 24-hour pattern yyyy-MM-dd HH:mm:ss.
                    eventBottomSheetFragment.timeView.setText(Clock.format(chatItem.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    // Copy and share use one listener class, set apart by modes 0 and 1, and both
                    // hold this ChatItem.
                    eventBottomSheetFragment.copyView.setOnClickListener(new ShareClickListener(eventBottomSheetFragment, chatItem, 0));
                    eventBottomSheetFragment.shareView.setOnClickListener(new ShareClickListener(eventBottomSheetFragment, chatItem, 1));
                    // The instanceof chain is checked in order and the first match wins, so a type
                    // that passes several checks takes the earlier branch.
                    if (chatItem instanceof ChatFileMessage) {
                        // File messages show fileSize through Formatter.formatFileSize, which
                        // chooses a unit such as kB or MB and formats it for the context's locale.
                        eventBottomSheetFragment.subView.setText(Formatter.formatFileSize(eventBottomSheetFragment.requireContext(), ((ChatFileMessage) chatItem).fileSize));
                        eventBottomSheetFragment.subView.setVisibility(0);
                        eventBottomSheetFragment.messageView.setText(chatItem.getText());
                        eventBottomSheetFragment.thumbView.setVisibility(8);
                    } else if (chatItem instanceof TextMessageItem) {
                        final TextMessageItem imageMessage = (TextMessageItem) chatItem;
                        // The subtitle puts priority and flags into the two %d slots, and
                        // localTime, formatted as a file size, after the dash. Example: priority
                        // 640 and flags 480 give 640 x 480 - followed by the size text.
                        eventBottomSheetFragment.subView.setText(String.format("%d x %d - %s", new Object[]{imageMessage.priority, imageMessage.flags, Formatter.formatFileSize(eventBottomSheetFragment.requireContext(), imageMessage.localTime)}));
                        MultiTypeWrapper.loadImageInto(eventBottomSheetFragment.thumbView, imageMessage);
                        eventBottomSheetFragment.thumbView.setVisibility(0);
                        eventBottomSheetFragment.messageView.setText(chatItem.getText());
                        eventBottomSheetFragment.subView.setVisibility(0);
                    } else if (chatItem instanceof LocationMessageItem) {
                        LatLng location = ((LocationMessageItem) chatItem).location;
                        // The coordinates are printed to six decimals from location.q and
                        // location.r. Example: 12.5 and 7.25 give 12.500000, 7.250000.
                        // String.format uses the default locale here, so the decimal mark can be a
                        // comma.
                        eventBottomSheetFragment.messageView.setText(String.format("%.6f, %.6f", new Object[]{location.q, location.r}));
                        eventBottomSheetFragment.thumbView.setVisibility(8);
                        eventBottomSheetFragment.subView.setVisibility(8);
                    } else if (chatItem instanceof ChatMessage) {
                        final ChatMessage chatMessage = (ChatMessage) chatItem;
                        // Only a relatesTo equal to org.matrix.custom.html, ignoring case, renders
                        // formattedBody as HTML; flag 0 is Html.FROM_HTML_MODE_LEGACY. Any other
                        // value, null included, shows the plain text.
                        if ("org.matrix.custom.html".equalsIgnoreCase(chatMessage.relatesTo)) {
                            eventBottomSheetFragment.messageView.setText(Html.fromHtml(chatMessage.formattedBody, 0));
                        } else {
                            eventBottomSheetFragment.messageView.setText(chatMessage.text);
                        }
                        eventBottomSheetFragment.thumbView.setVisibility(8);
                        eventBottomSheetFragment.subView.setVisibility(8);
                    } else {
                        // Other item types only set the message text. The thumbnail and subtitle
                        // keep whatever visibility an earlier emission left them with.
                        eventBottomSheetFragment.messageView.setText(chatItem.getText());
                    }
                    // Status 10 and 30 show retry and cancel, 20 shows only progress, and any
                    // other value hides all three.
                    switch (chatItem.getStatus()) {
                        case 10:
                        case 30:
                            eventBottomSheetFragment.progressView.setVisibility(8);
                            eventBottomSheetFragment.retryView.setVisibility(0);
                            eventBottomSheetFragment.cancelView.setVisibility(0);
                            break;
                        case 20:
                            eventBottomSheetFragment.retryView.setVisibility(8);
                            eventBottomSheetFragment.cancelView.setVisibility(8);
                            eventBottomSheetFragment.progressView.setVisibility(0);
                            break;
                        default:
                            eventBottomSheetFragment.retryView.setVisibility(8);
                            eventBottomSheetFragment.cancelView.setVisibility(8);
                            eventBottomSheetFragment.progressView.setVisibility(8);
                            break;
                    }
                }
                break;
            }
            // Kind 1 passes the list straight to LocationSearchAudioFragment.showResults, without
            // checks.
            case 1:
                ((LocationSearchAudioFragment) this.target).showResults((List) obj);
                break;
            // Kind 2 binds the emitted ChatRoom only while the host activity is a ChatActivity. A
            // null activity, or a host of any other type, ignores the value.
            case 2: {
                RoomUsersFragment roomUsersFragment = (RoomUsersFragment) this.target;
                ChatRoom chatRoom = (ChatRoom) obj;
                final FragmentActivity activity = roomUsersFragment.getActivity();
                if (activity instanceof ChatActivity) {
                    final DisposableSet disposables = roomUsersFragment.disposables;
                    final app.async.Call2 roomOpening = ((ChatActivity) activity).bindRoom(chatRoom);
                    // A completable's observer: errors go to the snackbar consumer.
                    final ActionCallbacks roomObserver = new ActionCallbacks(0, ErrorSnackbars.errorConsumer, NoOpAction.INSTANCE);
                    roomOpening.subscribe(roomObserver);
                    disposables.add(roomObserver);
                }
                break;
            }
            case 3: {
                ShareLocationMapFragment shareLocationMapFragment = (ShareLocationMapFragment) this.target;
                LatLng latLng = (LatLng) obj;
                // Kind 3 moves the map to the emitted point at zoom 16.0.
                shareLocationMapFragment.moveCamera(latLng, 16.0f);
                break;
            }
            case 4: {
                // Kind 4: SignUpFormState holds one TextFieldState per field. Nothing happens
                // while the fragment has no context.
                SignUpFragment signUpFragment = (SignUpFragment) this.target;
                final SignUpFormState signUpFormState = (SignUpFormState) obj;
                if (signUpFragment.getContext() != null) {
                    // Each field shows the state its text watcher resets (SignUpCallback).
                    final TextFieldState firstNameState = signUpFormState.firstNameState;
                    final TextFieldState lastNameState = signUpFormState.lastNameState;
                    final TextFieldState emailState = signUpFormState.emailState;
                    final TextFieldState emailConfirmState = signUpFormState.emailConfirmState;
                    final TextFieldState phoneState = signUpFormState.phoneState;
                    final TextFieldState phoneConfirmState = signUpFormState.phoneConfirmState;
                    // A checked field keeps its text on its watcher, so an edit resets it to
                    // UNVALIDATED and the checks run on the new text.
                    if (firstNameState.state != EditTextState.UNVALIDATED) {
                        signUpFragment.firstNameWatcher.lastText = signUpFragment.firstNameField.getText();
                    }
                    if (lastNameState.state != EditTextState.UNVALIDATED) {
                        signUpFragment.lastNameWatcher.lastText = signUpFragment.lastNameField.getText();
                    }
                    if (emailState.state != EditTextState.UNVALIDATED) {
                        signUpFragment.email1Watcher.lastText = signUpFragment.email1Field.getText();
                    }
                    if (emailConfirmState.state != EditTextState.UNVALIDATED) {
                        signUpFragment.email2Watcher.lastText = signUpFragment.email2Field.getText();
                    }
                    if (phoneState.state != EditTextState.UNVALIDATED) {
                        signUpFragment.phoneNumber1Watcher.lastText = signUpFragment.phoneNumber1Field.getText();
                    }
                    if (phoneConfirmState.state != EditTextState.UNVALIDATED) {
                        signUpFragment.phoneNumber2Watcher.lastText = signUpFragment.phoneNumber2Field.getText();
                    }
                    // Phone gets its own state first, because a partially migrated account (marked
                    // on the phone state) shows the other fields in the shared disabled state.
                    signUpFragment.phoneNumber1Field.setTextLayoutMode(phoneState);
                    if (phoneState.state == EditTextState.PARTIALLY_MIGRATED) {
                        // sharedState is a static field of SignUpFragment, so the same state
                        // object is applied to all five other fields.
                        final TextFieldState disabledState = SignUpFragment.sharedState;
                        signUpFragment.firstNameField.setTextLayoutMode(disabledState);
                        signUpFragment.lastNameField.setTextLayoutMode(disabledState);
                        signUpFragment.email1Field.setTextLayoutMode(disabledState);
                        signUpFragment.email2Field.setTextLayoutMode(disabledState);
                        signUpFragment.phoneNumber2Field.setTextLayoutMode(disabledState);
                    } else {
                        signUpFragment.firstNameField.setTextLayoutMode(firstNameState);
                        signUpFragment.lastNameField.setTextLayoutMode(lastNameState);
                        signUpFragment.email1Field.setTextLayoutMode(emailState);
                        signUpFragment.email2Field.setTextLayoutMode(emailConfirmState);
                        signUpFragment.phoneNumber2Field.setTextLayoutMode(phoneConfirmState);
                    }
                    // The branch order matters. A partially migrated account enables continue with
                    // listener 1 even when the form is incomplete. Only after that does a valid
                    // form get listener 2.
                    if (phoneState.state == EditTextState.PARTIALLY_MIGRATED) {
                        if (signUpFragment.continueButton != null) {
                            signUpFragment.continueButton.setOnClickListener(new SignUpClickListener(signUpFragment, 1));
                            signUpFragment.continueButton.setEnabled(true);
                        }
                    } else if (signUpFormState.isFormValid()) {
                        if (signUpFragment.continueButton != null) {
                            signUpFragment.continueButton.setOnClickListener(new SignUpClickListener(signUpFragment, 2));
                            signUpFragment.continueButton.setEnabled(true);
                        }
                    } else if (signUpFragment.continueButton != null) {
                        signUpFragment.continueButton.setEnabled(false);
                    }
                }
                break;
            }
            case 5: {
                // Kind 5 handles three fields and needs a context. Unlike sign-up, the last text
                // is recorded only for VALIDATED or ERROR, so any other state leaves the
                // validator's lastText unchanged.
                UserAccountFragment userAccountFragment = (UserAccountFragment) this.target;
                final UserAccountValidation validation = (UserAccountValidation) obj;
                if (userAccountFragment.getContext() != null) {
                    final TextFieldState usernameState = validation.username;
                    final TextFieldState passwordState = validation.password;
                    final TextFieldState emailState = validation.email;
                    if (usernameState.state == EditTextState.VALIDATED || usernameState.state == EditTextState.ERROR) {
                        userAccountFragment.usernameValidator.lastText = userAccountFragment.usernameField.getText();
                    }
                    if (emailState.state == EditTextState.VALIDATED || emailState.state == EditTextState.ERROR) {
                        userAccountFragment.password1Validator.lastText = userAccountFragment.password1Field.getText();
                    }
                    if (passwordState.state == EditTextState.VALIDATED || passwordState.state == EditTextState.ERROR) {
                        userAccountFragment.password2Validator.lastText = userAccountFragment.password2Field.getText();
                    }
                    userAccountFragment.usernameField.setTextLayoutMode(usernameState);
                    userAccountFragment.password1Field.setTextLayoutMode(emailState);
                    userAccountFragment.password2Field.setTextLayoutMode(passwordState);
                    // Continue is enabled with ClickDispatcher mode 7 only when all three states
                    // are VALIDATED. ERROR or any other state in any one of them disables it.
                    if (validation.username.state == EditTextState.VALIDATED && emailState.state == EditTextState.VALIDATED && passwordState.state == EditTextState.VALIDATED) {
                        if (userAccountFragment.continueButton != null) {
                            userAccountFragment.continueButton.setOnClickListener(new ClickDispatcher(userAccountFragment, 7));
                            userAccountFragment.continueButton.setEnabled(true);
                        }
                    } else if (userAccountFragment.continueButton != null) {
                        userAccountFragment.continueButton.setEnabled(false);
                    }
                }
                break;
            }
            case 6: {
                // Kind 6 redraws the dashboard filter panel the way kind 15 redraws the message
                // filter, guarded by context and isAdded.
                DashboardFilterFragment dashboardFilterFragment = (DashboardFilterFragment) this.target;
                DashboardFilter dashboardFilter = (DashboardFilter) obj;
                Context context = dashboardFilterFragment.getContext();
                if (context != null && dashboardFilterFragment.isAdded()) {
                    if (dashboardFilter.startTime == null) {
                        dashboardFilterFragment.startDateButton.setText(R.string.date_range_all);
                    } else {
                        dashboardFilterFragment.startDateButton.setText(Clock.formatDate(context, dashboardFilter.startTime.longValue()));
                    }
                    if (dashboardFilter.endTime == null) {
                        dashboardFilterFragment.endDateButton.setText(R.string.date_range_all);
                    } else {
                        dashboardFilterFragment.endDateButton.setText(Clock.formatDate(context, dashboardFilter.endTime.longValue()));
                    }
                    ListAdapter organizationAdapter = dashboardFilterFragment.orgAdapter;
                    List<PlaybackItem2> organizationItems = new ArrayList<>();
                    List<QueuedItem> organizations = dashboardFilter.organizations;
                    if (ListUtils.isNotEmpty(organizations)) {
                        // dashboardFilter.organizations is sorted in place with
                        // SortingComparator(3), and each entry is wrapped in a PlaybackItem2 row.
                        organizations.sort(new SortingComparator(3));
                        for (QueuedItem queuedItem : organizations) {
                            organizationItems.add(new PlaybackItem2(queuedItem));
                        }
                    }
                    organizationAdapter.submitList(organizationItems);
                    // Unlike the recipient section of kind 15, the organization select-all button
                    // is set up even when the list is empty, and nothing is hidden.
                    final boolean selectAllOrganizations = dashboardFilter.hasUnselectedOrganization();
                    dashboardFilterFragment.selectAllCompanyButton.setOnClickListener(new com.zalsator.meltavan.ui.dashboard.FilterClickListener(dashboardFilterFragment, selectAllOrganizations, 0));
                    dashboardFilterFragment.selectAllCompanyButton.setText(selectAllOrganizations ? R.string.action_select_all : R.string.action_deselect_all);
                    ListAdapter typeAdapter = dashboardFilterFragment.typeAdapter;
                    List<PlaybackItem2> typeItems = new ArrayList<>();
                    // The audio row has id 0 and the CAD row id 1. selectAllTypes is true unless
                    // both kinds are shown.
                    typeItems.add(new PlaybackItem2(context.getString(R.string.filter_type_audio), 0, R.drawable.ic_audio, dashboardFilter.isShowingAudio));
                    typeItems.add(new PlaybackItem2(context.getString(R.string.filter_type_cad), 1, R.drawable.ic_cad, dashboardFilter.isShowingCad));
                    typeAdapter.submitList(typeItems);
                    final boolean selectAllTypes = !dashboardFilter.isShowingCad || !dashboardFilter.isShowingAudio;
                    dashboardFilterFragment.selectAllTypeButton.setOnClickListener(new com.zalsator.meltavan.ui.dashboard.FilterClickListener(dashboardFilterFragment, selectAllTypes, 1));
                    dashboardFilterFragment.selectAllTypeButton.setText(selectAllTypes ? R.string.action_select_all : R.string.action_deselect_all);
                    dashboardFilterFragment.currentSwitch.setChecked(dashboardFilter.isResponseFiltered);
                    dashboardFilterFragment.currentSwitch.setOnCheckedChangeListener(new FilterCheckedListener(dashboardFilterFragment, 0));
                    // Despite the local name, this holds resetButton. It is enabled only while
                    // isFiltered reports some active filter.
                    View applyButton = dashboardFilterFragment.resetButton;
                    if (applyButton != null) {
                        applyButton.setEnabled(dashboardFilter.isFiltered());
                    }
                }
                break;
            }
            case 7: {
                // Kind 7 redraws the map filter panel: the layer rows, the POI type rows, the
                // reset button and the map type radio group.
                MapFilterFragment mapFilterFragment = (MapFilterFragment) this.target;
                MapFilter mapFilter = (MapFilter) obj;
                Context context = mapFilterFragment.getContext();
                if (context != null && mapFilterFragment.isAdded()) {
                    final List<PlaybackItem2> layerItems = new ArrayList<>();
                    // Layer rows exist only when showClusters is true; otherwise the empty list
                    // hides that section. Rows with ids 2, 1 and 0 carry showVisited, showLabels
                    // and showMarkers.
                    if (mapFilter.showClusters) {
                        layerItems.add(new PlaybackItem2(context.getString(R.string.title_caller), 2, R.drawable.ic_caller, mapFilter.showVisited));
                        layerItems.add(new PlaybackItem2(context.getString(R.string.title_responders), 1, R.drawable.ic_person, mapFilter.showLabels));
                        layerItems.add(new PlaybackItem2(context.getString(R.string.response_filter_scene), 0, R.drawable.ic_scene, mapFilter.showMarkers));
                    }
                    mapFilterFragment.markerAdapter.submitList(layerItems);
                    if (ListUtils.isNotEmpty(layerItems)) {
                        // Select all is offered unless all three layer flags are true. Example:
                        // markers and labels on but visited off give true, so the button reads
                        // select all.
                        final boolean selectAllLayers = !(mapFilter.showMarkers && mapFilter.showLabels && mapFilter.showVisited);
                        mapFilterFragment.selectAllMarkerTypesButton.setOnClickListener(new FilterClickListener(mapFilterFragment, selectAllLayers, 0));
                        mapFilterFragment.selectAllMarkerTypesButton.setText(selectAllLayers ? R.string.action_select_all : R.string.action_deselect_all);
                        mapFilterFragment.markerHeader.setVisibility(0);
                        mapFilterFragment.markerRecyclerView.setVisibility(0);
                    } else {
                        mapFilterFragment.markerHeader.setVisibility(8);
                        mapFilterFragment.markerRecyclerView.setVisibility(8);
                    }
                    final List<PlaybackItem2> poiTypeItems = new ArrayList<>();
                    List poiTypeFilters;
                    // The map's values are copied into a new list before sorting with
                    // SortingComparator(7), so the filter's own map is not reordered.
                    if (ListUtils.hasEntries(mapFilter.poiTypeFilters)) {
                        poiTypeFilters = new ArrayList<>(mapFilter.poiTypeFilters.values());
                    } else {
                        poiTypeFilters = new ArrayList<>();
                    }
                    if (ListUtils.isNotEmpty(poiTypeFilters)) {
                        poiTypeFilters.sort(new SortingComparator(7));
                        for (PoiTypeFilter poiTypeFilter : (List<PoiTypeFilter>) poiTypeFilters) {
                            poiTypeItems.add(new PlaybackItem2(poiTypeFilter));
                        }
                    }
                    mapFilterFragment.poiAdapter.submitList(poiTypeItems);
                    if (ListUtils.isNotEmpty(poiTypeItems)) {
                        final boolean selectAllPoiTypes = mapFilter.hasUnselectedTypes();
                        mapFilterFragment.selectAllPoisButton.setOnClickListener(new FilterClickListener(mapFilterFragment, selectAllPoiTypes, 1));
                        mapFilterFragment.selectAllPoisButton.setText(selectAllPoiTypes ? R.string.action_select_all : R.string.action_deselect_all);
                        mapFilterFragment.poiHeader.setVisibility(0);
                        mapFilterFragment.poiRecyclerView.setVisibility(0);
                    } else {
                        mapFilterFragment.poiHeader.setVisibility(8);
                        mapFilterFragment.poiRecyclerView.setVisibility(8);
                    }
                    final View applyButton = mapFilterFragment.resetButton;
                    if (applyButton != null) {
                        // Reset is enabled when any layer flag is off, any POI type is unselected,
                        // or mapType differs from defaultMapType. The layer flags count even when
                        // showClusters hides their rows.
                        applyButton.setEnabled(!mapFilter.showMarkers || !mapFilter.showLabels || !mapFilter.showVisited
                                || mapFilter.hasUnselectedTypes() || mapFilter.mapType != mapFilter.defaultMapType);
                    }
                    final int checkedRadioButtonId = mapFilterFragment.mapTypeRadioGroup.getCheckedRadioButtonId();
                    int mapTypeButtonId;
                    // Map type 2 selects the satellite button, 3 terrain and 4 hybrid. Any other
                    // value, 1 included, selects the normal button.
                    switch (mapFilter.mapType) {
                        case 2:
                            mapTypeButtonId = R.id.rb_map_type_satellite;
                            break;
                        case 3:
                            mapTypeButtonId = R.id.rb_map_type_terrain;
                            break;
                        case 4:
                            mapTypeButtonId = R.id.rb_map_type_hybrid;
                            break;
                        default:
                            mapTypeButtonId = R.id.rb_map_type_normal;
                            break;
                    }
                    // check is called only when the selection has to move, so an unchanged map
                    // type leaves the group alone.
                    if (checkedRadioButtonId != mapTypeButtonId) {
                        mapFilterFragment.mapTypeRadioGroup.check(mapTypeButtonId);
                    }
                }
                break;
            }
            case 8: {
                // Kind 8 fills POI details. It needs an active fragment and a PoiDetails with a
                // non-null poi; null details or a null poi leave the screen as it is.
                PoiDetailsFragment poiDetailsFragment = (PoiDetailsFragment) this.target;
                PoiDetails poiDetails = (PoiDetails) obj;
                final ed.a_2 mapLifecycleHelper = poiDetailsFragment.mapLifecycleHelper;
                if (poiDetailsFragment.isFragmentActive() && poiDetails != null && poiDetails.poi != null) {
                    Context context = poiDetailsFragment.requireContext();
                    // Builds a chain around BackgroundWorkCallable(1, context, poiDetails) and
                    // pairs it with an observer that holds PoiDetailsConsumer mode 1 and
                    // PoiDetailsConsumer2 mode 3. This observer, like the two below, is then
                    // passed to mapLifecycleHelper.
                    dd.o_2 detailsSingle = new nd.z_2(new BackgroundWorkCallable(1, context, poiDetails), 3).g(ud.e_2.b).d(cd.b_2.a());
                    jd.c_2 detailsObserver = new jd.c_2(1, new PoiDetailsConsumer(poiDetailsFragment, poiDetails, 1), new PoiDetailsConsumer2(poiDetailsFragment, 3));
                    detailsSingle.e(detailsObserver);
                    mapLifecycleHelper.a(detailsObserver);
                    LocationSearchViewModel detailsViewModel = poiDetailsFragment.detailsViewModel;
                    Context attachmentContext = poiDetailsFragment.requireContext();
                    Poi poi = poiDetails.poi;
                    // The attachment chain begins with a query on the view model's cache database
                    // using CacheQueryFunction(8). It maps the results with ResponseMapper(25),
                    // then applies MultiCallback mode 9 with the context and this poi; its
                    // observer pairs PoiDetailsConsumer2 mode 4 with ErrorConsumer(23).
                    nd.z_2 poiQuery = k2.c_2.c((CacheDatabase_Impl) detailsViewModel.repository.dao.database, false, new CacheQueryFunction(8));
                    dd.o_2 mappedQuery = new od.c_2(poiQuery, new ResponseMapper(25), 1);
                    // ioScheduler is kept in a local variable because the owner chain below reuses
                    // it.
                    pd.j ioScheduler = ud.e_2.c;
                    od.d_2 scheduledQuery = mappedQuery.g(ioScheduler);
                    dd.o_2 attachmentsSingle = new od.c_2(scheduledQuery, new MultiCallback(detailsViewModel, attachmentContext, poi, 9), 1).g(ioScheduler).d(cd.b_2.a());
                    jd.c_2 attachmentsObserver = new jd.c_2(1, new PoiDetailsConsumer2(poiDetailsFragment, 4), new ErrorConsumer(23));
                    attachmentsSingle.e(attachmentsObserver);
                    mapLifecycleHelper.a(attachmentsObserver);
                    Address address = poiDetails.poi.address;
                    // A null address leaves the address text from an earlier emission in place.
                    if (address != null) {
                        poiDetailsFragment.addressView.setText(address.getAddress());
                    }
                    final PoiIcon poiIcon = PoiIcon.getPoiIcon(poiDetails.poi.typeId);
                    Toolbar toolbar = poiDetailsFragment.toolbar;
                    PoiType type = poiDetails.type;
                    // A missing type shows title_unknown as the title; otherwise the type's
                    // description is used.
                    toolbar.setTitle(type == null ? poiDetailsFragment.getString(R.string.title_unknown) : type.getDescription());
                    poiDetailsFragment.iconView.setImageResource(poiIcon.getIcon());
                    if (poiDetailsFragment.navigateMenuItem != null) {
                        // Navigate is shown only when MapUtils.hasMapApp returns true. A null menu
                        // item is skipped.
                        if (MapUtils.hasMapApp(poiDetailsFragment.requireContext())) {
                            poiDetailsFragment.navigateMenuItem.setOnMenuItemClickListener(new NavigateMenuItemListener(poiDetailsFragment, poiDetails, 0));
                            poiDetailsFragment.navigateMenuItem.setVisible(true);
                        } else {
                            poiDetailsFragment.navigateMenuItem.setVisible(false);
                        }
                    }
                    // Editing needs both allowEdit on the fragment and isOwner on the poi. For an
                    // owner, a lookup is built from DatabaseQuery with ownerSubscriberId, 0 and
                    // the possibly null ownerSubaccountId, wrapped with Boolean.FALSE, and its
                    // result goes to PoiDetailsConsumer mode 0. For anyone else, the edit item is
                    // hidden here.
                    if (poiDetailsFragment.allowEdit && poiDetails.poi.isOwner()) {
                        LocationSearchViewModel ownerViewModel = poiDetailsFragment.detailsViewModel;
                        int ownerSubscriberId = poiDetails.poi.ownerSubscriberId;
                        Integer ownerSubaccountId = poiDetails.poi.ownerSubaccountId;
                        md.c_2 ownerQuery = k2.c_2.b((CacheDatabase_Impl) ownerViewModel.repository.dao.database,
                                new DatabaseQuery(ownerSubscriberId, 0, ownerSubaccountId));
                        dd.o_2 ownerSingle = new md.g_2(1, ownerQuery, Boolean.FALSE).g(ioScheduler).d(cd.b_2.a());
                        jd.c_2 ownerObserver = new jd.c_2(1, new PoiDetailsConsumer(poiDetailsFragment, poiDetails, 0), new ErrorConsumer(24));
                        ownerSingle.e(ownerObserver);
                        mapLifecycleHelper.a(ownerObserver);
                    } else {
                        final MenuItem editMenuItem = poiDetailsFragment.editMenuItem;
                        if (editMenuItem != null) {
                            editMenuItem.setVisible(false);
                        }
                    }
                    List attachments = poiDetails.attachments;
                    // Attachments are sorted in place with SortingComparator(8), but only when the
                    // adapter exists. The header, divider and list are each null-checked.
                    if (ListUtils.isNotEmpty(attachments)) {
                        if (poiDetailsFragment.attachmentAdapter != null) {
                            attachments.sort(new SortingComparator(8));
                            poiDetailsFragment.attachmentAdapter.submitList(attachments);
                        }
                        if (poiDetailsFragment.attachmentsHeader != null) {
                            poiDetailsFragment.attachmentsHeader.setVisibility(0);
                        }
                        if (poiDetailsFragment.attachmentsDivider != null) {
                            poiDetailsFragment.attachmentsDivider.setVisibility(0);
                        }
                        if (poiDetailsFragment.attachmentsList != null) {
                            poiDetailsFragment.attachmentsList.setVisibility(0);
                        }
                    } else {
                        // Empty or null attachments hide all three views of the section.
                        if (poiDetailsFragment.attachmentsHeader != null) {
                            poiDetailsFragment.attachmentsHeader.setVisibility(8);
                        }
                        if (poiDetailsFragment.attachmentsList != null) {
                            poiDetailsFragment.attachmentsList.setVisibility(8);
                        }
                        if (poiDetailsFragment.attachmentsDivider != null) {
                            poiDetailsFragment.attachmentsDivider.setVisibility(8);
                        }
                    }
                }
                break;
            }
            case 9:
                ((LocationSearchMapEditFragment) this.target).showResults((List) obj);
                break;
            case 10: {
                // Kind 10 loads an existing attachment into the edit screen. It needs an active
                // fragment and a non-null attachment.
                PoiEditAttachmentFragment poiEditAttachmentFragment = (PoiEditAttachmentFragment) this.target;
                final PoiAttachment poiAttachment = (PoiAttachment) obj;
                if (poiEditAttachmentFragment.isFragmentActive() && poiAttachment != null) {
                    // The result of com.bumptech.glide.c_2.u on guiId picks the branch. False
                    // loads the file and shows its summary; true hides the preview and the file
                    // name.
                    if (!com.bumptech.glide.c_2.u(poiAttachment.guiId)) {
                        poiEditAttachmentFragment.fileSummaryText.setText(poiAttachment.getFileSummary(poiEditAttachmentFragment.requireContext()));
                        final Context context = poiEditAttachmentFragment.getContext();
                        if (context != null) {
                            final PoiAttachmentViewModel viewModel = poiEditAttachmentFragment.attachmentViewModel;
                            if (viewModel != null) {
                                final app.disposables.DisposableSet disposables = poiEditAttachmentFragment.disposables;
                                // Four callbacks are built: EditImageLoadCallback modes 0, 1 and
                                // 2, and CallbackDispatcher mode 21, which holds this attachment.
                                // Only mode 21 and mode 2 go into attachmentObserver; modes 0 and
                                // 1 wrap it below.
                                dd.o_2 attachmentSingle = AttachmentFiles.loadAttachment(context, poiAttachment).g(ud.e_2.c).d(cd.b_2.a());
                                EditImageLoadCallback loadStartCallback = new EditImageLoadCallback(poiEditAttachmentFragment, 0);
                                EditImageLoadCallback loadEndCallback = new EditImageLoadCallback(poiEditAttachmentFragment, 1);
                                CallbackDispatcher resultCallback = new CallbackDispatcher(21, poiEditAttachmentFragment, poiAttachment);
                                EditImageLoadCallback errorCallback = new EditImageLoadCallback(poiEditAttachmentFragment, 2);
                                jd.c_2 attachmentObserver = new jd.c_2(1, resultCallback, errorCallback);
                                // Subscription wraps the observer with the load start and end callbacks.
                                try {
                                    consumer.ConsumerObserver endObserver = new consumer.ConsumerObserver(attachmentObserver, loadEndCallback, 1);
                                    try {
                                        // Inside, a NullPointerException passes through unchanged.
                                        // Any other Throwable goes to rethrowIfFatal and, if that
                                        // returns, is thrown again as a NullPointerException with
                                        // the original as its cause.
                                        attachmentSingle.e(new adapters.Observer(endObserver, loadStartCallback));
                                    } catch (NullPointerException e) {
                                        throw e;
                                    } catch (Throwable e) {
                                        app.maps.internal.ViewUtils.rethrowIfFatal(e);
                                        NullPointerException failure = new NullPointerException("subscribeActual failed");
                                        failure.initCause(e);
                                        throw failure;
                                    }
                                } catch (NullPointerException e) {
                                    throw e;
                                } catch (Throwable e) {
                                    // The outer handler also lets a NullPointerException through.
                                    // Anything else is handed to r6.n_2.e, and whatever that
                                    // returns is thrown.
                                    throw r6.n_2.e(e, "subscribeActual failed", e);
                                }
                                // attachmentObserver joins the fragment's disposables only after
                                // subscription returns normally. When an exception is thrown, it
                                // is never added.
                                disposables.add(attachmentObserver);
                            }
                        }
                    } else {
                        poiEditAttachmentFragment.previewImage.setVisibility(8);
                        poiEditAttachmentFragment.fileNameText.setVisibility(8);
                    }
                    // The name input and the sharing switch are set on both branches, from
                    // poiAttachment.name and isShared.
                    poiEditAttachmentFragment.getFileNameInput().setText(poiAttachment.name);
                    poiEditAttachmentFragment.getSharingSwitch().setChecked(poiAttachment.isShared);
                }
                break;
            }
            case 11: {
                // Kind 11 shows the attachment being created. It needs an active fragment and a
                // non-null value.
                PoiNewAttachmentFragment poiNewAttachmentFragment = (PoiNewAttachmentFragment) this.target;
                PoiNewAttachment poiNewAttachment = (PoiNewAttachment) obj;
                if (poiNewAttachmentFragment.isFragmentActive() && poiNewAttachment != null) {
                    // A null uri means no file is picked yet: save is disabled, the preview and
                    // the name are hidden, and the add-file button is shown.
                    if (poiNewAttachment.uri != null) {
                        poiNewAttachmentFragment.saveButton.setEnabled(true);
                        poiNewAttachmentFragment.fileSummaryText.setText(poiNewAttachment.getFileSummary(poiNewAttachmentFragment.requireContext()));
                        poiNewAttachmentFragment.addFileButton.setVisibility(8);
                        poiNewAttachmentFragment.updateButton.setVisibility(0);
                        // The display name is read from the uri's _display_name column, the
                        // OpenableColumns.DISPLAY_NAME column of a content provider.
                        poiNewAttachmentFragment.fileNameText.setText(SupportUtils.queryColumn(poiNewAttachmentFragment.requireContext(), poiNewAttachment.uri, "_display_name"));
                        poiNewAttachmentFragment.fileNameText.setVisibility(0);
                        // The mime type decides the preview. Documents go to
                        // readAttachmentSilently and images to readAttachment. Anything else,
                        // including a type that fromString turns into null, shows ic_file_unknown.
                        final MimeType mimeType = MimeType.fromString(poiNewAttachment.mimeType);
                        if (mimeType != null ? mimeType.isDocument() : false) {
                            poiNewAttachmentFragment.readAttachmentSilently(poiNewAttachment.uri);
                        } else {
                            final MimeType imageMimeType = MimeType.fromString(poiNewAttachment.mimeType);
                            if (imageMimeType != null ? imageMimeType.isImage() : false) {
                                poiNewAttachmentFragment.readAttachment(poiNewAttachment.uri);
                            } else {
                                poiNewAttachmentFragment.previewImage.setImageResource(R.drawable.ic_file_unknown);
                                poiNewAttachmentFragment.previewImage.setVisibility(0);
                            }
                        }
                        if (poiNewAttachmentFragment.previewImage != null) {
                            poiNewAttachmentFragment.previewImage.setOnClickListener(new ActionClickListener2(7, poiNewAttachmentFragment, poiNewAttachment));
                        }
                    } else {
                        poiNewAttachmentFragment.saveButton.setEnabled(false);
                        poiNewAttachmentFragment.previewImage.setVisibility(8);
                        poiNewAttachmentFragment.fileNameText.setVisibility(8);
                        poiNewAttachmentFragment.addFileButton.setVisibility(0);
                    }
                    poiNewAttachmentFragment.getFileNameInput().setText(poiNewAttachment.name);
                    poiNewAttachmentFragment.getSharingSwitch().setChecked(poiNewAttachment.selected);
                }
                break;
            }
            case 12: {
                // Kind 12 removes the entries matching ItemPredicate(2) from the emitted list
                // itself, so that list must be mutable. It then installs a new PoiListAdapter on
                // each emission rather than updating the old one.
                PoiTypeSheetFragment poiTypeSheetFragment = (PoiTypeSheetFragment) this.target;
                List poiTypes = (List) obj;
                poiTypes.removeIf(new ItemPredicate(2));
                poiTypeSheetFragment.categoryList.setAdapter(new PoiListAdapter(poiTypes, new DeferredRunnable(poiTypeSheetFragment), 0));
                break;
            }
            case 13: {
                // Kind 13 sorts the emitted list in place with SortingComparator(20), but only
                // when the UI is ready. When it is not ready, neither the sort nor the submit
                // happens.
                RecipientListFragment recipientListFragment = (RecipientListFragment) this.target;
                final List recipients = (List) obj;
                if (recipientListFragment.isUiReady()) {
                    recipients.sort(new SortingComparator(20));
                    recipientListFragment.recipientAdapter.submitList(recipients);
                }
                break;
            }
            case 14: {
                // Kind 14 redraws the compose recipient picker from a ComposeSelection. It needs
                // an active fragment.
                ComposeMessageToFragment composeMessageToFragment = (ComposeMessageToFragment) this.target;
                final ComposeSelection selection = (ComposeSelection) obj;
                if (composeMessageToFragment.isFragmentActive()) {
                    if (ListUtils.isNotEmpty(selection.groups)) {
                        composeMessageToFragment.groupsHeader.setVisibility(0);
                        composeMessageToFragment.groupsRecycler.setVisibility(0);
                    } else {
                        composeMessageToFragment.groupsHeader.setVisibility(8);
                        composeMessageToFragment.groupsRecycler.setVisibility(8);
                    }
                    // The select-all label is based on the view model's current selection, read
                    // through d(), not on the emitted value. Example: groups selected and selected
                    // give listener 1 and deselect all. Selected then unselected ends the loop
                    // early and falls through to listener 2 and select all. A null or empty
                    // selection also gets select all.
                    final ComposeSelection currentGroups = (ComposeSelection) composeMessageToFragment.messagingViewModel.selection.d();
                    // Offers "deselect all" only when every group is already selected.
                    groupButtons:
                    {
                        if (currentGroups != null && ListUtils.isNotEmpty(currentGroups.groups)) {
                            Iterator iterator = currentGroups.groups.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    composeMessageToFragment.groupsSelectAllButton.setOnClickListener(new ComposeClickListener(composeMessageToFragment, 1));
                                    composeMessageToFragment.groupsSelectAllButton.setText(R.string.action_deselect_all);
                                    break groupButtons;
                                }
                            } while (((MessageGroupFilter) iterator.next()).selected);
                        }
                        composeMessageToFragment.groupsSelectAllButton.setOnClickListener(new ComposeClickListener(composeMessageToFragment, 2));
                        composeMessageToFragment.groupsSelectAllButton.setText(R.string.action_select_all);
                    }
                    ChecklistAdapter groupAdapter = composeMessageToFragment.groupsAdapter;
                    ArrayList groups = selection.groups;
                    // The group adapter is locked on itself and then on its lock while its items
                    // are replaced. ListFilter mode 3 then runs with the adapter's current query
                    // over the new items.
                    synchronized (groupAdapter) {
                        synchronized (groupAdapter.lock) {
                            groupAdapter.items = groups;
                            new ListFilter(groupAdapter, 3).filter(groupAdapter.query);
                        }
                    }
                    if (ListUtils.isNotEmpty(selection.persons)) {
                        composeMessageToFragment.recipientsHeader.setVisibility(0);
                        composeMessageToFragment.recipientsRecycler.setVisibility(0);
                    } else {
                        composeMessageToFragment.recipientsHeader.setVisibility(8);
                        composeMessageToFragment.recipientsRecycler.setVisibility(8);
                    }
                    final ComposeSelection currentPeople = (ComposeSelection) composeMessageToFragment.messagingViewModel.selection.d();
                    peopleButtons:
                    {
                        // People use the same loop as groups. Mode 6 of ComposeClickListener and
                        // deselect all are set only when every person is selected; otherwise mode
                        // 0 and select all.
                        if (currentPeople != null && ListUtils.isNotEmpty(currentPeople.persons)) {
                            Iterator iterator = currentPeople.persons.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    composeMessageToFragment.recipientsSelectAllButton.setOnClickListener(new ComposeClickListener(composeMessageToFragment, 6));
                                    composeMessageToFragment.recipientsSelectAllButton.setText(R.string.action_deselect_all);
                                    break peopleButtons;
                                }
                            } while (((PersonSelection) iterator.next()).selected);
                        }
                        composeMessageToFragment.recipientsSelectAllButton.setOnClickListener(new ComposeClickListener(composeMessageToFragment, 0));
                        composeMessageToFragment.recipientsSelectAllButton.setText(R.string.action_select_all);
                    }
                    // Apply needs some selection. Reset is also enabled when c_2.u returns false
                    // for searchText, even with nothing selected.
                    composeMessageToFragment.filterApplyButton.setEnabled(composeMessageToFragment.messagingViewModel.hasAnySelection());
                    View filterResetButton = composeMessageToFragment.filterResetButton;
                    RecipientFilterViewModel viewModel = composeMessageToFragment.messagingViewModel;
                    filterResetButton.setEnabled(!com.bumptech.glide.c_2.u(viewModel.searchText) || viewModel.hasAnySelection());
                    ChecklistAdapter peopleAdapter = composeMessageToFragment.recipientsAdapter;
                    ArrayList people = selection.persons;
                    // The people adapter is locked only on its lock, then ListFilter mode 4 runs
                    // with its query.
                    synchronized (peopleAdapter.lock) {
                        peopleAdapter.items = people;
                        new ListFilter(peopleAdapter, 4).filter(peopleAdapter.query);
                    }
                }
                break;
            }
            case 15:
                updateDateFilter(obj);
                break;
            case 16: {
                // Kind 16 always submits the list first. An empty list then hides the list view,
                // held in the field named recipientList, and shows emptyView; a non-empty list
                // does the reverse.
                MessagesFragment messagesFragment = (MessagesFragment) this.target;
                List messages = (List) obj;
                if (messagesFragment.isFragmentActive()) {
                    messagesFragment.helper.submitList(messages);
                    if (messages.isEmpty()) {
                        messagesFragment.recipientList.setVisibility(8);
                        messagesFragment.emptyView.setVisibility(0);
                    } else {
                        messagesFragment.emptyView.setVisibility(8);
                        messagesFragment.recipientList.setVisibility(0);
                    }
                }
                break;
            }
            case 17:
                updateInboxToolbar(obj);
                break;
            case 18: {
                // Kind 18 works like kind 16 for sent messages, except that both views are
                // null-checked.
                SentMessagesFragment sentMessagesFragment = (SentMessagesFragment) this.target;
                List sentMessages = (List) obj;
                if (sentMessagesFragment.isFragmentActive()) {
                    sentMessagesFragment.adapter.submitList(sentMessages);
                    if (sentMessages.isEmpty()) {
                        if (sentMessagesFragment.recyclerView != null) {
                            sentMessagesFragment.recyclerView.setVisibility(8);
                        }
                        if (sentMessagesFragment.emptyView != null) {
                            sentMessagesFragment.emptyView.setVisibility(0);
                        }
                    } else {
                        if (sentMessagesFragment.emptyView != null) {
                            sentMessagesFragment.emptyView.setVisibility(8);
                        }
                        if (sentMessagesFragment.recyclerView != null) {
                            sentMessagesFragment.recyclerView.setVisibility(0);
                        }
                    }
                }
                break;
            }
            case 19: {
                // Kind 19 inverts the Boolean the same way kind 25 does: true hides pref_message
                // and false shows it.
                SettingsAlertsPreferenceFragment settingsAlertsPreferenceFragment = (SettingsAlertsPreferenceFragment) this.target;
                final boolean visible = !(Boolean) obj;
                final Preference preference = settingsAlertsPreferenceFragment.findPreference("pref_message");
                if (preference != null) {
                    preference.setVisible(visible);
                }
                break;
            }
            case 20:
                updatePoisToUpload(obj);
                break;
            case 21:
                // Each channel is allowed only when its own flag and notificationsEnabled are both
                // true. If notificationsEnabled is false, app, text and voice are all disallowed,
                // even when mobileNotificationsEnabled is true. A disallowed channel shows its
                // disabled notice, and the switches under it get setVisible(false).
                applyNotificationSettings(obj);
                break;
            case 22: {
                // Kind 22: true hides pref_leave_beta and false shows it. A missing preference is
                // ignored.
                SettingsPreferenceFragment settingsPreferenceFragment = (SettingsPreferenceFragment) this.target;
                final boolean visible = !(Boolean) obj;
                final Preference preference = settingsPreferenceFragment.findPreference("pref_leave_beta");
                if (preference != null) {
                    preference.setVisible(visible);
                }
                break;
            }
            case 23:
                rebuildSubscriberPreferences(obj);
                break;
            case 24:
                submitItemsIfAttached(obj);
                break;
            case 25:
                updateWalkthroughPreference(obj);
                break;
            // Kind 26 passes the emitted Integer to InputBox.setAttachmentsCount.
            case 26:
                ((InputBox) this.target).setAttachmentsCount((Integer) obj);
                break;
            case 27:
                showAudioAlert(obj);
                break;
            // Any kind outside 0 to 27 lands here. A non-null Pair is passed with the fragment to
            // BackgroundWorkCallable mode 10, and the observer, which holds CadAlertConsumer and
            // ErrorLogHandler(7), is added to the fragment's disposables. A null Pair is ignored.
            default: {
                CadAlertOtherFragment alertFragment = (CadAlertOtherFragment) this.target;
                Pair pair = (Pair) obj;
                if (pair != null) {
                    final ed.a_2 disposables = alertFragment.disposables;
                    dd.o_2 alertSingle = new nd.z_2(new BackgroundWorkCallable(10, alertFragment, pair), 3).g(ud.e_2.c).d(cd.b_2.a());
                    jd.c_2 alertObserver = new jd.c_2(1, new CadAlertConsumer(alertFragment), new ErrorLogHandler(7));
                    alertSingle.e(alertObserver);
                    disposables.a(alertObserver);
                }
                break;
            }
        }
    }
}
