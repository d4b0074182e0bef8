package styleable;

import org.me.edispatchesapp.R;

/**
 * Attribute sets read by the app's own widgets.
 */
public final class Styleables {
    /** MaterialRadioButton's attributes; read them by their R.styleable.MaterialRadioButton_* index. */
    public static final int[] MATERIAL_RADIO_BUTTON = R.styleable.MaterialRadioButton;

    private Styleables() {
    }
}
