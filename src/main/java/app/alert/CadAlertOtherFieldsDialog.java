/*
 * Full-screen dialog fragment whose whole content is a navigation host, and which passes the alert
 * id from its own arguments on to the graph's alert screen. Its theme comes from the style set in
 * onCreate, and the dialog object is a BackPressDialog built from that theme.
 */
package app.alert;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.dispatch.ui.BackPressDialog;
import app.dispatch2.ScreenAnalyticsFragment;

import org.me.edispatchesapp.R;

/**
 * Full-screen dialog that hosts the CAD "other fields" navigation graph and opens the fields of the
 * alert given under "CadAlertOtherFieldsDialog.cadId".
 */
public class CadAlertOtherFieldsDialog extends ScreenAnalyticsFragment {

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getTheme() returns the full-screen style chosen in onCreate, which runs before the
        // dialog is built.
        return new BackPressDialog(this, requireContext(), getTheme(), 1);
    }

    @Override
    public final String getScreenName() {
        return "CadAlertOtherFieldsDialog";
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, which is why it is set here and
        // not in a later callback.
        setStyle(STYLE_NORMAL, R.style.Theme_meltaVan_Dialog_FullScreen);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_cad_other, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View parent, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);

        final NavHostFragment navHost = (NavHostFragment) getChildFragmentManager().findFragmentById(R.id.nav_host_cad_other_dialog);
        // With no host in the layout there is nothing to navigate, so the view stays as inflated.
        if (navHost == null) {
            return;
        }
        final NavController controller = navHost.getNavController();
        final NavBackStackEntry entry = controller.getCurrentBackStackEntry();
        // An empty back stack gives 0, which never matches the blank destination, so no navigation
        // happens in that case.
        final int current = entry != null ? entry.getDestination().getId() : 0;

        // Only the blank start destination moves on, so a restored back stack is left alone.
        if (current == R.id.cadOtherBlankFragment) {
            final Bundle args = new Bundle();
            // requireArguments throws if the dialog was built without arguments; a missing key
            // reads as 0, which then becomes the alertId sent to the alert screen.
            args.putInt("alertId", requireArguments().getInt("CadAlertOtherFieldsDialog.cadId"));
            controller.navigate(R.id.action_cadOtherBlankFragment_to_cadAlertOtherFragment, args, null);
        }
    }
}
