package com.zalsator.meltavan.ui.availability;

import android.content.Context;
import android.view.View;

import api.ApiRepository;
import api.ResponseMapper;

/**
 * Buttons of the availabilities screen, by kind: 0 opens the sheet that jumps to an availability
 * group, 1 asks every member of the group to update their availability, 2 is the search field
 * opening, which hides the request-all button while the user searches.
 */
public final class AvailabilityActionClickListener implements View.OnClickListener {
    public final AvailabilitiesFragment fragment;
    public final int kind;

    public AvailabilityActionClickListener(AvailabilitiesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                if (!fragment.isFragmentActive()) return;
                JumpToBottomFragment sheet = new JumpToBottomFragment();
                sheet.holder = new AvailabilitiesFragmentHandler(fragment, 0);
                sheet.show(fragment.getChildFragmentManager(), "sheet_jump_to");
                return;
            }
            case 1: {
                Context context = fragment.getContext();
                if (context == null) return;
                fragment.logEvent("availability_request_all");
                // Blocks repeated requests; handler kind 6 or 7 makes the button usable again.
                view.setClickable(false);
                dd.o_2 request = new ApiRepository(context).authApi
                        .getAdminAvailabilityRequest(fragment.subscriberId, fragment.subaccountId);
                // ResponseMapper 25 gives whether the request was accepted; the result comes back on
                // the main thread so the handlers can touch views.
                dd.o_2 result = new od.c_2(request, new ResponseMapper(25), 1).g(ud.e_2.c).d(cd.b_2.a());
                jd.c_2 observer = new jd.c_2(1, new AvailabilitiesFragmentHandler(fragment, 6), new AvailabilitiesFragmentHandler(fragment, 7));
                result.e(observer);
                fragment.disposables.a(observer);
                return;
            }
            case 2: {
                fragment.logEvent("availability_search");
                View requestAll = fragment.requestAllButton;
                if (requestAll != null) requestAll.setVisibility(View.INVISIBLE);
                return;
            }
            default:
                throw new IllegalStateException("Unknown button kind " + kind);
        }
    }
}
