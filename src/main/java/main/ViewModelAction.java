package main;

import android.content.Context;

import app.completables.DeferredOperator;
import app.dispatch2.BackgroundSyncOnSubscribe;
import app.dispatch2.MainViewModel;
import app.functions.Action;

/**
 * Work of the main screen's view model, run as a completable's task. Kind 0: the chat (Matrix)
 * sync, on the calling thread, through the view model's own sync (mode 0, under its lock).
 */
public final class ViewModelAction implements Action {
    public final MainViewModel viewModel;
    public final Context context;
    public final int kind;

    public ViewModelAction(MainViewModel viewModel, Context context, int kind) {
        this.viewModel = viewModel;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        new DeferredOperator(new BackgroundSyncOnSubscribe(viewModel, context, 0), 0).await();
    }
}
