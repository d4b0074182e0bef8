// Stands in for a Room object under its shortened name whose value is made on demand by b().
package g2;

public interface q0_2 {
    Object b();
}
