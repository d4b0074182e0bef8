// Stands in for a library's options of a session.
package app.push;

public class SessionOptions {
}
