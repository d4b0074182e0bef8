// Stands in for a library's one-argument function under its shortened name.
package qa;

public interface a_2 {
    Object apply(Object value);
}
