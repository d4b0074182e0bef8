/*
 * Turns the dashboard's list of ItemPair rows into cards and headers and routes their clicks.
 * ListAdapter diffs each new list with ItemPair.factory. onCreateViewHolder picks a layout by the
 * pair's first value, and onBindViewHolder casts the pair's second value to the matching model,
 * fills the holder and gives each clickable view a listener built from this adapter and a kind
 * number. The public methods below open alerts, play streams, expand announcements or dismiss them
 * in the cache; announcement expansion lives in expandedAnnouncements, not in the items.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.Alert;
import com.zalsator.meltavan.data.models.Announcement;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;
import com.zalsator.meltavan.data.models.OnDutyWarning;
import com.zalsator.meltavan.ui.MainActivity;
import com.zalsator.meltavan.ui.alert.AlertActivity;

import org.me.edispatchesapp.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import app.dispatch2.HeaderViewHolder;
import app.dispatch2.ItemPair;
import app.dispatch2.ItemTypeKey;

/**
 * The dashboard list. Each row is an ItemPair of the view type (the item's getItemType) and the
 * item: 0 a section header, 1 an active audio alert, 2 an active CAD alert, 3 a stream, 4 a past
 * alert, 5 the bottom spacer, 6 an announcement, 7 the on-duty warning, 8 the no-alerts
 * placeholder and 10 the alert notification warning. fragment is the attached DashboardFragment
 * (null while none is attached); the click listeners act through it.
 */
