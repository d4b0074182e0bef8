// Stands in for a library's listener event under its shortened name: a hands the data to one listener method.
package z2;

public interface y_2 {
    void a(x_2 listener, z_2 data, boolean flag);
}
