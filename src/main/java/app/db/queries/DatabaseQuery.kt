/*
 * Maps one integer selector to one of thirty operations. Most of them run a fixed SQL statement
 * against a SQLiteConnection and turn the rows into model objects. invoke is the single entry
 * point: it casts its untyped argument to match queryIndex, then either does the work inline or
 * hands off to a private helper. Each helper prepares a statement, steps through the rows in the
 * order set by the SQL's ORDER BY, copies columns into a fresh model object, and closes the
 * statement in a finally block. Nothing is shared between calls except the fixed queryIndex, so an
 * instance repeats the same operation every time it is invoked.
 */
package app.db.queries

import app.coroutines.ListUtils
import app.dispatch2.DiffItem
import app.dispatch2.ItemPair
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.google.android.gms.internal.measurement.b5_2
import com.zalsator.meltavan.data.models.AccessControl
import com.zalsator.meltavan.data.models.Announcement
import com.zalsator.meltavan.data.models.AudioAlert
import com.zalsator.meltavan.data.models.CadAlert
import com.zalsator.meltavan.data.models.CadAlertMinimal
import com.zalsator.meltavan.data.models.ChatRoom
import com.zalsator.meltavan.data.models.ChatRoomDetails
import com.zalsator.meltavan.data.models.ChatRoomEvent
import com.zalsator.meltavan.data.models.ChatUser
import kotlin.random.Random

// Runs the database operation selected by queryIndex on the given statement, connection or value.
class DatabaseQuery(val queryIndex: Int) : Function1<Any?, Any?> {
  /**
   * The expected type of arg depends on queryIndex. It is a SQLiteStatement for 0 and 1, a List for
   * 2, is ignored for 3, may be anything for 4 and 5, and is a SQLiteConnection for every other
   * index. A mismatched arg fails with ClassCastException before any database work.
   */
  public override fun invoke(arg: Any?): Any? {
    // Only queryIndex picks the branch. Indices 0 through 28 each have their own case, and any
    // other value, negative ones included, falls to the final branch that deletes every
    // chat_unsent row.
    when (this.queryIndex) {
      0 -> {
        // Index 0 advances an already prepared statement by one row and returns step's Boolean:
        // true when a row became available, false once the statement is finished. The statement is
        // neither reset nor closed here, so the caller keeps ownership of it and of its position.
        val statement = arg as SQLiteStatement
        return statement.step()
      }
      1 -> {
        val statement = arg as SQLiteStatement
        // buildSet drops repeats, so first-column values 7, 7 and 9 yield the two-element set {7,
        // 9}. A statement with no rows yields an empty set. Like case 0, the statement is stepped
        // to its end but not closed.
        return buildSet {
          while (statement.step()) {
            // toInt keeps only the low 32 bits of the Long. A stored 4294967297 (2^32 + 1)
            // therefore becomes 1 and merges with a genuine 1 already in the set.
            add(statement.getLong(0).toInt())
          }
        }
      }
      2 -> {
        val items = arg as List<*>
        // A new list is returned on every call, even when nothing is added to it.
        val result = ArrayList<ItemPair>()
        // Elements are wrapped only when ListUtils.hasItems accepts the list. Otherwise the empty
        // result list is returned and the elements are never read or cast.
        if (ListUtils.hasItems(items)) {
          for (item in items) {
            // Every element must be a DiffItem. A null or any other type throws at this cast, and
            // the pairs built so far are discarded with the exception. Input order is kept
            // one-to-one in the result.
            result.add(ItemPair(item as DiffItem))
          }
        }
        return result
      }
      3 -> {
        // nextInt(2147418112) yields 0 through 2147418111, so adding 65536 gives 65536 up to
        // 2147483647, which is Int.MAX_VALUE. The sum cannot overflow, and results below 65536,
        // including zero and negatives, never occur. The argument is ignored entirely.
        return Random.nextInt(2147418112) + 65536
      }
      4 -> {
        // Index 4 only tests for null. Any non-null value of any type, including false or an empty
        // string, gives false.
        return arg == null
      }
      5 -> {
        kotlin.jvm.internal.Intrinsics.checkNotNull(arg, null)
        throw NullPointerException()
      }
      6 -> {
        // Indices 6, 8 and 11 all run the same map-bit query, and indices 10 and 12 both run the
        // chat-bit query. Editing one of these helpers therefore changes the result of every index
        // that shares it.
        return queryAccessControlsWithMap(arg as SQLiteConnection)
      }
      7 -> {
        // Index 7 returns every acls row with no filter, unlike the two bit-filtered helpers.
        return queryAllAccessControls(arg as SQLiteConnection)
      }
      8 -> {
        return queryAccessControlsWithMap(arg as SQLiteConnection)
      }
      9 -> {
        // Each table-clearing branch runs its DELETE with a single step and closes the statement
        // in finally, so the prepared statement is released even when step throws. The branch then
        // returns null rather than a count of deleted rows.
        val st: SQLiteStatement = (arg as SQLiteConnection).prepare("DELETE FROM acls")
        try {
          st.step()
        } finally {
          st.close()
        }
        return null
      }
      10 -> {
        // Returns only access-control rows whose chat value has its lowest bit set.
        return queryAccessControlsWithChat(arg as SQLiteConnection)
      }
      11 -> {
        return queryAccessControlsWithMap(arg as SQLiteConnection)
      }
      12 -> {
        return queryAccessControlsWithChat(arg as SQLiteConnection)
      }
      13 -> {
        // Returns announcements that are not dismissed or not dismissible, newest first.
        return queryAnnouncements(arg as SQLiteConnection)
      }
      14 -> {
        val st: SQLiteStatement = (arg as SQLiteConnection).prepare("DELETE FROM announcements")
        try {
          st.step()
        } finally {
          st.close()
        }
        return null
      }
      15 -> {
        // Returns null when audio_alerts has no rows.
        return queryLatestAudioAlert(arg as SQLiteConnection)
      }
      16 -> {
        // DISTINCT collapses repeated organizations, so a NULL organization appears at most once,
        // as a Kotlin null entry. The query has no ORDER BY, so list order is whatever SQLite
        // produces.
        val st: SQLiteStatement = (arg as SQLiteConnection).prepare("SELECT DISTINCT organization FROM audio_alerts")
        try {
          val result = ArrayList<String?>()
          while (st.step()) {
            result.add(if (st.isNull(0)) null else st.getText(0))
          }
          return result
        } finally {
          st.close()
        }
      }
      17 -> {
        val st: SQLiteStatement = (arg as SQLiteConnection).prepare("DELETE FROM audio_alerts")
        try {
          st.step()
        } finally {
          st.close()
        }
        return null
      }
      18 -> {
        // Returns at most ten audio alerts, newest first, as a list that may be empty.
        return queryRecentAudioAlerts(arg as SQLiteConnection)
      }
      19 -> {
        val st: SQLiteStatement = (arg as SQLiteConnection).prepare("DELETE FROM cad_alerts")
        try {
          st.step()
        } finally {
          st.close()
        }
        return null
      }
      20 -> {
        // Same distinct-organization pattern as index 16, but over cad_alerts.
        return queryCadAlertOrganizations(arg as SQLiteConnection)
      }
      21 -> {
        // Returns the newest CAD alert with every column filled in, or null for an empty table.
        return queryLatestCadAlert(arg as SQLiteConnection)
      }
      22 -> {
        // Returns the newest CAD alert with only the columns named in its SELECT list, or null.
        return queryLatestCadAlertMinimal(arg as SQLiteConnection)
      }
      23 -> {
        // Returns up to ten of those reduced CAD alerts, newest first.
        return queryRecentCadAlertsMinimal(arg as SQLiteConnection)
      }
      24 -> {
        val st: SQLiteStatement = (arg as SQLiteConnection).prepare("DELETE FROM chat_rooms")
        try {
          st.step()
        } finally {
          st.close()
        }
        return null
      }
      25 -> {
        // Each list entry is one non-parent chat room, together with its latest qualifying event,
        // that event's sender and an unread count.
        return queryChatRoomDetails(arg as SQLiteConnection)
      }
      26 -> {
        // Returns the unread total across every room as an Int.
        return countUnreadChatEvents(arg as SQLiteConnection)
      }
      27 -> {
        // The chat_events, chat_room_space and chat_unsent deletes each clear a whole table and
        // return null.
        return deleteAllChatEvents(arg as SQLiteConnection)
      }
      28 -> {
        return deleteAllChatRoomSpaces(arg as SQLiteConnection)
      }
      else -> {
        val st: SQLiteStatement = (arg as SQLiteConnection).prepare("DELETE FROM chat_unsent")
        try {
          st.step()
        } finally {
          st.close()
        }
        return null
      }
    }
  }

