/*
 * A small callback used both as a consumer that writes a string into a target TextView and as a
 * mapping function whose mode picks the work. In mode 1 it stores a recipients map on an
 * AvailabilitiesViewModel and republishes the on-duty list; in other modes the target is a
 * Context.
 */
package com.zalsator.meltavan.ui.availability;

import android.content.Context;
import android.widget.TextView;

import functions.ActionCallback;
import app.functions.Consumer;
import app.maps.internal.ViewUtils;
import app.core.UnitResult;

import java.util.Map;

public final class AvailabilityResultHandler implements Consumer, ActionCallback {
    public final int mode;
    public final Object target;

    public AvailabilityResultHandler(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        // accept ignores the mode and always treats the target as a TextView.
        TextView textView = (TextView) this.target;
        String str = (String) obj;
        if (textView != null) {
            textView.setText(str);
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.mode) {
            case 1:
                AvailabilitiesViewModel availabilitiesViewModel = (AvailabilitiesViewModel) this.target;
                availabilitiesViewModel.currentRecipients = (Map) obj;
                availabilitiesViewModel.publishOnDutyList();
                return UnitResult.INSTANCE;
            default:
                Context context = (Context) this.target;
                Boolean bool = (Boolean) obj;
                // A true result writes 0 to the availabilityLastRefreshed preference, and the
                // Boolean itself is returned unchanged.
                if (bool) {
                    ViewUtils.putLongPreference(context, "availabilityLastRefreshed", 0L);
                }
                return bool;
        }
    }
}
