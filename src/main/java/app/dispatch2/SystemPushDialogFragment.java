/*
 * Shows a system push message as a full-screen dialog with a title, text, a close button and a
 * "more" button that opens the message's link. The only assignment to pushMessage here is the
 * restore from the instance-state bundle; it is saved there so a recreated dialog shows the same
 * message. With no message, the layout is inflated but left blank and without listeners. Clicks go
 * to LinkClickListener: mode 0 dismisses and mode 1 opens the link.
 */
package app.dispatch2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.zalsator.meltavan.data.models.SystemPushMessage;

import org.me.edispatchesapp.R;

public class SystemPushDialogFragment extends ScreenAnalyticsFragment {
    public SystemPushMessage pushMessage;

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.pushMessage != null) {
            // Saved under the same key that onViewCreated reads. When the field is null nothing is
            // saved, so a later restore leaves the field as it is.
            outState.putParcelable("SystemPushMessageDialog.systemPushMessage", this.pushMessage);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NORMAL, R.style.Theme_meltaVan_Dialog_FullScreen);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_system_push, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A saved copy takes precedence over any message already assigned; after recreation it is
        // the only source, because the new instance starts with a null field.
        if (savedInstanceState != null && savedInstanceState.containsKey("SystemPushMessageDialog.systemPushMessage")) {
            this.pushMessage = savedInstanceState.getParcelable("SystemPushMessageDialog.systemPushMessage");
        }

        if (this.pushMessage != null) {
            final TextView title = view.findViewById(R.id.tv_system_push_title);

            final ImageButton close = view.findViewById(R.id.ib_close_system_push);
            close.setOnClickListener(new LinkClickListener(this, 0));

            final TextView content = view.findViewById(R.id.tv_system_push_text);
            title.setText(this.pushMessage.title);
            content.setText(this.pushMessage.text);

            final MaterialButton more = view.findViewById(R.id.bt_system_push_more);
            // When com.bumptech.glide.c_2.u returns true for the link, the button is hidden and
            // gets no listener. Otherwise it becomes the link opener.
            if (com.bumptech.glide.c_2.u(this.pushMessage.link)) {
                more.setVisibility(View.GONE);
            } else {
                more.setOnClickListener(new LinkClickListener(this, 1));
                more.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.getDialog() != null) {
            final Window window = this.getDialog().getWindow();
            if (window != null) {
                // Done in onStart, once the dialog's window exists, so that both dimensions fill
                // the parent instead of using the default dialog size.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public final String getScreenName() {
        // The name this dialog is reported under by ScreenAnalyticsFragment.
        return "SystemPushMessageDialog";
    }
}
