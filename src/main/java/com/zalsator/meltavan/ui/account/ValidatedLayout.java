/*
 * Form row with a title, summary, optional message and status icon, inflated from layout_validated
 * into this ConstraintLayout. Only the title comes from XML, via index 0 of
 * MapAttributes.clusterAttrs; summary, message and validation state are set from code through the
 * setters.
 */
package com.zalsator.meltavan.ui.account;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.maps.internal.ViewUtils;

import app.maps.MapAttributes;

import org.me.edispatchesapp.R;

public class ValidatedLayout extends ConstraintLayout {

    public final TextView titleView;
    public final TextView summaryView;
    public final TextView messageView;
    public final ImageView iconView;

    public ValidatedLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0, 0);

        LayoutInflater.from(context).inflate(R.layout.layout_validated, this, true);

        titleView = findViewById(R.id.tv_validated_title);
        summaryView = findViewById(R.id.tv_validated_summary);
        messageView = findViewById(R.id.tv_validated_message);
        iconView = findViewById(R.id.iv_validated);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                MapAttributes.clusterAttrs,
                0, 0
        );

        try {
            setTitle(a.getString(0));
        } finally {
            a.recycle();
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // A null message hides the line with GONE, so it takes no space; any non-null string, even
        // an empty one, shows it.
        messageView.setVisibility(message == null ? GONE : VISIBLE);
    }

    public void setSummary(String summary) {
        summaryView.setText(summary);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * true gives the validated_green tint with ic_validated, false the unable tint with
     * ic_not_validated; either way the icon is made visible, so it reflects the last call.
     */
    public void setValidated(boolean validated) {
        var context = getContext();
        if (context == null) return;

        if (validated) {
            iconView.setImageTintList(ViewUtils.getColorStateList(R.color.validated_green, context));
            iconView.setImageResource(R.drawable.ic_validated);
        } else {
            iconView.setImageTintList(ViewUtils.getColorStateList(R.color.unable, context));
            iconView.setImageResource(R.drawable.ic_not_validated);
        }
        iconView.setVisibility(VISIBLE);
    }
}
