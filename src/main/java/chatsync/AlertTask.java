package chatsync;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.models.AudioAlert;

import app.cache.schema.AlertResponseStatusUpdate;
import app.cache.schema.AudioAlertDao;

/**
 * Zipper over a response's result: once the server took the response status for the audio alert,
 * stores that status on the cached alert and passes the result on. A refused response (false)
 * leaves the cached status as it was.
 */
public final class AlertTask implements functions.ActionCallback {
    public final AudioAlertDao dao;
    public final int status;
    public final int kind;
    public final AudioAlert alert;

    public AlertTask(AudioAlertDao dao, int status, int kind, AudioAlert alert) {
        this.dao = dao;
        this.status = status;
        this.kind = kind;
        this.alert = alert;
    }

    @Override
    public Object apply(Object result) {
        if (!Boolean.FALSE.equals(result)) {
            w3_2.z(dao.database, false, true, new AlertResponseStatusUpdate(status, alert.id, 0));
        }
        return result;
    }
}
