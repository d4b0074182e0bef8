/*
 * Wraps a PoiEditViewModel so one object can serve three roles in reactive chains, and each role
 * ends by writing a state through persistPoi. As a consumer it stores a looked-up Address on the
 * POI being edited. As a function it turns a deletion result into a reset of the edit state. As h
 * it builds a fresh edit state for a new POI and then signals completion to the emitter.
 */
package app.poi;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.data.models.PoiType;
import app.cache.schema.EntityLoader;
import app.cache.schema.MediaSourceEventDispatcher;
import app.storage.PoiRepository;

public final class PoiEditActions implements app.functions.Consumer, dd.c_2, functions.ActionCallback {
    public final PoiEditViewModel viewModel;

    public PoiEditActions(PoiEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object value) {
        Address address = (Address) value;
        PoiEditViewModel poiEditViewModel = this.viewModel;
        // Does nothing when the state, its edited details or their POI is missing, so a late
        // address never creates an edit.
        PoiEditState poiEditState = poiEditViewModel.getPoiEdit();
        if (poiEditState != null) {
            PoiDetails poiDetails = poiEditState.edited;
            if (poiDetails != null) {
                Poi poi = poiDetails.poi;
                if (poi != null) {
                    poi.address = address;
                    poiEditViewModel.persistPoi(poiEditState);
                }
            }
        }
    }

    @Override
    public Object apply(Object value) {
        // The value must not be null, since it is unboxed; it is returned unchanged, so callers
        // downstream still see whether the delete happened.
        Boolean deleted = (Boolean) value;
        PoiEditViewModel poiEditViewModel = this.viewModel;
        if (deleted) {
            // Status 0 with no edited details is the idle state that MapEditObserver's kind 0
            // branch treats as no active edit.
            PoiEditState poiEditState = new PoiEditState();
            poiEditState.status = 0;
            poiEditViewModel.persistPoi(poiEditState);
        }
        return deleted;
    }

    @Override
    public void h(kd.b_2 emitter) {
        PoiEditViewModel poiEditViewModel = this.viewModel;
        // If emitter.c() is already true, nothing is created or persisted; the same check guards
        // the call to d() at the end.
        if (emitter.c())
            return;
        Integer integer = (Integer) poiEditViewModel.savedState.get("PoiEditViewModel.lastPoiType");
        PoiEditState poiEditState = new PoiEditState();
        poiEditState.edited = new PoiDetails();
        poiEditState.status = 1;
        poiEditState.edited.poi = new Poi();
        // A remembered type preselects typeId and loads its PoiType synchronously from the cache
        // database through w3_2.z with EntityLoader(typeId, 11). Without one, typeId keeps its
        // default and type stays null.
        if (integer != null) {
            poiEditState.edited.poi.typeId = integer;
            PoiDetails poiDetails = poiEditState.edited;
            PoiRepository poiDaos = poiEditViewModel.poiDaos;
            int typeId = integer;
            poiDetails.type = (PoiType) w3_2.z((CacheDatabase_Impl) ((MediaSourceEventDispatcher) poiDaos.poiTypeDao).holder, true, false, new EntityLoader(typeId, 11));
        }
        // New POIs start with inService set to true.
        poiEditState.edited.poi.inService = Boolean.TRUE;
        poiEditViewModel.persistPoi(poiEditState);
        if (!emitter.c())
            emitter.d();
    }
}
