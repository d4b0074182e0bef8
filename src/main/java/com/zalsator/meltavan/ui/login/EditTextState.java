package com.zalsator.meltavan.ui.login;

/**
 * Specification for the type of {@link android.widget.TextView} validation that can be displayed. Can be used to visually represent state without external labels.
 */
public enum EditTextState {
    /**
     * Field contains errors and is <b>NOT</b> valid.
     */
    ERROR,
    /**
     * Field has <em>not</em> been checked for errors, yet.
     */
    UNVALIDATED,
    /**
     * Field has been checked for errors and contains <b>NO</b> errors.<br>
     * <em>Accepted without warnings</em>.
     */
    VALIDATED,
    /**
     * Field has been checked for errors and contains <b>NO</b> errors.<br>
     * <em>Accepted with warnings</em>.
     */
    WARNING,
    /**
     * NuxEditText shows a dedicated icon for this state, tinted with the theme's primary button
     * colour.
     */
    PARTIALLY_MIGRATED
}
