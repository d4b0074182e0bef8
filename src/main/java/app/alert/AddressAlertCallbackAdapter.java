/*
 * Drives the address-update callbacks of LocationSearchCadFragment from one class, where the index
 * given at construction picks what accept, apply and run do, so each instance serves a single call
 * site. apply turns a LocationUpdate into a geocode write against the cache database and schedules
 * it on the IO scheduler. accept shows progress or reports an error, and run hides progress or
 * signals completion. The index must match the role the instance is used in, because accept casts
 * its value to Throwable for indices 5 and 9.
 */
package app.alert;

import app.cache.schema.AlertGeocodeUpdate;
import app.db.writes.GeocodeWriter;
import app.dispatch.ui.LocationUpdate;
import app.functions.Action;
import app.functions.Consumer;
import app.functions.Mapper;
import app.rx.Schedulers;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

public final class AddressAlertCallbackAdapter implements Mapper, Consumer, Action {
    /**
     * Selects the branch in each callback; values not listed in a switch fall to that switch's
     * default branch.
     */
    public final int index;
    public final LocationSearchCadFragment owner;

    public AddressAlertCallbackAdapter(LocationSearchCadFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        // Indices 5 and 9 must receive a Throwable or the cast fails; every other index ignores
        // the value and only shows progress.
        switch (this.index) {
            case 5:
                Throwable err = (Throwable) value;
                owner.reportError("updating address", err);
                break;
            case 0:
            case 6:
                owner.showProgress();
                break;
            case 2:
                owner.showProgress();
                break;
            case 9:
                Throwable error = (Throwable) value;
                owner.reportError("updating alert", error);
                break;
            default:
                owner.showProgress();
        }
    }

    @Override
    public final Object apply(Object value) {
        // Both branches build the same write, so the index does not change the result: the
        // update's coordinates and address plus the fragment's alertId, with 1 as the last
        // AlertGeocodeUpdate argument where the audio variant passes 0.
        switch (this.index) {
            case 0:
                LocationUpdate update1 = (LocationUpdate) value;
                final var fragment1 = this.owner;
                final var ownerId = fragment1.alertId;
                final var cadDao = fragment1.viewModel.dao;
                final var latitude1 = update1.latitude;
                final var longitude1 = update1.longitude;
                final var address1 = update1.address;
                final var param1 = new AlertGeocodeUpdate(latitude1, longitude1, address1, ownerId, 1);
                // The DAO's database is cast to CacheDatabase_Impl, and the returned value gets
                // subscribeOn(Schedulers.io) so its subscription work runs on the IO scheduler.
                final var update1Completion = GeocodeWriter.write((CacheDatabase_Impl) cadDao.database, param1);
                return update1Completion.subscribeOn(Schedulers.io);
            default:
                LocationUpdate update2 = (LocationUpdate) value;
                final var fragment2 = this.owner;
                final var id = fragment2.alertId;
                final var cacheViewModel = fragment2.viewModel;
                final var cadDao2 = cacheViewModel.dao;
                final var latitude2 = update2.latitude;
                final var longitude2 = update2.longitude;
                final var address2 = update2.address;
                final var param2 = new AlertGeocodeUpdate(latitude2, longitude2, address2, id, 1);
                final var update2Completion = GeocodeWriter.write((CacheDatabase_Impl) cadDao2.database, param2);
                return update2Completion.subscribeOn(Schedulers.io);
        }
    }

    @Override
    public final void run() {
        // Only indices 4 and 8 report completion through onUpdateComplete; every other index,
        // listed or not, hides progress.
        switch (this.index) {
            case 1:
            case 3:
            case 7:
                owner.hideProgress();
                break;
            case 4:
            case 8:
                owner.onUpdateComplete();
                break;
            default:
                owner.hideProgress();
        }
    }
}
