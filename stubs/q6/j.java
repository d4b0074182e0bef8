// Stands in for Play services' RemoteCall under its shortened name: accept runs a call against the client and completes the given task source.
package q6;

public interface j {
    void accept(Object client, Object completion);
}
