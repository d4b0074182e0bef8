// Stands in for a Sentry class under its shortened name (between SynchronizedQueue and TransactionOptions in the shrunk order); only kept, with a number, by MediaSourceEventDispatcher's key/value form.
package io.sentry;

public final class q6_2 {
}
