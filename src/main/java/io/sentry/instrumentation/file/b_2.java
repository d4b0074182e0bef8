package io.sentry.instrumentation.file;

import app.cache.schema.CadAlertDao;
import com.zalsator.meltavan.data.models.CadAlert;
import io.reactivex.rxjava3.functions.Function;

/**
 * Maps the result of a CAD alert response; kind 3 (the only one made) keeps the answered status on
 * the cached alert.
 */
public final class b_2 implements Function {
    public final CadAlertDao dao;
    public final int alertId;
    public final CadAlert alert;
    public final int statusId;
    public final int kind;

    public b_2(CadAlertDao dao, int alertId, CadAlert alert, int statusId, int kind) {
        this.dao = dao;
        this.alertId = alertId;
        this.alert = alert;
        this.statusId = statusId;
        this.kind = kind;
    }

    @Override
    public Object apply(Object result) {
        switch (kind) {
            default:
                {
                    // Only an accepted response is stored; the result is passed on unchanged.
                    if (Boolean.TRUE.equals(result) && alert != null) {
                        alert.responseStatusId = statusId;
                        dao.save(alert);
                    }
                    return result;
                }
        }
    }
}
