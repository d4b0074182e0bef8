/*
 * Parcelable that pairs a Status with a PermissionFlags payload and writes both as nested objects
 * in fields 1 and 2.
 */
package app.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.common.util.concurrent.v_2;
import com.zalsator.meltavan.ui.dashboard.DashboardParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class StatusResult extends AbstractSafeParcelable {

  /**
   * The number 21 selects this class's creator.
   */
  public static final Parcelable.Creator<StatusResult> CREATOR =
      new DashboardParcelCreator(21);
  public final Status status;
  public final PermissionFlags payload;

  public StatusResult(Status status, PermissionFlags payload) {
    this.status = status;
    this.payload = payload;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Both q calls must sit between this call and the closing w call that uses headerPosition.
    int headerPosition = v_2.u(dest, 20293);
    // The caller's flags are passed unchanged to both nested writes.
    v_2.q(dest, 1, this.status, flags);
    v_2.q(dest, 2, this.payload, flags);
    v_2.w(dest, headerPosition);
  }
}
