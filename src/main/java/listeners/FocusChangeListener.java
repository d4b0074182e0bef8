package listeners;

import android.view.View;

import com.zalsator.meltavan.ui.support.SubmitTicketFragment;

/**
 * Focus changes of a form field. Kind 4: the ticket category field opens the category picker when
 * it gains focus, as a tap on it does.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final SubmitTicketFragment fragment;
    public final int kind;

    public FocusChangeListener(SubmitTicketFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.showCategoryPicker(view);
        }
    }
}
