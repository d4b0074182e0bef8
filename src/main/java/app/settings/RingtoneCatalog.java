package app.settings;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.TypedValue;

import org.me.edispatchesapp.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The sounds the ringtone screen offers: the app's own sounds (its raw resources that are no map
 * styles), stored as "raw/name", then the device's notification sounds, stored as content:// uris.
 * Option ids run from 1 in that order (0 is the default ringtone option, set by the screen).
 */
public final class RingtoneCatalog {
    public final Context context;
    public RingtoneOption defaultRingtoneOption;
    public final ArrayList<RingtoneOption> appRingtones = new ArrayList<>();
    public final ArrayList<RingtoneOption> systemRingtones = new ArrayList<>();

    public RingtoneCatalog(Context context) {
        this.context = context;
        int id = 1;
        TypedValue value = new TypedValue();
        for (Field field : R.raw.class.getFields()) {
            try {
                int res = field.getInt(null);
                context.getResources().getValue(res, value, true);
                // The map styles are json files, not sounds.
                if (value.string != null && value.string.toString().endsWith(".json")) continue;
                appRingtones.add(new RingtoneOption(id++, titleOf(field.getName()), "raw/" + field.getName()));
            } catch (Exception ignored) {
            }
        }
        try {
            RingtoneManager manager = new RingtoneManager(context);
            manager.setType(RingtoneManager.TYPE_NOTIFICATION);
            Cursor cursor = manager.getCursor();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                    Uri uri = manager.getRingtoneUri(cursor.getPosition());
                    if (uri != null) systemRingtones.add(new RingtoneOption(id++, title, uri.toString()));
                }
                cursor.close();
            }
        } catch (Exception ignored) {
            // No ringtone provider: the screen shows no system section.
        }
    }

    /** The option id of the sound stored as source, or -1 when neither list holds it. */
    public int indexOfRingtone(String source) {
        RingtoneOption option = find(source);
        return option == null ? -1 : option.id;
    }

    /** The title shown for a stored sound: its option's title, the device's title, else its name. */
    public String getRingtoneTitle(String source) {
        if (source == null) return null;
        RingtoneOption option = find(source);
        if (option != null) return option.title;
        if (source.startsWith("content://")) {
            Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(source));
            if (ringtone != null) return ringtone.getTitle(context);
        }
        String name = source.substring(source.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return titleOf(dot > 0 ? name.substring(0, dot) : name);
    }

    private RingtoneOption find(String source) {
        if (source == null) return null;
        for (RingtoneOption option : appRingtones) {
            if (source.equalsIgnoreCase(option.source)) return option;
        }
        for (RingtoneOption option : systemRingtones) {
            if (source.equals(option.source)) return option;
        }
        return null;
    }

    /** "get_done" -> "Get Done". */
    private static String titleOf(String name) {
        StringBuilder title = new StringBuilder();
        for (String word : name.split("_")) {
            if (word.isEmpty()) continue;
            if (title.length() > 0) title.append(' ');
            title.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return title.toString();
    }
}
