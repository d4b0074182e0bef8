/*
 * Reacts to LiveData changes for two screens, and kind decides which one. Kind 0 forwards a result
 * list to LocationSearchAudioFragment. Any other kind treats the value as a CallerLocation and
 * fills a CallerDialogFragment. For that second case it first starts background marker work,
 * delivering results on the main thread and tracking it in the fragment's disposables. It then
 * fills the phone card, the time subtitle, the title and icon, the list of detail rows, the
 * navigate menu item, the toolbar title and the phone card click. Breadcrumb callers get the
 * inactive icon, the previous-location title and marker variant 0.
 */
package app.alert;

import android.telephony.PhoneNumberUtils;
import android.text.format.DateUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.alerts.Clock;
import app.alerts.MapUtils;
import app.chat.ActionClickListener2;
import app.chat.sync.TaskDispatcher;
import app.dispatch.ui.NavigateMenuItemListener;
import app.dispatch2.ItemPair;
import app.dispatch2.LabeledItem;
import app.mainthread.MainScheduler;
import app.callbacks.ActionCallbacks;
import app.observables.ObservableFlatMap;
import app.async.Call2;
import app.rx.Schedulers;
import app.maps.internal.ViewUtils;

import com.zalsator.meltavan.data.models.CallerLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.me.edispatchesapp.R;

public final class CallerLocationObserver implements Observer {

    /**
     * 0 selects the search-results path, and every other value selects the caller-detail path,
     * where owner must be a CallerDialogFragment or the cast throws.
     */
    public final int kind;
    public final Fragment owner;

