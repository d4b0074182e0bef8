// Stands in for AppCompat's MenuBuilder under its shortened name; the served MenuBuilder does the work.
package m;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

public class l_2 extends MenuBuilder {
    public l_2(Context context) {
        super(context);
    }
}
