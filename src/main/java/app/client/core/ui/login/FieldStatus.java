package app.client.core.ui.login;

/**
 * The state a form field's indicator shows. The order counts: ProfileLoginFragment reads the
 * ordinal (0 error, 2 check mark, 3 warning, anything else hidden).
 */
public enum FieldStatus {
    ERROR,
    NONE,
    VALID,
    WARNING
}
