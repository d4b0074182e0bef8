/*
 * Holds a title and subtitle row for a diffing list, where the title is the row's identity and the
 * subtitle is only its content. The title is either resolved from a string resource at
 * construction or passed in directly.
 */
package app.dispatch2;

import android.content.Context;

import java.util.Objects;

public final class LabeledItem implements DiffItem {
    public final String title;
    public final String subtitle;

    public LabeledItem(final int labelId, final Context appContext, final String subtitle) {
        this.title = appContext.getString(labelId);
        this.subtitle = subtitle;
    }

    public LabeledItem(final String title, final String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final boolean areItemsTheSame(final Object item) {
        if (this == item) {
            return true;
        }
        if (item != null) {
            if (LabeledItem.class == item.getClass()) {
                final LabeledItem sectionItem = (LabeledItem) item;
                return Objects.equals(this.title, sectionItem.title);
            }
        }

        return false;
    }

    @Override
    public final boolean areContentsTheSame(final Object item) {
        if (this == item) {
            return true;
        }
        if (item != null) {
            if (LabeledItem.class == item.getClass()) {
                final LabeledItem sectionItem = (LabeledItem) item;
                return Objects.equals(this.title, sectionItem.title)
                        && Objects.equals(this.subtitle, sectionItem.subtitle);
            }
        }

        return false;
    }

    @Override
    public final int getItemType() {
        return 11;
    }
}
