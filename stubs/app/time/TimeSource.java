// Stands in for Google datatransport's Clock (not served) under the name the code uses: the time in milliseconds.
package app.time;

public interface TimeSource {
    long getTime();
}