  /**
   * Returns announcements that are still to be shown, newest first; rows with equal time put the
   * higher id first. A dismissed announcement is kept when it is marked not dismissible, so
   * dismissing such a row does not hide it.
   */
  private fun queryAnnouncements(conn: SQLiteConnection): List<Announcement> {
    // Under SQL three-valued logic, a row with isDismissed = 1 and a NULL isDismissible fails both
    // comparisons and is left out. A row with a NULL isDismissed and isDismissible = 0 is still
    // kept.
    val st: SQLiteStatement = conn.prepare("SELECT * from announcements WHERE isDismissed = 0 OR isDismissible = 0 ORDER BY time DESC, id DESC")
    try {
      // The values obtained here are later passed to the getters as column positions. Each is
      // computed once, before the first step, rather than once per row.
      val id: Int = b5_2.n(st, "id")
      val body: Int = b5_2.n(st, "body")
      val title: Int = b5_2.n(st, "title")
      val header: Int = b5_2.n(st, "header")
      val link: Int = b5_2.n(st, "link")
      val linkText: Int = b5_2.n(st, "linkText")
      val time: Int = b5_2.n(st, "time")
      val icon: Int = b5_2.n(st, "icon")
      val bgColor: Int = b5_2.n(st, "bgColor")
      val textColor: Int = b5_2.n(st, "textColor")
      val isDismissible: Int = b5_2.n(st, "isDismissible")
      val isDismissed: Int = b5_2.n(st, "isDismissed")
      val result = ArrayList<Announcement>()

      while (st.step()) {
        val announcement = Announcement()
        // id, time and isDismissed are read without an isNull check, unlike the text columns. The
        // mapping therefore treats them as always present.
        announcement.id = st.getLong(id).toInt()
        if (st.isNull(body)) {
          announcement.body = null
        } else {
          announcement.body = st.getText(body)
        }

        if (st.isNull(title)) {
          announcement.title = null
        } else {
          announcement.title = st.getText(title)
        }

        if (st.isNull(header)) {
          announcement.header = null
        } else {
          announcement.header = st.getText(header)
        }

        if (st.isNull(link)) {
          announcement.link = null
        } else {
          announcement.link = st.getText(link)
        }

        if (st.isNull(linkText)) {
          announcement.linkText = null
        } else {
          announcement.linkText = st.getText(linkText)
        }

        announcement.time = st.getLong(time)
        if (st.isNull(icon)) {
          announcement.icon = null
        } else {
          announcement.icon = st.getText(icon)
        }

        if (st.isNull(bgColor)) {
          announcement.bgColor = null
        } else {
          announcement.bgColor = st.getText(bgColor)
        }

        if (st.isNull(textColor)) {
          announcement.textColor = null
        } else {
          announcement.textColor = st.getText(textColor)
        }

        val dismissibleValue: Int?
        if (st.isNull(isDismissible)) {
          dismissibleValue = null
        } else {
          dismissibleValue = st.getLong(isDismissible).toInt()
        }

        // Tri-state conversion: SQL NULL stays null, 0 becomes false, and any other stored
        // integer, such as 1 or 2, becomes true.
        announcement.isDismissible = if (dismissibleValue != null) dismissibleValue != 0 else null
        // isDismissed follows the same zero/non-zero rule, but as a plain Boolean with no null
        // state.
        announcement.isDismissed = st.getLong(isDismissed).toInt() != 0
        result.add(announcement)
      }

      // An empty table or no matching rows produces an empty list, never null.
      return result
    } finally {
      st.close()
    }
  }

  /**
   * Returns the single newest audio alert, or null when the table has no rows. SQLite sorts NULL
   * below every value, so in this descending order rows with a NULL time come after every timed
   * row. Equal times fall back to the higher id.
   */
  private fun queryLatestAudioAlert(conn: SQLiteConnection): AudioAlert? {
    val st: SQLiteStatement = conn.prepare("SELECT * from audio_alerts ORDER BY time DESC, id DESC LIMIT 1")
    try {
      val id: Int = b5_2.n(st, "id")
      val organization: Int = b5_2.n(st, "organization")
      val alertUrl: Int = b5_2.n(st, "alertUrl")
      val time: Int = b5_2.n(st, "time")
      val expires: Int = b5_2.n(st, "expires")
      val detector: Int = b5_2.n(st, "detector")
      val eventId: Int = b5_2.n(st, "eventId")
      val eventLinkId: Int = b5_2.n(st, "eventLinkId")
      val isResponseEnabled: Int = b5_2.n(st, "isResponseEnabled")
      val displayTime: Int = b5_2.n(st, "displayTime")
      val displayTimeZone: Int = b5_2.n(st, "displayTimeZone")
      val responseStatusId: Int = b5_2.n(st, "responseStatusId")
      val geocodedLatitude: Int = b5_2.n(st, "geocodedLatitude")
      val geocodedLongitude: Int = b5_2.n(st, "geocodedLongitude")
      val geocodedAddress: Int = b5_2.n(st, "geocodedAddress")
      val hasDetails: Int = b5_2.n(st, "hasDetails")
      // One step is enough because of LIMIT 1. A false step means no rows at all and leads to the
      // null return below.
      if (st.step()) {
        val alert = AudioAlert()
        // Only id skips the null check. Every other column goes through isNull, so SQL NULL stays
        // null in the model.
        alert.id = st.getLong(id).toInt()
        if (st.isNull(organization)) {
          alert.organization = null
        } else {
          alert.organization = st.getText(organization)
        }

        if (st.isNull(alertUrl)) {
          alert.alertUrl = null
        } else {
          alert.alertUrl = st.getText(alertUrl)
        }

        if (st.isNull(time)) {
          alert.time = null
        } else {
          alert.time = st.getLong(time)
        }

        if (st.isNull(expires)) {
          alert.expires = null
        } else {
          alert.expires = st.getLong(expires)
        }

        if (st.isNull(detector)) {
          alert.detector = null
        } else {
          alert.detector = st.getText(detector)
        }

        if (st.isNull(eventId)) {
          alert.eventId = null
        } else {
          // eventId, eventLinkId and responseStatusId are narrowed from Long with toInt, keeping
          // only the low 32 bits.
          alert.eventId = st.getLong(eventId).toInt()
        }

        if (st.isNull(eventLinkId)) {
          alert.eventLinkId = null
        } else {
          alert.eventLinkId = st.getLong(eventLinkId).toInt()
        }

        val responseEnabledValue: Int?
        if (st.isNull(isResponseEnabled)) {
          responseEnabledValue = null
        } else {
          responseEnabledValue = st.getLong(isResponseEnabled).toInt()
        }

        // NULL stays null, 0 is false and any other value is true, so the model can tell an unset
        // flag from a false one.
        alert.isResponseEnabled = if (responseEnabledValue != null) responseEnabledValue != 0 else null
        if (st.isNull(displayTime)) {
          alert.displayTime = null
        } else {
          alert.displayTime = st.getText(displayTime)
        }

        if (st.isNull(displayTimeZone)) {
          alert.displayTimeZone = null
        } else {
          alert.displayTimeZone = st.getText(displayTimeZone)
        }

        if (st.isNull(responseStatusId)) {
          alert.responseStatusId = null
        } else {
          alert.responseStatusId = st.getLong(responseStatusId).toInt()
        }

        if (st.isNull(geocodedLatitude)) {
          alert.geocodedLatitude = null
        } else {
          // Coordinates are read with getDouble and are left null only when the column is NULL.
          alert.geocodedLatitude = st.getDouble(geocodedLatitude)
        }

        if (st.isNull(geocodedLongitude)) {
          alert.geocodedLongitude = null
        } else {
          alert.geocodedLongitude = st.getDouble(geocodedLongitude)
        }

        if (st.isNull(geocodedAddress)) {
          alert.geocodedAddress = null
        } else {
          alert.geocodedAddress = st.getText(geocodedAddress)
        }

        val hasDetailsValue: Int?
        if (st.isNull(hasDetails)) {
          hasDetailsValue = null
        } else {
          hasDetailsValue = st.getLong(hasDetails).toInt()
        }

        // hasDetails uses the same tri-state rule here, unlike the non-null hasDetails read for
        // CAD alerts.
        alert.hasDetails = if (hasDetailsValue != null) hasDetailsValue != 0 else null
        return alert
      }
      return null
    } finally {
      st.close()
    }
  }

