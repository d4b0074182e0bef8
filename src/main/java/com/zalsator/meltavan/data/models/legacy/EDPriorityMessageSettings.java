package com.zalsator.meltavan.data.models.legacy;

import com.zalsator.meltavan.data.models.PriorityMessageSettings;

public class EDPriorityMessageSettings {
    public EDPriorityMessageSettings.Data data;

    public static class Data {
        public Integer pTextPush;
        public Integer pTextText;
        public Integer pBlastPush;
        public Integer pBlastCall;
    }

    public PriorityMessageSettings toSettings() {
        PriorityMessageSettings settings = new PriorityMessageSettings();

        // Without data, every setting keeps the default of a new PriorityMessageSettings.
        if (data != null) {
            // Each Integer is unboxed to compare with 1, so a null field throws; any value other
            // than 1 reads as off.
            // Push is the app notification, text the SMS and call the phone call.
            settings.ptext = new PriorityMessageSettings.PriorityText();
            settings.pblast = new PriorityMessageSettings.PriorityBlast();
            settings.ptext.app = data.pTextPush == 1;
            settings.ptext.text = data.pTextText == 1;
            settings.pblast.app = data.pBlastPush == 1;
            settings.pblast.phone = data.pBlastCall == 1;
        }

        return settings;
    }

    /**
     * Migration is needed when there is no data, or when text and call are on
     * while both push settings are off.
     */
    public boolean needsMigration() {
        // Only the non-null data branch unboxes fields, and a null there throws.
        return data == null
                || data.pTextText == 1 && data.pBlastCall == 1 && data.pTextPush != 1 && data.pBlastPush != 1;
    }
}
