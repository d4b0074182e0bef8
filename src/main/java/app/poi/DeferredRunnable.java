/*
 * Action that, when run, calls onActionComplete on the PoiTypeSheetFragment it was built with.
 */
package app.poi;

import app.functions.Action;

public final class DeferredRunnable implements Action {

    public final PoiTypeSheetFragment viewModel;

    public DeferredRunnable(PoiTypeSheetFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        viewModel.onActionComplete();
    }
}
