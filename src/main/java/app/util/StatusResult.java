/*
 * Carries a Status so it can be written to a Parcel as a safe-parcel object, with CREATOR supplied
 * by a shared SafeParcelCreator.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.api.Status;

public final class StatusResult extends AbstractSafeParcelable {

    public static final Parcelable.Creator<StatusResult> CREATOR
            = new com.zalsator.meltavan.ui.dashboard.SafeParcelCreator(9);
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        // The value returned when the header opens is passed back to close it, so the write of
        // status as field 1 must stay between the two calls.
        int start = com.google.common.util.concurrent.v_2.u(dest, 20293);
        com.google.common.util.concurrent.v_2.q(dest, 1, status, flags);
        com.google.common.util.concurrent.v_2.w(dest, start);
    }
}
