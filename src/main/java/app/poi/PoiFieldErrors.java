package app.poi;

import java.io.Serializable;

/**
 * Field errors of the POI edit form, kept in saved state under "PoiEditViewModel.poiFieldErrors".
 * Each is a string resource id, or 0 for no error.
 */
public final class PoiFieldErrors implements Serializable {
    public int subscriberError;
    public int typeError;
}
