package app.chat;

import android.content.DialogInterface;

import androidx.room.RoomDatabase;

import com.zalsator.meltavan.data.database.CacheDatabase;

import app.cache.schema.ChatDataStore;
import app.cache.schema.ChatQuery;
import app.db.DatabaseRx;
import app.diagnostics.SupportDiagnostics;
import app.rx.Schedulers;

/**
 * The buttons of the sheet's "delete unsent message" dialog: kind 0 cancels, kind 1 deletes the
 * unsent row of the sheet's txId. The sheet closes itself once the row is gone.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final EventBottomSheetFragment fragment;
    public final int kind;

    public DialogClickListener2(EventBottomSheetFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                return;
            default: {
                String txId = fragment.txId;
                if (txId != null && fragment.getContext() != null) {
                    ChatDataStore unsentDao = CacheDatabase.getDatabase(fragment.requireContext()).getChatEventDao();
                    // Not kept in the sheet's disposables: the delete goes on after the sheet closes.
                    DatabaseRx.completable((RoomDatabase) unsentDao.primary, new ChatQuery(txId, 9))
                            .subscribeOn(Schedulers.IO)
                            .subscribe(value -> { }, error -> SupportDiagnostics.logThrowable((Throwable) error));
                }
                dialog.dismiss();
            }
        }
    }
}
