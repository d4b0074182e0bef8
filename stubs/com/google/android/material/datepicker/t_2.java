// Stands in for Material's MaterialPickerOnPositiveButtonClickListener under a shortened name: the picker's confirmed selection goes to a().
package com.google.android.material.datepicker;

public interface t_2<S> extends MaterialPickerOnPositiveButtonClickListener<S> {
    void a(S selection);

    @Override
    default void onPositiveButtonClick(S selection) {
        a(selection);
    }
}
