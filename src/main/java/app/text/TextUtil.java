package app.text;

/** Thread names for the media codec adapters: the prefix, then the track type's name. */
public final class TextUtil {

    private TextUtil() {
    }

    public static String join(int trackType, String prefix) {
        StringBuilder name = new StringBuilder(prefix);
        // Track types 1 and 2 are audio and video; any other is written with its number.
        if (trackType == 1) {
            name.append("Audio");
        } else if (trackType == 2) {
            name.append("Video");
        } else {
            name.append("Unknown(").append(trackType).append(")");
        }
        return name.toString();
    }
}
