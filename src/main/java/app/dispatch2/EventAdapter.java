/*
 * RecyclerView list adapter whose items are ItemPair objects: first holds the Integer view type,
 * and second holds that row's model. onCreateViewHolder inflates a holder for each type, and
 * onBindViewHolder casts both the holder and the model to match, so a pair's type and model must
 * agree. The constructor chosen fixes showsSpacing, which decides whether detail rows take clicks
 * or have selectable text.
 */
package app.dispatch2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.alert.EventListener;
import app.chat.ActionClickListener2;
import app.ui.OptionViewHolder;

import org.me.edispatchesapp.R;

public class EventAdapter extends ListAdapter {

    /**
     * True only with the listener constructor; detail rows then take clicks and their summary is
     * not selectable, and the reverse applies when false.
     */
    public final boolean showsSpacing;
    public EventListener listener;


    public EventAdapter() {
        // ItemPair.factory is the diff callback ListAdapter uses to compare submitted lists.
        super(ItemPair.factory);
        this.showsSpacing = false;
    }

    public EventAdapter(EventListener eventListener) {
        super(ItemPair.factory);

        this.listener = eventListener;
        this.showsSpacing = true;
    }

    @Override
    public final int getItemViewType(int position) {
        ItemPair pair = (ItemPair) getItem(position);
        // first is unboxed, so a pair with a null type throws NullPointerException.
        return (Integer) pair.first;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemPair pair = (ItemPair) getItem(position);

        if (pair == null) {
            return;
        }
        int viewType = (Integer) pair.first;

        switch (viewType) {
            case 11: {
                DetailViewHolder viewHolder =
                        (DetailViewHolder) holder;
                pair = (ItemPair) getItem(position);
                LabeledItem item =
                        (LabeledItem) pair.second;
                String title = item.title;
                String summary = item.subtitle;

                // Title and summary are each hidden when c_2.u returns true for them, so a row may
                // show either, both or neither.
                if (com.bumptech.glide.c_2.u(title)) {
                    viewHolder.titleView.setVisibility(View.GONE);
                } else {
                    viewHolder.titleView.setText(item.title);
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                }

                if (com.bumptech.glide.c_2.u(summary)) {
                    viewHolder.summaryView.setVisibility(View.GONE);
                } else {
                    TextView textView = viewHolder.summaryView;
                    textView.setText(summary);
                    textView.setTextIsSelectable(!showsSpacing);
                    textView.setVisibility(View.VISIBLE);
                }

                // ActionClickListener2 is built with 12, this adapter and the item; when
                // showsSpacing is false, the row is set not clickable instead.
                if (showsSpacing) {
                    viewHolder.itemView.setOnClickListener(
                            new ActionClickListener2(12, this, item));
                    viewHolder.itemView.setClickable(true);
                } else {
                    viewHolder.itemView.setClickable(false);
                }
            }
            return;

            case 0: {
                HeaderViewHolder headerHolder =
                        (HeaderViewHolder) holder;
                ItemTypeKey model =
                        (ItemTypeKey) pair.second;
                headerHolder.headerText.setText(model.itemType);
            }
            break;

            case 12: {
                TextViewHolder textHolder =
                        (TextViewHolder) holder;
                ValueItem item = (ValueItem) ((ItemPair) getItem(position)).second;
                textHolder.textView.setText(item.value);
            }
            break;

            // Other types, including the spacer type 9, bind nothing.
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Types 11, 0, 12 and 9 map to the detail, header, text and spacer layouts. Any other
        // value throws, so every type that getItemViewType returns must be one of these.
        switch (viewType) {
            case 11:
                return new DetailViewHolder(
                        a0.h_2.inflate(parent, R.layout.item_detail, parent,
                                false));

            case 0:
                return new HeaderViewHolder(
                        a0.h_2.inflate(parent, R.layout.item_header, parent,
                                false));

            case 12:
                return new TextViewHolder(
                        a0.h_2.inflate(parent, R.layout.item_text, parent, false));

            case 9:
                return new OptionViewHolder(
                        a0.h_2.inflate(parent, R.layout.item_spacer,
                                parent, false));

            default:
                throw new IllegalArgumentException("Unknown view type");
        }
    }
}
