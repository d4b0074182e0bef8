/*
 * Serves six kinds of list from one ListAdapter class, and the constructor called decides which.
 * Each constructor picks the diff callback and stores a fixed viewType code. onCreateViewHolder
 * and onBindViewHolder both switch on that code to inflate the matching layout and fill the
 * matching holder. Clicks and checks are passed to handler objects built at bind time from a code,
 * this adapter and the item. Every row of one adapter instance therefore has the same layout.
 */
package app.dispatch.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.alert.NearbyPoiCallback;
import app.alert.NearbyPoiViewHolder;
import app.alert.PoiDistance;
import app.alert.UserViewHolder;
import app.chat.ActionClickListener2;
import app.dispatch2.PlaybackItem2;
import app.dispatch2.StateListener;
import app.livestream.LiveStreamViewHolder;
import app.maps.internal.ViewUtils;

import com.zalsator.meltavan.data.models.LegacyResponder;
import com.zalsator.meltavan.data.models.LiveStream;
import com.zalsator.meltavan.data.models.PoiAttachment;
import com.zalsator.meltavan.data.models.PoiType;
import com.zalsator.meltavan.data.models.PoiWithType;
import com.zalsator.meltavan.data.models.Responder;
import com.zalsator.meltavan.ui.UglyButton;
import com.zalsator.meltavan.ui.map.PoiIcon;

import org.me.edispatchesapp.R;

public final class MultiTypeAdapter extends ListAdapter {
    /**
     * Codes 0 to 5 are set by the constructors; any code other than 0 to 4 falls to the default
     * branches, which build and bind responder rows, so code 5 is handled there.
     */
    public final int viewType;
    /**
     * Typed as Object because it holds a different listener type for each viewType. The DiffUtil.ItemCallback
     * constructor never assigns it, so it stays null for viewType 2.
     */
    public Object callback;

    /**
     * Checklist rows (code 3). They use the same PlaybackItem2 diff callback as the filter rows of
     * code 1.
     */
    public MultiTypeAdapter(StateListener callback) {
            super(PlaybackItem2.defaultListener);
            this.viewType = 3;
            this.callback = callback;
    }

    /**
     * Live stream rows (code 2). The caller supplies the diff callback, and no listener is stored.
     */
    public MultiTypeAdapter(DiffUtil.ItemCallback diffCallback) {
            super(diffCallback);
            this.viewType = 2;
    }

    /**
     * Nearby POI rows (code 4), compared with PoiDistance.COMPARATOR.
     */
    public MultiTypeAdapter(NearbyPoiCallback callback) {
            super(PoiDistance.COMPARATOR);
            this.viewType = 4;
            this.callback = callback;
    }

    /**
     * Attachment rows (code 0).
     */
    public MultiTypeAdapter(PoiDetailsConsumer2 callback) {
            super(PoiAttachment.DIFF_CALLBACK);
            this.viewType = 0;
            this.callback = callback;
    }

    /**
     * POI type filter rows (code 1).
     */
    public MultiTypeAdapter(FilterToggleListener callback) {
            super(PlaybackItem2.defaultListener);
            this.viewType = 1;
            this.callback = callback;
    }

    /**
     * Responder rows (code 5), compared with LegacyResponder.DIFF_CALLBACK.
     */
    public MultiTypeAdapter(MapActionCallback callback) {
            super(LegacyResponder.DIFF_CALLBACK);

            this.viewType = 5;
            this.callback = callback;
    }

    /**
     * Passes the view's own context and the colour resource id to e0.b_2.a and uses the returned
     * value as the text colour.
     */
    public static void applyColorResource(TextView textView, int color) {
            textView.setTextColor(e0.b_2.a(textView.getContext(), color));
    }

