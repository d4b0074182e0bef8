// Stands in for Material's CancelableFontCallback.ApplyFont under its shortened name: j applies a loaded typeface.
package t8;

import android.graphics.Typeface;

public interface a_2 {
    void j(Typeface typeface);
}
