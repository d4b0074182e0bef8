/*
 * A full-screen dialog fragment that reports the screen name MapSearchDialog and shows the
 * dialog_map_search layout.
 */
package app.poi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dispatch2.ScreenAnalyticsFragment;

import org.me.edispatchesapp.R;

public class MapSearchDialog extends ScreenAnalyticsFragment {

    @Override
    public final String getScreenName() {
        return "MapSearchDialog";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style has to be set here in onCreate, before the dialog is built, for the
        // full-screen theme to apply.
        setStyle(STYLE_NORMAL, R.style.Theme_meltaVan_Dialog_FullScreen);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // attachToRoot is false because the fragment returns the view for the framework to attach.
        View view = layoutInflater.inflate(R.layout.dialog_map_search, viewGroup, false);
        return view;
    }

}
