/*
 * Runs a two-step cache write on a database connection. The default kind passes
 * CacheQueryFunction(6) to w3_2.z on the owner's CacheDatabase_Impl. Then, if items is not empty,
 * it passes a new kind-0 action for the same list, and that action inserts the items through the
 * owner's SizedPool helper.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.List;

import app.coroutines.ListUtils;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CacheReplaceAction implements Function1
{
	public final int kind;
	
	public final MapInfoAdapter owner;
	
	public final List items;
	
	
	public CacheReplaceAction(MapInfoAdapter mapInfoAdapter, List list,
			   int i)
	{
		this.kind = i;
		this.owner = mapInfoAdapter;
        this.items = list;
	}
	
	@Override
	public final Object invoke(Object object)
	{
		int i = this.kind;
		SQLiteConnection sqlConnection = (SQLiteConnection) object;
		switch (i)
		{
			// Kind 0 is the insert step queued by the default branch. It returns null, while the
			// default branch returns Unit.INSTANCE.
			case 0:
				((SizedPool) this.owner.helper).insertAll(
                        sqlConnection, this.items);
				return null;
			default:
                MapInfoAdapter mapInfoAdapter = this.owner;
				CacheDatabase_Impl db =
						(CacheDatabase_Impl) mapInfoAdapter.owner;
				w3_2.z(
						db,
						false,
						true,
						new CacheQueryFunction(6));
				List list = this.items;
                // With an empty or missing list the insert step is never queued, so only the first
                // call runs.
                if (ListUtils.isNotEmpty(list))
				{
					w3_2.z(
						db,
						false,
						true,
						new CacheReplaceAction(
							mapInfoAdapter, list, 0));
				}
                return Unit.INSTANCE;
		}
	}
}
