package tracking;

import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.services.location.ResponderStatusService;

import api.ApiRepository;
import app.cache.schema.AlertResponseStatusUpdate;
import app.db.DatabaseRx;
import app.functions.Mapper;
import app.maps.internal.ViewUtils;
import app.operators.MappedOperator;
import helpers.ServiceHelper;

/**
 * The step after a CAD alert's details arrive: sends the response status for the alert's event and,
 * when the server takes it (true), stores the status on the cached CAD alert and starts the service's
 * location mode for the alert. Gives the server's answer on.
 */
public final class CadStatusRequest implements Mapper {
    public final ServiceHelper controller;
    public final int status;
    public final int cadId;

    public CadStatusRequest(ServiceHelper controller, int status, int cadId) {
        this.controller = controller;
        this.status = status;
        this.cadId = cadId;
    }

    @Override
    public Object apply(Object value) {
        CadAlert alert = (CadAlert) value;
        ApiRepository repository = (ApiRepository) controller.repository;
        return new MappedOperator(repository.respond(alert.eventLinkId, status, (String) controller.primary), (Mapper) result -> {
            if (Boolean.TRUE.equals(result)) {
                DatabaseRx.completable((CacheDatabase_Impl) CacheDatabase.getDatabase(repository.context),
                        new AlertResponseStatusUpdate(status, cadId, 1)).blockingAwait();
                // the service then tracks (or, for status 3, stops tracking) the alert's event in its location mode
                ViewUtils.startForegroundIntent(repository.context, ResponderStatusService.createLocationIntent(repository.context, alert, status));
            }
            return result;
        }, 1);
    }
}
