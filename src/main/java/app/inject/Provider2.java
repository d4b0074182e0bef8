package app.inject;

/**
 * Gives an instance of one dependency each time it is asked; implementations decide whether the
 * instance is new or shared.
 */
public interface Provider2 {
    Object get();
}
