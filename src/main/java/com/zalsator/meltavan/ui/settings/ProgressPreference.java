/*
 * A preference that inflates preference_progress and keeps a handle to that layout's
 * CircularProgressIndicator, which is reachable once the row has been bound.
 */
package com.zalsator.meltavan.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import org.me.edispatchesapp.R;

import androidx.preference.PreferenceViewHolder;

public class ProgressPreference extends Preference {

    /**
     * Set from the holder in onBindViewHolder. It is null before the first call and is replaced on every later
     * call.
     */
    public CircularProgressIndicator progressIndicator;

    /**
     * The preference library calls this constructor when inflating from XML. Both constructors set
     * the same layout.
     */
    public ProgressPreference(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_progress);
    }

    public ProgressPreference(Context context) {
        super(context, null);
        setLayoutResource(R.layout.preference_progress);
    }

    @Override
    public final void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The cast assumes cpi_preference in preference_progress is a CircularProgressIndicator.
        progressIndicator = (CircularProgressIndicator) holder.findViewById(R.id.cpi_preference);
    }
}
