/*
 * Follows the same callback pattern for LocationSearchAudioFragment: one class serves as Consumer,
 * Action and Mapper, and the index fixed at construction chooses the behaviour of each. apply
 * converts a LocationUpdate into an AlertGeocodeUpdate and hands it to GeocodeWriter against the
 * Room database behind the view model's alertDao, scheduled on the IO scheduler. accept shows
 * progress for some indices and reports a labelled error for the rest. run either hides progress
 * or calls onUpdateComplete.
 */
package app.alert;

import app.cache.schema.AlertGeocodeUpdate;
import androidx.room.RoomDatabase;
import app.db.writes.GeocodeWriter;
import app.dispatch.ui.LocationUpdate;
import app.functions.Action;
import app.functions.Consumer;
import app.functions.Mapper;
import app.rx.Schedulers;

public final class AlertCallbackAdapter implements Consumer, Action, Mapper {

    public final int index;
    public final LocationSearchAudioFragment owner;

    public AlertCallbackAdapter(LocationSearchAudioFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        // The default branch casts the value to Throwable, so any index not listed here (for
        // example 1, 2 or 4) must only be used as an error consumer; its error is reported as a
        // predictions failure.
        switch (this.index) {
            case 0:
                this.owner.showProgress();
                break;
            case 3:
                final Throwable throwable = (Throwable) value;
                this.owner.reportError("updating alert", throwable);
                break;
            case 5:
                this.owner.showProgress();
                break;
            case 8:
                final Throwable throwable2 = (Throwable) value;
                this.owner.reportError("updating address", throwable2);
                break;
            case 9:
                this.owner.showProgress();
                break;
            default:
                final Throwable throwable3 = (Throwable) value;
                this.owner.reportError("getting predictions", throwable3);
        }
    }

    @Override
    public final Object apply(Object value) {
        // Both branches produce the same write from latitude, longitude, address and alertId, with
        // 0 as the final argument, so the index does not affect the outcome.
        switch (this.index) {
            case 4:
                final LocationUpdate update = (LocationUpdate) value;
                final var alertOwner = this.owner;
                final var viewModel = alertOwner.viewModel;
                final var source = alertOwner.alertId;
                final var helper = viewModel.alertDao;
                final var geocodeUpdate = new AlertGeocodeUpdate(update.latitude, update.longitude, update.address, source, 0);
                // alertDao.delegate is cast to RoomDatabase; any other runtime type fails here
                // with ClassCastException before anything is scheduled.
                final var completion = GeocodeWriter.write((RoomDatabase) helper.delegate, geocodeUpdate);
                return completion.subscribeOn(Schedulers.io);
            default:
                final LocationUpdate location = (LocationUpdate) value;
                final var responder = this.owner;
                final var repository = responder.viewModel;
                final var identifier = responder.alertId;
                final var pushDao = repository.alertDao;
                final double latitude = location.latitude;
                final double longitude = location.longitude;
                final var param = new AlertGeocodeUpdate(latitude, longitude, location.address, identifier, 0);
                final var actionCompletion = GeocodeWriter.write((RoomDatabase) pushDao.delegate, param);
                return actionCompletion.subscribeOn(Schedulers.io);
        }
    }

    @Override
    public final void run() {
        // Indices 2 and 7 signal completion; all others hide the progress indicator.
        switch (this.index) {
            case 1:
            case 6:
                this.owner.hideProgress();
                break;
            case 2:
            case 7:
                this.owner.onUpdateComplete();
                break;
            default:
                this.owner.hideProgress();
        }
    }
}
