/*
 * Holds the text input layout and edit text of one attribute row, looked up once by ID from the
 * row view so a list adapter can reuse them when binding values.
 */
package app.poi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.me.edispatchesapp.R;

public final class AttributeViewHolder extends RecyclerView.ViewHolder {
	// UI elements for the attribute item
	public final TextInputLayout attributeLayout;
	public final TextInputEditText attributeEditText;
	public AttributeViewHolder(View itemView) {
		super(itemView);
		attributeLayout = itemView.findViewById(R.id.til_edit_poi_attribute);
		attributeEditText = itemView.findViewById(R.id.tet_edit_poi_attribute);
	}
}
