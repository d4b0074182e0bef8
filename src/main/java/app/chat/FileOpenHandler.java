/*
 * Handles a chat file once its Uri is known. accept asks FileTypes for the MIME type; for
 * supported types it asks the system to view the file with a scale-up animation from the source
 * view, and otherwise shows error dialogs. kind is stored, but both branches of run do the same
 * work.
 */
package app.chat;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.me.edispatchesapp.R;

import app.dispatch2.BaseFragment2;
import app.functions.Action;
import app.functions.Consumer;
import app.transitions.ActivityOptionsWrapper;
import app.util.FileTypes;

/**
 * Opens a chat file in an external viewer; as a task, hides the loading state and re-enables the view.
 */
public final class FileOpenHandler implements Action, Consumer {
    public final ChatRoomFragment fragment;
    public final View view;
    public final int kind;

    public FileOpenHandler(ChatRoomFragment fragment, View view, int i) { kind = i;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void accept(Object o) {
        final View srcView = this.view;
        Uri uri = (Uri) o;
        int[] delays = ChatRoomFragment.retryDelaysMs;
        final ChatRoomFragment chatRoomFragment = this.fragment;
        String requireFileType = FileTypes.getMimeType(
                chatRoomFragment.requireContext(), uri
        );
        if (FileTypes.isSupportedType(requireFileType)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, requireFileType);
                // Grants the receiving app read access to the Uri. Without it, the viewer could
                // not read a content Uri it does not own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The scale-up animation starts from the source view's full width and height, so
                // the new activity appears to grow out of the tapped view.
                chatRoomFragment.requireContext().startActivity(
                        intent, ((ActivityOptions) ActivityOptionsWrapper.makeScaleUp(
                                srcView, srcView.getWidth(), srcView.getHeight()
                        ).options).toBundle()
                );
            } catch (Exception e) {
                BaseFragment2.showOpenFileError(
                        chatRoomFragment.getActivity(), uri
                );
            }
        } else {
            // Unsupported types never reach startActivity; only this dialog is shown.
            BaseFragment2.showBadFileTypeDialog(
                    R.string.descr_bad_chat_open_file_type,
                    chatRoomFragment.requireContext()
            );
        }
    }

    @Override
    public void run() {
        switch (kind) {
        case 0: {
            int[] delays = ChatRoomFragment.retryDelaysMs;
            ChatRoomFragment chatRoomFragment = fragment;
            chatRoomFragment.hideLoading();
            View view = this.view;
            view.setEnabled(true);
            break;
        }
        default: {
            int[] delays = ChatRoomFragment.retryDelaysMs;
            fragment.hideLoading();
            view.setEnabled(true);
            break;
        }
        }
    }
}
