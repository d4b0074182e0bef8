/*
 * Hides the status fragment's availabilities container, then restores full alpha and zero vertical
 * translation, so a later show starts from the normal state rather than a faded, shifted one.
 */
package com.zalsator.meltavan.ui.availability;

import android.view.View;

public final class HideViewRunnable implements Runnable {
    public final StatusFragment fragment;

    public HideViewRunnable(final StatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        StatusFragment fragment = this.fragment;
        fragment.availabilitiesContainer.setVisibility(View.GONE);
        fragment.availabilitiesContainer.setAlpha(1f);
        fragment.availabilitiesContainer.setTranslationY(0);
    }
}
