/*
 * Holds the dashboard's alert filter (date bounds, keywords, audio and CAD switches, checked
 * organizations and a response flag) and turns it into SQL over the audio_alerts or cad_alerts
 * table. Organization type 3 selects the audio tables and type 4 the CAD tables; any other type
 * makes the type helpers throw IllegalArgumentException. getFilterState sorts one type into
 * hidden, filtered or unfiltered, and buildAlertQuery uses that state to choose between an
 * unrestricted select, a select of non-expired alerts, or a union of those with a filtered select.
 * Bind arguments are collected in placeholder order. setOrganizations merges options into the
 * checked list, and writeToParcel writes every field in a fixed order.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.cache.schema.DetectorFtsDao;
import app.dispatch2.PlaybackItem;
import app.dispatch2.QueuedItem;
import app.coroutines.ListUtils;

public final class DashboardFilter implements Parcelable {

    /**
     * Reading is delegated to ParcelCreator, whose reads have to follow the field order used by
     * writeToParcel below.
     */
    public static final Creator<DashboardFilter> CREATOR =
            new ParcelCreator(0);
    /**
     * One day in seconds minus one (86400 - 1 = 86399), added to endTime so the upper bound
     * reaches the last second of the day that starts at endTime.
     */
    public static final long END_OF_DAY_OFFSET = TimeUnit.DAYS.toSeconds(1) - 1;
    /**
     * Null means no bound; a set value becomes a time comparison bound as an argument in
     * buildAlertQuery.
     */
    public Long startTime;
    public Long endTime;
    /**
     * Split on whitespace into full-text prefix terms; it narrows results only when it fails the
     * c_2.u test.
     */
    public String keywords;
    /**
     * Switch for type 3 (audio) alerts, like isShowingCad below for type 4; turning either off
     * makes isFiltered true and getFilterState return 1 for that type.
     */
    public boolean isShowingAudio = true;
    public boolean isShowingCad = true;
    /**
     * Each entry's item.index is its type (3 or 4), item.label the value bound against the
     * organization column, and autoPlay its checked flag. Null or empty means no organization
     * restriction.
     */
    public ArrayList<QueuedItem> organizations;

    /**
     * When true, buildAlertQuery leaves out the select of non-expired alerts, and
     * FilterAlertsFunction returns an empty list for a hidden type.
     */
    public boolean isResponseFiltered;

    public DashboardFilter() {}

    /** The organization options: those of the stored audio alerts (type 3), then CAD alerts (type 4). */
    public static List<PlaybackItem> fromOptions(List<String> audioOrganizations, List<String> cadOrganizations) {
        // All type 3 options come before all type 4 options; duplicates are kept here and dropped
        // later by setOrganizations.
        ArrayList<PlaybackItem> options = new ArrayList<>();
        for (String label : audioOrganizations) {
            options.add(new PlaybackItem(label, 3));
        }
        for (String label : cadOrganizations) {
            options.add(new PlaybackItem(label, 4));
        }
        return options;
    }

    // 1: type hidden, 2: type shown with filters, 3: type shown without filters
    public final int getFilterState(int organizationType) {
        // Example: audio switched on, one checked and one unchecked audio organization, no
        // keywords or dates gives 2; with both organizations checked it gives 3.
        if (hasTypeSelected(organizationType)) {
            if (
                            !com.bumptech.glide.c_2.u(keywords) || hasUnselectedOrgForType(organizationType) || endTime != null || startTime != null
            ) {
                return 2;
            } else {
                return 3;
            }
        } else {
            return 1;
        }
    }

    /**
     * True only when the type's switch is on and the list is null, empty, or has a checked entry
     * of this type. A list holding only type 4 entries therefore hides type 3. An unknown type
     * throws before the list is read.
     */
    private boolean hasTypeSelected(int organizationType) {
        boolean typeSelected;
        if (organizationType == 3) {
            typeSelected = isShowingAudio;
        } else if (organizationType == 4) {
            typeSelected = isShowingCad;
        } else {
            throw new IllegalArgumentException("hasTypeSelected unknown org type: " + organizationType);
        }

        if (typeSelected) {
            boolean orgSelected = organizations == null || organizations.isEmpty();
            if (!orgSelected) {
                for (QueuedItem item : organizations) {
                    if (item.item.index == organizationType && item.autoPlay) {
                        orgSelected = true;
                        break;
                    }
                }
            }

            return orgSelected;
        }

        return false;
    }

    /**
     * Decides both filtered state 2 and whether buildAlertQuery adds an organization clause; a
     * null or empty list gives false.
     */
    public final boolean hasUnselectedOrgForType(int organizationType) {
        if (
                        ListUtils.isNotEmpty(organizations)
        ) {
            for (QueuedItem item : organizations) {
                if (item.item.index == organizationType && !item.autoPlay) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks both types at once and feeds isFiltered.
     */
    public final boolean hasUnselectedOrganization() {
        if (
                        ListUtils.isNotEmpty(organizations)
        ) {
            for (QueuedItem item : organizations) {
                if (!item.autoPlay) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Unlike getFilterState, this covers both types: a hidden type or any unchecked organization
     * counts even when the other type would be in state 3.
     */
    public final boolean isFiltered() {
        return
                        !com.bumptech.glide.c_2.u(keywords)
                        || startTime != null
                        || endTime != null
                        || hasUnselectedOrganization()
                        || !isShowingCad
                        || !isShowingAudio;
    }

    /**
     * State 1 selects only non-expired alerts, state 2 unions those with a filtered select, and
     * state 3 selects the whole table. Placeholders and bindArgs grow in the same order: the MATCH
     * term, then organization labels, then end time, then start time.
     */
    public final DetectorFtsDao buildAlertQuery(int organizationType) {
        int filterState = getFilterState(organizationType);

        String columns = getColumns(organizationType);
        String table = getTable(organizationType);
        String ftsTable = getFtsTable(organizationType);

        ArrayList<Object> bindArgs = new ArrayList<>();

        boolean unionActive = false;
        {
            String query = "";

            // Alerts that have not expired yet are always included
            if (!isResponseFiltered && (filterState == 2 || filterState == 1)) {
                query += "SELECT " + columns + " FROM " + table +
                        " WHERE expires >= strftime('%s', 'now')";
                unionActive = true;
            }
            if (filterState == 2) {
                if (unionActive) {
                    // UNION drops rows returned by both selects, so a non-expired alert that also
                    // matches the filter appears once.
                    query += " UNION ";
                }

                query += "SELECT " + columns + " FROM " + table;

                if (!com.bumptech.glide.c_2.u(keywords)) {
                    // Joining on rowid = id keeps only alerts indexed in the FTS table, which the
                    // MATCH clause below searches.
                    query += " JOIN " + ftsTable + " ON " +
                            table + ".id = " + ftsTable + ".rowid";
                }

                {
                    String filter = "";
                    if (!com.bumptech.glide.c_2.u(keywords)) {
                        filter += (com.bumptech.glide.c_2.u(filter) ? " WHERE " : " AND ") +
                                ftsTable + " MATCH ?";

                        // Each keyword becomes a prefix term, any of which may match
                        StringBuilder sb = new StringBuilder();
                        if (!com.bumptech.glide.c_2.u(keywords)) {
                            // Example: for keywords "fire main*" whose terms pass the c_2.u test,
                            // the bound value is "fire* OR main*".
                            String[] terms = keywords.split("\\s+");
                            for (String term : terms) {
                                if (
                                                !com.bumptech.glide.c_2.u(term)
                                ) {
                                    if (sb.length() > 0) {
                                        sb.append(" OR ");
                                    }

                                    if (term.endsWith("*")) {
                                        sb.append(term);
                                    } else {
                                        sb.append(term)
                                                .append('*');
                                    }
                                }
                            }
                        }
                        // The joined terms are one bind value for the single MATCH placeholder,
                        // added before any organization labels.
                        bindArgs.add(sb.toString());
                    }

                    // Added only when this type has an unchecked entry; otherwise every
                    // organization of the type passes.
                    if (hasUnselectedOrgForType(organizationType)) {
                        if (!com.bumptech.glide.c_2.u(filter)) {
                            filter += " AND ";
                        } else {
                            filter += " WHERE ";
                        }

                        {
                            StringBuilder sb = new StringBuilder();

                            // One placeholder per checked entry of this type: one gives
                            // "cad_alerts.organization = ?", two give "( cad_alerts.organization =
                            // ? OR cad_alerts.organization = ? )".
                            int count = 0;
                            if (organizations != null) {
                                for (QueuedItem item : organizations) {
                                    if (item.item.index == organizationType && item.autoPlay) {
                                        count++;
                                    }
                                }
                            }
                            if (count == 1) {
                                sb.append(table).append(".organization = ?");
                            } else {
                                for (int i = 0; i < count; i++) {
                                    if (sb.length() > 0) {
                                        sb.append(" OR ");
                                    } else {
                                        sb.append("( ");
                                    }

                                    sb.append(table).append(".organization = ?");
                                }
                                sb.append(" )");
                            }
                            filter += sb.toString();
                        }

                        {
                            // Labels are picked with the same type-and-checked test as the count
                            // above, so their number matches the placeholders just written.
                            ArrayList<Object> orgTypes = new ArrayList<>();
                            if (ListUtils.isNotEmpty(organizations)) {
                                for (QueuedItem item : organizations) {
                                    if (item.item.index == organizationType && item.autoPlay) {
                                        orgTypes.add(item.item.label);
                                    }
                                }
                            }
                            bindArgs.addAll(orgTypes);
                        }
                    }

                    if (endTime != null) {
                        filter += (com.bumptech.glide.c_2.u(filter) ? " WHERE " : " AND ") +
                                "time <= ?";
                        // Example: endTime 1000 binds 1000 + 86399 = 87399.
                        bindArgs.add(endTime + END_OF_DAY_OFFSET);
                    }

                    if (startTime != null) {
                        filter += (com.bumptech.glide.c_2.u(filter) ? " WHERE " : " AND ") +
                                "time >= ?";
                        bindArgs.add(startTime);
                    }

                    query += filter;
                }
            }

            if (filterState == 3) {
                // Replaces everything built so far; bindArgs is still empty because only state 2
                // adds arguments.
                query = "SELECT " + columns + " FROM " + table;
            }

            // Newest first, with id ordering alerts that share a time; in a UNION this ordering
            // applies to the combined rows.
            query += " ORDER BY time DESC, id DESC";

            // An empty argument list is passed as null rather than as an empty array.
            return new DetectorFtsDao(
                    query,
                    bindArgs.isEmpty() ?
                            null :
                            bindArgs.toArray());
        }
    }

    /**
     * The same list is used in both halves of the UNION, so the two selects always have matching
     * columns.
     */
    private String getColumns(int organizationType) {
        String columns;
        if (organizationType == 3) {
            columns = "id, audio_alerts.organization as organization," +
                    " alertUrl, time, expires, audio_alerts.detector as detector," +
                    " hasDetails, eventId, eventLinkId, displayTime, displayTimeZone," +
                    " isResponseEnabled, responseStatusId, geocodedLatitude, " +
                    "geocodedLongitude, geocodedAddress";
        } else if (organizationType == 4) {
            columns = "id," +
                    " cad_alerts.organization as organization," +
                    " time, cad_alerts.streetAddress as streetAddress," +
                    " cad_alerts.crossStreets as crossStreets," +
                    " cad_alerts.intersection as intersection," +
                    " latitude, longitude, cad_alerts.city as city," +
                    " cad_alerts.state as state, expires," +
                    " cad_alerts.emergencyNature as emergencyNature," +
                    " cad_alerts.description as description," +
                    " cad_alerts.chiefComplaint as chiefComplaint," +
                    " cad_alerts.unit as unit," +
                    " cad_alerts.serviceCallType as serviceCallType," +
                    " cad_alerts.displayTime as displayTime," +
                    " cad_alerts.displayTimeZone as displayTimeZone," +
                    "  eventId, eventLinkId, responseStatusId, geocodedLatitude," +
                    " geocodedLongitude, geocodedAddress, geocodeCleared," +
                    " isResponseEnabled, cad_alerts.commonName as commonName ";
        } else {
            throw new IllegalArgumentException("getColumns unknown org type: " + organizationType);
        }
        return columns;
    }

    private String getTable(int organizationType) {
        String table;
        if (organizationType == 3) {
            table = "audio_alerts";
        } else if (organizationType == 4) {
            table = "cad_alerts";
        } else {
            throw new IllegalArgumentException("getTable unknown org type: " + organizationType);
        }
        return table;
    }

    /**
     * The FTS table is joined on its rowid against the alert table's id in buildAlertQuery.
     */
    private String getFtsTable(int organizationType) {
        String ftsTable;
        if (organizationType == 3) {
            ftsTable = "fts_audio_alerts";
        } else if (organizationType == 4) {
            ftsTable = "fts_cad_alerts";
        } else {
            throw new IllegalArgumentException("getFtsTable unknown org type: " + organizationType);
        }
        return ftsTable;
    }

    @Override
    public final String toString() {
        return "DashboardFilter{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", keywords='" + keywords + '\'' +
                ", isShowingAudio=" + isShowingAudio +
                ", isShowingCad=" + isShowingCad +
                ", organizations=" + (organizations == null ? null : organizations.size()) +
                '}';
    }

    /**
     * A null list clears the organizations. Otherwise new labels are appended and existing entries
     * keep their checked state; nothing is ever removed. Labels that fail the c_2.u test, or that
     * are already present for the same type (including repeats in the input), are skipped.
     */
    public final void setOrganizations(List<PlaybackItem> organizations) {
        if (organizations == null) {
            this.organizations = null;
        } else {
            if (this.organizations == null) {
                this.organizations = new ArrayList<>();
            }

            for (PlaybackItem item : organizations) {
                if (!com.bumptech.glide.c_2.u(item.label)) {
                    boolean add = true;
                    if (ListUtils.isNotEmpty(
                            this.organizations)) {
                        for (QueuedItem existing : this.organizations) {
                            // A match needs both label and type, so one label can be present once
                            // as audio and once as CAD.
                            if (existing.item.label.equals(item.label) && existing.item.index == item.index) {
                                add = false;
                                break;
                            }
                        }
                    }

                    if (add) {
                        this.organizations.add(new QueuedItem(item));
                    }
                }
            }
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A nullable time is written as a presence byte (0 or 1) followed by the long only when
        // present; booleans are single bytes.
        if (startTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(startTime);
        }
        if (endTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(endTime);
        }
        dest.writeString(keywords);
        dest.writeByte((byte) (isShowingAudio ? 1 : 0));
        dest.writeByte((byte) (isShowingCad ? 1 : 0));
        dest.writeByte((byte) (isResponseFiltered ? 1 : 0));
        dest.writeTypedList(organizations);
    }
}
