package com.zalsator.meltavan.ui.dashboard;

import androidx.lifecycle.MutableLiveData;

import repository.AlertRepository;

/**
 * What a dashboard refresh ends with (CallbackDispatcher 15): the refresh status is built from
 * the alert source and published through stateData.
 */
public final class DashboardStateHolder {
    public final StateBuilder stateBuilder = new StateBuilder();
    public final AlertRepository alertSource;
    public final StateData stateData = new StateData();

    public DashboardStateHolder(AlertRepository alertSource) {
        this.alertSource = alertSource;
    }

    /** The refresh status under construction: 2 once refreshed, 3 when alerts are active. */
    public static final class StateBuilder {
        public int status;

        public Integer build() {
            return status;
        }
    }

    /** The latest built status, for observers; publish may be called off the main thread. */
    public static final class StateData extends MutableLiveData<Object> {
        public void publish(Object state) {
            postValue(state);
        }
    }
}
