/*
 * Parcelable result that holds a list and two booleans and writes them as numbered fields 1 to 3.
 * The calls to v_2 are bracketed by the position that the first call returns.
 */
package app.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.util.concurrent.v_2;
import com.zalsator.meltavan.ui.dashboard.DashboardParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IdListResult extends AbstractSafeParcelable {

  /**
   * The creator is chosen by the number 20; StatusResult and PermissionFlags pass 21 and 22 to the
   * same creator class.
   */
  public static final Parcelable.Creator<IdListResult> CREATOR =
      new DashboardParcelCreator(20);
  public final List items;
  public final boolean active;
  public final boolean visible;

  /**
   * The list is kept as given rather than copied, so later changes by the caller show up when this
   * object is written.
   */
  public IdListResult(ArrayList items, boolean active, boolean visible) {
    this.items = items;
    this.active = active;
    this.visible = visible;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // This position is passed to the closing w call, so every field write must stay between these
    // two calls.
    int headerPosition = v_2.u(dest, 20293);
    v_2.t(dest, Collections.unmodifiableList(this.items), 1);
    v_2.y(dest, 2, 4);
    // Booleans go out as ints, 1 for true and 0 for false.
    dest.writeInt(this.active ? 1 : 0);
    v_2.y(dest, 3, 4);
    dest.writeInt(this.visible ? 1 : 0);
    v_2.w(dest, headerPosition);
  }
}
