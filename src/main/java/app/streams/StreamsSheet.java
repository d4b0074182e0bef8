/*
 * Inflates sheet_streams, binds a fresh MultiTypeAdapter to its RecyclerView and feeds it from an
 * invalidation-tracker LiveData on the detectors table. Observing with getViewLifecycleOwner stops
 * updates when the view is destroyed, while the sheet itself may live on.
 */
package app.streams;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.LiveStream;

import app.cache.schema.CacheQueryFunction;
import app.dispatch.ui.MultiTypeAdapter;
import app.dispatch2.BottomSheetFragment;

import org.me.edispatchesapp.R;

/**
 * Bottom sheet listing the cached live streams, by public name; an online stream's play button
 * switches playback to it. The list follows the detectors table.
 */
public final class StreamsSheet extends BottomSheetFragment {
    /**
     * Replaced on every onViewCreated, so it always belongs to the current view.
     */
    public MultiTypeAdapter streamsAdapter;

    @Override
    public final String getScreenName() {
        return "StreamsSheet";
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view to the container
        // itself.
        return inflater.inflate(R.layout.sheet_streams, container, false);
    }

    /**
     * Runs after onCreateView has returned the inflated view, which findViewById below searches.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        streamsAdapter = new MultiTypeAdapter(LiveStream.DIFF_CALLBACK);
        RecyclerView list = view.findViewById(R.id.rv_streams);
        // RecyclerView lays out no items without a layout manager.
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(streamsAdapter);
        // Query 3 reads every detector row as a LiveStream.
        CacheDatabase.getDatabase(requireContext()).getInvalidationTracker()
                .createLiveData(new String[]{"detectors"}, false, q2.a_2.viewing(new CacheQueryFunction(3)))
                .observe(getViewLifecycleOwner(), streams -> streamsAdapter.submitList((java.util.List) streams));
    }
}
