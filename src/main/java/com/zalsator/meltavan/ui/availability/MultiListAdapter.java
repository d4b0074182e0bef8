/*
 * Serves several unrelated lists from one adapter class. mode is fixed by the constructor and
 * decides which list is counted, which row layout and holder are created, and how each row is
 * bound. Mode 0 shows on-duty switches, 1 and 2 show address rows, 3 shows editable attributes, 4
 * shows organisations with an enable button, and any other value, as set by the category
 * constructor, shows draggable category rows. The two Object fields change meaning with the mode:
 * modes 0, 1, 2 and 4 take rows from onDutyItems, while mode 3 and the default take them from
 * dataItems. toAttributes reads the edited attribute rows back from dataItems.
 */
package com.zalsator.meltavan.ui.availability;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ActionClickListener2;
import app.coroutines.ListUtils;
import app.dispatch.ui.AddressLocation;
import app.dispatch.ui.AddressViewHolder;
import app.dispatch.ui.AddressViewHolder2;
import app.dispatch.ui.LabeledStrings;
import app.login.TextChangeWatcher;
import app.poi.AttributeItem;
import app.poi.AttributeViewHolder;
import app.settings.CadCategoryViewHolder;
import app.settings.DragStartTouchListener;
import app.settings.OrgEnableViewHolder;
import app.settings.StringPair;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.zalsator.meltavan.data.models.Attribute;
import com.zalsator.meltavan.data.models.OnDuty;
import com.zalsator.meltavan.ui.settings.SettingCadDetailOrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.me.edispatchesapp.R;

public final class MultiListAdapter extends RecyclerView.Adapter {
    /**
     * Decides count, holder type and binding. onCreateViewHolder ignores viewType, so every row in
     * one adapter has the same layout.
     */
    public final int mode;
    /**
     * Holds the row list in modes 0, 1, 2 and 4, and holds the SettingCadDetailOrderFragment
     * passed to the category constructor.
     */
    public Object onDutyItems;
    /**
     * Holds the row list in mode 3 and the default mode. In mode 0, OnDutySwitchListener casts it
     * to the StatusFragment that handles the toggle.
     */
    public Object dataItems;

    /**
     * Mode 3 with no rows: the count is 0 until dataItems is given a list.
     */
    public MultiListAdapter() {
        this.mode = 3;
    }

    /**
     * items always goes into dataItems. Modes that read onDutyItems need that field filled
     * separately before any rows appear.
     */
    public MultiListAdapter(final Object items,
                            final int mode) {
        this.mode = mode;
        this.dataItems = items;
    }

    /**
     * Mode 5 has no case of its own, so it takes every default branch: category rows with drag
     * handles.
     */
    public MultiListAdapter(final SettingCadDetailOrderFragment fragment,
                            final ArrayList categories) {
        this.mode = 5;
        this.onDutyItems = fragment;
        this.dataItems = categories;
    }

