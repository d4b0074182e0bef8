/*
 * Caches the two views of one row in the CAD category ordering list, looked up once by id when the
 * holder is created: the category label and the drag handle image.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class CadCategoryViewHolder extends RecyclerView.ViewHolder {

        public CadCategoryViewHolder(View view) {
            super(view);
            this.categoryText = (TextView) view.findViewById(R.id.tv_cad_category);
            this.dragHandle = (ImageView) view.findViewById(R.id.iv_drag_handle);
        }

    public final TextView categoryText;
        public final ImageView dragHandle;
    }
