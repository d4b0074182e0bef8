// Stands in for Play services' task implementation under its shortened name: a the lock, c complete, d canceled, e the result, f the failure.
package s7;

public class q_2 extends j {
    public final Object a = new Object();
    public boolean c;
    public boolean d;
    public Object e;
    public Exception f;
}
