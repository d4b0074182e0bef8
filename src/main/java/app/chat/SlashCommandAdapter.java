/*
 * Adapts a list of slash commands for a filterable list, showing each command's usage and
 * description in its own row layout.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.zalsator.meltavan.ui.chat.SlashCommand;

import java.util.List;

import org.me.edispatchesapp.R;

public final class SlashCommandAdapter extends ArrayAdapter<SlashCommand> {

    public final List<SlashCommand> items;

    public SlashCommandAdapter(Context context, List<SlashCommand> list) {
        // Resource id 0 is passed because getView inflates item_slash_command itself and never
        // uses the default ArrayAdapter row.
        super(context, 0, list);
        items = list;
    }

    @Override
    public final Filter getFilter() {
        // A new ListFilter bound to this adapter is created on each call.
        return new ListFilter(this, 1);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is, so only a null convertView triggers inflation. Passing
        // attachToRoot false leaves adding the row to the parent up to the list.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_slash_command, viewGroup, false
            );
        }
        SlashCommand item = getItem(i);
        TextView textView = view.findViewById(R.id.tv_usage);
        TextView textView2 = view.findViewById(R.id.tv_description);
        textView.setText(item.getUsage());
        textView2.setText(item.getDescription());
        return view;
    }
}
