// Stands in for a library's session object that a handler is made for.
package app.util;

public class Session {
}
