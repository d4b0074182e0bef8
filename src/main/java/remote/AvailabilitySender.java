package remote;

import android.content.Context;

import com.zalsator.meltavan.data.models.legacy.EDAvailabilityData;

import api.ApiRepository;
import api.ResponseMapper2;
import app.async.Call2;
import app.operators.MappedOperator;
import app.rx.Schedulers;

/**
 * Sends a recipient's chosen availability (from a notification action) to the server. The result
 * is true when the server accepted the update.
 */
public final class AvailabilitySender {
    public final ApiRepository repository;

    public AvailabilitySender(Context context) {
        this.repository = new ApiRepository(context);
    }

    public final Call2 send(int recipientId, int availabilityId) {
        EDAvailabilityData availability = new EDAvailabilityData(availabilityId);
        return new MappedOperator(repository.authApi.updateRecipientAvailability(recipientId, availability), new ResponseMapper2(7), 1)
                .subscribeOn(Schedulers.io);
    }
}
