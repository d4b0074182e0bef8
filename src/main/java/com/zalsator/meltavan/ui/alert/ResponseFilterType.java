package com.zalsator.meltavan.ui.alert;

/*
 * Defines the CAD Response types, each with an int id (mId)
 * */
public enum ResponseFilterType {
    ALL(0), GOING(1), SCENE(2), STATION(3), UNABLE(4); // each value has an int representation

    private final int mId; //stores the int representation for each ResponseFilterType

    ResponseFilterType(int id) {
        mId = id;
    }

    // converts an int choice to a ResponseFilterType
    public static ResponseFilterType fromChoice(int choice) {
        // Indexes by declaration order, not by mId. The two agree only while the ids stay 0 to 4
        // in order. Any other choice throws ArrayIndexOutOfBoundsException.
        return ResponseFilterType.values()[choice];
    }

    // converts a ResponseFilterType to an int choice
    public int toChoice() {
        return mId;
    }
}
