package app.settings;

import com.zalsator.meltavan.ui.availability.MultiListAdapter;

public final class DragItemCallback extends androidx.recyclerview.widget.m0_2 {

        public DragItemCallback(MultiListAdapter host) {
            this.host = host;
            // Inherited field a starts at -1.
            this.a = -1;
        }

    public final MultiListAdapter host;
}
