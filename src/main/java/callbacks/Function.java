package callbacks;

/** Gives a value on request. */
public interface Function {
    Object get();
}
