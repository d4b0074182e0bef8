// Stands in for a library's listener event data under its shortened name.
package z2;

public class z_2 {
}
