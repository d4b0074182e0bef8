package app.settings;

/**
 * One choice on the ringtone screen. id is also the radio button's view id (0 is the default
 * ringtone); source is the sound's uri, a "raw/..." name or a content:// uri.
 */
public final class RingtoneOption {
    public final int id;
    public final String title;
    public final String source;

    public RingtoneOption(int id, String title, String source) {
        this.id = id;
        this.title = title;
        this.source = source;
    }
}
