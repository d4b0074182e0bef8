// Stands in for a library type under its shortened name that ChatDataStore's (name, key, z_2) constructor takes only to tell its constructors apart; nothing of it is used.
package o7;

public interface z_2 {
}
