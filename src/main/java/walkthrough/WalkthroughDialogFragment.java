package walkthrough;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import java.util.ArrayList;

import app.chat.ClickDispatcher;
import app.dispatch2.ScreenAnalyticsFragment;

import org.me.edispatchesapp.R;

/**
 * Full-screen walkthrough dialog opened from the support settings. Its close button (ClickDispatcher
 * kind 13) logs "walkthrough_close" and dismisses it.
 */
public class WalkthroughDialogFragment extends ScreenAnalyticsFragment {
    /** The walkthrough's pages; read (and not changed) by the close handler. */
    public static final ArrayList ITEMS = new ArrayList();

    @Override
    public final String getScreenName() {
        return "WalkthroughFragment";
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setStyle(STYLE_NORMAL, R.style.Theme_meltaVan_Dialog_FullScreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_walkthrough, parent, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.bt_walkthrough_close).setOnClickListener(new ClickDispatcher(this, 13));
    }

    /** Logs a walkthrough action as an analytics event. */
    public final void logAction(String action) {
        logScreenEvent(action);
    }
}
