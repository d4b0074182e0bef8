// Stands in for Play services' LocationSettingsResponse: the result of a location settings check, its states (which providers are present and usable) read as fields.
package settings;

public final class SettingsResponse {
    public final Result result;

    public SettingsResponse(States states) {
        this.result = new Result(states);
    }

    public static final class Result {
        public final States states;

        Result(States states) {
            this.states = states;
        }
    }

    public static final class States {
        public final boolean gpsPresent;
        public final boolean gpsUsable;
        public final boolean networkLocationPresent;
        public final boolean networkLocationUsable;
        public final boolean blePresent;
        public final boolean bleUsable;

        public States(boolean gpsPresent, boolean gpsUsable, boolean networkLocationPresent, boolean networkLocationUsable, boolean blePresent, boolean bleUsable) {
            this.gpsPresent = gpsPresent;
            this.gpsUsable = gpsUsable;
            this.networkLocationPresent = networkLocationPresent;
            this.networkLocationUsable = networkLocationUsable;
            this.blePresent = blePresent;
            this.bleUsable = bleUsable;
        }
    }
}