public final class DashboardAdapter extends ListAdapter<ItemPair, RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Null until a fragment attaches; openAlert and onItemClick check it before using it.
     */
    public DashboardFragment fragment;
    // Ids of the announcements shown expanded; the state lives only as long as the adapter.
    public final Set<Integer> expandedAnnouncements = new HashSet<>();

    public DashboardAdapter(Context context) {
        // ItemPair.factory decides which rows are the same and when their contents changed, which
        // drives the list's rebinds and animations.
        super(ItemPair.factory);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the pair's first value, so every row must carry one; it also selects
        // the cast in onBindViewHolder.
        return (Integer) getItem(position).first;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 0, 7 and 10 share the header layout and are told apart only when bound; 5 and any
        // type not listed get the spacer, which onBindViewHolder leaves untouched.
        switch (viewType) {
            case 0:
            case 7:
            case 10:
                return new HeaderViewHolder(inflater.inflate(R.layout.item_header, parent, false));
            case 1:
                return new AudioAlertViewHolder(inflater.inflate(R.layout.card_audio_alert, parent, false), true);
            case 2:
                return new CadAlertViewHolder(inflater.inflate(R.layout.card_cad_alert, parent, false), true);
            case 3:
                return new StreamViewHolder(inflater.inflate(R.layout.card_stream, parent, false));
            case 4:
                return new AlertViewHolder(inflater.inflate(R.layout.card_alert, parent, false));
            case 6:
                return new AnnouncementViewHolder(inflater.inflate(R.layout.card_announcement, parent, false));
            case 8:
                return new NoItemsViewHolder(inflater.inflate(R.layout.card_no_alerts, parent, false));
            default:
                return new EmptyViewHolder(inflater.inflate(R.layout.item_spacer, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each case casts both the holder and the item, so a pair whose first value does not match
        // its second value's class fails with a ClassCastException.
        Object item = getItem(position).second;
        switch (getItemViewType(position)) {
            case 0:
                ((HeaderViewHolder) holder).headerText.setText(((ItemTypeKey) item).itemType);
                break;
            case 1: {
                AudioAlert alert = (AudioAlert) item;
                AudioAlertViewHolder h = (AudioAlertViewHolder) holder;
                h.org.setText(alert.getOrg());
                h.time.setText(alert.getTimeOfDay());
                h.date.setText(alert.getDate());
                h.detector.setText(alert.getDetectorName(context));
                // Visibility and listeners are set on every bind because holders are recycled
                // between rows, and a card must not keep the previous alert's state.
                h.respondButton.setVisibility(alert.isResponseEnabled() ? View.VISIBLE : View.GONE);
                h.respondButton.setOnClickListener(new AudioAlertClickListener(this, alert, 0));
                h.cardView.setOnClickListener(new AudioAlertClickListener(this, alert, 1));
                h.playButton.setOnClickListener(new AudioAlertClickListener(this, alert, 2));
                // Null is passed when the alert has no coordinates.
                h.bindLocation(alert.hasLatLng() ? alert.getLocation() : null);
                break;
            }
            case 2: {
                CadAlertMinimal alert = (CadAlertMinimal) item;
                CadAlertViewHolder h = (CadAlertViewHolder) holder;
                h.org.setText(alert.getOrg());
                h.time.setText(alert.getTimeOfDay());
                h.date.setText(alert.getDate());
                h.address.setText(alert.getAddress());
                h.respondButton.setVisibility(alert.isResponseEnabled() ? View.VISIBLE : View.GONE);
                h.respondButton.setOnClickListener(new CadAlertClickListener(this, alert, 0));
                h.cardView.setOnClickListener(new CadAlertClickListener(this, alert, 1));
                h.bindLocation(alert.hasLatLng() ? alert.getLocation() : null);
                break;
            }
            case 3: {
                DetectorItem detector = (DetectorItem) item;
                StreamViewHolder h = (StreamViewHolder) holder;
                h.org.setText(detector.publicName);
                // An offline stream's summary formats its public name into the offline message; an
                // online stream gets the plain stream title.
                h.summary.setText(detector.isOnline() ? context.getString(R.string.title_stream)
                        : String.format(context.getString(R.string.error_stream_offline_fmt), detector.publicName));
                h.users.setText(String.valueOf(detector.listeners));
                // An offline stream cannot be played from the card, though the card itself stays
                // clickable.
                h.playButton.setEnabled(detector.isOnline());
                h.playButton.setOnClickListener(new DashboardItemClickListener(this, detector, 0));
                h.cardView.setOnClickListener(new DashboardItemClickListener(this, detector, 1));
                // The change button's listener gets only the adapter and kind 6, not the detector.
                h.changeButton.setOnClickListener(new DashboardClickListener(this, 6));
                break;
            }
            case 4: {
                Alert alert = (Alert) item;
                AlertViewHolder h = (AlertViewHolder) holder;
                // Any type other than AUDIO gets the CAD icon and listener kind 1.
                boolean audio = alert.getType() == Alert.Type.AUDIO;
                h.alertTypeImage.setImageResource(audio ? R.drawable.ic_audio : R.drawable.ic_cad);
                h.orgText.setText(alert.getOrg());
                h.date.setText(alert.getDate());
                h.time.setText(alert.getTimeOfDay());
                h.description.setText(alert.getDescription(context));
                h.cardView.setOnClickListener(new DashboardActionListener(this, h, alert, audio ? 0 : 1));
                break;
            }
            case 6: {
                Announcement announcement = (Announcement) item;
                AnnouncementViewHolder h = (AnnouncementViewHolder) holder;
                // Expansion comes from the adapter's set rather than the item, so it survives new
                // lists and recycled holders; an id never added is shown collapsed.
                boolean expanded = expandedAnnouncements.contains(announcement.id);
                h.header.setText(announcement.header);
                // time is read as milliseconds since the epoch and shown as a medium date in the
                // default locale.
                h.time.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(announcement.time)));
                h.title.setText(announcement.title);
                h.body.setText(announcement.body);
                h.expanded.setVisibility(expanded ? View.VISIBLE : View.GONE);
                // The arrow turns 180 degrees while expanded and sits at 0 otherwise.
                h.down.setRotation(expanded ? 180f : 0f);
                // Kind 2 collapses an expanded announcement and kind 3 expands a collapsed one.
                h.headerLayout.setOnClickListener(new AnnouncementClickListener(this, announcement, expanded ? 2 : 3));
                // TextUtils.isEmpty treats a null link like an empty one, so either hides the link
                // button.
                boolean hasLink = !TextUtils.isEmpty(announcement.link);
                h.startButton.setVisibility(hasLink ? View.VISIBLE : View.GONE);
                h.startButton.setText(announcement.linkText);
                h.startButton.setOnClickListener(new AnnouncementClickListener(this, announcement, 0));
                // Only an explicit FALSE hides the dismiss button; a null isDismissible leaves it
                // visible.
                h.endButton.setVisibility(Boolean.FALSE.equals(announcement.isDismissible) ? View.GONE : View.VISIBLE);
                // This is re-enabled on every bind because acknowledgeAnnouncement disables the
                // clicked view, and the holder may be reused for another announcement.
                h.endButton.setEnabled(true);
                h.endButton.setOnClickListener(new AnnouncementClickListener(this, announcement, 1));
                break;
            }
            case 7: {
                OnDutyWarning warning = (OnDutyWarning) item;
                HeaderViewHolder h = (HeaderViewHolder) holder;
                // The names of the subscribers this user is off duty for; a click opens the status tab.
                h.headerText.setText(context.getString(R.string.msg_on_duty) + "\n" + TextUtils.join(", ", warning.getSubscribers()));
                h.itemView.setOnClickListener(new DashboardClickListener(this, 3));
                break;
            }
            case 10: {
                ExpandableItem header = (ExpandableItem) item;
                HeaderViewHolder h = (HeaderViewHolder) holder;
                h.headerText.setText(R.string.title_disable_alert_notification_warning);
                // Kind 0 collapses an expanded header and kind 1 expands a collapsed one.
                h.itemView.setOnClickListener(new DashboardClickListener(this, header.mIsExpanded ? 0 : 1));
                break;
            }
            case 8:
                ((NoItemsViewHolder) holder).noItemsView.setTitle(R.string.dashboard_no_active_alerts);
                break;
            default:
                break;
        }
    }

    public void openAudioAlert(View view, AudioAlert alert) {
        // Audio and CAD cards open their alert the same way; only the parameter type differs.
        openAlert(view, alert);
    }

    public void openCadAlert(View view, CadAlertMinimal alert) {
        openAlert(view, alert);
    }

    private void openAlert(View view, Alert alert) {
        // The attached fragment's activity is preferred; without one, the clicked view's context
        // starts AlertActivity.
        Context from = fragment != null && fragment.getActivity() != null ? fragment.getActivity() : view.getContext();
        from.startActivity(new Intent(from, AlertActivity.class)
                .putExtra("com.zalsator.meltavan.type", alert.getType().getValue())
                .putExtra("com.zalsator.meltavan.id", alert.getId()));
    }

    /**
     * Marks the announcement dismissed in the cache, off the main thread. The announcements query
     * then emits again without it. The clicked view, if any, stays disabled meanwhile.
     */
    public void acknowledgeAnnouncement(View view, int id) {
        if (view != null) {
            view.setEnabled(false);
        }
        // The id leaves the expanded set, so a row with this id shown later starts collapsed.
        expandedAnnouncements.remove(id);
        CacheDatabase database = CacheDatabase.getDatabase(context);
        // The write is scheduled directly on the io scheduler and is not kept anywhere, so it runs
        // to the end even if the screen goes away; the id is bound as a query argument.
        io.reactivex.rxjava3.schedulers.Schedulers.io().scheduleDirect(() -> database.runInTransaction(() ->
                database.getOpenHelper().getWritableDatabase().execSQL(
                        "UPDATE announcements SET isDismissed = 1 WHERE id = ?", new Object[]{id})));
    }

    public void setAnnouncementExpanded(int id, boolean expanded) {
        // Adding an id that is already present, or removing one that is absent, changes nothing in
        // the set but still rebinds the matching rows.
        if (expanded) {
            expandedAnnouncements.add(id);
        } else {
            expandedAnnouncements.remove(id);
        }
        // Every row is scanned, so each row holding this announcement is rebound and reads the new
        // state from the set; with no match, nothing is notified.
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItem(i).second;
            if (item instanceof Announcement && ((Announcement) item).id == id) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * A stream card plays its stream in the main screen's player.
     */
    public void onItemClick(DetectorItem item) {
        // The click does nothing while no fragment is attached or when its activity is not
        // MainActivity.
        if (fragment != null && fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).playDetectorStream(item);
        }
    }
}
