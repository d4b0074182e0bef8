/*
 * Holds two untyped fields, cache and source, and each method casts them to the type it needs, so
 * the constructor chosen decides which methods can work and the others fail with
 * ClassCastException. One role forwards result callbacks to source, first running an error
 * consumer on failure. Another posts API callbacks to an ExecutorCall's executor. A third releases
 * per-key locks kept in a HashMap and recycles freed KeyLock entries into a BufferPool. Others
 * fetch or clear feature data through an ApiRepository and a database DAO, or size an
 * ExtendedFloatingActionButton from its wrapper and parent.
 */
package app.cache.schema;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.legacy.EDFeatures;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.HashMap;
import java.util.concurrent.Executor;

import api.ApiRepository;
import api.ResponseMapper;
import app.chat.sync.UnsentEventConsumer;
import app.disposables.Completion;
import app.meltavan.net.WrapperAdapter;
import app.http.ApiCallback;
import app.api.ApiResponse;
import app.http.ExecutorCall;
import app.calls.RemoteCall;
import app.maps.internal.ViewUtils;
import app.rx.SubscribeOnOperator;
import app.rx.ZipOperator;
import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.rx.internal.IoScheduler;
import app.rx.operators.ErrorHookSingle;
import app.rx.Schedulers;
import app.operators.MappedOperator;
import app.session.BufferPool;
import app.session.KeyLock;
import app.ui.fab.FabSize;
import app.common.Checks;

