// Stands in for androidx.sqlite's SQLiteConnection under its shortened name: t0 prepares a statement; the served library reaches it through prepare.
package q2;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import kotlin.jvm.functions.Function1;

public interface a_2 extends SQLiteConnection {
    c_2 t0(String sql);

    @Override
    default SQLiteStatement prepare(String sql) {
        return t0(sql);
    }

    /** The served connection under the short name; Room hands its own connection objects to the blocks that cast to it. */
    static a_2 of(SQLiteConnection connection) {
        if (connection instanceof a_2) {
            return (a_2) connection;
        }
        return new a_2() {
            @Override
            public c_2 t0(String sql) {
                SQLiteStatement statement = connection.prepare(sql);
                InvocationHandler handOn = (proxy, method, args) -> {
                    try {
                        return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args)
                                : method.invoke(statement, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                };
                return (c_2) Proxy.newProxyInstance(c_2.class.getClassLoader(), new Class<?>[] {c_2.class}, handOn);
            }

            @Override
            public void close() {
                connection.close();
            }
        };
    }

    /** The block, given each connection under the short name. */
    @SuppressWarnings("unchecked")
    static <T> Function1<SQLiteConnection, T> viewing(Function1<?, ? extends T> block) {
        return connection -> ((Function1<Object, T>) block).invoke(of(connection));
    }
}
