/*
 * Shows a full-screen dialog whose layout hosts a nested navigation graph, and names its screen
 * PoiDialog. Once the view exists it checks the nested controller and moves on only while the host
 * sits on its blank start screen. It goes to the details screen when poiId is set and to the edit
 * screen otherwise. Callers set editable, mapType and poiId before the view is created, because
 * onViewCreated reads them.
 */
package app.dispatch.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import java.util.HashMap;

import org.me.edispatchesapp.R;

import app.dispatch2.ScreenAnalyticsFragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

public class PoiDialogFragment extends ScreenAnalyticsFragment {

    public boolean editable;
    public int mapType;
    /**
     * A null id sends the dialog to the edit screen instead of details.
     */
    public Long poiId;

    @NonNull @Override public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BackPressDialog(this, requireContext(), getTheme(), 0);
    }

    @Override public final String getScreenName() { return "PoiDialog"; }

    // View Life-cycle

    @Override public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before onCreateDialog builds the dialog with getTheme(),
        // so the full-screen theme applies to it.
        setStyle(STYLE_NORMAL, R.style.Theme_meltaVan_Dialog_FullScreen);
    }

    @Nullable @Override public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getDialog() != null) {
            final Window window = getDialog().getWindow();
            // Resize mode lets the window shrink above the soft keyboard instead of being covered
            // by it.
            if (window != null) { window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); }
        }

        return inflater.inflate(R.layout.dialog_poi, container, false);
    }

    @Override public final void onViewCreated(@NonNull View parent, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);

        final NavHostFragment navHost = (NavHostFragment) getChildFragmentManager().findFragmentById(R.id.nav_host_poi_dialog);
        if (navHost == null) { return; }

        final NavController controller = navHost.getNavController();
        NavBackStackEntry entry = controller.getCurrentBackStackEntry();
        // With no back stack entry the id is 0, which matches no destination, so no navigation
        // happens.
        final int current = entry != null ? entry.getDestination().getId() : 0;

        // Navigating only from the blank screen keeps a host that already shows details or edit
        // from getting a second screen pushed.
        if (current == R.id.poiBlankFragment) {
            if (poiId != null) {
                controller.navigate(new PoiBlankToDetailsArgs(editable, poiId, mapType));
            } else {
                final HashMap<String, Object> parameterMap = new HashMap<>();
                parameterMap.put("mapType", mapType);
                final Bundle args = new Bundle();
                // The map always holds mapType, so this check always passes and the value is
                // unboxed into the bundle.
                if (parameterMap.containsKey("mapType")) {
                    args.putInt("mapType", (Integer) parameterMap.get("mapType"));
                }

                controller.navigate(R.id.action_poiBlankFragment_to_poiEditFragment, args, null);
            }
        }
    }

    // End Life-cycle
}
