/*
 * Wraps one SQL string, an optional argument list and a kind number into a Function1 whose invoke
 * receives the connection as its argument. The constructor only stores the three values, and all
 * work happens in invoke, which switches on kind. Kinds 0 and 1 follow one path: prepare, bind,
 * call l0 once, close, and return null. Every other kind binds Integer values, walks the result
 * rows and returns a new list of PoiType. Each path closes the statement in a finally block and
 * rethrows failures unchanged through sneakyThrow.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.b5_2;
import com.zalsator.meltavan.data.models.PoiType;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import q2.a_2;
import q2.c_2;

// Runs a statement on the given connection: kinds 0 and 1 bind a list of Long ids and
// execute it, any other kind binds Integer ids and reads the matching PoiType rows.
public final class PoiTypeQuery implements Function1
{
      public final String sql;
      /**
       * Bound in order starting at index 1, and may be null. Elements must be Long for kinds 0 and
       * 1 and Integer otherwise, because the loops cast each element as they read it.
       */
      public final List args;
  /**
   * Selects the branch in invoke: 0 and 1 take the non-reading path, and any other value takes the
   * row-reading path.
   */
  public final int kind;

public PoiTypeQuery(int kind, String sql, List args)
{
    this.kind = kind;
    this.sql = sql;
    this.args = args;
}
    @Override
    public final Object invoke(Object param1) {
        switch(this.kind)
        {

            case 0:
            {


                try {
                    a_2 db = ((a_2) param1);

                    c_2 _stmt = db.t0(sql);
                    try {
                        // A null list is not treated as empty: j is called once, for index 1 only.
                        if (args == null) {
                            _stmt.j(1);
                        } else {
                            // Indexes are 1-based, so a list [7, null, 9] calls g(1, 7), then
                            // j(2), then g(3, 9).
                            int _bindIndex = 1;

                            for (Long _item : (List<Long>) args) {
                                if (_item == null)
                                    _stmt.j(_bindIndex);
                                else
                                    _stmt.g(_bindIndex, _item);
                                _bindIndex++;

                            }

                        }

                        // Called exactly once, and its result is ignored, so this branch always
                        // returns null.
                        _stmt.l0();

                        return null;


                    } finally {
                        // Runs on both the return and any throw, so the statement is closed before
                        // the result or the error leaves invoke.
                        _stmt.close();
                    }

                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }

            }
            // Repeats the kind 0 steps element by element, with the same null handling and index
            // numbering.
            case 1:
            {

                try {
                    a_2 db = ((a_2) param1);

                    c_2 _stmt = db.t0(sql);
                    try {
                        if (args == null) {
                            _stmt.j(1);
                        } else {
                            int _bindIndex = 1;

                            for (Long _item : (List<Long>) args) {
                                if (_item == null)
                                    _stmt.j(_bindIndex);
                                else
                                    _stmt.g(_bindIndex, _item);
                                _bindIndex++;

                            }

                        }

                        _stmt.l0();

                        return null;


                    } finally {
                        _stmt.close();
                    }

                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }

            }
            default:
            {


                try {
                    final a_2 db = ((a_2) param1);
                    final c_2 _stmt = db.t0(sql);
                    try {

                        if (args == null) {
                            _stmt.j(1);
                        } else {
                            int _bindIndex = 1;
                            for (Integer _item : (List<Integer>) args) {
                                if (_item == null) {
                                    _stmt.j(_bindIndex);
                                } else {
                                    _stmt.g(_bindIndex, _item.intValue());
                                }
                                _bindIndex++;
                            }
                        }
                        // Each column position is looked up once by name before the loop and then
                        // reused for every row.
                        final int _cursorIndexOfId = b5_2.n(_stmt, "id");
                        final int _cursorIndexOfDescription = b5_2.n(_stmt, "description");
                        final int _cursorIndexOfDetailLevel = b5_2.n(_stmt, "detailLevel");
                        final int _cursorIndexOfCategoryId = b5_2.n(_stmt, "categoryId");
                        final int _cursorIndexOfShowOnOverride = b5_2.n(_stmt, "showOnOverride");


                        final List<PoiType> _result = new ArrayList<PoiType>();


                        // The loop continues while l0 returns true and adds one PoiType per pass,
                        // so zero rows give an empty list rather than null.
                        while (_stmt.l0()) {


                            final int _tmpId;
                            // The narrowing cast keeps only the low 32 bits of the stored long.
                            _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
                            final String _tmpDescription;
                            // Description is the only column checked for null, and a null value is
                            // passed into the PoiType unchanged.
                            if (_stmt.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _stmt.Y(_cursorIndexOfDescription);
                            }
                            final int _tmpDetailLevel;
                            _tmpDetailLevel = (int) (_stmt.getLong(_cursorIndexOfDetailLevel));
                            final int _tmpCategoryId;
                            _tmpCategoryId = (int) (_stmt.getLong(_cursorIndexOfCategoryId));
                            final boolean _tmpShowOnOverride;
                            final int _tmp;
                            _tmp = (int) (_stmt.getLong(_cursorIndexOfShowOnOverride));
                            // Any nonzero stored value, such as 2, reads as true; only 0 gives
                            // false.
                            _tmpShowOnOverride = _tmp != 0;
                            _result.add(new PoiType(_tmpId, _tmpDescription, _tmpDetailLevel, _tmpCategoryId, _tmpShowOnOverride));
                        }

                        return _result;


                    } finally {
                        _stmt.close();
                    }

                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }


            }

        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is rethrown as is, checked
        // or not. The RuntimeException return type only lets callers write throw sneakyThrow(e);
        // the method itself never returns.
        throw (T) thrown;
    }

}
