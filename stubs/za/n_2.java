// Stands in for Google datatransport's ClientMetrics.Builder (not served) under its shortened name: q the app namespace, r the time window, s the log source metrics, t the global metrics.
package za;

import java.util.ArrayList;

public final class n_2 {
    public Object q = "";
    public Object r;
    public Object s = new ArrayList<Object>();
    public Object t;
}
