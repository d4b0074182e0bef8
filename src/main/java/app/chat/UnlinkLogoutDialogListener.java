/*
 * Handles button clicks on two dialogs of an EventBottomSheetFragment. The unlink variant only
 * dismisses its dialog. The logout variant dismisses, builds a ChatQuery for the view model's txId
 * and runs it through k2.c_2.a against the room store's unsent data. It passes an observer built
 * from a ChatRoomUnsentHandler on the fragment to the result and adds that observer to the
 * fragment's disposables. A RuntimeException in either path is logged with a message that names
 * the dialog.
 */
package app.chat;

import android.content.DialogInterface;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import app.cache.schema.ChatDataStore;
import app.cache.schema.ChatQuery;

public final class UnlinkLogoutDialogListener implements DialogInterface.OnClickListener {

    // 0 handles the unlink dialog, anything else the logout dialog.
    public final int action;

    public final EventBottomSheetFragment owner;

    public UnlinkLogoutDialogListener(final EventBottomSheetFragment owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Which button was pressed (n) is ignored, and every action other than 0 takes the logout
        // path.
        switch (this.action) {
            case 0:
                try {
                    dialogInterface.dismiss();
                    return;
                } catch (RuntimeException exception) {
                    r6.n_2.n(exception, new StringBuilder("unable to dismiss unlink dialog: "));
                    return;
                }
            default:
                EventBottomSheetFragment host = this.owner;
                final ed.a_2 disposables;
                // dismiss runs first in the same try, so if it throws, the query is never started;
                // an exception after it is logged with the same logout message.
                try {
                    dialogInterface.dismiss();
                    disposables = host.disposables;
                    ChatRoomViewModel viewModel = host.viewModel;
                    dd.a_2 completable = k2.c_2.a((CacheDatabase_Impl) ((ChatDataStore) viewModel.roomStore.unsentDao).primary, new ChatQuery(viewModel.txId, 7)).f(ud.e_2.c);
                    ChatRoomUnsentHandler onNext = new ChatRoomUnsentHandler(host);
                    a6.h_2 onError = new a6.h_2(4);
                    jd.c_2 observer = new jd.c_2(0, onError, onNext);
                    completable.d(observer);
                    disposables.a(observer);
                } catch (RuntimeException exception2) {
                    r6.n_2.n(exception2, new StringBuilder("unable to dismiss logout dialog: "));
                }
        }
    }
}
