// Stands in for Google datatransport's EventStoreConfig (not served) under the name the code uses: how many events one load takes at most.
package eventstore;

public final class QueryParams {
    public final int loadBatchSize;

    public QueryParams(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }
}