  /**
   * Uses the same column mapping as queryLatestAudioAlert but collects up to ten rows into a list.
   * A change to either mapping has to be copied to the other, or the single and list results will
   * describe the same row differently.
   */
  private fun queryRecentAudioAlerts(conn: SQLiteConnection): List<AudioAlert> {
    // LIMIT 10 caps the list. Fewer rows give a shorter list, and an empty table gives an empty
    // list.
    val st: SQLiteStatement = conn.prepare("SELECT * from audio_alerts ORDER BY time DESC, id DESC LIMIT 10")
    try {
      val id: Int = b5_2.n(st, "id")
      val organization: Int = b5_2.n(st, "organization")
      val alertUrl: Int = b5_2.n(st, "alertUrl")
      val time: Int = b5_2.n(st, "time")
      val expires: Int = b5_2.n(st, "expires")
      val detector: Int = b5_2.n(st, "detector")
      val eventId: Int = b5_2.n(st, "eventId")
      val eventLinkId: Int = b5_2.n(st, "eventLinkId")
      val isResponseEnabled: Int = b5_2.n(st, "isResponseEnabled")
      val displayTime: Int = b5_2.n(st, "displayTime")
      val displayTimeZone: Int = b5_2.n(st, "displayTimeZone")
      val responseStatusId: Int = b5_2.n(st, "responseStatusId")
      val geocodedLatitude: Int = b5_2.n(st, "geocodedLatitude")
      val geocodedLongitude: Int = b5_2.n(st, "geocodedLongitude")
      val geocodedAddress: Int = b5_2.n(st, "geocodedAddress")
      val hasDetails: Int = b5_2.n(st, "hasDetails")
      val result = ArrayList<AudioAlert>()

      // Each step creates a new AudioAlert, so list entries never share one instance.
      while (st.step()) {
        val alert = AudioAlert()
        // As in the single-alert query, id is the only column read without a null check.
        alert.id = st.getLong(id).toInt()
        if (st.isNull(organization)) {
          alert.organization = null
        } else {
          alert.organization = st.getText(organization)
        }

        if (st.isNull(alertUrl)) {
          alert.alertUrl = null
        } else {
          alert.alertUrl = st.getText(alertUrl)
        }

        if (st.isNull(time)) {
          alert.time = null
        } else {
          alert.time = st.getLong(time)
        }

        if (st.isNull(expires)) {
          alert.expires = null
        } else {
          alert.expires = st.getLong(expires)
        }

        if (st.isNull(detector)) {
          alert.detector = null
        } else {
          alert.detector = st.getText(detector)
        }

        if (st.isNull(eventId)) {
          alert.eventId = null
        } else {
          alert.eventId = st.getLong(eventId).toInt()
        }

        if (st.isNull(eventLinkId)) {
          alert.eventLinkId = null
        } else {
          alert.eventLinkId = st.getLong(eventLinkId).toInt()
        }

        val responseEnabledValue: Int?
        if (st.isNull(isResponseEnabled)) {
          responseEnabledValue = null
        } else {
          responseEnabledValue = st.getLong(isResponseEnabled).toInt()
        }

        alert.isResponseEnabled = if (responseEnabledValue != null) responseEnabledValue != 0 else null
        if (st.isNull(displayTime)) {
          alert.displayTime = null
        } else {
          alert.displayTime = st.getText(displayTime)
        }

        if (st.isNull(displayTimeZone)) {
          alert.displayTimeZone = null
        } else {
          alert.displayTimeZone = st.getText(displayTimeZone)
        }

        if (st.isNull(responseStatusId)) {
          alert.responseStatusId = null
        } else {
          alert.responseStatusId = st.getLong(responseStatusId).toInt()
        }

        if (st.isNull(geocodedLatitude)) {
          alert.geocodedLatitude = null
        } else {
          alert.geocodedLatitude = st.getDouble(geocodedLatitude)
        }

        if (st.isNull(geocodedLongitude)) {
          alert.geocodedLongitude = null
        } else {
          alert.geocodedLongitude = st.getDouble(geocodedLongitude)
        }

        if (st.isNull(geocodedAddress)) {
          alert.geocodedAddress = null
        } else {
          alert.geocodedAddress = st.getText(geocodedAddress)
        }

        val hasDetailsValue: Int?
        if (st.isNull(hasDetails)) {
          hasDetailsValue = null
        } else {
          hasDetailsValue = st.getLong(hasDetails).toInt()
        }

        // Each alert is appended in step order, so the list keeps the descending time-then-id
        // order of the SQL.
        alert.hasDetails = if (hasDetailsValue != null) hasDetailsValue != 0 else null
        result.add(alert)
      }

      return result
    } finally {
      st.close()
    }
  }

  /**
   * Returns one entry per distinct cad_alerts organization, with NULL as a null entry. There is no
   * ORDER BY, so order is whatever SQLite produces.
   */
  private fun queryCadAlertOrganizations(conn: SQLiteConnection): List<String?> {
    val st: SQLiteStatement = conn.prepare("SELECT DISTINCT organization FROM cad_alerts")
    try {
      val result = ArrayList<String?>()

      while (st.step()) {
        // Column 0 is the only selected column. A NULL is turned into null explicitly rather than
        // passed to getText.
        result.add(if (st.isNull(0)) null else st.getText(0))
      }

      return result
    } finally {
      st.close()
    }
  }

