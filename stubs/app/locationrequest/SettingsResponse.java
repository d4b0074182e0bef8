// Stands in for Play services' LocationSettingsResponse (a Response over a LocationSettingsResult).
package app.locationrequest;

public final class SettingsResponse {
    public final Result result;

    public SettingsResponse(SettingsStates states) {
        this.result = new Result(states);
    }

    /** The settings result: the provider states. */
    public static final class Result {
        public final SettingsStates states;

        public Result(SettingsStates states) {
            this.states = states;
        }
    }
}
