package com.zalsator.meltavan.ui.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k0;
import androidx.recyclerview.widget.k2_2;
import androidx.recyclerview.widget.l0_2;
import androidx.recyclerview.widget.m0_2;
import androidx.recyclerview.widget.n0_2;
import androidx.recyclerview.widget.o0_2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.zalsator.meltavan.ui.availability.MultiListAdapter;

import app.dispatch2.BaseFragment2;

import h.b_2;
import h.n_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.me.edispatchesapp.R;

import app.settings.CadOrderClickListener;
import app.settings.DragItemCallback;
import app.settings.StringPair;

import app.util2.AppUtils;

/**
 * Reorders CAD categories by dragging. The back icon uses CadOrderClickListener index 0 and
 * restore defaults uses index 1.
 */
public class SettingCadDetailOrderFragment extends BaseFragment2 {

    public SettingCadDetailOrderFragment() {
        super(R.layout.fragment_settings_cad_order);
    }

    public MultiListAdapter adapter;
    public o0_2 itemTouchHelper;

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
            b_2 actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.q(14);
            }
        }

        RecyclerView recyclerView = view.findViewById(R.id.rv_cad_order);
        // Nested scrolling is off so the list does not drive a surrounding scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        MaterialButton restoreDefaults = view.findViewById(R.id.mb_restore_defaults);
        restoreDefaults.setOnClickListener(new CadOrderClickListener(this, 1));

        Context context = getContext();
        if (context != null) {
            ArrayList<StringPair> stringPairs = new ArrayList<>();
            // Every key must appear in cad_category_values. Otherwise indexOf returns -1 and the
            // label lookup throws ArrayIndexOutOfBoundsException.
            List<String> keys = AppUtils.getCadCategories(context);
            String[] displayValues = getResources().getStringArray(R.array.cad_category_entries);
            // Entries and values must stay index-aligned: a key at values[3] is labelled
            // entries[3].
            List<String> allValues = Arrays.asList(getResources().getStringArray(R.array.cad_category_values));

            for (String currItem: keys) {
                StringPair item = new StringPair(currItem,displayValues[allValues.indexOf(currItem)]);
                stringPairs.add(item);
            }
            // The adapter gets the labelled pairs in the order getCadCategories returns them, so
            // the list opens in that saved order.
            adapter = new MultiListAdapter(this, stringPairs);
            recyclerView.setAdapter(adapter);

            // attach the item touch helper to recycler view
            itemTouchHelper = new o0_2(new DragItemCallback(adapter));
            // The block runs only when the helper is not already on this RecyclerView, and first
            // detaches any previous one.
            RecyclerView attached = itemTouchHelper.q;
            if (attached != recyclerView) {
                k0 itemTouchListener = itemTouchHelper.y;
                if (attached != null) {
                    // detach from the previously attached recycler view
                    attached.f0(itemTouchHelper);
                    RecyclerView previous = itemTouchHelper.q;
                    previous.G.remove(itemTouchListener);
                    if (previous.H == itemTouchListener) {
                        previous.H = null;
                    }
                    ArrayList childAttachListeners = itemTouchHelper.q.S;
                    if (childAttachListeners != null) {
                        childAttachListeners.remove(itemTouchHelper);
                    }
                    ArrayList recoverAnimations = itemTouchHelper.p;
                    for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                        l0_2 recoverAnimation = (l0_2) recoverAnimations.get(0);
                        recoverAnimation.g.cancel();
                        k2_2 viewHolder = recoverAnimation.e;
                        m0_2.a(viewHolder);
                    }
                    // The list is emptied after each animation is cancelled, so no leftover
                    // animation points at the old view.
                    recoverAnimations.clear();
                    itemTouchHelper.v = null;
                    VelocityTracker velocityTracker = itemTouchHelper.s;
                    if (velocityTracker != null) {
                        // Recycled and nulled so the returned tracker is never used again.
                        velocityTracker.recycle();
                        itemTouchHelper.s = null;
                    }
                    n0_2 gestureListener = itemTouchHelper.x;
                    if (gestureListener != null) {
                        gestureListener.a = false;
                        itemTouchHelper.x = null;
                    }
                    if (itemTouchHelper.w != null) {
                        itemTouchHelper.w = null;
                    }
                }
                // Must be set before the calls below, which all read q instead of the recyclerView
                // local.
                itemTouchHelper.q = recyclerView;
                Resources resources = recyclerView.getResources();
                // Both escape velocities come from the new view's resources.
                itemTouchHelper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                itemTouchHelper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                ViewConfiguration.get(itemTouchHelper.q.getContext()).getScaledTouchSlop();
                itemTouchHelper.q.i(itemTouchHelper);
                itemTouchHelper.q.G.add(itemTouchListener);
                RecyclerView current = itemTouchHelper.q;
                // Created on demand; null means no child-attach listener is registered yet.
                if (current.S == null) {
                    current.S = new ArrayList<>();
                }
                current.S.add(itemTouchHelper);
                // The gesture detector is rebuilt with the new view's context. The previous one
                // was dropped above.
                itemTouchHelper.x = new n0_2(itemTouchHelper);
                itemTouchHelper.w = new GestureDetector(itemTouchHelper.q.getContext(), itemTouchHelper.x);
            }
        }
    }
}
