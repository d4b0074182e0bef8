/*
 * Runs one of three database jobs on a list of poi ids, picked by caseIndex, when invoked with a
 * connection. Case 0 passes a CacheQueryFunction to w3_2.z on the loader's database, then hands
 * the ids to fetchByIds when i3.s_2.o(list) is true. Case 1 builds two DELETE statements,
 * poi_attachments first and then pois. Any other index fills the repository's SizedPool with the
 * connection and the ids.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import q2.a_2;

public final class PoiDeleter implements Function1 {
  /**
   * 0 and 1 select the branches above; every other value takes the pool fill.
   */
  public final int caseIndex;
  public final PoiLoader repository;
    public final List poiIds;

  public PoiDeleter(PoiLoader poiLoader, List list, int i) {
    this.caseIndex = i;
    this.repository = poiLoader;
      this.poiIds = list;
  }

  @Override
  public final Object invoke(Object obj) {
        final int i = caseIndex;
        final a_2 connection = (a_2) obj;
        switch (i) {
            case 0: {
                PoiLoader poiLoader = this.repository;
                w3_2.z((CacheDatabase_Impl) poiLoader.database, false, true, new CacheQueryFunction(10));
                List list = this.poiIds;
                if (i3.s_2.o(list)) {
                    poiLoader.fetchByIds(list);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                CacheDatabase_Impl database = (CacheDatabase_Impl) this.repository.database;
                StringBuilder attachmentsQuery = v.e_2.b("DELETE FROM poi_attachments WHERE poiId IN(");
                List poiIds = this.poiIds;
                // v_2.d gets a count (the list size, or 1 when poiIds is null) and the builder,
                // which still lacks its closing parenthesis.
                com.google.common.util.concurrent.v_2.d(poiIds == null ? 1 : poiIds.size(), attachmentsQuery);
                attachmentsQuery.append(")");
                String attachmentsSql = attachmentsQuery.toString();
                // Mode 1 runs the attachments SQL and mode 0 below runs the pois SQL, each in its
                // own w3_2.z call, with the same id list.
                w3_2.z(database, false, true, new PoiTypeQuery(1, attachmentsSql, poiIds));
                StringBuilder poisQuery = new StringBuilder("DELETE FROM pois WHERE id IN(");
                com.google.common.util.concurrent.v_2.d(poiIds == null ? 1 : poiIds.size(), poisQuery);
                poisQuery.append(")");
                String poisSql = poisQuery.toString();
                w3_2.z(database, false, true, new PoiTypeQuery(0, poisSql, poiIds));
                return Unit.INSTANCE;
            }
            default:
                ((SizedPool) this.repository.pendingValue).fill(connection, this.poiIds);
                // Unlike cases 0 and 1, this branch returns null, not Unit.INSTANCE.
                return null;
        }
    }
}
