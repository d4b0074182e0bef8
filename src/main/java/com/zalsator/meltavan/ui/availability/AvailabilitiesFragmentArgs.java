package com.zalsator.meltavan.ui.availability;

import android.os.Bundle;

/**
 * Navigation arguments of the availabilities screen: the summary of the group whose members it
 * lists.
 */
public final class AvailabilitiesFragmentArgs {
    private AvailabilitySummary summary;

    /** Fails when the bundle has no summary, so an instance from here always holds one. */
    public static AvailabilitiesFragmentArgs fromBundle(Bundle bundle) {
        AvailabilitiesFragmentArgs result = new AvailabilitiesFragmentArgs();
        bundle.setClassLoader(AvailabilitiesFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("summary")) {
            throw new IllegalArgumentException("Required argument \"summary\" is missing and does not have an android:defaultValue");
        }
        result.summary = bundle.getParcelable("summary");
        if (result.summary == null) {
            throw new IllegalArgumentException("Argument \"summary\" is marked as non-null but was passed a null value.");
        }
        return result;
    }

    public AvailabilitySummary getSummary() {
        return summary;
    }
}
