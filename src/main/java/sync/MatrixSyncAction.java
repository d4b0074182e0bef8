package sync;

import app.chat.sync.MatrixSyncRepository;

/**
 * Forgets the repository's sync token once the stored one has been removed, so the next sync
 * starts from scratch, as a first sync does.
 */
public final class MatrixSyncAction implements app.functions.Action {
    public final MatrixSyncRepository repository;

    public MatrixSyncAction(MatrixSyncRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        repository.nextBatch = null;
    }
}