  /**
   * Returns the newest CAD alert with every column of cad_alerts, or null when the table is empty.
   * It uses the same time-then-id descending order as the other latest-row queries.
   */
  private fun queryLatestCadAlert(conn: SQLiteConnection): CadAlert? {
    val st: SQLiteStatement = conn.prepare("SELECT * FROM cad_alerts ORDER BY time DESC, id DESC LIMIT 1")
    try {
      val hwyMarker: Int = b5_2.n(st, "hwyMarker")
      val priority: Int = b5_2.n(st, "priority")
      val venue: Int = b5_2.n(st, "venue")
      val original: Int = b5_2.n(st, "original")
      val station: Int = b5_2.n(st, "station")
      val quadrant: Int = b5_2.n(st, "quadrant")
      val district: Int = b5_2.n(st, "district")
      val incidentNumber: Int = b5_2.n(st, "incidentNumber")
      val ramp: Int = b5_2.n(st, "ramp")
      val area: Int = b5_2.n(st, "area")
      val beat: Int = b5_2.n(st, "beat")
      val grid: Int = b5_2.n(st, "grid")
      val mapBookPage: Int = b5_2.n(st, "mapBookPage")
      val section: Int = b5_2.n(st, "section")
      val callTime: Int = b5_2.n(st, "callTime")
      val callId: Int = b5_2.n(st, "callId")
      val contactAddress: Int = b5_2.n(st, "contactAddress")
      val contactPhone: Int = b5_2.n(st, "contactPhone")
      val from: Int = b5_2.n(st, "from")
      val to: Int = b5_2.n(st, "to")
      val subject: Int = b5_2.n(st, "subject")
      val responseLevelCode: Int = b5_2.n(st, "responseLevelCode")
      val mutualAidNeeded: Int = b5_2.n(st, "mutualAidNeeded")
      val severity: Int = b5_2.n(st, "severity")
      val narrative: Int = b5_2.n(st, "narrative")
      val center: Int = b5_2.n(st, "center")
      val messageTime: Int = b5_2.n(st, "messageTime")
      val subscriberId: Int = b5_2.n(st, "subscriberId")
      val subaccountId: Int = b5_2.n(st, "subaccountId")
      val isRedactingInfo: Int = b5_2.n(st, "isRedactingInfo")
      val hasDetails: Int = b5_2.n(st, "hasDetails")
      val id: Int = b5_2.n(st, "id")
      val organization: Int = b5_2.n(st, "organization")
      val time: Int = b5_2.n(st, "time")
      val streetAddress: Int = b5_2.n(st, "streetAddress")
      val crossStreets: Int = b5_2.n(st, "crossStreets")
      val commonName: Int = b5_2.n(st, "commonName")
      val intersection: Int = b5_2.n(st, "intersection")
      val latitude: Int = b5_2.n(st, "latitude")
      val longitude: Int = b5_2.n(st, "longitude")
      val city: Int = b5_2.n(st, "city")
      val state: Int = b5_2.n(st, "state")
      val expires: Int = b5_2.n(st, "expires")
      val emergencyNature: Int = b5_2.n(st, "emergencyNature")
      val description: Int = b5_2.n(st, "description")
      val unit: Int = b5_2.n(st, "unit")
      val chiefComplaint: Int = b5_2.n(st, "chiefComplaint")
      val serviceCallType: Int = b5_2.n(st, "serviceCallType")
      val eventId: Int = b5_2.n(st, "eventId")
      val eventLinkId: Int = b5_2.n(st, "eventLinkId")
      val isResponseEnabled: Int = b5_2.n(st, "isResponseEnabled")
      val displayTime: Int = b5_2.n(st, "displayTime")
      val displayTimeZone: Int = b5_2.n(st, "displayTimeZone")
      val responseStatusId: Int = b5_2.n(st, "responseStatusId")
      val geocodedLatitude: Int = b5_2.n(st, "geocodedLatitude")
      val geocodedLongitude: Int = b5_2.n(st, "geocodedLongitude")
      val geocodedAddress: Int = b5_2.n(st, "geocodedAddress")
      val geocodeCleared: Int = b5_2.n(st, "geocodeCleared")
      // One step reads the single row LIMIT 1 allows. false means the table is empty and leads to
      // the null return.
      if (st.step()) {
        val alert = CadAlert()
        // The text columns from hwyMarker through messageTime map straight through getText, each
        // keeping NULL as null.
        if (st.isNull(hwyMarker)) {
          alert.hwyMarker = null
        } else {
          alert.hwyMarker = st.getText(hwyMarker)
        }

        if (st.isNull(priority)) {
          alert.priority = null
        } else {
          alert.priority = st.getText(priority)
        }

        if (st.isNull(venue)) {
          alert.venue = null
        } else {
          alert.venue = st.getText(venue)
        }

        if (st.isNull(original)) {
          alert.original = null
        } else {
          alert.original = st.getText(original)
        }

        if (st.isNull(station)) {
          alert.station = null
        } else {
          alert.station = st.getText(station)
        }

        if (st.isNull(quadrant)) {
          alert.quadrant = null
        } else {
          alert.quadrant = st.getText(quadrant)
        }

        if (st.isNull(district)) {
          alert.district = null
        } else {
          alert.district = st.getText(district)
        }

        if (st.isNull(incidentNumber)) {
          alert.incidentNumber = null
        } else {
          alert.incidentNumber = st.getText(incidentNumber)
        }

        if (st.isNull(ramp)) {
          alert.ramp = null
        } else {
          alert.ramp = st.getText(ramp)
        }

        if (st.isNull(area)) {
          alert.area = null
        } else {
          alert.area = st.getText(area)
        }

        if (st.isNull(beat)) {
          alert.beat = null
        } else {
          alert.beat = st.getText(beat)
        }

        if (st.isNull(grid)) {
          alert.grid = null
        } else {
          alert.grid = st.getText(grid)
        }

        if (st.isNull(mapBookPage)) {
          alert.mapBookPage = null
        } else {
          alert.mapBookPage = st.getText(mapBookPage)
        }

        if (st.isNull(section)) {
          alert.section = null
        } else {
          alert.section = st.getText(section)
        }

        if (st.isNull(callTime)) {
          alert.callTime = null
        } else {
          alert.callTime = st.getText(callTime)
        }

        if (st.isNull(callId)) {
          alert.callId = null
        } else {
          alert.callId = st.getText(callId)
        }

        if (st.isNull(contactAddress)) {
          alert.contactAddress = null
        } else {
          alert.contactAddress = st.getText(contactAddress)
        }

        if (st.isNull(contactPhone)) {
          alert.contactPhone = null
        } else {
          alert.contactPhone = st.getText(contactPhone)
        }

        if (st.isNull(from)) {
          alert.from = null
        } else {
          alert.from = st.getText(from)
        }

        if (st.isNull(to)) {
          alert.to = null
        } else {
          alert.to = st.getText(to)
        }

        if (st.isNull(subject)) {
          alert.subject = null
        } else {
          alert.subject = st.getText(subject)
        }

        if (st.isNull(responseLevelCode)) {
          alert.responseLevelCode = null
        } else {
          alert.responseLevelCode = st.getText(responseLevelCode)
        }

        if (st.isNull(mutualAidNeeded)) {
          alert.mutualAidNeeded = null
        } else {
          alert.mutualAidNeeded = st.getText(mutualAidNeeded)
        }

        if (st.isNull(severity)) {
          alert.severity = null
        } else {
          alert.severity = st.getText(severity)
        }

        if (st.isNull(narrative)) {
          alert.narrative = null
        } else {
          alert.narrative = st.getText(narrative)
        }

        if (st.isNull(center)) {
          alert.center = null
        } else {
          alert.center = st.getText(center)
        }

        if (st.isNull(messageTime)) {
          alert.messageTime = null
        } else {
          alert.messageTime = st.getText(messageTime)
        }

        if (st.isNull(subscriberId)) {
          alert.subscriberId = null
        } else {
          // subscriberId and subaccountId are nullable here and are narrowed from Long with toInt.
          alert.subscriberId = st.getLong(subscriberId).toInt()
        }

        if (st.isNull(subaccountId)) {
          alert.subaccountId = null
        } else {
          alert.subaccountId = st.getLong(subaccountId).toInt()
        }

        val redactingValue: Int?
        if (st.isNull(isRedactingInfo)) {
          redactingValue = null
        } else {
          redactingValue = st.getLong(isRedactingInfo).toInt()
        }

        // isRedactingInfo keeps the tri-state rule: NULL stays null, 0 is false, anything else is
        // true.
        alert.isRedactingInfo = if (redactingValue != null) redactingValue != 0 else null
        // hasDetails and id are read without null checks, so hasDetails is a plain Boolean in this
        // model.
        alert.hasDetails = st.getLong(hasDetails).toInt() != 0
        alert.id = st.getLong(id).toInt()
        if (st.isNull(organization)) {
          alert.organization = null
        } else {
          alert.organization = st.getText(organization)
        }

        if (st.isNull(time)) {
          alert.time = null
        } else {
          // time is nullable in this model; rows with a NULL time sort last in the descending
          // order, so such a row is returned only when no timed row exists.
          alert.time = st.getLong(time)
        }

        if (st.isNull(streetAddress)) {
          alert.streetAddress = null
        } else {
          alert.streetAddress = st.getText(streetAddress)
        }

        if (st.isNull(crossStreets)) {
          alert.crossStreets = null
        } else {
          alert.crossStreets = st.getText(crossStreets)
        }

        if (st.isNull(commonName)) {
          alert.commonName = null
        } else {
          alert.commonName = st.getText(commonName)
        }

        if (st.isNull(intersection)) {
          alert.intersection = null
        } else {
          alert.intersection = st.getText(intersection)
        }

        if (st.isNull(latitude)) {
          alert.latitude = null
        } else {
          // latitude/longitude and geocodedLatitude/geocodedLongitude are separate column pairs.
          // Each is copied independently with its own NULL handling.
          alert.latitude = st.getDouble(latitude)
        }

        if (st.isNull(longitude)) {
          alert.longitude = null
        } else {
          alert.longitude = st.getDouble(longitude)
        }

        if (st.isNull(city)) {
          alert.city = null
        } else {
          alert.city = st.getText(city)
        }

        if (st.isNull(state)) {
          alert.state = null
        } else {
          alert.state = st.getText(state)
        }

        if (st.isNull(expires)) {
          alert.expires = null
        } else {
          alert.expires = st.getLong(expires)
        }

        if (st.isNull(emergencyNature)) {
          alert.emergencyNature = null
        } else {
          alert.emergencyNature = st.getText(emergencyNature)
        }

        if (st.isNull(description)) {
          alert.description = null
        } else {
          alert.description = st.getText(description)
        }

        if (st.isNull(unit)) {
          alert.unit = null
        } else {
          alert.unit = st.getText(unit)
        }

        if (st.isNull(chiefComplaint)) {
          alert.chiefComplaint = null
        } else {
          alert.chiefComplaint = st.getText(chiefComplaint)
        }

        if (st.isNull(serviceCallType)) {
          alert.serviceCallType = null
        } else {
          alert.serviceCallType = st.getText(serviceCallType)
        }

        if (st.isNull(eventId)) {
          alert.eventId = null
        } else {
          // eventId, eventLinkId and responseStatusId go through the same nullable Long-to-Int
          // narrowing as in the audio alert mapping.
          alert.eventId = st.getLong(eventId).toInt()
        }

        if (st.isNull(eventLinkId)) {
          alert.eventLinkId = null
        } else {
          alert.eventLinkId = st.getLong(eventLinkId).toInt()
        }

        val responseEnabledValue: Int?
        if (st.isNull(isResponseEnabled)) {
          responseEnabledValue = null
        } else {
          responseEnabledValue = st.getLong(isResponseEnabled).toInt()
        }

        alert.isResponseEnabled = if (responseEnabledValue != null) responseEnabledValue != 0 else null
        if (st.isNull(displayTime)) {
          alert.displayTime = null
        } else {
          alert.displayTime = st.getText(displayTime)
        }

        if (st.isNull(displayTimeZone)) {
          alert.displayTimeZone = null
        } else {
          alert.displayTimeZone = st.getText(displayTimeZone)
        }

        if (st.isNull(responseStatusId)) {
          alert.responseStatusId = null
        } else {
          alert.responseStatusId = st.getLong(responseStatusId).toInt()
        }

        if (st.isNull(geocodedLatitude)) {
          alert.geocodedLatitude = null
        } else {
          alert.geocodedLatitude = st.getDouble(geocodedLatitude)
        }

        if (st.isNull(geocodedLongitude)) {
          alert.geocodedLongitude = null
        } else {
          alert.geocodedLongitude = st.getDouble(geocodedLongitude)
        }

        if (st.isNull(geocodedAddress)) {
          alert.geocodedAddress = null
        } else {
          alert.geocodedAddress = st.getText(geocodedAddress)
        }

        val geocodeClearedValue: Int?
        if (st.isNull(geocodeCleared)) {
          geocodeClearedValue = null
        } else {
          geocodeClearedValue = st.getLong(geocodeCleared).toInt()
        }

        // geocodeCleared uses the tri-state rule, so an unset value stays null rather than false.
        alert.geocodeCleared = if (geocodeClearedValue != null) geocodeClearedValue != 0 else null
        return alert
      }
      return null
    } finally {
      st.close()
    }
  }

