package functions;

/** Receives one value; the same contract as app.functions.Consumer, under the name some callbacks use. */
public interface ValueConsumer extends app.functions.Consumer {
}
