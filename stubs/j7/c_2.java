// Stands in for a Play services callback interface under its shortened name: one call with no arguments (c).
package j7;

public interface c_2 {
    void c();
}
