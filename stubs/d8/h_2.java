// Stands in for a library interface under its shortened name that WrapperAdapter declares; none of its members is called here.
package d8;

public interface h_2 {
}
