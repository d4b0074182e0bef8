// Stands in for sqlite-framework's FrameworkSQLiteOpenHelper settings under its shortened name (context q, name r,
// callback s, no-backup directory t, data loss on recovery u, write-ahead logging w).
package s2;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class h_2 {
    public final Context q;
    public final String r;
    public final SupportSQLiteOpenHelper.Callback s;
    public final boolean t;
    public final boolean u;
    public boolean w;

    public h_2(Context q, String r, SupportSQLiteOpenHelper.Callback s, boolean t, boolean u) {
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
    }
}
