/*
 * Offers four choices in a bottom sheet; picking one scrolls the availability list to the first
 * member in that group and closes the sheet. Each option row gets a SelectAvailabilityListener
 * built with this sheet and a code from 0 to 3. scrollToAvailability reaches the list through
 * holder, then its fragment's layoutManager, then the adapter's items. holder has to be set before
 * a choice for any scrolling to happen, and dismiss clears it.
 */
package com.zalsator.meltavan.ui.availability;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.coroutines.ListUtils;
import app.dispatch2.BottomSheetFragment;

import com.zalsator.meltavan.data.models.legacy.AvailabilityRecipient;

import org.me.edispatchesapp.R;

public class JumpToBottomFragment extends BottomSheetFragment {
    /**
     * Link to the list screen. It is null before it is set and after dismiss, and then a choice
     * only closes the sheet.
     */
    public AvailabilitiesFragmentHandler holder;

    /**
     * availability is an id from SelectAvailabilityListener, in the range 0 to 3. If no member has
     * that id, or the list is empty, index stays 0. dismiss() runs in every case, even when holder, the
     * layout manager or the adapter is missing.
     */
    public final void scrollToAvailability(final int availability) {
        if (this.holder != null) {
            AvailabilitiesFragmentHandler holder = this.holder;
            AvailabilitiesFragment fragment = holder.fragment;
            if (fragment.layoutManager != null) {
                AvailabilitiesAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    int index = 0;
                    if (ListUtils.isNotEmpty(adapter.items)) {
                        // Stops at the first match: with ids [3, 1, 1] and availability 1, the
                        // index becomes 1, not 2.
                        for (int idx = 0; idx < adapter.items.size(); ++idx) {
                            AvailabilityRecipient recipient = (AvailabilityRecipient) adapter.items
                                    .get(idx);
                            if (recipient.calculatedAvailabilityId.intValue() == availability) {
                                index = idx;
                                break;
                            }
                        }
                    }
                    // Scrolls so the found row sits 20 pixels below the list's start edge instead
                    // of flush with it.
                    fragment.layoutManager.scrollToPositionWithOffset(index, 20);
                }
            }
        }
        this.dismiss();
    }

    /**
     * The holder reference is dropped before super.dismiss(), so the sheet keeps no link to the
     * list fragment after this call.
     */
    @Override
    public final void dismiss() {
        this.holder = null;
        super.dismiss();
    }

    @Override
    public final String getScreenName() {
        return "JumpToBottomFragment";
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment itself adds the returned view to the
        // container.
        return inflater.inflate(R.layout.bottomsheet_jump_to_availablity, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView availableView = (TextView) view.findViewById(R.id.tv_available_members);
        // The four rows take codes 0 to 3 in the order available, maybe, unavailable and not
        // responding.
        availableView.setOnClickListener(new SelectAvailabilityListener(this, 0));

        TextView maybeView = (TextView) view.findViewById(R.id.tv_maybe_members);
        maybeView.setOnClickListener(new SelectAvailabilityListener(this, 1));

        TextView unavailableView = (TextView) view.findViewById(R.id.tv_unavailable_members);
        unavailableView.setOnClickListener(new SelectAvailabilityListener(this, 2));

        TextView notRespondingView = (TextView) view.findViewById(R.id.tv_unknown_members);
        notRespondingView.setOnClickListener(new SelectAvailabilityListener(this, 3));

        // Registered on the view tree of the last row, with this sheet, that view and code 0, so
        // it is called after layout passes of that tree.
        notRespondingView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ScrollOnLayoutListener(this, notRespondingView, 0));
    }
}
