/*
 * Handles AudioAlert objects in one of two ways, picked by mode, through the AlertCallbackHelper
 * held in owner.q. Mode 0 merges an incoming alert into any cached copy and marks it as having
 * details. Any other mode saves the alert and returns UnitResult.INSTANCE.
 */
package app.chat.sync;

import app.cache.schema.AlertCallbackHelper;

import com.zalsator.meltavan.data.models.AudioAlert;

import functions.ActionCallback;

import io.sentry.internal.debugmeta.c_2;

import app.core.UnitResult;

public final class AudioAlertMapper implements ActionCallback {
    public final int mode;
    public final c_2 owner;

    public AudioAlertMapper(c_2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                AudioAlert audioAlert = (AudioAlert) obj;
                // A cached alert with the same id takes the incoming fields through
                // updateFromServer and is returned in its place; when none is cached, the incoming
                // object itself is flagged and returned.
                AudioAlert loadAlert = ((AlertCallbackHelper) this.owner.q).loadAlert(audioAlert.id);
                if (loadAlert != null) {
                    loadAlert.updateFromServer(audioAlert);
                    audioAlert = loadAlert;
                }
                audioAlert.hasDetails = Boolean.TRUE;
                return audioAlert;
            default:
                AudioAlert audioAlert2 = (AudioAlert) obj;
                ((AlertCallbackHelper) this.owner.q).saveAlert(audioAlert2);
                return UnitResult.INSTANCE;
        }
    }
}
