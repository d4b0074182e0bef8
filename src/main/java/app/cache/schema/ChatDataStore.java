/*
 * Groups several unrelated jobs on one object, whose two untyped slots, primary and secondary, are
 * set by whichever constructor is used and then cast by each method. The jobs are loading chat
 * user rows into a caller's map, storing an installation record as JSON in the app's files
 * directory, intersecting two line segments, and merging window insets across a ViewPager's
 * children. A method works only on an instance whose slots hold the types it casts to. The
 * installation reader and writer both reach the File cached in primary through
 * getInstallationFile.
 */
package app.cache.schema;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.measurement.b5_2;
import com.google.android.gms.internal.measurement.f4_2;
import com.zalsator.meltavan.data.models.ChatUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import q0.e2_2;

public final class ChatDataStore implements q0.x_2 {
    /**
     * Holds a String, an AppContainer, a segment's end Point or a ViewPager, depending on the
     * constructor and the method used.
     */
    public Object secondary;
    /**
     * Holds the Glide key, the lazily created installation File, a segment's start Point, the
     * scratch insets Rect or an empty list.
     */
    public Object primary;
    // As the unsent-events DAO (built by CacheDatabase_Impl, which keeps the database in primary): its row inserter.
    public EntityInserter inserter;

    public ChatDataStore(String str, com.bumptech.glide.c_2 glideKey, o7.z_2 ignored) {
        this.secondary = str;
        this.primary = glideKey;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Replaces, in place, the values of keys that have a matching chat_users row with new ChatUser
     * objects. Keys without a row keep their old value, so with keys a and b and a row only for a,
     * only a changes.
     */
    public void fillUsers(q2.a_2 _db, s.e_2 usersMap) throws Exception {
        int _limit = 999;
        s.b_2 _keySet = (s.b_2) usersMap.keySet();
        s.j _keys = _keySet.q;
        if (_keys.isEmpty()) {
            return;
        }
        // Maps with more than 999 entries are not queried here but passed to f4_2.l with a
        // callback built from this store and the database.
        if (usersMap.s > _limit) {
            f4_2.l(usersMap, false, new androidx.lifecycle.c1(12, this, _db));
            return;
        }
        int _argCount = _keys.s;
        StringBuilder _stringBuilder = v.e_2.b("SELECT `id`,`displayName`,`avatarMxcUrl` FROM `chat_users` WHERE `id` IN (");
        com.google.common.util.concurrent.v_2.d(_argCount, _stringBuilder);
        String _sql = _stringBuilder.append(")").toString();
        q2.c_2 _stmt = _db.t0(_sql);
        Iterator _iterator = _keySet.iterator();
        // Parameters are 1-based and bound in key-set iteration order. A null key takes the
        // null-binding call instead of G.
        int _argIndex = 1;
        while (_iterator.hasNext()) {
            String _item = (String) _iterator.next();
            if (_item == null) {
                _stmt.j(_argIndex);
            } else {
                _stmt.G(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _columnIndexOfId = b5_2.m(_stmt, "id");
            // With no id column nothing is filled, and the finally block still closes the
            // statement.
            if (_columnIndexOfId == -1) {
                return;
            }
            while (_stmt.l0()) {
                String _tmpKey;
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.Y(_columnIndexOfId);
                }
                if (_tmpKey != null) {
                    // Rows whose id is null or not already a key are skipped, so the map never
                    // gains keys.
                    if (usersMap.containsKey(_tmpKey)) {
                        ChatUser _item_2 = new ChatUser();
                        String _tmp;
                        // Columns 0 to 2 follow the SELECT order: id, displayName, avatarMxcUrl.
                        if (_stmt.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _stmt.Y(0);
                        }
                        _item_2.id = _tmp;
                        String _tmp_2;
                        if (_stmt.isNull(1)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _stmt.Y(1);
                        }
                        _item_2.displayName = _tmp_2;
                        String _tmp_4;
                        if (_stmt.isNull(2)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _stmt.Y(2);
                        }
                        _item_2.avatarMxcUrl = _tmp_4;
                        usersMap.put(_tmpKey, _item_2);
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Builds the File once under double-checked locking on this and caches it in primary. The file
     * is named PersistedInstallation.<persistence key>.json and sits in the files directory, and
     * checkNotDeleted runs first.
     */
    public File getInstallationFile() {
        if ((File) primary == null) {
            synchronized (this) {
                if ((File) primary == null) {
                    appcore.AppContainer firebaseApp = (appcore.AppContainer) this.secondary;
                    firebaseApp.checkNotDeleted();
                    File filesDir = firebaseApp.getApplicationContext().getFilesDir();
                    String str = "PersistedInstallation." + ((appcore.AppContainer) this.secondary).getPersistenceKey() + ".json";
                    primary = new File(filesDir, str);
                }
            }
        }
        return (File) primary;
    }

    /**
     * Writes the JSON to a temp file in the same directory and then renames it onto the
     * installation file, so the final path never holds a half-written record. JSON and IO
     * failures, including a failed rename, are swallowed and leave the earlier file in place.
     */
    public void writeInstallation(va.b_2 entry) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("Fid", entry.a);
            // Status is stored as converted by v.e_2.c and read back as an index into v.e_2.d(5).
            jo.put("Status", v.e_2.c(entry.b));
            jo.put("AuthToken", entry.c);
            jo.put("RefreshToken", entry.d);
            jo.put("TokenCreationEpochInSecs", entry.f);
            jo.put("ExpiresInSecs", entry.e);
            jo.put("FisError", entry.g);
            appcore.AppContainer firebaseApp = (appcore.AppContainer) this.secondary;
            firebaseApp.checkNotDeleted();
            File tmp = File.createTempFile("PersistedInstallation", "tmp", firebaseApp.getApplicationContext().getFilesDir());
            FileOutputStream fos = i3.s_2.f(new FileOutputStream(tmp), tmp);
            try {
                fos.write(jo.toString().getBytes("UTF-8"));
            } finally {
                fos.close();
            }
            if (tmp.renameTo(getInstallationFile())) {
                return;
            }
            throw new IOException("unable to rename the tmpfile to PersistedInstallation");
        } catch (JSONException jSONException) {
        } catch (IOException iOException) {
        }
    }

    /**
     * Treats each instance as a segment from primary to secondary and solves start1 + t*d1 =
     * start2 + u*d2. The method returns null unless t and u both lie in [0, 1], endpoints
     * included. For example, (0,0)-(4,4) against (0,4)-(4,0) gives denominator -32, u = t = 0.5
     * and the point (2,2).
     */
    public Point intersectSegments(ChatDataStore segment2) {
        Point end1 = (Point) this.secondary;
        Point start1 = (Point) this.primary;
        float dx1 = end1.x - start1.x;
        float dy1 = end1.y - start1.y;
        Point end2 = (Point) segment2.secondary;
        Point start2 = (Point) segment2.primary;
        float dx2 = end2.x - start2.x;
        float dy2 = end2.y - start2.y;
        // This cross product is zero for parallel segments. The resulting NaN or infinite t and u
        // fail the range test, so such segments give null.
        float denominator = dx1 * dy2 + -dx2 * dy1;
        float cx = start1.x - start2.x;
        float cy = start1.y - start2.y;
        float u = (dx1 * cy + -dy1 * cx) / denominator;
        float t = (dx2 * cy - dy2 * cx) / denominator;
        if (u >= 0.0f && u <= 1.0f && t >= 0.0f && t <= 1.0f) {
            // The int cast truncates each coordinate toward zero.
            return new Point((int) (dx1 * t + start1.x), (int) (t * dy1 + start1.y));
        }
        return null;
    }

    /**
     * Reads the file in 16 KiB chunks. A missing, unreadable or malformed file becomes an empty
     * object, so each field takes its default: status 0, numbers 0, strings null.
     */
    public va.b_2 readInstallation() {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] tmp = new byte[16384];
            JSONObject jO;
            try {
                File installationFile = getInstallationFile();
                FileInputStream fileInput = h3.f0_2.c(installationFile, new FileInputStream(installationFile));
                try {
                    while (true) {
                        int numRead = fileInput.read(tmp, 0, 16384);
                        if (numRead < 0) {
                            jO = new JSONObject(buf.toString());
                            break;
                        }
                        buf.write(tmp, 0, numRead);
                    }
                } catch (Throwable readError) {
                    try {
                        fileInput.close();
                    } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                    }
                    throw readError;
                }
                fileInput.close();
            } catch (IOException | JSONException e) {
                jO = new JSONObject();
            }
            String fid = jO.optString("Fid", null);
            int status = jO.optInt("Status", 0);
            String authToken = jO.optString("AuthToken", null);
            String refreshToken = jO.optString("RefreshToken", null);
            long tokenCreationEpochInSecs = jO.optLong("TokenCreationEpochInSecs", 0L);
            long expiresInSecs = jO.optLong("ExpiresInSecs", 0L);
            String fisError = jO.optString("FisError", null);
            int defaultValue = va.b_2.h;
            byte setFlags = (byte) ((byte) (0 | 2) | 1);
            // A stored status outside the array from v.e_2.d(5) throws here, and an element equal
            // to 0 throws the NullPointerException below.
            int registrationStatus = v.e_2.d(5)[status];
            if (registrationStatus == 0) {
                throw new NullPointerException("Null registrationStatus");
            }
            byte builtFlags = (byte) ((byte) (setFlags | 2) | 1);
            if (builtFlags == 3 && registrationStatus != 0) {
                return new va.b_2(fid, registrationStatus, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
            }
            StringBuilder missing = new StringBuilder();
            if (registrationStatus == 0) {
                missing.append(" registrationStatus");
            }
            if ((builtFlags & 1) == 0) {
                missing.append(" expiresInSecs");
            }
            if ((builtFlags & 2) == 0) {
                missing.append(" tokenCreationEpochInSecs");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Dispatches the insets to the pager and then to each child, and returns them with each side
     * cut to the smallest value seen. For example, a pager left inset of 24 with children
     * reporting 0 and 24 gives a left of 0. The Rect in primary is reused on every call.
     */
    @Override
    public e2_2 l(View view, e2_2 originalInsets) {
        ViewPager vp = (ViewPager) this.secondary;
        Rect rect = (Rect) this.primary;
        e2_2 _insets = q0.y0_2.i(view, originalInsets);
        // When _insets.a.m() is true, the children and the rect are left untouched.
        if (_insets.a.m()) {
            return _insets;
        }
        rect.left = _insets.b();
        rect.top = _insets.d();
        rect.right = _insets.c();
        rect.bottom = _insets.a();
        int _index = 0;
        for (int _position = vp.getChildCount(); _index < _position; _index++) {
            e2_2 _childInsets = q0.y0_2.b(vp.getChildAt(_index), _insets);
            rect.left = Math.min(_childInsets.b(), rect.left);
            rect.top = Math.min(_childInsets.d(), rect.top);
            rect.right = Math.min(_childInsets.c(), rect.right);
            rect.bottom = Math.min(_childInsets.a(), rect.bottom);
        }
        return _insets.f(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * point1 becomes the start and point2 the end, as intersectSegments reads them.
     */
    public ChatDataStore(Point point1, Point point2) {
        this.primary = point1;
        this.secondary = point2;
    }

    public ChatDataStore() {
        this.primary = Collections.EMPTY_LIST;
        this.secondary = Collections.EMPTY_LIST;
    }

    /**
     * Leaves both slots and inserter null.
     */
    public ChatDataStore(int ignored) {
    }
}
