/*
 * Flat card button with an icon and a title, inflated from layout_tonal_button. The constructor
 * makes the card rounded, transparent, unelevated and stroke-free, then applies XML attributes
 * read through MapAttributes.fragmentAttrs with materialCardViewStyle as the default style.
 * setEnabled keeps both children in step with the card.
 */
package com.zalsator.meltavan.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import app.maps.MapAttributes;

import app.maps.internal.ViewUtils;

import org.me.edispatchesapp.R;

public class TonalButton extends MaterialCardView {

    public final ImageView icon;
    public final TextView title;

    public TonalButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(R.layout.layout_tonal_button, this, true);

        var radius = ViewUtils.dpToPx(18, context);
        icon = findViewById(R.id.iv_tonal_icon);
        title = findViewById(R.id.tv_tonal_title);

        // Index 0 is the icon, 1 the enabled flag, 2 one color list shared by icon tint and title
        // color, 3 the title.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                MapAttributes.fragmentAttrs,
                R.attr.materialCardViewStyle,
                0
        );

        setClickable(true);
        setFocusable(true);
        setRadius(radius);
        setCardBackgroundColor(Color.TRANSPARENT);
        setCardElevation(0);
        setStrokeWidth(0);

        try {
            int iconId = a.getResourceId(0, 0);
            if (iconId != 0) {
                icon.setImageResource(iconId);
            }

            icon.setImageTintList(a.getColorStateList(2));
            // TextView rejects a null color list, so the attribute at index 2 has to be set
            // wherever this view is declared.
            title.setTextColor(a.getColorStateList(2));

            setTitle(a.getString(3));
            // Defaults to enabled when missing; this runs the override below, and icon and title
            // are already assigned by then.
            setEnabled(a.getBoolean(1, true));
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Children take the same state so their color state lists show disabled colors too.
        super.setEnabled(enabled);
        icon.setEnabled(enabled);
        title.setEnabled(enabled);
    }

    public void setIcon(int icon) {
        this.icon.setImageResource(icon);
    }

    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    public void setTitle(int title) {
        this.title.setText(title);
    }
}
