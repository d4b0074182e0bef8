/*
 * Fragment that only inflates fragment_blank and returns it, with no state or behavior of its own.
 */
package com.zalsator.meltavan.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import org.me.edispatchesapp.R;

public class BlankFragment extends Fragment {

    @NonNull
    @Override public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle ss) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_blank, container, false);
    }

}