public final class ExtendedFabAdapter implements ApiCallback, FabSize,
		ResultCallback2
{
	public final Object cache;
	public final Object source;
	
	
	/**
	 * Pairs an empty HashMap of key locks with a BufferPool, the pair that release casts to.
	 */
	public ExtendedFabAdapter()
	{
        this.source = new HashMap<>();
        this.cache = new BufferPool(0);
	}
	
	public ExtendedFabAdapter(Object cache, Object source)
	{
		this.cache = cache;
		this.source = source;
	}
	
	/**
	 * fetchFeatures reads cache as an ApiRepository built from the same context.
	 */
	public ExtendedFabAdapter(Context context)
	{
        this.source = CacheDatabase
                .getDatabase(context)
                .getPoiUploadDao();
		this.cache = new ApiRepository(context);
	}
	
	public ExtendedFabAdapter(CacheDatabase_Impl db)
	{
        this.source = db;
        this.cache = new SizedPool(1);
	}
	
	@Override
	public void onSubscribe(Completion d)
	{
		((ResultCallback2) this.source).onSubscribe(d);
	}
	
	/**
	 * Chains the getFeatures call through a ZipOperator with a ResponseMapper, subscribes it on
	 * the io scheduler, wraps it in a MappedOperator with a handler holding this adapter, and
	 * applies the io scheduler again to the result.
	 */
	public Call2 fetchFeatures()
	{
		Call2<ApiResponse<EDFeatures>> call =
				((ApiRepository) this.cache).authApi.getFeatures();
		ResponseMapper mapper = new ResponseMapper(5);
		Call2 mapped = new ZipOperator(call, mapper, 1);
		IoScheduler scheduler = Schedulers.io;
		SubscribeOnOperator subscribed = mapped.subscribeOn(scheduler);
		io.sentry.android.core.internal.gestures.c_2 handler =
				new io.sentry.android.core.internal.gestures.c_2(this, 25);
		return
				(new MappedOperator(4,
						subscribed,
						handler
				))
						.subscribeOn(scheduler);
	}
	
	/**
	 * Empties the subaccount_features table (on sign-out), on the io scheduler.
	 */
	public kd.h_2 reset()
	{
		// source must be an AppSupport whose primary is a CacheDatabase_Impl. The database call
		// sits inside a lambda, so it runs only when the resulting action runs, not when reset
		// returns.
		AppSupport dao = (AppSupport) this.source;
		return new kd.c_2((app.functions.Action) () -> com.google.android.gms.internal.measurement.w3_2.z((CacheDatabase_Impl) dao.primary, false, true, new CacheQueryFunction(20)), 0).f(ud.e_2.c);
	}
	
	public void release(String key)
	{
		KeyLock entry;
		synchronized (this)
		{
			Object obj = ((HashMap) this.source).get(key);
			// The key must already be in the map; an unknown key fails here instead of
			// decrementing anything.
			Checks.checkNotNull(obj, "Argument must not be null");
			entry = (KeyLock) obj;
			int count = entry.interestedThreads;
			// A count below 1 means release was called more times than the lock was held for this
			// key.
			if (count < 1)
			{
				throw new IllegalStateException(
						"Cannot release a lock that is not held, safeKey: " +
								key + ", interestedThreads: " + entry.interestedThreads);
			}
			else
			{
				entry.interestedThreads = count - 1;
				// When the count drops from 1 to 0, no thread still wants the key, so its entry
				// leaves the map.
				if ((count - 1) == 0)
				{
					KeyLock removed =
							(KeyLock) ((HashMap) this.source).remove(
                                    key);
					// The removed entry must be the same one whose count was just changed; a
					// different one means the map changed unexpectedly.
					if (removed.equals(entry))
					{
						BufferPool bufferPool = (BufferPool) this.cache;
						synchronized (bufferPool.pool)
						{
							// The pool keeps at most 10 spare entries; extra ones are not offered.
							if (bufferPool.pool.size() < 10)
							{
								bufferPool.pool.offer(removed);
							}
						}
					}
					else
					{
						throw new IllegalStateException(
								"Removed the wrong lock, expected to remove: " +
										entry + ", but actually removed: " +
										removed + ", safeKey: " + key);
					}
				}
			}
		}
		// The unlock happens after the monitor is released and the map is updated.
		entry.lock.unlock();
	}
	
	/**
	 * When the button's layout height is -1, the height fills the parent minus the parent's vertical padding and the
	 * button's vertical margins. For example, 200 - (4+4) - (8+8) = 176. With no View parent, or a
	 * WRAP_CONTENT (-2) parent, the measured height is used. When it is 0 or -2, the measured
	 * height is also used. Any other value is a fixed height.
	 */
	@Override
	public int getHeight()
	{
		// Measured heights come from the wrapper's target view, while layout params, parent and
		// margins come from the cached button.
		View view =
				(ExtendedFloatingActionButton) ((WrapperAdapter) this.source)
						.target;
		ExtendedFloatingActionButton extendedFab =
				(ExtendedFloatingActionButton) this.cache;
		int i = extendedFab.getLayoutParams().height;
		if (i == -1)
		{
			boolean z = extendedFab.getParent() instanceof View;
			int i2 = view.getMeasuredHeight();
			if (!z)
			{
				return i2;
			}
			View rootView = (View) extendedFab.getParent();
			ViewGroup.LayoutParams layoutParams =
					rootView.getLayoutParams();
			// A null parent layoutParams is not treated as WRAP_CONTENT, so it falls through to
			// the fill calculation.
			if (layoutParams != null && layoutParams.height
                    == -2)
			{
                return i2;
			}
			else
			{
				int i4 = 0;
				int topPadding =
                        rootView.getPaddingTop() + rootView.getPaddingBottom();
				if (extendedFab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
				{
					ViewGroup.MarginLayoutParams marginLayoutParams =
							(ViewGroup.MarginLayoutParams)
									extendedFab.getLayoutParams();
					if (marginLayoutParams != null)
					{
						i4 = marginLayoutParams.topMargin
								+ marginLayoutParams.bottomMargin;
					}
				}
				return rootView.getHeight() - i4 - topPadding;
			}
		}
		else if (i == 0 || i == -2)
		{
			return view.getMeasuredHeight();
		}
		return i;
	}
	
	@Override
	public int getPaddingEnd()
	{
		return ((ExtendedFloatingActionButton) this.cache).getPaddingEnd();
	}
	
	@Override
	public int getPaddingStart()
	{
		return ((ExtendedFloatingActionButton) this.cache).getPaddingStart();
	}
	
	/**
	 * Mirrors the fill case of getHeight but does not check the button's own width param. With no
	 * View parent or a WRAP_CONTENT (-2) parent width, the wrapper's width is used. Otherwise it
	 * is the parent width minus left and right padding and margins, for example 300 - (6+6) -
	 * (10+10) = 268.
	 */
	@Override
	public int getWidth()
	{
		WrapperAdapter wrapper = (WrapperAdapter) this.source;
		View extendedFab =
				(ExtendedFloatingActionButton) this.cache;
		if (!(extendedFab.getParent() instanceof View))
		{
			return wrapper.getWidth();
		}
		View rootView = (View) extendedFab.getParent();
		ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
		if (layoutParams != null && layoutParams.width == -2)
		{
			return wrapper.getWidth();
		}
		else
		{
			int i6 = 0;
			int lateralPadding =
					rootView.getPaddingLeft() + rootView.getPaddingRight();
			if (extendedFab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
			{
				ViewGroup.MarginLayoutParams layoutParams2 =
						(ViewGroup.MarginLayoutParams)
								extendedFab.getLayoutParams();
				if (layoutParams2 != null)
				{
					i6 = layoutParams2.leftMargin
							+ layoutParams2.rightMargin;
				}
			}
			return rootView.getWidth() - i6 - lateralPadding;
		}
	}
	
	@Override
	public void onError(Throwable th)
	{
		// The error consumer sees the error before source does.
		try
		{
			((UnsentEventConsumer) ((ErrorHookSingle) this.cache).errorConsumer).accept(th);
		}
		catch (Throwable e)
		{
			ViewUtils.rethrowIfFatal(e);
			// If the consumer itself fails and the check above returns, both errors are combined
			// so source receives the original and the consumer's failure together.
			th = new CompositeException(th, e);
		}
		((ResultCallback2) this.source).onError(th);
	}
	
	@Override
	public void onSuccess(Object t)
	{
		((ResultCallback2) this.source).onSuccess(t);
	}
	
	@Override
	public void onFailure(RemoteCall call, Throwable th)
	{
		// The wrapped callback, the adapter and the throwable go to a task on the callback
		// executor, so the work runs on that executor's thread, not the calling thread; code 4
		// marks the failure path.
		Executor executor = ((ExecutorCall) this.cache).callbackExecutor;
		ApiCallback wrapped = (ApiCallback) this.source;
		executor.execute(new androidx.fragment.app.e_2(this, wrapped, th, 4));
	}
	
	@Override
	public void onResponse(RemoteCall call, ApiResponse response)
	{
		Executor executor = ((ExecutorCall) this.cache).callbackExecutor;
		ApiCallback wrapped = (ApiCallback) this.source;
		// Same hand-off as onFailure, carrying the response with code 3.
		executor.execute(new androidx.fragment.app.e_2(this,
                wrapped,
                response,
                3));
	}
	
	/**
	 * The width is always MATCH_PARENT. When the button's layout height is 0 the height becomes WRAP_CONTENT; otherwise that height
	 * is passed through unchanged.
	 */
	@Override
	public ViewGroup.LayoutParams getLayoutParams()
	{
		// For example, a height of 48 stays 48, while 0 becomes -2.
		int i =
				((ExtendedFloatingActionButton) this.cache).getLayoutParams().height;
		return new ViewGroup.LayoutParams(-1, i == 0 ? -2 : i);
	}
}
