// Stands in for core's decorated custom view notification style under its shortened name.
package androidx.core.app;

public class k0 extends NotificationCompat.DecoratedCustomViewStyle {
    public k0() {
        super();
    }
}
