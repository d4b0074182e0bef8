/*
 * Vertical empty-state block made of an icon, a title and a summary. The constructor inflates
 * layout_no_items into itself, keeps references to the three children, then fills them from XML
 * attributes read through MapAttributes.textAttrs. The setters let code replace each part later.
 */
package com.zalsator.meltavan.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.maps.MapAttributes;

import org.me.edispatchesapp.R;

public class NoItemsView extends LinearLayout {

    public final ImageView icon;
    public final TextView title;
    public final TextView summary;

    public NoItemsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);

        LayoutInflater.from(context).inflate(R.layout.layout_no_items, this, true);

        icon = findViewById(R.id.iv_no_items);
        title = findViewById(R.id.tv_no_items_title);
        summary = findViewById(R.id.tv_no_items_summary);

        // Indices below follow MapAttributes.textAttrs: 0 is the icon resource, 1 the title, 2 the
        // summary.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                MapAttributes.textAttrs,
                0, 0
        );

        try {
            int iconId = a.getResourceId(0, 0);
            // Zero means the attribute is absent, so no image is set here.
            if (iconId != 0) {
                icon.setImageResource(iconId);
            }

            // getString returns null for a missing attribute, which leaves the text empty.
            setTitle(a.getString(1));
            setSummary(a.getString(2));
            setOrientation(VERTICAL);
        } finally {
            // Recycling sits in finally so it runs even if a setter throws.
            a.recycle();
        }
    }

    public void setIcon(int icon) {
        this.icon.setImageResource(icon);
    }

    public void setSummary(CharSequence summary) {
        this.summary.setText(summary);
    }

    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    /**
     * The int overloads take string resource ids, not text.
     */
    public void setSummary(int summary) {
        this.summary.setText(summary);
    }

    public void setTitle(int title) {
        this.title.setText(title);
    }
}
