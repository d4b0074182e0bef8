// Stands in for a library's event listener under its shortened name: one method for each kind of event.
package z2;

public interface x_2 {
    void a();

    void b(z_2 data);

    void d(z_2 data);

    void e(z_2 data);

    void f();
}
