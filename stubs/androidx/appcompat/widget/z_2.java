// Stands in for appcompat's edit text under its shortened name; AppCompatEditText does the work.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class z_2 extends AppCompatEditText {
    public z_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