    public CallerLocationObserver(final Fragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object value) {
        switch (this.kind) {
            case 0:
                ((LocationSearchAudioFragment) this.owner).showResults((List) value);
                break;
            default: {
                final CallerDialogFragment callerLocationFragment = (CallerDialogFragment) this.owner;
                final CallerLocation caller = (CallerLocation) value;
                // Null values are ignored, as are fragments that have no context, are not added,
                // are detached or are being removed, because requireContext and the view fields
                // below would fail. In those cases nothing on screen changes.
                if (caller != null && callerLocationFragment.getContext() != null &&
                    callerLocationFragment.isAdded() && !callerLocationFragment.isDetached() &&
                    !callerLocationFragment.isRemoving()) {
                    final var disposables = callerLocationFragment.disposables;
                    final var context = callerLocationFragment.requireContext();
                    final Call2 observable;
                    // The two branches differ only in the CallerMarkerCallable variant: 0 for
                    // breadcrumbs and 1 for the current location.
                    if (caller.isBreadcrumb) {
                        final var iterator = new CallerMarkerCallable(context, caller, 0);
                        observable = new ObservableFlatMap(iterator, 3).subscribeOn(Schedulers.computation);
                    }
                    else {
                        final var iterator = new CallerMarkerCallable(context, caller, 1);
                        observable = new ObservableFlatMap(iterator, 3).subscribeOn(Schedulers.computation);
                    }
                    // Marker work is scheduled on the computation scheduler and observed on the
                    // main thread, so TaskDispatcher 22 runs on the UI thread with the fragment
                    // and caller, and ErrorLogHandler 10 receives failures.
                    final var observer = observable.observeOn(MainScheduler.get());
                    final var successAction = new TaskDispatcher(22, callerLocationFragment, caller);
                    final var errorAction = new ErrorLogHandler(10);
                    final var sub = new ActionCallbacks(1, successAction, errorAction);
                    observer.subscribe(sub);
                    // The subscription goes into the fragment's disposables so the fragment can
                    // cancel it, and this observer keeps no reference to it.
                    disposables.add(sub);
                    // When the check on the phone number passes, the divider and card are hidden
                    // (8 is View.GONE). Otherwise the number is formatted using US rules and both
                    // are shown (0 is View.VISIBLE).
                    if (com.bumptech.glide.c_2.u(caller.phoneNumber)) {
                        callerLocationFragment.phoneDivider.setVisibility(8);
                        callerLocationFragment.phoneCardContainer.setVisibility(8);
                    }
                    else {
                        callerLocationFragment.phoneSummaryView.setText(PhoneNumberUtils.formatNumber(caller.phoneNumber, "US"));
                        callerLocationFragment.phoneDivider.setVisibility(0);
                        callerLocationFragment.phoneCardContainer.setVisibility(0);
                    }
                    final var subtitleView = callerLocationFragment.subtitleView;
                    final var timeContext = callerLocationFragment.requireContext();
                    final var timestamp = caller.getTime();
                    // getTime is in seconds, so it is scaled to milliseconds; for example
                    // 1700000000 becomes 1700000000000.
                    final long milliseconds = 1000 * timestamp;
                    final var now = System.currentTimeMillis();
                    final String relativeTime;
                    // Relative text is shown only for timestamps under three days old. A timestamp
                    // in the future passes this test because the difference is negative, and it
                    // reads as "now". Otherwise it reads as a span with one-second resolution,
                    // such as "90 seconds ago". Older timestamps get null, so only the absolute
                    // time remains.
                    if ((now - milliseconds < TimeUnit.DAYS.toMillis(3))) {
                        if (milliseconds > now) {
                            relativeTime = timeContext.getString(R.string.time_now);
                        }
                        else {
                            final CharSequence relativeSpan = DateUtils.getRelativeTimeSpanString(milliseconds, now, 1000);
                            relativeTime = relativeSpan.toString();
                        }
                    }
                    else {
                        relativeTime = null;
                    }
                    final String absoluteTime = Clock.formatTime(timestamp);
                    // relativeTime may be null here, and the two parts are joined with " - " as
                    // the separator.
                    final var details = com.bumptech.glide.c_2.b(absoluteTime, relativeTime, " - ");
                    subtitleView.setText(details);
                    final String name;
                    // A name that fails the same check as the phone number falls back to the
                    // generic 911 caller title.
                    if (com.bumptech.glide.c_2.u(caller.name)) {
                        name = callerLocationFragment.getString(R.string.title_911_caller);
                    }
                    else {
                        name = caller.name;
                    }
                    final int iconDrawable;
                    callerLocationFragment.titleView.setText(name);
                    if (caller.isBreadcrumb) {
                        iconDrawable = R.drawable.caller_inactive_header_icon;
                    }
                    else {
                        iconDrawable = R.drawable.caller_header_icon;
                    }
                    callerLocationFragment.iconView.setImageResource(iconDrawable);
                    final var adapter = callerLocationFragment.adapter;
                    final var adapterContext = callerLocationFragment.requireContext();
                    // Rows are added in a fixed order: address, altitude, confidence, horizontal
                    // accuracy, latitude, longitude, vertical accuracy. Each is added only when
                    // its field is present, so a caller with none of these yields an empty list.
                    final List<ItemPair> items = new ArrayList<>();
                    if (!com.bumptech.glide.c_2.u(caller.address)) {
                        final var label = new LabeledItem(R.string.title_address, adapterContext, caller.address);
                        final var itemPair = new ItemPair(label);
                        items.add(itemPair);
                    }
                    if (caller.altitude != null) {
                        final var value2 = caller.altitude;
                        final var formattedValue = ViewUtils.formatDistance(adapterContext, value2.doubleValue());
                        final var label = new LabeledItem(R.string.title_altitude, adapterContext, formattedValue);
                        final var itemPair = new ItemPair(label);
                        items.add(itemPair);
                    }
                    if (caller.uncertaintyConfidence != null) {
                        final var value2 = caller.uncertaintyConfidence;
                        // Confidence prints as a whole number followed by a percent sign; for
                        // example 68 becomes "68%".
                        final var formattedValue = String.format("%d%%", value2);
                        final var label = new LabeledItem(R.string.title_confidence, adapterContext, formattedValue);
                        final var itemPair = new ItemPair(label);
                        items.add(itemPair);
                    }
                    if (caller.horizontalAccuracyRadius != null) {
                        final var value2 = caller.horizontalAccuracyRadius;
                        final var formattedValue = ViewUtils.formatDistance(adapterContext, value2.doubleValue());
                        final var label = new LabeledItem(R.string.title_horizontal_accuracy, adapterContext, formattedValue);
                        final var itemPair = new ItemPair(label);
                        items.add(itemPair);
                    }
                    if (caller.latitude != null) {
                        final var value2 = caller.latitude;
                        // Coordinates use six decimals in the default locale; for example 40.7128
                        // becomes "40.712800".
                        final var formattedValue = String.format("%.6f", value2);
                        final var label = new LabeledItem(R.string.title_latitude, adapterContext, formattedValue);
                        final var itemPair = new ItemPair(label);
                        items.add(itemPair);
                    }
                    if (caller.longitude != null) {
                        final var value2 = caller.longitude;
                        final var formattedValue = String.format("%.6f", value2);
                        final var label = new LabeledItem(R.string.title_longitude, adapterContext, formattedValue);
                        final var itemPair = new ItemPair(label);
                        items.add(itemPair);
                    }
                    if (caller.verticalAccuracyRadius != null) {
                        final var value2 = caller.verticalAccuracyRadius;
                        final var formattedValue = ViewUtils.formatDistance(adapterContext, value2.doubleValue());
                        final var label = new LabeledItem(R.string.title_vertical_accuracy, adapterContext, formattedValue);
                        final var itemPair = new ItemPair(label);
                        items.add(itemPair);
                    }
                    adapter.submitList(items);
                    // navigateItem may be null, and then the menu step is skipped entirely.
                    // Otherwise the item is visible only when MapUtils finds a map app, and its
                    // click listener is bound to this caller.
                    if (callerLocationFragment.navigateItem != null) {
                        final var hasMapApp = MapUtils.hasMapApp(callerLocationFragment.requireContext());
                        if (hasMapApp) {
                            final var menuListener = new NavigateMenuItemListener(callerLocationFragment, caller, 2);
                            callerLocationFragment.navigateItem.setOnMenuItemClickListener(menuListener);
                            callerLocationFragment.navigateItem.setVisible(true);
                        }
                        else {
                            callerLocationFragment.navigateItem.setVisible(false);
                        }
                    }
                    if (caller.isBreadcrumb) {
                        callerLocationFragment.toolbar.setTitle(R.string.title_previous_location);
                    }
                    else {
                        callerLocationFragment.toolbar.setTitle(R.string.title_caller_location);
                    }
                    // The phone card is null-checked separately, and its click listener receives
                    // this caller, so a later update replaces the earlier listener.
                    final var phoneCard = callerLocationFragment.phoneCard;
                    if (phoneCard != null) {
                        final var action = new ActionClickListener2(16, callerLocationFragment, caller);
                        phoneCard.setOnClickListener(action);
                    }
                }
                return;
            }
        }
    }
}
