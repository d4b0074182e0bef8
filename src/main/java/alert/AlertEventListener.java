package alert;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.alert.EventListener;
import app.dispatch2.LabeledItem;

import com.zalsator.meltavan.ui.alert.CadAlertOtherFragment;

/**
 * A tapped field of the CAD "other" screen puts its value on the clipboard, labelled with the
 * field's title, since the rows' text cannot be selected there.
 */
public final class AlertEventListener implements EventListener {
    public final CadAlertOtherFragment fragment;

    public AlertEventListener(CadAlertOtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(LabeledItem item) {
        Context context = fragment.getContext();
        if (context == null || com.bumptech.glide.c_2.u(item.subtitle)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(item.title, item.subtitle));
    }
}
