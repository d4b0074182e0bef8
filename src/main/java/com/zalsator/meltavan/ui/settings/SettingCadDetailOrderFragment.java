/*
 * Lists the CAD categories in their stored order and lets the user reorder them by dragging. Keys
 * come from AppUtils.getCadCategories. Each key is paired with a label by finding its position in
 * cad_category_values and taking the entry at the same position in cad_category_entries. The pairs
 * feed MultiListAdapter, and an ItemTouchHelper driven by DragItemCallback on that same adapter
 * handles the drags. The back icon and the restore defaults button get CadOrderClickListener
 * indexes 0 and 1.
 */
package com.zalsator.meltavan.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.zalsator.meltavan.ui.availability.MultiListAdapter;

import app.dispatch2.BaseFragment2;

import androidx.appcompat.app.ActionBar;
import h.n_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.me.edispatchesapp.R;

import app.settings.CadOrderClickListener;
import app.settings.DragItemCallback;
import app.settings.StringPair;

import app.helpers.AppUtils;

public class SettingCadDetailOrderFragment extends BaseFragment2 {

    public SettingCadDetailOrderFragment() {
        super(R.layout.fragment_settings_cad_order);
    }

    /**
     * Built in onViewCreated only when a context exists. Otherwise it stays null.
     */
    public MultiListAdapter adapter;
    /**
     * Shares the adapter instance above and is attached to rv_cad_order.
     */
    public ItemTouchHelper itemTouchHelper;

    @NonNull
    @Override
    public final String getScreenName() {
        return "SettingCadDetailOrderFragment";
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        n_2 activity = (n_2) getActivity();
        if (activity != null) {
            MaterialToolbar toolbar = view.findViewById(R.id.tb_settings_cad_order);
            toolbar.setNavigationIcon(R.drawable.ic_back);
            toolbar.setNavigationOnClickListener(new CadOrderClickListener(this, 0));
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // 14 = DISPLAY_SHOW_HOME 2 + DISPLAY_HOME_AS_UP 4 + DISPLAY_SHOW_TITLE 8, and any
                // flag outside that sum is cleared.
                actionBar.setDisplayOptions(14);
            }
        }

        RecyclerView recyclerView = view.findViewById(R.id.rv_cad_order);
        recyclerView.setNestedScrollingEnabled(false);

        MaterialButton restoreDefaults = view.findViewById(R.id.mb_restore_defaults);
        restoreDefaults.setOnClickListener(new CadOrderClickListener(this, 1));

        Context context = getContext();
        if (context != null) {
            ArrayList<StringPair> stringPairs = new ArrayList<>();
            List<String> keys = AppUtils.getCadCategories(context);
            // The two arrays are parallel: entry i is the label for value i.
            String[] displayValues = getResources().getStringArray(R.array.cad_category_entries);
            List<String> allValues = Arrays.asList(getResources().getStringArray(R.array.cad_category_values));

            for (String currItem: keys) {
                // If a key sits at index 2 of the values, its label is displayValues[2]. A key
                // missing from the values gives indexOf -1, and the array access then throws
                // ArrayIndexOutOfBoundsException.
                StringPair item = new StringPair(currItem,displayValues[allValues.indexOf(currItem)]);
                stringPairs.add(item);
            }
            adapter = new MultiListAdapter(this, stringPairs);
            recyclerView.setAdapter(adapter);

            // attach the item touch helper to recycler view
            itemTouchHelper = new ItemTouchHelper(new DragItemCallback(adapter));
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }
}
