/*
 * Checks which column separator detectDelimiter picks or rejects for CAD detail text, and how
 * parseTable splits the lines into cells.
 */
package app.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The tabular view of a CAD alert's details: the delimiter is found, then the lines become rows. */
public class TextParserTest {

    @Test
    public void detailsWithOneDelimiterBecomeATable() {
        // Straight quotes after a space and curly quotes with no space both come out as bare
        // cells, and the third line, which has no comma, gives no row.
        String text = "Unit, \"Engine 4\"\nStatus,“En route”\nno delimiter here";
        assertEquals(",", TextParser.detectDelimiter(text));
        List<?> rows = TextParser.parseTable(",", text);
        assertEquals(Arrays.asList(Arrays.asList("Unit", "Engine 4"), Arrays.asList("Status", "En route")), rows);
    }

    @Test
    public void runsOfSpacesWinOverSingleSpacesAndUnevenLinesFindNone() {
        // Three-space gaps split both lines in two, so the regex for two or more spaces is picked
        // rather than a single space.
        assertEquals(" {2,}", TextParser.detectDelimiter("Main St   Apt 4\nNorth Rd   Unit 9"));
        // Two columns and then three give null, and so does a single line.
        assertNull(TextParser.detectDelimiter("a,b\nc,d,e"));
        assertNull(TextParser.detectDelimiter("a,b"));
        assertEquals(0, TextParser.parseTable(",", "a,b").size());
    }

    @Test
    public void pipesSplitColumnsAndLinesOfEqualLengthAreNoTable() {
        String text = "Unit|Engine 4\nStatus|En route";
        String delimiter = TextParser.detectDelimiter(text);
        assertEquals(Arrays.asList(Arrays.asList("Unit", "Engine 4"), Arrays.asList("Status", "En route")),
                TextParser.parseTable(delimiter, text));
        assertNull(TextParser.detectDelimiter("Unit\nCode"));
    }
}
