/*
 * Shows a full-screen support dialog with the page and section the user came from, the OS release,
 * the device maker and model and a fixed app version label. Its buttons call or email support
 * through SupportClickListener. page and section are public fields that survive recreation through
 * the saved-instance Bundle. The toolbar is installed as the activity's action bar, and its
 * navigation button closes the dialog.
 */
package app.login;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.dispatch2.ScreenAnalyticsFragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.me.edispatchesapp.R;

public class SupportDialogFragment extends ScreenAnalyticsFragment {

    /**
     * SupportClickListener reads these to build the email subject. They are restored in
     * onViewCreated before the text views are filled.
     */
    public String page, section;

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public final String getScreenName() {
        return "SupportDialogFragment";
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the full-screen dialog style in onCreate, before any view is built.
        setStyle(STYLE_NORMAL, R.style.Theme_meltaVan_Dialog_FullScreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_support, container, false);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // A value is saved only when c_2.u returns false for it, so restore checks containsKey and
        // otherwise leaves the field as it is.
        if (!com.bumptech.glide.c_2.u(page))
            outState.putString("page", page);

        if (!com.bumptech.glide.c_2.u(section))
            outState.putString("section", section);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restoring before the text views are filled makes a recreated dialog show the same page
        // and section.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("page"))
                page = savedInstanceState.getString("page");

            if (savedInstanceState.containsKey("section"))
                section = savedInstanceState.getString("section");
        }

        TextView tv = view.findViewById(R.id.tv_descr_support_section);
        // A null section is shown as empty text by TextView.setText.
        tv.setText(section);

        tv = view.findViewById(R.id.tv_descr_support_page);
        tv.setText(page);

        tv = view.findViewById(R.id.tv_descr_support_os);
        tv.setText("Android " + Build.VERSION.RELEASE);

        tv = view.findViewById(R.id.tv_descr_support_device);
        tv.setText(Build.MANUFACTURER + " " + Build.MODEL);

        tv = view.findViewById(R.id.tv_descr_support_version);
        tv.setText("4.9.2 (4090200)");

        // Button events
        MaterialButton button = view.findViewById(R.id.bt_call_support);
        // Type 0 dials support, and type 1 below emails it.
        button.setOnClickListener(new SupportClickListener(this, 0));

        button = view.findViewById(R.id.bt_email_support);
        button.setOnClickListener(new SupportClickListener(this, 1));

        // Set up the toolbar
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        // getActivity is cast to AppCompatActivity above, so the fragment must be hosted by one. The
        // null check covers a detached fragment.
        if (activity != null) {
            Toolbar toolbar = (MaterialToolbar) view.findViewById(R.id.tb_nux_contact_support);
            // The toolbar becomes the activity's action bar. Its navigation click uses type 2,
            // which dismisses the dialog.
            activity.setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new SupportClickListener(this, 2));

            final ActionBar supportActionBarRef = activity.getSupportActionBar();
            // Display options are applied only when an action bar exists after the toolbar is set.
            if (supportActionBarRef != null)
                supportActionBarRef.setDisplayOptions(14);
        }
    }
}
