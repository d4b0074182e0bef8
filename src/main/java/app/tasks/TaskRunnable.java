package app.tasks;

import app.poi.PoiEditState;
import app.poi.PoiEditViewModel;

/**
 * Work handed to an executor. Kind 5 (the only kind callers create) stores the whole POI edit in
 * the edit view model's saved state, which its observers redraw from.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final PoiEditViewModel viewModel;
    public final PoiEditState poiEdit;

    public TaskRunnable(int kind, PoiEditViewModel viewModel, PoiEditState poiEdit) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.poiEdit = poiEdit;
    }

    @Override
    public void run() {
        viewModel.savedState.set("PoiEditViewModel.poiEdit", poiEdit);
    }
}
