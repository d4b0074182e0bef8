package app.support;

/** Base of the small value rows whose toString reads like a record: "Name[field=value]". */
public abstract class ItemBase {

    /** Appends the class's simple name, then the opening text. */
    public static void appendTypeName(Class<?> type, StringBuilder builder, String open) {
        builder.append(type.getSimpleName()).append(open);
    }
}