  /**
   * Fetches the newest CAD alert with only the columns in the SELECT list and maps them by
   * position, not by name. The indices 0 to 26 below must therefore follow the SELECT list order
   * exactly; inserting or reordering a column shifts every later index.
   */
  private fun queryLatestCadAlertMinimal(conn: SQLiteConnection): CadAlertMinimal? {
    // The aliases make the result column names match the field names. Ordering and LIMIT 1 match
    // queryLatestCadAlert, so on an unchanged table both return the same row.
    val st: SQLiteStatement = conn.prepare("SELECT id, cad_alerts.organization as organization, time, cad_alerts.streetAddress as streetAddress, cad_alerts.crossStreets as crossStreets, cad_alerts.intersection as intersection, latitude, longitude, cad_alerts.city as city, cad_alerts.state as state, expires, cad_alerts.emergencyNature as emergencyNature, cad_alerts.description as description, cad_alerts.chiefComplaint as chiefComplaint, cad_alerts.unit as unit, cad_alerts.serviceCallType as serviceCallType, cad_alerts.displayTime as displayTime, cad_alerts.displayTimeZone as displayTimeZone,  eventId, eventLinkId, responseStatusId, geocodedLatitude, geocodedLongitude, geocodedAddress, geocodeCleared, isResponseEnabled, cad_alerts.commonName as commonName FROM cad_alerts ORDER BY time DESC, id DESC LIMIT 1")
    try {
      if (st.step()) {
        val minimal = CadAlertMinimal()
        // Position 0 is id, read without a null check. Every later position goes through isNull.
        minimal.id = st.getLong(0).toInt()
        if (st.isNull(1)) {
          minimal.organization = null
        } else {
          minimal.organization = st.getText(1)
        }

        if (st.isNull(2)) {
          minimal.time = null
        } else {
          minimal.time = st.getLong(2)
        }

        if (st.isNull(3)) {
          minimal.streetAddress = null
        } else {
          minimal.streetAddress = st.getText(3)
        }

        if (st.isNull(4)) {
          minimal.crossStreets = null
        } else {
          minimal.crossStreets = st.getText(4)
        }

        if (st.isNull(5)) {
          minimal.intersection = null
        } else {
          minimal.intersection = st.getText(5)
        }

        // Positions 6 and 7 are the raw latitude and longitude; the geocoded pair comes later, at
        // 21 and 22.
        if (st.isNull(6)) {
          minimal.latitude = null
        } else {
          minimal.latitude = st.getDouble(6)
        }

        if (st.isNull(7)) {
          minimal.longitude = null
        } else {
          minimal.longitude = st.getDouble(7)
        }

        if (st.isNull(8)) {
          minimal.city = null
        } else {
          minimal.city = st.getText(8)
        }

        if (st.isNull(9)) {
          minimal.state = null
        } else {
          minimal.state = st.getText(9)
        }

        if (st.isNull(10)) {
          minimal.expires = null
        } else {
          minimal.expires = st.getLong(10)
        }

        if (st.isNull(11)) {
          minimal.emergencyNature = null
        } else {
          minimal.emergencyNature = st.getText(11)
        }

        if (st.isNull(12)) {
          minimal.description = null
        } else {
          minimal.description = st.getText(12)
        }

        if (st.isNull(13)) {
          minimal.chiefComplaint = null
        } else {
          minimal.chiefComplaint = st.getText(13)
        }

        if (st.isNull(14)) {
          minimal.unit = null
        } else {
          minimal.unit = st.getText(14)
        }

        if (st.isNull(15)) {
          minimal.serviceCallType = null
        } else {
          minimal.serviceCallType = st.getText(15)
        }

        if (st.isNull(16)) {
          minimal.displayTime = null
        } else {
          minimal.displayTime = st.getText(16)
        }

        if (st.isNull(17)) {
          minimal.displayTimeZone = null
        } else {
          minimal.displayTimeZone = st.getText(17)
        }

        // Positions 18 to 20 are eventId, eventLinkId and responseStatusId, each narrowed to Int.
        if (st.isNull(18)) {
          minimal.eventId = null
        } else {
          minimal.eventId = st.getLong(18).toInt()
        }

        if (st.isNull(19)) {
          minimal.eventLinkId = null
        } else {
          minimal.eventLinkId = st.getLong(19).toInt()
        }

        if (st.isNull(20)) {
          minimal.responseStatusId = null
        } else {
          minimal.responseStatusId = st.getLong(20).toInt()
        }

        if (st.isNull(21)) {
          minimal.geocodedLatitude = null
        } else {
          minimal.geocodedLatitude = st.getDouble(21)
        }

        if (st.isNull(22)) {
          minimal.geocodedLongitude = null
        } else {
          minimal.geocodedLongitude = st.getDouble(22)
        }

        if (st.isNull(23)) {
          minimal.geocodedAddress = null
        } else {
          minimal.geocodedAddress = st.getText(23)
        }

        // Positions 24 and 25 are geocodeCleared and isResponseEnabled, in that order, and both
        // use the tri-state conversion.
        val geocodeClearedValue: Int?
        if (st.isNull(24)) {
          geocodeClearedValue = null
        } else {
          geocodeClearedValue = st.getLong(24).toInt()
        }

        minimal.geocodeCleared = if (geocodeClearedValue != null) geocodeClearedValue != 0 else null
        val responseEnabledValue: Int?
        if (st.isNull(25)) {
          responseEnabledValue = null
        } else {
          responseEnabledValue = st.getLong(25).toInt()
        }

        minimal.isResponseEnabled = if (responseEnabledValue != null) responseEnabledValue != 0 else null
        // Position 26 is commonName, the last column of the SELECT.
        if (st.isNull(26)) {
          minimal.commonName = null
        } else {
          minimal.commonName = st.getText(26)
        }
        return minimal
      }
      return null
    } finally {
      st.close()
    }
  }

