/*
 * Builds a lookup table that turns each MessageType constant's ordinal into a fixed case number
 * from 1 to 10, so a switch over message types can branch on stable numbers rather than on
 * ordinals that shift if the enum is reordered.
 */
package app.notification;

import com.zalsator.meltavan.services.push.MessageType;

public abstract class MessageTypeSwitchMap {
    /**
     * Sized to the enum's constant count; any slot not assigned below stays 0, which matches none
     * of the numbered cases.
     */
    public static final int[] $SwitchMap$com$zalsator$meltavan$services$push$MessageType = new int[MessageType.values().length];

    static {
        // Each assignment sits in its own try so that a constant absent from the enum at run time
        // raises NoSuchFieldError for that entry only, leaving the rest of the table filled.
        try {
            $SwitchMap$com$zalsator$meltavan$services$push$MessageType[MessageType.AUDIO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zalsator$meltavan$services$push$MessageType[MessageType.CAD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zalsator$meltavan$services$push$MessageType[MessageType.PRE_ALERT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zalsator$meltavan$services$push$MessageType[MessageType.AVAILABILITY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zalsator$meltavan$services$push$MessageType[MessageType.SYSTEM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zalsator$meltavan$services$push$MessageType[MessageType.TROUBLESHOOTING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zalsator$meltavan$services$push$MessageType[MessageType.LEGACY_ANNOUNCEMENT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zalsator$meltavan$services$push$MessageType[MessageType.PBLAST.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zalsator$meltavan$services$push$MessageType[MessageType.TEST.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zalsator$meltavan$services$push$MessageType[MessageType.PTEXT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
