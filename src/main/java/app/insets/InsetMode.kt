package app.insets

/**
 * Which window insets a view pads itself by when it draws edge to edge: the side bars and cutouts,
 * the status bar on top, or the keyboard (else the bottom bars) below.
 */
enum class InsetMode {
    DRAW_UNDER_CUTOUT,
    DRAW_UNDER_TOP_BAR,
    IME_OR_BOTTOM_CUTOUT
}
