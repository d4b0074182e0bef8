package chat;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

/**
 * Dialog buttons of a fragment that need no work from the fragment. Kind 21 is a cancel button:
 * the dialog closes and nothing changes.
 */
public final class FragmentDialogCallback implements DialogInterface.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public FragmentDialogCallback(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind != 21) {
            throw new IllegalStateException("Unknown dialog button " + kind);
        }
        dialog.cancel();
    }
}
