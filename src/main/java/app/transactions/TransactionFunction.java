package app.transactions;

/** A function run over one input, as a database transaction's body. */
public interface TransactionFunction {
    Object apply(Object input);
}