  /**
   * List version of queryLatestCadAlertMinimal with LIMIT 10. The SELECT text and the positional
   * mapping are duplicated, so both copies have to change together.
   */
  private fun queryRecentCadAlertsMinimal(conn: SQLiteConnection): List<CadAlertMinimal> {
    val st: SQLiteStatement = conn.prepare("SELECT id, cad_alerts.organization as organization, time, cad_alerts.streetAddress as streetAddress, cad_alerts.crossStreets as crossStreets, cad_alerts.intersection as intersection, latitude, longitude, cad_alerts.city as city, cad_alerts.state as state, expires, cad_alerts.emergencyNature as emergencyNature, cad_alerts.description as description, cad_alerts.chiefComplaint as chiefComplaint, cad_alerts.unit as unit, cad_alerts.serviceCallType as serviceCallType, cad_alerts.displayTime as displayTime, cad_alerts.displayTimeZone as displayTimeZone,  eventId, eventLinkId, responseStatusId, geocodedLatitude, geocodedLongitude, geocodedAddress, geocodeCleared, isResponseEnabled, cad_alerts.commonName as commonName FROM cad_alerts ORDER BY time DESC, id DESC LIMIT 10")
    try {
      val result = ArrayList<CadAlertMinimal>()

      // Returns at most ten entries, newest first, and an empty list when the table is empty.
      while (st.step()) {
        val minimal = CadAlertMinimal()
        minimal.id = st.getLong(0).toInt()
        if (st.isNull(1)) {
          minimal.organization = null
        } else {
          minimal.organization = st.getText(1)
        }

        if (st.isNull(2)) {
          minimal.time = null
        } else {
          minimal.time = st.getLong(2)
        }

        if (st.isNull(3)) {
          minimal.streetAddress = null
        } else {
          minimal.streetAddress = st.getText(3)
        }

        if (st.isNull(4)) {
          minimal.crossStreets = null
        } else {
          minimal.crossStreets = st.getText(4)
        }

        if (st.isNull(5)) {
          minimal.intersection = null
        } else {
          minimal.intersection = st.getText(5)
        }

        if (st.isNull(6)) {
          minimal.latitude = null
        } else {
          minimal.latitude = st.getDouble(6)
        }

        if (st.isNull(7)) {
          minimal.longitude = null
        } else {
          minimal.longitude = st.getDouble(7)
        }

        if (st.isNull(8)) {
          minimal.city = null
        } else {
          minimal.city = st.getText(8)
        }

        if (st.isNull(9)) {
          minimal.state = null
        } else {
          minimal.state = st.getText(9)
        }

        if (st.isNull(10)) {
          minimal.expires = null
        } else {
          minimal.expires = st.getLong(10)
        }

        if (st.isNull(11)) {
          minimal.emergencyNature = null
        } else {
          minimal.emergencyNature = st.getText(11)
        }

        if (st.isNull(12)) {
          minimal.description = null
        } else {
          minimal.description = st.getText(12)
        }

        if (st.isNull(13)) {
          minimal.chiefComplaint = null
        } else {
          minimal.chiefComplaint = st.getText(13)
        }

        if (st.isNull(14)) {
          minimal.unit = null
        } else {
          minimal.unit = st.getText(14)
        }

        if (st.isNull(15)) {
          minimal.serviceCallType = null
        } else {
          minimal.serviceCallType = st.getText(15)
        }

        if (st.isNull(16)) {
          minimal.displayTime = null
        } else {
          minimal.displayTime = st.getText(16)
        }

        if (st.isNull(17)) {
          minimal.displayTimeZone = null
        } else {
          minimal.displayTimeZone = st.getText(17)
        }

        if (st.isNull(18)) {
          minimal.eventId = null
        } else {
          minimal.eventId = st.getLong(18).toInt()
        }

        if (st.isNull(19)) {
          minimal.eventLinkId = null
        } else {
          minimal.eventLinkId = st.getLong(19).toInt()
        }

        if (st.isNull(20)) {
          minimal.responseStatusId = null
        } else {
          minimal.responseStatusId = st.getLong(20).toInt()
        }

        if (st.isNull(21)) {
          minimal.geocodedLatitude = null
        } else {
          minimal.geocodedLatitude = st.getDouble(21)
        }

        if (st.isNull(22)) {
          minimal.geocodedLongitude = null
        } else {
          minimal.geocodedLongitude = st.getDouble(22)
        }

        if (st.isNull(23)) {
          minimal.geocodedAddress = null
        } else {
          minimal.geocodedAddress = st.getText(23)
        }

        val geocodeClearedValue: Int?
        if (st.isNull(24)) {
          geocodeClearedValue = null
        } else {
          geocodeClearedValue = st.getLong(24).toInt()
        }

        minimal.geocodeCleared = if (geocodeClearedValue != null) geocodeClearedValue != 0 else null
        val responseEnabledValue: Int?
        if (st.isNull(25)) {
          responseEnabledValue = null
        } else {
          responseEnabledValue = st.getLong(25).toInt()
        }

        minimal.isResponseEnabled = if (responseEnabledValue != null) responseEnabledValue != 0 else null
        if (st.isNull(26)) {
          minimal.commonName = null
        } else {
          minimal.commonName = st.getText(26)
        }

        result.add(minimal)
      }

      return result
    } finally {
      st.close()
    }
  }

