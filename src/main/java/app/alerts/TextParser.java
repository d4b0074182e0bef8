/*
 * Guesses the separator used in multi-line delimited text and splits that text into rows of cells.
 * detectDelimiter returns a regex from DELIMITERS, and that regex is the form parseTable expects
 * as its delimiter argument. Both methods split lines on runs of CR/LF, so blank lines disappear,
 * and single-line input yields null or an empty list.
 */
package app.alerts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class TextParser {
    /**
     * Entries are regular expressions tried in this order, so " {2,}" is tested before " +" and
     * columns padded with several spaces split there first; "\\|" escapes the pipe.
     */
    public static final List DELIMITERS = Arrays.asList(",", ";", "\t", " {2,}", ":", "\\|", " +");

    // Returns the first delimiter that splits at least two lines, all into the same number of fields.
    public static String detectDelimiter(String text) {
        String[] lines = text.split("[\r\n]+");
        if (lines.length > 1) {
            List delimiters = DELIMITERS;
            ArrayList counts = new ArrayList(delimiters.size());
            int size = delimiters.size();
            for (int i = 0; i < size; i++) {
                String delimiter = (String) delimiters.get(i);
                counts.clear();
                for (String line : lines) {
                    // Lines that split into one field are ignored and do not disqualify the
                    // delimiter, e.g. "a,b\nheader\nc,d" still picks ",".
                    int length = line.split(delimiter).length;
                    if (length > 1) {
                        counts.add(Integer.valueOf(length));
                    }
                }
                if (counts.size() > 1) {
                    int firstCount = ((Integer) counts.get(0)).intValue();
                    if (firstCount > 1) {
                        // The iterator starts at the first count and compares it with itself,
                        // which always matches; any later mismatch moves on to the next delimiter.
                        Iterator it = counts.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                return delimiter;
                            }
                            if (firstCount != ((Integer) it.next()).intValue()) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public static ArrayList parseTable(String delimiter, String text) {
        ArrayList rows = new ArrayList();
        String[] lines = text.split("[\r\n]+");
        if (lines.length > 1) {
            for (String line : lines) {
                // Lines without the delimiter are skipped, so the rows can come from only some of
                // the lines; split also drops trailing empty cells.
                if (line.matches(".*" + delimiter + ".*")) {
                    String[] cells = line.split(delimiter);
                    ArrayList row = new ArrayList(cells.length);
                    for (String cell : cells) {
                        if (cell != null) {
                            // Trims whitespace, then strips one leading and one trailing straight
                            // or curly quote, e.g. ' "x" ' becomes x.
                            cell = cell.trim().replaceAll("^[\"'“”‘’]|[\"'“”‘’]$", "");
                        }
                        row.add(cell);
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }
}
