package app.colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.me.edispatchesapp.R;

/**
 * Small shared helpers: the app's fixed colours by number, hash folding for list items, list
 * access, table-check helpers and work state names.
 */
public final class WorkStateUtils {

    private WorkStateUtils() {
    }

    /**
     * The app's colours by number: 2 the outline of controls, 3 the screen background (used where
     * a theme attribute cannot be resolved), 6 the shaded rows of tables; any other number the
     * primary text colour.
     */
    public static int getColor(int index, Context context) {
        int res;
        switch (index) {
            case 2:
                res = R.color.grey_tundora;
                break;
            case 3:
                res = R.color.background;
                break;
            case 6:
                res = R.color.surface_0;
                break;
            default:
                res = R.color.text_primary;
                break;
        }
        return ContextCompat.getColor(context, res);
    }

    public static int getDefaultColor(int index, Context context) {
        return getColor(index, context);
    }

    public static int resolveColor(int index, Context context) {
        return getColor(index, context);
    }

    public static int getColorForIndex(int index, Context context) {
        return getColor(index, context);
    }

    /** Folds a long into a running hash: (result + hash of value) * multiplier. */
    public static int combineHash(int result, int multiplier, long value) {
        return (result + Long.hashCode(value)) * multiplier;
    }

    /** The element counted from the end: 1 is the last. */
    public static <T> T getElement(List<T> items, int fromEnd) {
        return items.get(items.size() - fromEnd);
    }

    /** For a list that must stay empty: the error for the element found in it. */
    public static IllegalStateException unexpectedElement(Iterator it) {
        return new IllegalStateException("unexpected element: " + it.next());
    }

    /** Puts the table's last column into its columns, and gives a new set of the given size for its foreign keys. */
    public static HashSet putAndCreateSet(Map columns, String name, Object column, int size) {
        columns.put(name, column);
        return new HashSet(size);
    }

    /** Joins four parts as text (a schema mismatch message: label, expected, label, found). */
    public static String concat(String first, Object second, String third, Object fourth) {
        return first + second + third + fourth;
    }

    /** The builder's text followed by the class's name. */
    public static String appendClassName(Class<?> type, StringBuilder builder) {
        builder.append(type.getName());
        return builder.toString();
    }

    // Work states as stored numbers: 0 none, 1 enqueued, 2 running, 3 succeeded, 4 failed,
    // 5 blocked, 6 cancelled.
    /** Succeeded, failed and cancelled work is finished. */
    public static boolean isFinished(int state) {
        return state == 3 || state == 4 || state == 6;
    }

    /** The state's name, "null" for none. */
    public static String stateName(int state) {
        switch (state) {
            case 1:
                return "ENQUEUED";
            case 2:
                return "RUNNING";
            case 3:
                return "SUCCEEDED";
            case 4:
                return "FAILED";
            case 5:
                return "BLOCKED";
            case 6:
                return "CANCELLED";
            default:
                return "null";
        }
    }
}
