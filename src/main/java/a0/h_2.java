package a0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

/**
 * Shared helpers the code calls from many places under several names: string joins, row
 * inflation and fragment transactions.
 */
public final class h_2 {
    private h_2() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** Appends both strings to the builder and returns its whole text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concatPair(String first, String second) {
        return first + second;
    }

    public static String concatPath(String first, String second) {
        return first + second;
    }

    public static String concatTriple(String first, String second, String third) {
        return first + second + third;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    public static String p(String first, String second, String third) {
        return first + second + third;
    }

    /** A builder holding the three strings, for more to be appended. */
    public static StringBuilder newBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder u(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second);
    }

    /** The prefix followed by the number, e.g. "ZendeskThread-3". */
    public static String appendNumber(int number, String prefix) {
        return prefix + number;
    }

    public static String appendCount(StringBuilder builder, int count, char suffix) {
        return builder.append(count).append(suffix).toString();
    }

    public static String formatCount(int count, String suffix, StringBuilder builder) {
        return builder.append(count).append(suffix).toString();
    }

    /** Inflates a layout with the parent's context. */
    public static View f(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return f(parent, layoutId, root, attachToRoot);
    }

    /** Begins a transaction on the manager (passed twice by the callers). */
    public static a_2 g(FragmentManager manager, FragmentManager sameManager) {
        return new a_2(manager);
    }

    public static a_2 beginTransaction(FragmentManager manager, FragmentManager sameManager) {
        return g(manager, sameManager);
    }

    public static a_2 newTransaction(FragmentManager manager, FragmentManager sameManager) {
        return g(manager, sameManager);
    }
}
