// Stands in for RxJava's shared default functions under a shortened name.
package id;

public final class b_2 {
    /** Gives back its input unchanged. */
    public static final functions.ActionCallback a = value -> value;
    /** Does nothing when run. */
    public static final app.functions.Action c = () -> { };
    /** Ignores what it is given. */
    public static final app.functions.Consumer d = value -> { };

    private b_2() {
    }
}
