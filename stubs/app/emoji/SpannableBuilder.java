// Stands in for emoji2's UnprecomputeTextOnModificationSpannable (package-private in the served emoji2 1.2.0).
package app.emoji;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.SpannableString;

/** Spans go to the wrapped text itself; PrecomputedText, which takes no new spans, is copied first. */
public class SpannableBuilder implements Spannable {
    private Spannable text;

    public SpannableBuilder(Spannable text) {
        this.text = text;
    }

    private Spannable writable() {
        // Only the platform PrecomputedText is copied here, unlike emoji2, which also copies
        // PrecomputedTextCompat text before the first span is set or removed.
        if (Build.VERSION.SDK_INT >= 28 && text instanceof PrecomputedText) {
            text = new SpannableString(text);
        }
        return text;
    }

    @Override public void setSpan(Object what, int start, int end, int flags) { writable().setSpan(what, start, end, flags); }
    @Override public void removeSpan(Object what) { writable().removeSpan(what); }
    @Override public <T> T[] getSpans(int start, int end, Class<T> type) { return text.getSpans(start, end, type); }
    @Override public int getSpanStart(Object tag) { return text.getSpanStart(tag); }
    @Override public int getSpanEnd(Object tag) { return text.getSpanEnd(tag); }
    @Override public int getSpanFlags(Object tag) { return text.getSpanFlags(tag); }
    @Override public int nextSpanTransition(int start, int limit, Class type) { return text.nextSpanTransition(start, limit, type); }
    @Override public int length() { return text.length(); }
    @Override public char charAt(int index) { return text.charAt(index); }
    @Override public CharSequence subSequence(int start, int end) { return text.subSequence(start, end); }
    @Override public String toString() { return text.toString(); }
}
