package app.chat;

import com.zalsator.meltavan.data.models.PoiCategoryWithTypes;

import java.util.function.Predicate;

/**
 * Picks list rows to remove. Kind 2: a POI category row of the type sheet that has no category or
 * no types, so the sheet shows only categories with something to choose.
 */
public final class ItemPredicate implements Predicate {
    public final int kind;

    public ItemPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        switch (this.kind) {
            case 2: {
                PoiCategoryWithTypes category = (PoiCategoryWithTypes) item;
                return category.poiCategory == null || category.types == null || category.types.isEmpty();
            }
            default:
                throw new IllegalArgumentException("Unknown predicate kind " + this.kind);
        }
    }
}
