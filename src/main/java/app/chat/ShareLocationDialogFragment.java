/*
 * Shows the share-location layout in a full-screen dialog style and returns a fixed name from
 * getScreenName.
 */
package app.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dispatch2.ScreenAnalyticsFragment;

import org.me.edispatchesapp.R;

public class ShareLocationDialogFragment extends ScreenAnalyticsFragment {

    @Override
    public final String getScreenName() {
        // A fixed string, so renaming the class does not change the reported name.
        return "ShareLocationDialogFragment";
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before any view or dialog is built, so the full-screen
        // dialog theme applies when they are created.
        setStyle(STYLE_NORMAL, R.style.Theme_meltaVan_Dialog_FullScreen);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        // Inflated without attaching to the parent, because the fragment framework adds the
        // returned view itself.
        return inflater.inflate(R.layout.dialog_share_location, parent, false);
    }
}
