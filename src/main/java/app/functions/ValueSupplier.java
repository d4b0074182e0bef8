package app.functions;

/**
 * Supplies a value on request; the same contract as a provider (get), named for the callers that
 * compute the value each time.
 */
public interface ValueSupplier extends app.inject.Provider2 {
}
