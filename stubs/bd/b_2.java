// Stands in for Dagger's Factory (a Provider) under its shortened name.
package bd;

public interface b_2<T> extends wd.a_2<T> {
}
