/*
 * Runs a two-step cache write on a database connection, with the kinds the other way round from
 * CacheReplaceAction. Kind 0 passes CacheQueryFunction(5) to w3_2.z on the owner's
 * CacheDatabase_Impl. Then, if items is not empty, it queues a kind-1 action for the same list,
 * which inserts the items through the owner's SizedPool lock.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.ArrayList;

import app.coroutines.ListUtils;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CacheWriteAction implements Function1
{
	public final int kind;
	
	public final ProxyHolder owner;
	
	public final ArrayList items;
	
	
	public CacheWriteAction(ProxyHolder proxyHolder, ArrayList arrayList,
					 int i)
	{
		this.kind = i;
		this.owner = proxyHolder;
        this.items = arrayList;
	}
	
	@Override
	public final Object invoke(Object object)
	{
		int i = this.kind;
		SQLiteConnection sqlConnection = (SQLiteConnection) object;
		switch (i)
		{
			// Kind 0 is the entry step and returns Unit.INSTANCE. Every other kind is the insert
			// step and returns null.
			case 0:
				ProxyHolder caller = this.owner;
				CacheDatabase_Impl db = (CacheDatabase_Impl) caller.target;
				w3_2.z(
						db,
						false,
						true,
						new CacheQueryFunction(5));
				ArrayList items = this.items;
                // An empty list skips the second call, so no insert step is queued.
                if (ListUtils.isNotEmpty(items))
				{
					w3_2.z(
						db,
						false,
						true,
						new CacheWriteAction(
							caller,
							items,
							1
						)
					);
				}
                return Unit.INSTANCE;
			// This insert step relies on owner.lock being a SizedPool. It ignores the connection's
			// earlier state and inserts every element of items.
			default:
				((SizedPool) this.owner.lock).insertAll(
                        sqlConnection, this.items);
				return null;
		}
	}
}
