package functions;

/** Turns one value into another; the same contract as ActionCallback, under the name some mappers use. */
public interface Mapper extends ActionCallback {
}
