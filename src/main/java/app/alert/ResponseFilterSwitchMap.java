/*
 * A switch over ResponseFilterType looks up ordinal() in this table and switches on the stored
 * number, so its case labels stay fixed even if the enum's constants are reordered. The table is
 * filled once, when the class loads. Each entry is set inside its own try, so a constant missing
 * at runtime is skipped and its slot stays 0, which matches no case.
 */
package app.alert;

import com.zalsator.meltavan.ui.alert.ResponseFilterType;

/** Maps {@link ResponseFilterType} ordinals to switch case labels. */
public abstract class ResponseFilterSwitchMap {

    /**
     * The array is sized from values().length so every ordinal has a slot; any slot that isn't set
     * reads 0.
     */
    public static final int[] $SwitchMap$com$zalsator$meltavan$ui$alert$ResponseFilterType =
        new int[ResponseFilterType.values().length];

    static {
        try {
            $SwitchMap$com$zalsator$meltavan$ui$alert$ResponseFilterType[ResponseFilterType.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zalsator$meltavan$ui$alert$ResponseFilterType[ResponseFilterType.GOING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zalsator$meltavan$ui$alert$ResponseFilterType[ResponseFilterType.SCENE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zalsator$meltavan$ui$alert$ResponseFilterType[ResponseFilterType.STATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zalsator$meltavan$ui$alert$ResponseFilterType[ResponseFilterType.UNABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
