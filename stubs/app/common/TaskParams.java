// Stands in for WorkManager's WorkGenerationalId: which work (its spec id) and which generation of it.
package app.common;

public final class TaskParams {
    /** The work spec id. */
    public final String id;
    public final int generation;

    public TaskParams(String id, int generation) {
        this.id = id;
        this.generation = generation;
    }

    /** Equal when the spec id and the generation are (a map key). */
    @Override
    public boolean equals(Object o) {
        return o instanceof TaskParams && ((TaskParams) o).id.equals(id) && ((TaskParams) o).generation == generation;
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + generation;
    }
}