  /**
   * Builds one ChatRoomDetails per chat room that is not a parent. Each pairs the room with its
   * newest event that has content and is not deleted, that event's sender and the room's unread
   * count. Mapping is by position: 0 to 8 are room columns, 9 to 17 event columns, 18 to 20 sender
   * columns and 21 the unread count, so the SELECT order must not change without updating every
   * index.
   */
  private fun queryChatRoomDetails(conn: SQLiteConnection): List<ChatRoomDetails> {
    // room_isParent IS NOT 1 keeps rooms whose isParent is 0 or NULL. Thanks to the LEFT JOINs,
    // rooms with no qualifying event still appear, with NULL event and sender columns. They sort
    // after rooms with events because SQLite treats NULL times as lowest, and ties order by name.
    // The unread subquery counts events that are unread and not deleted; it does not exclude
    // hidden or content-less events.
    val st: SQLiteStatement = conn.prepare("SELECT chat_rooms.id AS room_id, chat_rooms.name AS room_name, chat_rooms.avatarMxcUrl AS room_avatarMxcUrl, chat_rooms.topic AS room_topic, chat_rooms.batchStart AS room_batchStart, chat_rooms.batchEnd AS room_batchEnd, chat_rooms.lastReadEventId AS room_lastReadEventId, chat_rooms.lastReadTime AS room_lastReadTime, chat_rooms.isParent AS room_isParent, chat_events.id AS event_id, chat_events.type AS event_type, chat_events.senderId AS event_senderId, chat_events.roomId AS event_roomId, chat_events.content AS event_content, chat_events.time AS event_time, chat_events.isRead AS event_isRead, chat_events.isDeleted AS event_isDeleted, chat_events.isHidden AS event_isHidden,chat_users.id AS sender_id, chat_users.displayName AS sender_displayName, chat_users.avatarMxcUrl AS sender_avatarMxcUrl, (SELECT COUNT(*) FROM chat_events AS ce_unread WHERE ce_unread.roomId = chat_rooms.id AND ce_unread.isRead = 0 AND ce_unread.isDeleted = 0 ) AS numberOfUnreadEvents FROM chat_rooms LEFT JOIN chat_events ON chat_rooms.id = chat_events.roomId AND chat_events.id = (SELECT id FROM chat_events WHERE roomId = chat_rooms.id AND chat_events.content IS NOT NULL AND chat_events.isDeleted = 0 ORDER BY time DESC LIMIT 1) LEFT JOIN chat_users ON chat_events.senderId = chat_users.id WHERE room_isParent IS NOT 1 ORDER BY chat_events.time DESC, room_name ASC")
    try {
      val result = ArrayList<ChatRoomDetails>()

      // The event join is tied to the single id chosen by the LIMIT 1 subquery. Each step
      // therefore describes one room with at most that one event.
      while (st.step()) {
        // The room is left null only when all nine room columns are NULL; a single non-null column
        // is enough to build it.
        val room: ChatRoom?
        if (st.isNull(0) && st.isNull(1) && st.isNull(2) && st.isNull(3) && st.isNull(4) && st.isNull(5) && st.isNull(6)
          && st.isNull(7) && st.isNull(8)) {
          room = null
        } else {
          room = ChatRoom()
          if (st.isNull(0)) {
            room.id = null
          } else {
            room.id = st.getText(0)
          }

          if (st.isNull(1)) {
            room.name = null
          } else {
            room.name = st.getText(1)
          }

          if (st.isNull(2)) {
            room.avatarMxcUrl = null
          } else {
            room.avatarMxcUrl = st.getText(2)
          }

          if (st.isNull(3)) {
            room.topic = null
          } else {
            room.topic = st.getText(3)
          }

          if (st.isNull(4)) {
            room.batchStart = null
          } else {
            room.batchStart = st.getText(4)
          }

          if (st.isNull(5)) {
            room.batchEnd = null
          } else {
            room.batchEnd = st.getText(5)
          }

          if (st.isNull(6)) {
            room.lastReadEventId = null
          } else {
            room.lastReadEventId = st.getText(6)
          }

          if (st.isNull(7)) {
            room.lastReadTime = null
          } else {
            // lastReadTime is the only room column read as a Long; the other room fields are text.
            room.lastReadTime = st.getLong(7)
          }

          val parentValue: Int?
          if (st.isNull(8)) {
            parentValue = null
          } else {
            parentValue = st.getLong(8).toInt()
          }

          // isParent uses the tri-state rule, but rows reaching this point have already had
          // isParent = 1 filtered out by the SQL.
          room.isParent = if (parentValue != null) parentValue != 0 else null
        }

        // A room without a qualifying event produces NULL in all nine event columns through the
        // LEFT JOIN, which yields a null lastEvent.
        val event: ChatRoomEvent?
        if (st.isNull(9) && st.isNull(10) && st.isNull(11) && st.isNull(12) && st.isNull(13) && st.isNull(14)
          && st.isNull(15) && st.isNull(16) && st.isNull(17)) {
          event = null
        } else {
          event = ChatRoomEvent()
          if (st.isNull(9)) {
            event.id = null
          } else {
            event.id = st.getText(9)
          }

          if (st.isNull(10)) {
            event.type = null
          } else {
            event.type = st.getText(10)
          }

          if (st.isNull(11)) {
            event.senderId = null
          } else {
            event.senderId = st.getText(11)
          }

          if (st.isNull(12)) {
            event.roomId = null
          } else {
            event.roomId = st.getText(12)
          }

          if (st.isNull(13)) {
            event.content = null
          } else {
            event.content = st.getText(13)
          }

          // Once an event exists, time, isRead, isDeleted and isHidden are read without null
          // checks. The flags use the zero/non-zero rule, so any non-zero value counts as true.
          event.time = st.getLong(14)
          event.isRead = st.getLong(15).toInt() != 0
          event.isDeleted = st.getLong(16).toInt() != 0
          event.isHidden = st.getLong(17).toInt() != 0
        }

        // A sender is built when any of its three columns is non-null. The chat_users join keys on
        // senderId, so an event whose sender has no chat_users row leaves sender null while
        // event.senderId is still set.
        val sender: ChatUser?
        if (!st.isNull(18) || !st.isNull(19) || !st.isNull(20)) {
          sender = ChatUser()
          if (st.isNull(18)) {
            sender.id = null
          } else {
            sender.id = st.getText(18)
          }

          if (st.isNull(19)) {
            sender.displayName = null
          } else {
            sender.displayName = st.getText(19)
          }

          if (st.isNull(20)) {
            sender.avatarMxcUrl = null
          } else {
            sender.avatarMxcUrl = st.getText(20)
          }
        } else {
          sender = null
        }

        val details = ChatRoomDetails()
        // Column 21 comes from a COUNT subquery and is read directly as the room's unread total;
        // it is zero when nothing is unread.
        details.numberOfUnreadEvents = st.getLong(21).toInt()
        details.room = room
        details.lastEvent = event
        details.sender = sender
        // Rows are appended in the SQL order, so the list runs from the most recent activity down
        // to event-less rooms ordered by name.
        result.add(details)
      }

      return result
    } finally {
      st.close()
    }
  }

