// Stands in for Play services' Task under its shortened name: the base of a task's state.
package s7;

public abstract class j {
}
