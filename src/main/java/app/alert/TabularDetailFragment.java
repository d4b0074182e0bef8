/*
 * Shows a CAD detail as a table. onCreate reads the detail text and delimiter from the arguments.
 * onViewCreated finds the table, scroll and no-items views and starts a parse through
 * TableRowConsumer. Parsing runs on the io scheduler and rendering on the main thread, and errors
 * go to an ErrorLogHandler. The subscription is kept in disposables, which onStop clears and
 * onDestroy disposes, so each new view starts a fresh parse.
 */
package app.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dispatch2.BaseFragment2;
import app.disposables.DisposableSet;
import app.mainthread.MainScheduler;
import app.async.Call2;
import app.callbacks.ActionCallbacks;
import app.rx.Schedulers;
import app.observables.ObservableFlatMap;

import com.zalsator.meltavan.ui.NoItemsView;

import org.me.edispatchesapp.R;

public class TabularDetailFragment extends BaseFragment2 {

    public String cadDetail;

    public String delimiter;

    public final DisposableSet disposables = new DisposableSet(0);

    public NoItemsView noItems;

    public ScrollView scrollView;

    public TableLayout table;

    public TabularDetailFragment() {
        super(R.layout.fragment_cad_detail_tabular);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // These keys carry the CadDetailPlainTextFragment prefix, and the detail key matches
            // the one PlainTextDetailFragment reads.
            cadDetail = getArguments().getString("CadDetailPlainTextFragment.detail");

            delimiter = getArguments().getString("CadDetailPlainTextFragment.delimiter");
        }
    }

    @Override
    public final void onDestroy() {
        // The disposed flag guards the call, so dispose runs only once.
        if (!disposables.disposed) {
            disposables.dispose();
        }

        super.onDestroy();
    }

    @Override
    public final void onStop() {
        // Work still pending is cleared on stop; the set itself is disposed only in onDestroy.
        disposables.clear();

        super.onStop();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views are looked up before the parse starts because accept writes to them.
        table = view.findViewById(R.id.tl_detail);

        noItems = view.findViewById(R.id.niv_tabular);

        scrollView = view.findViewById(R.id.sv_tabular);

        // Parse the table off the main thread, then render it on the main thread.
        TableRowConsumer source = new TableRowConsumer(this);

        Call2 call = new ObservableFlatMap(
            source,

            1

        ).subscribeOn((Schedulers.io))
            .observeOn(MainScheduler.mainThread());

        TableRowConsumer consumer = new TableRowConsumer(this);

        ErrorLogHandler errorHandler = new ErrorLogHandler(8);

        ActionCallbacks callbacks = new ActionCallbacks(1, consumer, errorHandler);

        call.subscribe(callbacks);

        disposables.add(callbacks);
    }
}
