package androidx.lifecycle

import androidx.sqlite.SQLiteConnection
import app.cache.schema.AlertCallbackHelper
import com.zalsator.meltavan.data.models.AudioAlert
import com.zalsator.meltavan.data.models.PriorityMessage
import com.google.android.gms.internal.measurement.b5_2
import io.sentry.internal.debugmeta.c_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

/**
 * One Function1 picked by kind. Kind 0 is switchMap's reaction to a new source value: r is the
 * transform, s the reference to the current inner source and t the MediatorLiveData that follows
 * it. Kinds 1 (audio alerts) and 2 (priority messages) run a filter's raw query on the connection
 * they are given: s is the SQL text and t the query whose callable binds the arguments.
 */
class b1_2(
    @JvmField val r: Any?,
    @JvmField val s: Any?,
    @JvmField val t: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val source = (r as Function1<Any?, LiveData<Any?>?>).invoke(p1)
                val current = s as Ref.ObjectRef<LiveData<Any?>?>
                val result = t as MediatorLiveData<Any?>
                // The same inner source again changes nothing; a new one replaces the old.
                if (current.element === source) {
                    return Unit
                }
                current.element?.let { result.removeSource(it) }
                current.element = source
                if (source != null) {
                    result.addSource(source) { value -> result.value = value }
                }
                return Unit
            }
            1 -> {
                val statement = (p1 as SQLiteConnection).prepare(s as String)
                // Closed in finally, so it is released even when binding or a row read throws.
                try {
                    ((t as c_2).r as d1_2).invoke(statement)
                    val result = ArrayList<AudioAlert>()
                    while (statement.step()) {
                        result.add(AlertCallbackHelper.cursorToAlert(statement))
                    }
                    return result
                } finally {
                    statement.close()
                }
            }
            else -> {
                val statement = (p1 as SQLiteConnection).prepare(s as String)
                try {
                    ((t as c_2).r as d1_2).invoke(statement)
                    val idIndex = b5_2.b(statement, "id")
                    val textIndex = b5_2.b(statement, "text")
                    val urlIndex = b5_2.b(statement, "url")
                    val firstNameIndex = b5_2.b(statement, "senderFirstName")
                    val lastNameIndex = b5_2.b(statement, "senderLastName")
                    val timeIndex = b5_2.b(statement, "time")
                    val isReadIndex = b5_2.b(statement, "isRead")
                    val isDismissedIndex = b5_2.b(statement, "isDismissed")
                    val typeIndex = b5_2.b(statement, "type")
                    // A column missing from the result (-1) leaves what PriorityMessage() set.
                    val result = ArrayList<PriorityMessage>()
                    while (statement.step()) {
                        val message = PriorityMessage()
                        if (idIndex != -1) message.id = statement.getLong(idIndex).toInt()
                        if (textIndex != -1) message.text = if (statement.isNull(textIndex)) null else statement.getText(textIndex)
                        if (urlIndex != -1) message.url = if (statement.isNull(urlIndex)) null else statement.getText(urlIndex)
                        if (firstNameIndex != -1) message.senderFirstName = if (statement.isNull(firstNameIndex)) null else statement.getText(firstNameIndex)
                        if (lastNameIndex != -1) message.senderLastName = if (statement.isNull(lastNameIndex)) null else statement.getText(lastNameIndex)
                        if (timeIndex != -1) message.time = statement.getLong(timeIndex)
                        if (isReadIndex != -1) message.isRead = statement.getLong(isReadIndex) != 0L
                        if (isDismissedIndex != -1) message.isDismissed = statement.getLong(isDismissedIndex) != 0L
                        if (typeIndex != -1) message.type = statement.getLong(typeIndex).toInt()
                        result.add(message)
                    }
                    return result
                } finally {
                    statement.close()
                }
            }
        }
    }
}
