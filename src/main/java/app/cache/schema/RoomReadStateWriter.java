/*
 * Runs one of two database jobs when invoked with a connection, chosen by caseIndex. Case 0 writes
 * the last read event id and time onto the chat_rooms row with the given id. Any other index reads
 * the fields as a MapInfoAdapter, a long and a List. It passes the long to a PoiDeleteAction
 * through w3_2.z on the adapter's database, then runs a CacheReplaceAction with the list when
 * i3.s_2.o(list) is true.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import q2.a_2;
import q2.c_2;

/** Database work on chat room read state and cached rows, chosen by {@code caseIndex}. */
public final class RoomReadStateWriter implements Function1 {
  public final int caseIndex;
  public final Object lastReadEventId;
  public final long lastReadTime;
  public final Object roomId;

  /**
   * Arguments come in the order lastReadEventId, lastReadTime, roomId, caseIndex; for the default
   * case the first argument is the MapInfoAdapter and the third is the List.
   */
  public RoomReadStateWriter(Object obj, long j, Object obj2, int i) {
    this.caseIndex = i;
    this.lastReadEventId = obj;
    this.lastReadTime = j;
    this.roomId = obj2;
  }

  @Override
  public final Object invoke(Object obj) {
        try {
            switch (this.caseIndex) {
                case 0: {
                    String eventId = (String) lastReadEventId;
                    long readTime = lastReadTime;
                    String chatRoomId = (String) roomId;
                    c_2 statement = ((a_2) obj).t0("UPDATE chat_rooms SET lastReadEventId = ?, lastReadTime = ? WHERE id = ?");
                    try {
                        // Null ids go through j rather than G for parameters 1 and 3, and
                        // lastReadTime is bound as a long to parameter 2.
                        if (eventId == null) {
                            statement.j(1);
                        } else {
                            statement.G(1, eventId);
                        }
                        statement.g(2, readTime);
                        if (chatRoomId == null) {
                            statement.j(3);
                        } else {
                            statement.G(3, chatRoomId);
                        }
                        statement.l0();
                        return null;
                    } finally {
                        statement.close();
                    }
                }
                default: {
                    MapInfoAdapter mapInfoAdapter = (MapInfoAdapter) lastReadEventId;
                    List list = (List) roomId;
                    a_2 connection = (a_2) obj;
                    CacheDatabase_Impl database = (CacheDatabase_Impl) mapInfoAdapter.owner;
                    // In this branch lastReadTime is only the long handed to PoiDeleteAction mode
                    // 0; the field names describe case 0.
                    w3_2.z(database, false, true, new PoiDeleteAction(0, lastReadTime));
                    if (i3.s_2.o(list)) {
                        w3_2.z(database, false, true, new CacheReplaceAction(mapInfoAdapter, list, 0));
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable th) {
            // Any Throwable from either branch leaves invoke unchanged.
            throw rethrow(th);
        }
    }

  /** Rethrows any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
