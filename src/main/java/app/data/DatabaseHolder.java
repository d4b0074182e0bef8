package app.data;

/** Shared encoder that writes stored values as JSON. */
public final class DatabaseHolder {
    public static final q3.m_2 encoder = new q3.m_2();

    private DatabaseHolder() {
    }
}
