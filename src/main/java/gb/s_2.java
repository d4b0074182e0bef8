/*
 * Reads and writes atomic wrapper values in one class: read method a and write method b switch on
 * the same int, so a given instance always handles one type. u_2 creates one instance for each of
 * the two types.
 */
package gb;

import com.google.gson.JsonSyntaxException;

import db.x_2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Adapter for AtomicBoolean (a == 0) or AtomicInteger (any other value) values. */
public final class s_2 extends x_2 {
    public final int a;

    public s_2(int i) {
        this.a = i;
    }

    @Override
    public final Object a(kb.b_2 reader) {
        switch (this.a) {
            case 0:
                return new AtomicBoolean(reader.y0());
            default:
                // A NumberFormatException from the reader is rethrown as Gson's
                // JsonSyntaxException, so callers see a single error type for bad number input.
                try {
                    return new AtomicInteger(reader.A0());
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
        }
    }

    @Override
    public final void b(kb.c_2 writer, Object obj) {
        switch (this.a) {
            case 0:
                // The value is read once through get(), and any later change to the atomic is not
                // written.
                writer.A0(((AtomicBoolean) obj).get());
                return;
            default:
                writer.x0(((AtomicInteger) obj).get());
                return;
        }
    }
}
