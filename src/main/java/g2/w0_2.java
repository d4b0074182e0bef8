package g2;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Database work run on a connection, chosen by kind. Kind 28 empties chat_room_space, so the
 * spaces written after it replace the old ones.
 */
public final class w0_2 implements Function1 {
    public final int kind;

    public w0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        SQLiteStatement statement = connection.prepare("DELETE FROM chat_room_space");
        try {
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }
}
