/*
 * Holds two shared decimal formats that are built once when the class loads.
 */
package app.rpc;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class NumberFormats {
  public static final DecimalFormat PRECISE_FORMAT;
  public static final DecimalFormat SHORT_FORMAT;

  static {
    // Locale.ROOT symbols make the separator a dot on every device locale.
    Locale locale = Locale.ROOT;
    DecimalFormatSymbols symbols =
        DecimalFormatSymbols.getInstance(locale);

    // Both patterns need no integer digit: PRECISE_FORMAT writes 0.5 as ".500000", and
    // SHORT_FORMAT writes it as ".5".
    PRECISE_FORMAT = new DecimalFormat(".000000", symbols);
    SHORT_FORMAT = new DecimalFormat(".##", symbols);
    // DOWN truncates toward zero, so 3.149 becomes "3.14" instead of rounding up.
    SHORT_FORMAT.setRoundingMode(RoundingMode.DOWN);
  }
}
