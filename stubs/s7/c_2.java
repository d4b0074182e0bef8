// Stands in for Play services' Continuation under its shortened name: then makes the next result from a finished task.
package s7;

public interface c_2 {
    Object then(j task) throws Exception;
}
