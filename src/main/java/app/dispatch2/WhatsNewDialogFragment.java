/*
 * Full-screen dialog fragment that reports a fixed screen name, colours the status bar, inflates
 * its own layout and wires the continue button. When dismissed inside a MainHost activity, it
 * writes false to the "showWhatsNew_462" preference and asks the main activity to fetch account
 * info.
 */
package app.dispatch2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import app.chat.ClickDispatcher;
import app.chat.sync.TaskDispatcher;
import com.google.android.material.button.MaterialButton;
import com.zalsator.meltavan.ui.MainActivity;

import java.util.WeakHashMap;

import org.me.edispatchesapp.R;
import q0.m0_2;
import q0.y0_2;

public class WhatsNewDialogFragment extends ScreenAnalyticsFragment {


    @Override
    public final String getScreenName() {
        return "WhatsNewFragment";
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        int theme = R.style.Theme_meltaVan_Dialog_FullScreen;
        // setStyle must run before the dialog is created, which is why it is in onCreate.
        setStyle(STYLE_NORMAL, theme);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);

        Dialog dialog = this.getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    // The status bar colour comes from the colorBackground attribute, resolved
                    // against the activity, so the dialog's top edge matches the theme background.
                    int statusBarColor = com.bumptech.glide.d_2.g(R.attr.colorBackground, activity, 0);
                    window.setStatusBarColor(statusBarColor);
                }
            }
        }

        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_whats_new, parent, false);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        FragmentActivity activity = this.getActivity();

        // A null activity fails the instanceof check, so a dismiss after detachment writes no
        // preference and fetches nothing.
        if (activity instanceof MainHost) {

            SharedPreferences prefs = io.sentry.config.a_2.r(activity);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("showWhatsNew_462", false);
            // apply writes the change asynchronously; the value can be read back from this
            // SharedPreferences at once.
            editor.apply();

            ((MainActivity) activity).fetchAccountInfo();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MaterialButton continueButton = view.findViewById(R.id.bt_whats_new_continue);

        continueButton.setOnClickListener(new ClickDispatcher(this, 15));

        // The listener gets both the root view and the continue button, but it is attached to the
        // root view.
        TaskDispatcher listener = new TaskDispatcher(6, view, continueButton);
        // Reads the view helper's static map before setting the listener.
        WeakHashMap viewMap = y0_2.a;
        m0_2.u(view, listener);
    }
}
