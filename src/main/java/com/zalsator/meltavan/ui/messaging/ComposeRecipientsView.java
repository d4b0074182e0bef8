/*
 * A vertical LinearLayout that inflates the recipient card, chip group and label into itself and
 * resolves a few theme colours once at construction. Enabling and click handling are routed to the
 * inner card, so callers treat the card as the interactive part of the view.
 */
package com.zalsator.meltavan.ui.messaging;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.colors.WorkStateUtils;

import com.bumptech.glide.d_2;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

import org.me.edispatchesapp.R;

public class ComposeRecipientsView extends LinearLayout {
    public final ChipGroup recipientChips;
    public final TextView recipientsLabel;
    public final MaterialCardView recipientsCard;

    public final int primaryColor;
    public final ColorStateList strokeColors;
    public final int surfaceColor;

    public ComposeRecipientsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);

        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_compose_recipients, this, true);
        setOrientation(VERTICAL);

        recipientChips = findViewById(R.id.cg_to_recipients);
        recipientsLabel = findViewById(R.id.tv_to_recipients);
        recipientsCard = findViewById(R.id.mcv_compose_recipients);

        // These colours are read once here, so a theme change after construction is not picked up.
        primaryColor = d_2.h(this, R.attr.colorPrimary);
        strokeColors = ColorStateList.valueOf(WorkStateUtils.getColorForIndex(2, context));
        surfaceColor = d_2.h(this, R.attr.colorOnSurface);
    }

    /**
     * Disabling the view also disables the card, which is where clicks are handled.
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);

        recipientsCard.setEnabled(isEnabled);
    }

    /**
     * The listener is set only on the card, so taps elsewhere in this view do not reach it.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        recipientsCard.setOnClickListener(listener);
    }
}
