/*
 * Holds one organization row's two views, the name text and the enable button, looked up once so
 * an adapter can bind them without repeated lookups.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import org.me.edispatchesapp.R;

public final class OrgEnableViewHolder extends RecyclerView.ViewHolder {
    public final MaterialButton enableButton;
    public final TextView enableOrgNameView;

    public OrgEnableViewHolder(View view) {
        super(view);
        this.enableOrgNameView = (TextView) view.findViewById(R.id.tv_enable_org_name);
        this.enableButton = (MaterialButton) view.findViewById(R.id.mb_org_enable);
    }
}
