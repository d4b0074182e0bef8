package app.chat;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

import org.xml.sax.XMLReader;

/**
 * Html tag handler for tags not handled by the default handler.
 * <br/><br/>
 * Code tags, as in {@code <code>code</code>}, would be matched by this
 *
 */
public final class CodeTagHandler implements Html.TagHandler {

    @Override
    public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("code")) {
            if (opening) {
                // The opening tag leaves a zero-length mark span at the end. That flag is how the
                // closing tag finds it.
                output.setSpan(new TypefaceSpan("monospace"), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            } else {
                int len = output.length();
                Object obj = getLastMarkSpan(output);
                if (obj == null) {
                    return;
                }

                int where = output.getSpanStart(obj);

                output.removeSpan(obj);

                // An empty code element gives where equal to len. The span is then removed and not
                // added back.
                if (where != len) {
                    output.setSpan(obj, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    // Returns the last monospace span still marked as open, or null.
    private Object getLastMarkSpan(Editable text) {
        Object[] objs = text.getSpans(0, text.length(), TypefaceSpan.class);

        if (objs.length == 0) {
            return null;
        } else {
            // Scans backward, so a closing tag takes the most recent span still flagged as a mark.
            // Spans already closed carry exclusive flags and are skipped.
            for (int i = objs.length; i > 0; i--) {
                if (text.getSpanFlags(objs[i - 1]) == Spanned.SPAN_MARK_MARK) {
                    return objs[i - 1];
                }
            }
            return null;
        }
    }
}
