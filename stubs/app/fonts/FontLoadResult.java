// Stands in for androidx.core's FontRequestWorker.TypefaceResult under another name: the loaded typeface, or the code of why none was loaded (0 when it was).
package app.fonts;

import android.graphics.Typeface;

public final class FontLoadResult {
    public final Typeface typeface;
    public final int resultCode;

    public FontLoadResult(Typeface typeface, int resultCode) {
        this.typeface = typeface;
        this.resultCode = resultCode;
    }
}