    /**
     * Builds an Attribute from id and value for each row where c_2.u(value) is false, keeping row
     * order. Returns null when ListUtils.isNotEmpty rejects the list, and an empty list when every
     * row is skipped.
     */
    public ArrayList toAttributes() {
        if (ListUtils.isNotEmpty((ArrayList) this.dataItems)) {
            // Sized for every row, though skipped rows leave the result shorter.
            List attributes = new ArrayList(((ArrayList) this.dataItems).size());
            for (Object attributeItem: (ArrayList) this.dataItems) {
                AttributeItem item = (AttributeItem) attributeItem;
                if (!com.bumptech.glide.c_2.u(item.value)) {
                    Attribute attribute = new Attribute(item.id, item.value);
                    attributes.add(attribute);
                }
            }
            return (ArrayList) attributes;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows in every listed mode. The default branch calls size on
        // dataItems directly, so category mode needs a list there before the count is asked for.
        switch (this.mode) {
            case 3: {
                ArrayList items = (ArrayList) this.dataItems;
                if (items != null) {
                    return items.size();
                }
                return 0;
            }
            case 0: {
                List items = (List) this.onDutyItems;
                if (items != null) {
                    return items.size();
                }
                return 0;
            }
            case 1: {
                List items = (List) this.onDutyItems;
                if (items != null) {
                    return items.size();
                }
                return 0;
            }
            case 2: {
                List items = (List) this.onDutyItems;
                if (items != null) {
                    return items.size();
                }
                return 0;
            }
            case 4: {
                ArrayList items = (ArrayList) this.onDutyItems;
                if (items != null) {
                    return items.size();
                }
                return 0;
            }
            default:
                return ((ArrayList) this.dataItems).size();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        switch (this.mode) {
            case 0: {
                OnDutyViewHolder h = (OnDutyViewHolder) holder;
                List items = (List) this.onDutyItems;
                // Skips the bind when pos is past the end, leaving the recycled view as it was.
                if (items != null && items.size() > pos) {
                    OnDuty item = (OnDuty) ((List) this.onDutyItems).get(pos);
                    TextView name = h.name;
                    MaterialSwitch notificationSwitch = h.notificationSwitch;
                    name.setText(item.subscriberName);
                    // The old listener is removed first because setChecked notifies it. Without
                    // this, binding a recycled switch would run the previous row's toggle and send
                    // an update for a change the user never made.
                    notificationSwitch.setOnCheckedChangeListener(null);
                    notificationSwitch.setChecked(item.onDuty);
                    // Captures pos, so the listener works on the row index from this bind.
                    notificationSwitch.setOnCheckedChangeListener(new OnDutySwitchListener(this, pos, 0));
                }
                break;
            }
            case 1: {
                AddressViewHolder h = (AddressViewHolder) holder;
                List items = (List) this.onDutyItems;
                if (items != null && items.size() > pos) {
                    LabeledStrings address = (LabeledStrings) ((List) this.onDutyItems).get(pos);
                    TextView view1 = h.address1View;
                    TextView view2 = h.address2View;
                    view1.setText(address.subtitle);
                    view2.setText(address.footer);
                    // ActionClickListener2 gets code 1 here, 3 for mode 2 rows and 10 for mode 4
                    // rows, together with this adapter and the bound item.
                    h.addressContainer.setOnClickListener(new ActionClickListener2(1, this, address));
                }
                break;
            }
            case 2: {
                AddressViewHolder2 h = ((AddressViewHolder2) holder);
                List items = (List) this.onDutyItems;
                if (items != null && items.size() > pos) {
                    AddressLocation address = (AddressLocation) ((List) this.onDutyItems).get(pos);
                    TextView address1View = h.address1View;
                    TextView address2View = h.address2View;
                    address1View.setText(address.address1);
                    address2View.setText(address.address2);
                    // A row with no location shows its second line in the AddressLine2 style; a
                    // row with a location uses AddressLine1.
                    if (address.location == null) {
                        address2View.setTextAppearance(R.style.AddressLine2);
                    } else {
                        address2View.setTextAppearance(R.style.AddressLine1);
                    }
                    h.addressLayout.setOnClickListener(new ActionClickListener2(3, this, address));
                }
                break;
            }
            case 3: {
                AttributeViewHolder h = (AttributeViewHolder) holder;
                ArrayList items = (ArrayList) this.dataItems;
                if (items != null && items.size() > pos) {
                    AttributeItem item = (AttributeItem) ((ArrayList) this.dataItems)
                        .get(pos);
                    TextInputEditText e = h.attributeEditText;
                    // The watcher from the previous bind is kept in the tag. Removing it before
                    // setText stops it from seeing the new text and later edits meant for another
                    // item, and stops watchers piling up on a reused field.
                    Object oldWatcher = e.getTag();
                    if (oldWatcher instanceof TextChangeWatcher) {
                        e.removeTextChangedListener((TextChangeWatcher) oldWatcher);
                    }
                    e.setText(item.value);
                    TextChangeWatcher tc = new TextChangeWatcher(item, 1);
                    e.addTextChangedListener(tc);
                    // Stored so the next bind of this view can find and remove it.
                    e.setTag(tc);
                    h.attributeLayout.setHint(item.label);
                }
                break;
            }
            case 4: {
                OrgEnableViewHolder h = (OrgEnableViewHolder) holder;
                ArrayList items = (ArrayList) this.onDutyItems;
                if (items != null && items.size() > pos) {
                    OnDuty item = (OnDuty) ((ArrayList) this.onDutyItems).get(pos);
                    TextView name = h.enableOrgNameView;
                    View enableButton = h.enableButton;
                    name.setText(item.subscriberName);
                    enableButton.setOnClickListener(new ActionClickListener2(10, this, item));
                    // Set enabled on each bind, so a reused view starts enabled whatever state it
                    // was left in.
                    enableButton.setEnabled(true);
                }
                break;
            }
            default: {
                CadCategoryViewHolder h = (CadCategoryViewHolder) holder;
                // Reads the row without a range check, so dataItems must hold at least pos + 1
                // entries.
                StringPair item = (StringPair) ((ArrayList) this.dataItems).get(pos);
                h.categoryText.setText(item.value);
                //Handle drag gesture
                h.dragHandle.setOnTouchListener(new DragStartTouchListener(this, h));
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The holder class follows mode alone. Modes 1 and 2 share the item_address layout but use
        // different holder classes.
        switch (this.mode) {
            case 0: {
                View view = a0.h_2.inflate(parent, R.layout.item_on_duty, parent, false);
                return new OnDutyViewHolder(view);
            }
            case 2: {
                View view = a0.h_2.inflate(parent, R.layout.item_address, parent, false);
                return new AddressViewHolder2(view);
            }
            case 3: {
                View view = a0.h_2.inflate(parent, R.layout.item_poi_edit_attribute, parent, false);
                return new AttributeViewHolder(view);
            }
            case 1: {
                View view = a0.h_2.inflate(parent, R.layout.item_address, parent, false);
                return new AddressViewHolder(view);
            }
            case 4: {
                View view = a0.h_2.inflate(parent, R.layout.item_enable, parent, false);
                return new OrgEnableViewHolder(view);
            }
            default: {
                View view = a0.h_2.inflate(parent, R.layout.item_cad_section, parent, false);
                return new CadCategoryViewHolder(view);
            }
        }
    }

}
