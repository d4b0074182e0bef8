/*
 * Runs one SQL statement on the SQLiteConnection passed to invoke, binding the ids array to its
 * positional parameters in order and stepping it once. The statement is closed in a finally block
 * even when binding or stepping fails, and any throwable is rethrown as is through sneakyThrow.
 * invoke returns null.
 */
package app.cache.schema;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class BindIntArrayAction implements Function1
{
	public final int kind;
	
	public final String sql;
	
	/**
	 * Element i is bound to SQL parameter i + 1, each int widened to a long by bindLong.
	 */
	public final int[] ids;
	
	
	public BindIntArrayAction(String sql, int[] arr, int kind)
	{
		this.kind = kind;
        this.sql = sql;
        this.ids = arr;
	}
	
	
	@Override
	public final Object invoke(Object object)
	{
		try
		{
			int i = this.kind;
			// Every kind value, including ones not listed, runs the same prepare, bind, step and
			// close sequence.
			switch (i)
			{
				case 0:
					SQLiteStatement statement = ((SQLiteConnection) object).prepare(this.sql);
					try
					{
						// SQLite parameter indices start at 1, so for ids {7, 9} the value 7 goes
						// to ?1 and 9 to ?2.
						int position = 1;
						for (int id : this.ids)
						{
							statement.bindLong(position, id);
							++position;
						}
						// step runs once; no result rows are read back.
						statement.step();
					}
					finally
					{
						// Closing here releases the prepared statement even when bindLong or step
						// throws.
						statement.close();
					}
					return null;
				case 1:
					statement = ((SQLiteConnection) object).prepare(this.sql);
					try
					{
						int position = 1;
						for (int id : this.ids)
						{
							statement.bindLong(position, id);
							++position;
						}
						statement.step();
					}
					finally
					{
						statement.close();
					}
					return null;
				case 2:
					statement = ((SQLiteConnection) object).prepare(this.sql);
					try
					{
						int position = 1;
						for (int id : this.ids)
						{
							statement.bindLong(position, id);
							++position;
						}
						statement.step();
					}
					finally
					{
						statement.close();
					}
					return null;
				case 3:
					statement = ((SQLiteConnection) object).prepare(this.sql);
					try
					{
						int position = 1;
						for (int id : this.ids)
						{
							statement.bindLong(position, id);
							++position;
						}
						statement.step();
					}
					finally
					{
						statement.close();
					}
					return null;
				default:
					statement = ((SQLiteConnection) object).prepare(this.sql);
					try
					{
						int position = 1;
						for (int id : this.ids)
						{
							statement.bindLong(position, id);
							++position;
						}
						statement.step();
					}
					finally
					{
						statement.close();
					}
					return null;
			}
		}
		catch (Throwable thrown)
		{
			// sneakyThrow never returns normally, so this throw only satisfies the compiler;
			// callers see the original throwable, not a wrapper.
			throw sneakyThrow(thrown);
		}
	}
	
	// Rethrows checked exceptions from the statement without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
