// Stands in for Google datatransport's LogSourceMetrics (not served) under its shortened name: the dropped-event counts of one log source; c the empty default.
package f5;

import java.util.Collections;
import java.util.List;

public final class e_2 {
    public static final e_2 c = new e_2("", Collections.<d_2>emptyList());

    public final String a;
    public final List<d_2> b;

    public e_2(String logSource, List<d_2> logEventDropped) {
        this.a = logSource;
        this.b = logEventDropped;
    }
}
