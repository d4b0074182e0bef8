/*
 * A static table, filled once when the class loads, maps lowercase state names to their codes. v
 * trims and lowercases its input before the lookup, so every key in the table must stay lowercase
 * and without outer spaces.
 */
package dd;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Turns a geocoder's admin area (a US state's full name) into the two-letter code kept in a POI
 * address; any other value is returned as it is.
 */
public final class e_2 {
    private static final Map<String, String> STATES = new HashMap<>();

    static {
        // Names and codes alternate, so the array must keep an even length. An odd length would
        // make pairs[i + 1] throw while the class initialises.
        String[] pairs = {
                "alabama", "AL", "alaska", "AK", "arizona", "AZ", "arkansas", "AR", "california", "CA",
                "colorado", "CO", "connecticut", "CT", "delaware", "DE", "district of columbia", "DC",
                "florida", "FL", "georgia", "GA", "hawaii", "HI", "idaho", "ID", "illinois", "IL",
                "indiana", "IN", "iowa", "IA", "kansas", "KS", "kentucky", "KY", "louisiana", "LA",
                "maine", "ME", "maryland", "MD", "massachusetts", "MA", "michigan", "MI", "minnesota", "MN",
                "mississippi", "MS", "missouri", "MO", "montana", "MT", "nebraska", "NE", "nevada", "NV",
                "new hampshire", "NH", "new jersey", "NJ", "new mexico", "NM", "new york", "NY",
                "north carolina", "NC", "north dakota", "ND", "ohio", "OH", "oklahoma", "OK", "oregon", "OR",
                "pennsylvania", "PA", "rhode island", "RI", "south carolina", "SC", "south dakota", "SD",
                "tennessee", "TN", "texas", "TX", "utah", "UT", "vermont", "VT", "virginia", "VA",
                "washington", "WA", "west virginia", "WV", "wisconsin", "WI", "wyoming", "WY"
        };
        for (int i = 0; i < pairs.length; i += 2) {
            STATES.put(pairs[i], pairs[i + 1]);
        }
    }

    public static String v(String adminArea) {
        // A null input returns null instead of failing in trim.
        if (adminArea == null) {
            return null;
        }
        // Locale.US keeps lowercasing the same on any device. For example " New York " becomes
        // "new york" and gives "NY". "Ontario" misses, so it is returned exactly as given, spaces
        // included.
        String code = STATES.get(adminArea.trim().toLowerCase(Locale.US));
        return code != null ? code : adminArea;
    }
}
