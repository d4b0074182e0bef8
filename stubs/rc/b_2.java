// Stands in for the emoji library's sprite-sheet emoji provider: eight categories of emojis, each category cut from its own sheet.
package rc;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.LruCache;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.me.edispatchesapp.R;

public final class b_2 {
    /** The sprite sheet of each category, by sheet index. */
    public static final List<Integer> a = Arrays.asList(R.drawable.emoji_sheet_0, R.drawable.emoji_sheet_1,
            R.drawable.emoji_sheet_2, R.drawable.emoji_sheet_3, R.drawable.emoji_sheet_4, R.drawable.emoji_sheet_5,
            R.drawable.emoji_sheet_6, R.drawable.emoji_sheet_7);
    /** Lock taken while a missing sheet is decoded. */
    public static final Object b = new Object();
    /** Decoded sheets, kept softly so memory pressure may drop them. */
    public static final SoftReference<Bitmap>[] c = new SoftReference[8];
    /** Cells already cut, keyed by (sheet, row). */
    public static final LruCache<Point, Bitmap> d = new LruCache<>(100);

    // Code points of each category, '-' joining the code points of one emoji; '*' marks an emoji
    // that also comes in the five skin tones.
    private static final String[][] CATEGORIES = {
            {"1F600", "1F603", "1F604", "1F601", "1F606", "1F605", "1F602", "1F642", "1F609", "1F60A",
                    "1F60D", "1F618", "1F61B", "1F914", "1F610", "1F612", "1F62C", "1F622", "1F62D", "1F621",
                    "1F44D*", "1F44E", "1F44C", "1F44F", "1F64F*", "1F44B*", "1F4AA"},
            {"1F436", "1F431", "1F42D", "1F430", "1F98A", "1F43B", "1F434", "1F41D", "1F333", "1F335", "1F338", "1F525"},
            {"1F34E", "1F34C", "1F347", "1F353", "1F354", "1F355", "1F32D", "1F37F", "1F369", "1F370", "2615", "1F37A"},
            {"26BD", "1F3C0", "1F3C8", "26BE", "1F3BE", "1F3C6", "1F3C5", "1F3AF", "1F3AE", "1F3B5"},
            {"1F697", "1F695", "1F691", "1F692", "1F693", "1F681", "2708", "1F3E0", "1F3E5", "1F6A8", "1F6A7"},
            {"231A", "1F4F1", "1F4BB", "260E", "1F4F7", "1F4A1", "1F526", "1F4DD", "1F4CC", "1F511", "1F9EF", "1FA79"},
            {"2764", "1F494", "2705", "274C", "26A0", "1F6AB", "2753", "2757", "1F4AF", "1F197", "1F198"},
            {"1F3C1", "1F6A9", "1F1FA-1F1F8", "1F1E8-1F1E6", "1F1EC-1F1E7", "1F1F2-1F1FD"}};

    /** Returns the categories, each emoji with its variants on the rows below it. */
    public c_2[] a() {
        c_2[] categories = new c_2[CATEGORIES.length];
        for (int sheet = 0; sheet < CATEGORIES.length; sheet++) {
            List<a_2> emojis = new ArrayList<>();
            int row = 0;
            for (String spec : CATEGORIES[sheet]) {
                boolean toned = spec.endsWith("*");
                String unicode = text(toned ? spec.substring(0, spec.length() - 1) : spec);
                int baseRow = row++;
                a_2[] variants = new a_2[toned ? 5 : 0];
                for (int tone = 0; tone < variants.length; tone++) {
                    variants[tone] = new a_2(unicode + new String(Character.toChars(0x1F3FB + tone)), sheet, row++);
                }
                emojis.add(new a_2(unicode, sheet, baseRow, variants));
            }
            categories[sheet] = new c_2(emojis.toArray(new a_2[0]));
        }
        return categories;
    }

    private static String text(String codePoints) {
        StringBuilder text = new StringBuilder();
        for (String codePoint : codePoints.split("-")) {
            text.appendCodePoint(Integer.parseInt(codePoint, 16));
        }
        return text.toString();
    }
}
