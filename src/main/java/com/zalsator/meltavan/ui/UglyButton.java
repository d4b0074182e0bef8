/*
 * Outlined card button showing an icon, a title and a subtitle from layout_ugly_button. The
 * constructor gives the card a rounded shape and the surface_0 background, uses
 * primary_button_color for both stroke and icon tint, then applies XML attributes read through
 * MapAttributes.zoomAttrs. setEnabled mirrors the card's state onto all three children.
 */
package com.zalsator.meltavan.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import app.avatar.AvatarUtils;

import app.maps.internal.ViewUtils;

import app.maps.MapAttributes;

import org.me.edispatchesapp.R;

public class UglyButton extends MaterialCardView {

    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public UglyButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(R.layout.layout_ugly_button, this, true);

        var radius = ViewUtils.dpToPx(16 + 2, context);
        icon = findViewById(R.id.iv_ugly_icon);
        title = findViewById(R.id.tv_ugly_title);
        subtitle = findViewById(R.id.tv_ugly_subtitle);

        // Index 0 is the icon, 1 the enabled flag with default true, 2 the title, 3 the subtitle;
        // no color is read from XML here.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                MapAttributes.zoomAttrs,
                R.attr.materialCardViewStyle,
                0
        );

        setClickable(true);
        setFocusable(true);
        setRadius(radius);
        setCardBackgroundColor(AvatarUtils.getColor(getContext(), R.color.surface_0));
        // One state list drives both stroke and icon tint, so both change together when the
        // enabled state changes.
        ColorStateList colors = getContext().getColorStateList(R.color.primary_button_color);
        setStrokeColor(colors);
        icon.setImageTintList(colors);

        try {
            int iconId = a.getResourceId(0, 0);
            if (iconId != 0) {
                icon.setImageResource(iconId);
            }

            setTitle(a.getString(2));
            setSubtitle(a.getString(3));
            // Called last, after the colors are set and all children are assigned, so the override
            // reaches every child.
            setEnabled(a.getBoolean(1, true));
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passing the flag to each child lets their state-based colors follow the card.
        super.setEnabled(enabled);
        icon.setEnabled(enabled);
        title.setEnabled(enabled);
        subtitle.setEnabled(enabled);
    }

    public void setIcon(int icon) { this.icon.setImageResource(icon); }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle.setText(subtitle);
    }

    public void setTitle(CharSequence title) { this.title.setText(title); }

    public void setSubtitle(int subtitle) { this.subtitle.setText(subtitle); }

    public void setTitle(int title) { this.title.setText(title); }
}
