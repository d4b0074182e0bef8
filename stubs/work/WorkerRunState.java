// Stands in for androidx.work's WorkSpec facts under another name: a work request's id and the generation of its current run.
package work;

public final class WorkerRunState {
    public final String id;
    public final int generation;

    public WorkerRunState(String id, int generation) {
        this.id = id;
        this.generation = generation;
    }
}
