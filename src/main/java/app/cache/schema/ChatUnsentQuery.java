/*
 * Runs one of two reads on chat_unsent over the connection passed to invoke, both newest first.
 * Kind 0 looks up by txId and returns one ChatRoomUnsentDetails or null, and any other kind looks
 * up by roomId and returns a list. Each read walks its result twice. The first pass collects
 * distinct sender ids into a map, and fillUsers on the given store resolves them to ChatUser rows.
 * After a reset, the second pass builds the results and pairs each event with its sender. The
 * statement is closed on every path, and checked exceptions leave unchecked.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.b5_2;
import com.zalsator.meltavan.data.models.ChatRoomUnsent;
import com.zalsator.meltavan.data.models.ChatRoomUnsentDetails;
import com.zalsator.meltavan.data.models.ChatUser;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ChatUnsentQuery implements Function1 {
    public final int kind;
    public final ChatDataStore dao;
    public final String queryArg;

    public ChatUnsentQuery(ChatDataStore dao, String queryArg, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.queryArg = queryArg;
    }

    /**
     * The switch lists default before case 0, but Java matches by value, so only kind 0 reaches
     * the txId branch.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                default:
                    q2.a_2 _connection = (q2.a_2) obj;
                    ChatDataStore chatDataStore = this.dao;
                    // Throws NullPointerException before any query when the store is null.
                    chatDataStore.getClass();
                    String _sql = "SELECT * FROM chat_unsent WHERE roomId = ? ORDER BY time DESC";
                    q2.c_2 _stmt = _connection.t0(_sql);
                    try {
                        // A null room id is bound as SQL NULL, and since = never matches NULL, the
                        // list then comes back empty.
                        String str = this.queryArg;
                        if (str == null) {
                            _stmt.j(1);
                        } else {
                            _stmt.G(1, str);
                        }
                        // Column positions are looked up by name rather than by index, so the
                        // mapping does not depend on the table's column order.
                        int _columnIndexOfTxId = b5_2.n(_stmt, "txId");
                        int _columnIndexOfType = b5_2.n(_stmt, "type");
                        int _columnIndexOfSenderId = b5_2.n(_stmt, "senderId");
                        int _columnIndexOfRoomId = b5_2.n(_stmt, "roomId");
                        int _columnIndexOfContent = b5_2.n(_stmt, "content");
                        int _columnIndexOfTime = b5_2.n(_stmt, "time");
                        int _columnIndexOfStatus = b5_2.n(_stmt, "status");
                        // Only the keys matter at first: every value starts null, and fillUsers
                        // later fills them in.
                        final s.e_2 _collectionSender = new s.e_2(0);
                        while (_stmt.l0()) {
                            String _tmpKey;
                            if (_stmt.isNull(_columnIndexOfSenderId)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _stmt.Y(_columnIndexOfSenderId);
                            }
                            if (_tmpKey != null) {
                                // Null sender ids are left out, so they are never queried and
                                // those rows end up with no sender.
                                _collectionSender.put(_tmpKey, null);
                            }
                        }
                        // Rewinds the statement so the same rows can be read a second time after
                        // the user lookup.
                        _stmt.reset();
                        // Must run before the second pass, because each row built there reads its
                        // sender from this map.
                        chatDataStore.fillUsers(_connection, _collectionSender);
                        ArrayList arrayList = new ArrayList();
                        while (_stmt.l0()) {
                            ChatRoomUnsent _item_2;
                            // A row with all seven columns null still yields a details object,
                            // with a null event, and it is added to the list.
                            if (_stmt.isNull(_columnIndexOfTxId) && _stmt.isNull(_columnIndexOfType) && _stmt.isNull(_columnIndexOfSenderId) && _stmt.isNull(_columnIndexOfRoomId) && _stmt.isNull(_columnIndexOfContent) && _stmt.isNull(_columnIndexOfTime) && _stmt.isNull(_columnIndexOfStatus)) {
                                _item_2 = null;
                            } else {
                                _item_2 = new ChatRoomUnsent();
                                String _tmp_3;
                                if (_stmt.isNull(_columnIndexOfTxId)) {
                                    _tmp_3 = null;
                                } else {
                                    _tmp_3 = _stmt.Y(_columnIndexOfTxId);
                                }
                                _item_2.txId = _tmp_3;
                                String _tmp_5;
                                if (_stmt.isNull(_columnIndexOfType)) {
                                    _tmp_5 = null;
                                } else {
                                    _tmp_5 = _stmt.Y(_columnIndexOfType);
                                }
                                _item_2.type = _tmp_5;
                                String _tmp_7;
                                if (_stmt.isNull(_columnIndexOfSenderId)) {
                                    _tmp_7 = null;
                                } else {
                                    _tmp_7 = _stmt.Y(_columnIndexOfSenderId);
                                }
                                _item_2.senderId = _tmp_7;
                                String _tmp_9;
                                if (_stmt.isNull(_columnIndexOfRoomId)) {
                                    _tmp_9 = null;
                                } else {
                                    _tmp_9 = _stmt.Y(_columnIndexOfRoomId);
                                }
                                _item_2.roomId = _tmp_9;
                                String _tmp_11;
                                if (_stmt.isNull(_columnIndexOfContent)) {
                                    _tmp_11 = null;
                                } else {
                                    _tmp_11 = _stmt.Y(_columnIndexOfContent);
                                }
                                _item_2.content = _tmp_11;
                                long _tmp_13;
                                _tmp_13 = _stmt.getLong(_columnIndexOfTime);
                                _item_2.time = _tmp_13;
                                int _tmp_15;
                                // status is narrowed with an int cast, so only the low 32 bits of
                                // the stored number are kept.
                                _tmp_15 = (int) _stmt.getLong(_columnIndexOfStatus);
                                _item_2.status = _tmp_15;
                            }
                            ChatUser value_3 = null;
                            String _tmpKey_2;
                            if (_stmt.isNull(_columnIndexOfSenderId)) {
                                _tmpKey_2 = null;
                            } else {
                                _tmpKey_2 = _stmt.Y(_columnIndexOfSenderId);
                            }
                            if (_tmpKey_2 != null) {
                                // A sender id for which fillUsers found no row maps to null, so
                                // that entry's sender stays null.
                                value_3 = (ChatUser) _collectionSender.get(_tmpKey_2);
                            }
                            ChatRoomUnsentDetails _item_3 = new ChatRoomUnsentDetails();
                            _item_3.event = _item_2;
                            _item_3.sender = value_3;
                            arrayList.add(_item_3);
                        }
                        // Holds one entry per row in time-descending order. An empty result gives
                        // an empty list, never null.
                        return arrayList;
                    } finally {
                        _stmt.close();
                    }
                case 0:
                    q2.a_2 _connection2 = (q2.a_2) obj;
                    ChatDataStore chatDataStore2 = this.dao;
                    chatDataStore2.getClass();
                    // Has the same shape as the room branch, but only the first row becomes a
                    // result.
                    String _sql2 = "SELECT * FROM chat_unsent WHERE txId = ? ORDER BY time DESC";
                    q2.c_2 _stmt2 = _connection2.t0(_sql2);
                    try {
                        String str2 = this.queryArg;
                        if (str2 == null) {
                            _stmt2.j(1);
                        } else {
                            _stmt2.G(1, str2);
                        }
                        int _columnIndexOfTxId2 = b5_2.n(_stmt2, "txId");
                        int _columnIndexOfType2 = b5_2.n(_stmt2, "type");
                        int _columnIndexOfSenderId2 = b5_2.n(_stmt2, "senderId");
                        int _columnIndexOfRoomId2 = b5_2.n(_stmt2, "roomId");
                        int _columnIndexOfContent2 = b5_2.n(_stmt2, "content");
                        int _columnIndexOfTime2 = b5_2.n(_stmt2, "time");
                        int _columnIndexOfStatus2 = b5_2.n(_stmt2, "status");
                        final s.e_2 _collectionSender2 = new s.e_2(0);
                        while (_stmt2.l0()) {
                            String _tmpKey_4;
                            if (_stmt2.isNull(_columnIndexOfSenderId2)) {
                                _tmpKey_4 = null;
                            } else {
                                _tmpKey_4 = _stmt2.Y(_columnIndexOfSenderId2);
                            }
                            if (_tmpKey_4 != null) {
                                _collectionSender2.put(_tmpKey_4, null);
                            }
                        }
                        // Rewinds so the rows can be read again now that the senders are loaded.
                        _stmt2.reset();
                        chatDataStore2.fillUsers(_connection2, _collectionSender2);
                        ChatRoomUnsentDetails _tmp_corr = null;
                        ChatUser value_5 = null;
                        // Only the newest row with this txId is used, and any others that share it
                        // are ignored. When no row matches, null is returned.
                        if (_stmt2.l0()) {
                            ChatRoomUnsent _tmp_17;
                            // An all-null row still produces a details object, with a null event.
                            if (_stmt2.isNull(_columnIndexOfTxId2) && _stmt2.isNull(_columnIndexOfType2) && _stmt2.isNull(_columnIndexOfSenderId2) && _stmt2.isNull(_columnIndexOfRoomId2) && _stmt2.isNull(_columnIndexOfContent2) && _stmt2.isNull(_columnIndexOfTime2) && _stmt2.isNull(_columnIndexOfStatus2)) {
                                _tmp_17 = null;
                            } else {
                                _tmp_17 = new ChatRoomUnsent();
                                String _tmp_19;
                                if (_stmt2.isNull(_columnIndexOfTxId2)) {
                                    _tmp_19 = null;
                                } else {
                                    _tmp_19 = _stmt2.Y(_columnIndexOfTxId2);
                                }
                                _tmp_17.txId = _tmp_19;
                                String _tmp_21;
                                if (_stmt2.isNull(_columnIndexOfType2)) {
                                    _tmp_21 = null;
                                } else {
                                    _tmp_21 = _stmt2.Y(_columnIndexOfType2);
                                }
                                _tmp_17.type = _tmp_21;
                                String _tmp_23;
                                if (_stmt2.isNull(_columnIndexOfSenderId2)) {
                                    _tmp_23 = null;
                                } else {
                                    _tmp_23 = _stmt2.Y(_columnIndexOfSenderId2);
                                }
                                _tmp_17.senderId = _tmp_23;
                                String _tmp_25;
                                if (_stmt2.isNull(_columnIndexOfRoomId2)) {
                                    _tmp_25 = null;
                                } else {
                                    _tmp_25 = _stmt2.Y(_columnIndexOfRoomId2);
                                }
                                _tmp_17.roomId = _tmp_25;
                                String _tmp_27;
                                if (_stmt2.isNull(_columnIndexOfContent2)) {
                                    _tmp_27 = null;
                                } else {
                                    _tmp_27 = _stmt2.Y(_columnIndexOfContent2);
                                }
                                _tmp_17.content = _tmp_27;
                                long _tmp_29;
                                _tmp_29 = _stmt2.getLong(_columnIndexOfTime2);
                                _tmp_17.time = _tmp_29;
                                int _tmp_31;
                                // status is narrowed to int here as well, keeping only the low 32
                                // bits.
                                _tmp_31 = (int) _stmt2.getLong(_columnIndexOfStatus2);
                                _tmp_17.status = _tmp_31;
                            }
                            String _tmpKey_33;
                            if (_stmt2.isNull(_columnIndexOfSenderId2)) {
                                _tmpKey_33 = null;
                            } else {
                                _tmpKey_33 = _stmt2.Y(_columnIndexOfSenderId2);
                            }
                            if (_tmpKey_33 != null) {
                                value_5 = (ChatUser) _collectionSender2.get(_tmpKey_33);
                            }
                            ChatRoomUnsentDetails _item_5 = new ChatRoomUnsentDetails();
                            _item_5.event = _tmp_17;
                            _item_5.sender = value_5;
                            _tmp_corr = _item_5;
                        }
                        return _tmp_corr;
                    } finally {
                        _stmt2.close();
                    }
            }
        } catch (Throwable th) {
            // Checked exceptions from fillUsers or the statement escape through rethrow without a
            // throws clause, so callers still receive them despite Function1's signature.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
