// Stands in for WorkManager's WorkerWrapper under another name: runs one work spec's worker and settles the spec's state in the served work database.
package app.coroutines;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpecDao;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class SuspendTask {
    public final String workSpecId;
    public final String workerClassName;
    /** The worker that runs the spec. */
    public final ListenableWorker workerRunState;
    public final Store workDatabase;
    public final SpecStore workSpecDao;
    public final DependencyStore dependencyRepository;

    public SuspendTask(WorkDatabase database, String workSpecId, ListenableWorker worker) {
        this.workSpecId = workSpecId;
        this.workerClassName = worker.getClass().getName();
        this.workerRunState = worker;
        this.workDatabase = new Store(database);
        this.workSpecDao = new SpecStore(database.workSpecDao());
        this.dependencyRepository = new DependencyStore(database);
    }

    /** Runs the worker and tells how the run ended. */
    public static Object execute(SuspendTask task, Object continuation) {
        ListenableWorker worker = task.workerRunState;
        try {
            return new SuccessResult(worker.startWork().get());
        } catch (ExecutionException | InterruptedException | RuntimeException e) {
            if (worker.isStopped()) {
                return new RetryResult(worker.getStopReason());
            }
            return new FailureResult(ListenableWorker.Result.failure());
        }
    }

    /** Puts the spec back in the queue for a later run, with the stop reason given. */
    public void reschedule(int stopReason) {
        workSpecDao.setState(1, workSpecId);
        workSpecDao.setLastEnqueueTime(System.currentTimeMillis(), workSpecId);
        workSpecDao.markWorkSpecScheduled(-1L, workSpecId);
        workSpecDao.setStopReason(stopReason, workSpecId);
    }

    /** A stopped worker's spec goes back in the queue. */
    public void onStopped() {
        reschedule(workerRunState.getStopReason());
    }

    /** The spec and every spec depending on it fail; the spec keeps the worker's output. */
    public void onFailure(ListenableWorker.Result result) {
        ArrayDeque<String> ids = new ArrayDeque<>();
        ids.add(workSpecId);
        while (!ids.isEmpty()) {
            String id = ids.remove();
            if (workSpecDao.getState(id) != 6) {
                workSpecDao.setState(4, id);
            }
            ids.addAll(dependencyRepository.getDependentIds(id));
        }
        Data output = result instanceof ListenableWorker.Result.Failure
                ? ((ListenableWorker.Result.Failure) result).getOutputData() : Data.EMPTY;
        workSpecDao.setOutput(workSpecId, output);
    }

    /** The work database. */
    public static final class Store {
        public final WorkDatabase database;
        private final ProgressStore progress;

        Store(WorkDatabase database) {
            this.database = database;
            this.progress = new ProgressStore(database);
        }

        public ProgressStore workProgressDao() {
            return progress;
        }
    }

    /** The progress table: its database and the statement that deletes one spec's progress. */
    public static final class ProgressStore {
        public final RoomDatabase db;
        public final SharedSQLiteStatement deleteStatement;

        ProgressStore(RoomDatabase db) {
            this.db = db;
            this.deleteStatement = new SharedSQLiteStatement(db) {
                @Override
                protected String createQuery() {
                    return "DELETE from WorkProgress where work_spec_id=?";
                }
            };
        }
    }

    /** The dependency table. */
    public static final class DependencyStore {
        public final WorkDatabase db;

        DependencyStore(WorkDatabase db) {
            this.db = db;
        }

        public List<String> getDependentIds(String id) {
            return db.dependencyDao().getDependentWorkIds(id);
        }
    }

    /** The work spec table, with states as numbers: 0 none, then 1 to 6 for enqueued to cancelled. */
    public static final class SpecStore {
        private final WorkSpecDao dao;

        SpecStore(WorkSpecDao dao) {
            this.dao = dao;
        }

        public int getState(String id) {
            WorkInfo.State state = dao.getState(id);
            return state == null ? 0 : state.ordinal() + 1;
        }

        public void setState(int state, String id) {
            dao.setState(WorkInfo.State.values()[state - 1], id);
        }

        public void setOutput(String id, Data output) {
            dao.setOutput(id, output);
        }

        public void setLastEnqueueTime(long time, String id) {
            dao.setLastEnqueueTime(id, time);
        }

        public void setStopReason(int stopReason, String id) {
            dao.setStopReason(id, stopReason);
        }

        public void markWorkSpecScheduled(long startTime, String id) {
            dao.markWorkSpecScheduled(id, startTime);
        }
    }
}
