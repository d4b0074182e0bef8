// Stands in for WorkManager's StartStopTokens: the start token of each running work generation (callers synchronize).
package app.db.queries;

import app.common.TaskParams;
import app.coroutines.WorkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TokenRegistry {
    public final HashMap<TaskParams, WorkInfo> tokens = new HashMap<>();

    /** The generation's token, made and kept on first use. */
    public WorkInfo tokenFor(TaskParams id) {
        WorkInfo token = tokens.get(id);
        if (token == null) {
            token = new WorkInfo(id);
            tokens.put(id, token);
        }
        return token;
    }

    /** Drops and gives the generation's token (null when it has none). */
    public WorkInfo remove(TaskParams id) {
        return tokens.remove(id);
    }

    /** Drops and gives the tokens of every generation of the work spec. */
    public List<WorkInfo> removeAllForWorkSpec(String workSpecId) {
        List<WorkInfo> removed = new ArrayList<>();
        for (Iterator<Map.Entry<TaskParams, WorkInfo>> it = tokens.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<TaskParams, WorkInfo> entry = it.next();
            if (entry.getKey().id.equals(workSpecId)) {
                removed.add(entry.getValue());
                it.remove();
            }
        }
        return removed;
    }
}