    /**
     * Every branch checks its item for null except code 0. A null item returns early and leaves
     * the recycled holder showing the row it last bound.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            switch (this.viewType) {
                    case 0:
                            AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder) viewHolder;
                            PoiAttachment item = (PoiAttachment) getItem(i);
                            // The document check comes first, so an attachment that reports both
                            // document and image gets the document icon.
                            if (item.isDocument()) {
                                    attachmentViewHolder.attachmentButton.setIcon(R.drawable.ic_file_document);
                            } else if (item.isImage()) {
                                    attachmentViewHolder.attachmentButton.setIcon(R.drawable.ic_file_image);
                            } else {
                                    attachmentViewHolder.attachmentButton.setIcon(R.drawable.ic_file_unknown);
                            }
                            UglyButton uglyButton = attachmentViewHolder.attachmentButton;
                            String attachmentName = item.name;
                            uglyButton.setTitle(attachmentName);
                            uglyButton.setSubtitle(item.getFileSummary(uglyButton.getContext()));
                            // Handler code 2 together with this adapter and the attachment.
                            uglyButton.setOnClickListener(new ActionClickListener2(2, this, item));
                            return;
                    case 1:
                            ChecklistViewHolder checklistViewHolder = (ChecklistViewHolder) viewHolder;
                            PlaybackItem2 filterItem = (PlaybackItem2) getItem(i);
                            if (filterItem != null) {
                                    CompoundButton checkbox = checklistViewHolder.checkbox;
                                    AppCompatImageView icon = checklistViewHolder.icon;
                                    // The old listener is removed before setChecked. Otherwise the
                                    // programmatic check on a recycled view would fire the handler
                                    // built for the item it showed before.
                                    checkbox.setOnCheckedChangeListener(null);
                                    // The circle icon is looked up by the item's hashKey.
                                    icon.setImageBitmap(PoiIcon.getPoiIcon(filterItem.hashKey).getCircleBitmap(icon.getContext()));
                                    checklistViewHolder.title.setText(filterItem.label);
                                    checkbox.setChecked(filterItem.isCurrent);
                                    checkbox.setOnCheckedChangeListener(new CheckedChangeHandler(0, this, filterItem));
                                    return;
                            }
                            return;
                    case 2:
                            LiveStreamViewHolder liveStreamViewHolder = (LiveStreamViewHolder) viewHolder;
                            LiveStream liveStream = (LiveStream) getItem(i);
                            if (liveStream != null) {
                                    TextView nameView = liveStreamViewHolder.nameView;
                                    View container = liveStreamViewHolder.container;
                                    View playButton = liveStreamViewHolder.playButton;
                                    nameView.setText(liveStream.publicName);
                                    // An offline stream gets a null click listener, so a recycled
                                    // row cannot keep the handler of a stream it showed earlier.
                                    if (liveStream.isOnline()) {
                                            playButton.setEnabled(true);
                                            playButton.setOnClickListener(new ActionClickListener2(11, this, liveStream));
                                            container.setEnabled(true);
                                    } else {
                                            playButton.setEnabled(false);
                                            playButton.setOnClickListener(null);
                                            container.setEnabled(false);
                                    }
                                    // Visibility 4 (INVISIBLE) hides the marker but keeps its
                                    // space in the layout, and 0 makes it VISIBLE.
                                    liveStreamViewHolder.lastListenedView.setVisibility(!liveStream.isLastListened ? 4 : 0);
                                    return;
                            }
                            return;
                    case 3:
                            app.dispatch2.ChecklistViewHolder checklistHolder = (app.dispatch2.ChecklistViewHolder) viewHolder;
                            PlaybackItem2 checklistItem = (PlaybackItem2) getItem(i);
                            if (checklistItem != null) {
                                    CompoundButton checklistCheckbox = checklistHolder.checklistCheckbox;
                                    AppCompatImageView checklistIcon = checklistHolder.checklistIcon;
                                    // Same listener detach as code 1, for the same reason.
                                    checklistCheckbox.setOnCheckedChangeListener(null);
                                    checklistIcon.setImageResource(checklistItem.iconResId);
                                    checklistHolder.checklistTitle.setText(checklistItem.label);
                                    // isCurrent chooses both the checkbox state and the icon tint,
                                    // checked or unchecked colour.
                                    if (checklistItem.isCurrent) {
                                            checklistIcon.setColorFilter(e0.b_2.a(checklistIcon.getContext(), R.color.filterItemIconCheckedColor));
                                            checklistCheckbox.setChecked(true);
                                    } else {
                                            checklistCheckbox.setChecked(false);
                                            checklistIcon.setColorFilter(e0.b_2.a(checklistIcon.getContext(), R.color.filterItemIconUncheckedColor));
                                    }
                                    checklistCheckbox.setOnCheckedChangeListener(new CheckedChangeHandler(3, this, checklistItem));
                                    return;
                            }
                            return;
                    case 4:
                            NearbyPoiViewHolder nearbyPoiViewHolder = (NearbyPoiViewHolder) viewHolder;
                            PoiDistance nearbyPoi = (PoiDistance) getItem(i);
                            if (nearbyPoi != null) {
                                    PoiWithType poiWithType = nearbyPoi.poi;
                                    // A POI with no poi object keeps the name, address and click
                                    // listener of the previous binding. The icon and distance are
                                    // still updated.
                                    if (poiWithType.poi != null) {
                                            String poiName = poiWithType.poi.name;
                                            // When com.bumptech.glide.c_2.u returns true for the
                                            // name and a type is present, the type's description
                                            // is shown instead.
                                            if (com.bumptech.glide.c_2.u(poiName) && poiWithType.type != null) {
                                                    poiName = poiWithType.type.getDescription();
                                            }
                                            nearbyPoiViewHolder.nameText.setText(poiName);
                                            nearbyPoiViewHolder.addressText.setText(poiWithType.poi.getAddress());
                                            nearbyPoiViewHolder.rootView.setOnClickListener(new ActionClickListener2(17, this, nearbyPoi));
                                    }
                                    PoiType poiType = poiWithType.type;
                                    if (poiType != null) {
                                            PoiIcon poiIcon = PoiIcon.getPoiIcon(poiType.getId());
                                            // The in-service argument is true only when poi is
                                            // non-null and isInService() is true. A missing poi
                                            // draws the out-of-service form.
                                            nearbyPoiViewHolder.icon.setImageBitmap(poiIcon.getCircleBitmap(nearbyPoiViewHolder.icon.getContext(), poiWithType.poi != null && poiWithType.poi.isInService()));
                                    }
                                    TextView distanceText = nearbyPoiViewHolder.distanceText;
                                    distanceText.setText(ViewUtils.formatDistance(distanceText.getContext(), nearbyPoi.distance));
                                    return;
                            }
                            return;
                    default:
                            UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
                            // The item is cast to LegacyResponder and then used only through the
                            // Responder API.
                            Responder responder = (LegacyResponder) getItem(i);
                            if (responder != null) {
                                    TextView iconView = userViewHolder.iconView;
                                    TextView relativeTimeView = userViewHolder.relativeTimeView;
                                    TextView titleView = userViewHolder.titleView;
                                    TextView detailsView = userViewHolder.detailsView;
                                    iconView.setText(responder.getInitials());
                                    titleView.setText(responder.getFullName());
                                    relativeTimeView.setText(responder.getRelativeTime(relativeTimeView.getContext()));
                                    // Status 3 disables the row and drops its click handler. The
                                    // other statuses re-enable it, because recycled rows may come
                                    // disabled. responseStatusId must be non-null, or intValue()
                                    // throws.
                                    if (responder.responseStatusId.intValue() == 3) {
                                            userViewHolder.itemView.setEnabled(false);
                                            userViewHolder.itemView.setOnClickListener(null);
                                    } else {
                                            userViewHolder.itemView.setOnClickListener(new ActionClickListener2(18, this, responder));
                                            userViewHolder.itemView.setEnabled(true);
                                    }
                                    // Status 1 applies station styling, 2 scene styling and 3
                                    // unable styling. Any other value returns after the name,
                                    // initials and time are set, so colours and details text stay
                                    // as the recycled view last had them.
                                    int intValue = responder.responseStatusId.intValue();
                                    if (intValue != 1) {
                                            if (intValue != 2) {
                                                    if (intValue == 3) {
                                                            iconView.setBackgroundResource(R.drawable.ic_unable_background);
                                                            applyColorResource(titleView, R.color.unable);
                                                            applyColorResource(detailsView, R.color.unable);
                                                            applyColorResource(iconView, R.color.unable);
                                                            applyColorResource(relativeTimeView, R.color.unable);
                                                            detailsView.setText(R.string.response_unable_default);
                                                            return;
                                                    }
                                                    return;
                                            }
                                            // Scene example: status 2 gives the scene background
                                            // and scene colour on the icon, primary text colour on
                                            // title and details, and the scene default details
                                            // text.
                                            iconView.setBackgroundResource(R.drawable.ic_scene_background);
                                            // Title and details take the theme attribute
                                            // colorTextPrimary, resolved through
                                            // com.bumptech.glide.d_2.h, not a fixed colour
                                            // resource.
                                            titleView.setTextColor(com.bumptech.glide.d_2.h(titleView, R.attr.colorTextPrimary));
                                            detailsView.setTextColor(com.bumptech.glide.d_2.h(detailsView, R.attr.colorTextPrimary));
                                            applyColorResource(iconView, R.color.scene);
                                            applyColorResource(relativeTimeView, R.color.responderTimeTextColor);
                                            detailsView.setText(R.string.response_scene_default);
                                            return;
                                    }
                                    iconView.setBackgroundResource(R.drawable.ic_station_background);
                                    titleView.setTextColor(com.bumptech.glide.d_2.h(titleView, R.attr.colorTextPrimary));
                                    detailsView.setTextColor(com.bumptech.glide.d_2.h(detailsView, R.attr.colorTextPrimary));
                                    applyColorResource(iconView, R.color.station);
                                    applyColorResource(relativeTimeView, R.color.responderTimeTextColor);
                                    detailsView.setText(R.string.response_station_default);
                                    return;
                            }
                            return;
            }
    }

    /**
     * The layout is chosen by this adapter's viewType; the view type argument i is not read.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            switch (this.viewType) {
                    case 0:
                            return new AttachmentViewHolder(a0.h_2.inflate(viewGroup, R.layout.item_attachment, viewGroup, false));
                    case 1:
                            return new ChecklistViewHolder(a0.h_2.inflate(viewGroup, R.layout.item_poi_type_check, viewGroup, false));
                    case 2:
                            return new LiveStreamViewHolder(a0.h_2.inflate(viewGroup, R.layout.item_livestream, viewGroup, false));
                    case 3:
                            return new app.dispatch2.ChecklistViewHolder(a0.h_2.inflate(viewGroup, R.layout.item_checklist, viewGroup, false));
                    case 4:
                            return new NearbyPoiViewHolder(a0.h_2.inflate(viewGroup, R.layout.item_nearby_poi, viewGroup, false));
                    default:
                            return new UserViewHolder(a0.h_2.inflate(viewGroup, R.layout.item_responder, viewGroup, false));
            }
    }
}