  /**
   * Counts unread events across every room, excluding deleted, hidden and content-less events.
   * This is a stricter filter than the per-room count in queryChatRoomDetails, so the two totals
   * can differ.
   */
  private fun countUnreadChatEvents(conn: SQLiteConnection): Int? {
    val st: SQLiteStatement = conn.prepare("SELECT COUNT(*) FROM chat_events WHERE isRead = 0 AND isDeleted = 0 AND isHidden = 0 AND content IS NOT NULL")
    try {
      // Only one step is taken. A false step and a NULL count both return null, not zero.
      if (!st.step()) {
        return null
      } else if (st.isNull(0)) {
        return null
      } else {
        // The Long count is narrowed with toInt before it is returned.
        return st.getLong(0).toInt()
      }
    } finally {
      st.close()
    }
  }

  /**
   * Clears the whole chat_events table and returns null. The statement is closed even if the
   * delete throws.
   */
  private fun deleteAllChatEvents(conn: SQLiteConnection): Any? {
    val st: SQLiteStatement = conn.prepare("DELETE FROM chat_events")

    try {
      st.step()
    } finally {
      st.close()
    }

    return null
  }

  /**
   * Same single-step delete pattern, applied to the chat_room_space table.
   */
  private fun deleteAllChatRoomSpaces(conn: SQLiteConnection): Any? {
    val st: SQLiteStatement = conn.prepare("DELETE FROM chat_room_space")

    try {
      st.step()
    } finally {
      st.close()
    }

    return null
  }

  /**
   * Returns every acls row, unfiltered, in the order SQLite yields, since there is no ORDER BY.
   */
  private fun queryAllAccessControls(conn: SQLiteConnection): List<AccessControl> {
    val st: SQLiteStatement = conn.prepare("SELECT * FROM acls")
    try {
      val id: Int = b5_2.n(st, "id")
      val subscriberId: Int = b5_2.n(st, "subscriberId")
      val subaccountId: Int = b5_2.n(st, "subaccountId")
      val subscriberName: Int = b5_2.n(st, "subscriberName")
      val account: Int = b5_2.n(st, "account")
      val alert: Int = b5_2.n(st, "alert")
      val map: Int = b5_2.n(st, "map")
      val message: Int = b5_2.n(st, "message")
      val chat: Int = b5_2.n(st, "chat")
      val result = ArrayList<AccessControl>()

      while (st.step()) {
        val control = AccessControl()
        // id and subscriberId are read without null checks and narrowed to Int; every later column
        // keeps NULL as null.
        control.id = st.getLong(id).toInt()
        control.subscriberId = st.getLong(subscriberId).toInt()
        if (st.isNull(subaccountId)) {
          control.subaccountId = null
        } else {
          control.subaccountId = st.getLong(subaccountId).toInt()
        }

        if (st.isNull(subscriberName)) {
          control.subscriberName = null
        } else {
          control.subscriberName = st.getText(subscriberName)
        }

        if (st.isNull(account)) {
          control.account = null
        } else {
          // account, alert, map, message and chat stay Long, so none of their bits are lost,
          // unlike the Int ids.
          control.account = st.getLong(account)
        }

        if (st.isNull(alert)) {
          control.alert = null
        } else {
          control.alert = st.getLong(alert)
        }

        if (st.isNull(map)) {
          control.map = null
        } else {
          control.map = st.getLong(map)
        }

        if (st.isNull(message)) {
          control.message = null
        } else {
          control.message = st.getLong(message)
        }

        if (st.isNull(chat)) {
          control.chat = null
        } else {
          control.chat = st.getLong(chat)
        }

        result.add(control)
      }

      return result
    } finally {
      st.close()
    }
  }

  /**
   * Keeps only rows whose map value has its lowest bit set. map = 3 (binary 11) passes because 3 &
   * 1 is 1, map = 2 fails because 2 & 1 is 0, and a NULL map fails because NULL & 1 is NULL. The
   * mapping below matches queryAllAccessControls field for field.
   */
  private fun queryAccessControlsWithMap(conn: SQLiteConnection): List<AccessControl> {
    val st: SQLiteStatement = conn.prepare("SELECT * FROM acls WHERE (map & 1) == 1")
    try {
      val id: Int = b5_2.n(st, "id")
      val subscriberId: Int = b5_2.n(st, "subscriberId")
      val subaccountId: Int = b5_2.n(st, "subaccountId")
      val subscriberName: Int = b5_2.n(st, "subscriberName")
      val account: Int = b5_2.n(st, "account")
      val alert: Int = b5_2.n(st, "alert")
      val map: Int = b5_2.n(st, "map")
      val message: Int = b5_2.n(st, "message")
      val chat: Int = b5_2.n(st, "chat")
      val result = ArrayList<AccessControl>()

      while (st.step()) {
        val control = AccessControl()
        control.id = st.getLong(id).toInt()
        control.subscriberId = st.getLong(subscriberId).toInt()
        if (st.isNull(subaccountId)) {
          control.subaccountId = null
        } else {
          control.subaccountId = st.getLong(subaccountId).toInt()
        }

        if (st.isNull(subscriberName)) {
          control.subscriberName = null
        } else {
          control.subscriberName = st.getText(subscriberName)
        }

        if (st.isNull(account)) {
          control.account = null
        } else {
          control.account = st.getLong(account)
        }

        if (st.isNull(alert)) {
          control.alert = null
        } else {
          control.alert = st.getLong(alert)
        }

        if (st.isNull(map)) {
          control.map = null
        } else {
          // map is copied whole, so the returned value can carry higher bits besides the one the
          // query tested.
          control.map = st.getLong(map)
        }

        if (st.isNull(message)) {
          control.message = null
        } else {
          control.message = st.getLong(message)
        }

        if (st.isNull(chat)) {
          control.chat = null
        } else {
          control.chat = st.getLong(chat)
        }

        result.add(control)
      }

      return result
    } finally {
      st.close()
    }
  }

  /**
   * Same as the map filter, but tests the lowest bit of chat: chat = 5 passes, while chat = 4 or
   * NULL does not. Indices 10 and 12 both reach this helper.
   */
  private fun queryAccessControlsWithChat(conn: SQLiteConnection): List<AccessControl> {
    val st: SQLiteStatement = conn.prepare("SELECT * FROM acls WHERE (chat & 1) == 1")
    try {
      val id: Int = b5_2.n(st, "id")
      val subscriberId: Int = b5_2.n(st, "subscriberId")
      val subaccountId: Int = b5_2.n(st, "subaccountId")
      val subscriberName: Int = b5_2.n(st, "subscriberName")
      val account: Int = b5_2.n(st, "account")
      val alert: Int = b5_2.n(st, "alert")
      val map: Int = b5_2.n(st, "map")
      val message: Int = b5_2.n(st, "message")
      val chat: Int = b5_2.n(st, "chat")
      val result = ArrayList<AccessControl>()

      while (st.step()) {
        val control = AccessControl()
        control.id = st.getLong(id).toInt()
        control.subscriberId = st.getLong(subscriberId).toInt()
        if (st.isNull(subaccountId)) {
          control.subaccountId = null
        } else {
          control.subaccountId = st.getLong(subaccountId).toInt()
        }

        if (st.isNull(subscriberName)) {
          control.subscriberName = null
        } else {
          control.subscriberName = st.getText(subscriberName)
        }

        if (st.isNull(account)) {
          control.account = null
        } else {
          control.account = st.getLong(account)
        }

        if (st.isNull(alert)) {
          control.alert = null
        } else {
          control.alert = st.getLong(alert)
        }

        if (st.isNull(map)) {
          control.map = null
        } else {
          control.map = st.getLong(map)
        }

        if (st.isNull(message)) {
          control.message = null
        } else {
          control.message = st.getLong(message)
        }

        if (st.isNull(chat)) {
          control.chat = null
        } else {
          // chat is copied as the full stored Long, not reduced to the tested bit.
          control.chat = st.getLong(chat)
        }

        result.add(control)
      }

      return result
    } finally {
      st.close()
    }
  }
}
