/*
 * Shows one plain-text CAD detail. onCreate reads the text from the fragment arguments, and
 * onViewCreated writes it into the layout's text view. onCreate runs before onViewCreated, so the
 * text is ready when the view is bound; with no arguments, detailText stays null and the view is
 * given null.
 */
package app.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dispatch2.BaseFragment2;

import org.me.edispatchesapp.R;

public class PlainTextDetailFragment extends BaseFragment2 {

    public String detailText;

    public PlainTextDetailFragment() {
        super(R.layout.fragment_cad_detail_plain_text);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // TabularDetailFragment reads its detail text under this same argument key.
            detailText = getArguments().getString("CadDetailPlainTextFragment.detail");
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView detailTextView = view.findViewById(R.id.tv_cad_detail_plain_text);
        detailTextView.setText(detailText);
    }
}
