/*
 * Parcelable set of six boolean flags, written in constructor order as fields 1 to 6, with each
 * flag sent as an int.
 */
package app.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.util.concurrent.v_2;
import com.zalsator.meltavan.ui.dashboard.DashboardParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class PermissionFlags extends AbstractSafeParcelable {

  /**
   * The number 22 picks this class's creator; IdListResult and StatusResult use 20 and 21.
   */
  public static final Parcelable.Creator<PermissionFlags> CREATOR =
      new DashboardParcelCreator(22);
  public final boolean wifiOnly;
  public final boolean notifyEnabled;
  public final boolean darkMode;
  public final boolean autoSync;
  public final boolean offlineMode;
  public final boolean compact;

  /**
   * Because all six parameters are booleans, swapping two arguments still compiles but silently
   * exchanges those flags, and so their field numbers on the wire.
   */
  public PermissionFlags(
      boolean wifiOnly,
      boolean notifyEnabled,
      boolean darkMode,
      boolean autoSync,
      boolean offlineMode,
      boolean compact) {
    this.wifiOnly = wifiOnly;
    this.notifyEnabled = notifyEnabled;
    this.darkMode = darkMode;
    this.autoSync = autoSync;
    this.offlineMode = offlineMode;
    this.compact = compact;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The returned position is handed to the final w call, so any new field must be written before
    // that call.
    int headerPosition = v_2.u(dest, 20293);

    v_2.y(dest, 1, 4);
    // Each flag follows a y call carrying its field number; for example, darkMode set to true
    // writes 1 after field 3.
    dest.writeInt(this.wifiOnly ? 1 : 0);

    v_2.y(dest, 2, 4);
    dest.writeInt(this.notifyEnabled ? 1 : 0);

    v_2.y(dest, 3, 4);
    dest.writeInt(this.darkMode ? 1 : 0);

    v_2.y(dest, 4, 4);
    dest.writeInt(this.autoSync ? 1 : 0);

    v_2.y(dest, 5, 4);
    dest.writeInt(this.offlineMode ? 1 : 0);

    v_2.y(dest, 6, 4);
    dest.writeInt(this.compact ? 1 : 0);

    v_2.w(dest, headerPosition);
  }
}
