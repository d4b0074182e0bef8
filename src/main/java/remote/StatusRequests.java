package remote;

import android.content.Context;

import api.ApiRepository;
import app.cache.DispatchTask;

/**
 * Requests for the status tab's duty status. load gives the current recipient of each subscriber,
 * keyed by subscriber id; DispatchTask 28 fails on an HTTP error or an empty body.
 */
public final class StatusRequests {

    public static od.c_2 load(Context context) {
        return new od.c_2(new ApiRepository(context).authApi.getCurrentRecipients(), new DispatchTask(28), 1);
    }
}
