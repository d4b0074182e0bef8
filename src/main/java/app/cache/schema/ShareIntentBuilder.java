/*
 * One class serves several roles, chosen by the constructor. From an activity it builds an
 * Intent.ACTION_SEND share intent, and buildShareIntent fills it from the Uri list in extra. As a
 * CallWrapperAdapter, payload is the response Type and extra an optional Executor. Other
 * constructors only pair a database, DAO or measurement source with a second object.
 */
package app.cache.schema;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.k_2;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import api.ApiRepository;
import app.calls.RemoteCall;
import app.http.ExecutorCall;
import app.calls.CallWrapperAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Executor;

public final class ShareIntentBuilder implements CallWrapperAdapter
{
	public final Object payload;
	public Object extra;
	
	
	public ShareIntentBuilder(Object payload, Object extra)
	{
		this.payload = payload;
		this.extra = extra;
	}
	
	public ShareIntentBuilder(androidx.fragment.app.FragmentActivity activity)
	{
		Context wrapper = activity;
		// The calling package is written under both the androidx and the older support key, so
		// either form can be read.
		this.payload = new Intent().setAction(Intent.ACTION_SEND);
        ((Intent) this.payload).putExtra(
                "androidx.core.app.EXTRA_CALLING_PACKAGE",
                activity.getPackageName());
        ((Intent) this.payload).putExtra(
                "android.support.v4.app.EXTRA_CALLING_PACKAGE",
                activity.getPackageName());
        ((Intent) this.payload).addFlags(
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		Activity activity2 = null;
		// Unwrap the context until an Activity is found.
		while (true)
		{
			// The loop stops at the first Activity in the wrapper chain, or at a context that is
			// not a ContextWrapper. A FragmentActivity is itself an Activity, so the first pass
			// already stops.
			if (wrapper instanceof ContextWrapper)
			{
				if (wrapper instanceof Activity)
				{
					activity2 = (Activity) wrapper;
					break;
				}
				else
				{
					wrapper = ((ContextWrapper) wrapper).getBaseContext();
				}
			}
			else
			{
				break;
			}
		}
		if (activity2 != null)
		{
			ComponentName componentName = activity2.getComponentName();
            ((Intent) this.payload).putExtra(
                    "androidx.core.app.EXTRA_CALLING_ACTIVITY",
                    componentName);
            ((Intent) this.payload).putExtra(
                    "android.support.v4.app.EXTRA_CALLING_ACTIVITY",
                    componentName);
		}
	}
	
	public Intent buildShareIntent()
	{
		// More than one Uri gives ACTION_SEND_MULTIPLE with the whole list. Exactly one gives
		// ACTION_SEND with a single EXTRA_STREAM. A null or empty list removes the stream and clip
		// data and clears FLAG_GRANT_READ_URI_PERMISSION.
		if (((ArrayList<Uri>) this.extra) != null && ((ArrayList<Uri>) this.extra)
                .size() > 1)
		{
			((Intent) this.payload).setAction(Intent.ACTION_SEND_MULTIPLE);
            ((Intent) this.payload).putParcelableArrayListExtra(
                    Intent.EXTRA_STREAM,
                    (ArrayList<Uri>) this.extra);
			k_2.d((Intent) this.payload, (ArrayList<Uri>) this.extra);
		}
		else
		{
			((Intent) this.payload).setAction(Intent.ACTION_SEND);
			if ((((ArrayList<Uri>) this.extra) != null) && (!((ArrayList<Uri>)
                    this.extra).isEmpty()))
			{
				((Intent) this.payload).putExtra(
                        Intent.EXTRA_STREAM,
                        ((ArrayList<Uri>) this.extra).get(0));
				k_2.d((Intent) this.payload, (ArrayList<Uri>) this.extra);
			}
			else
			{
				((Intent) this.payload).removeExtra(Intent.EXTRA_STREAM);
                ((Intent) this.payload).setClipData(null);
                ((Intent) this.payload).setFlags(
                        ((Intent) this.payload).getFlags() &
                                ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
		}
		
		// The same Intent instance is changed and returned on every call, so later calls overwrite
		// earlier results.
		return (Intent) this.payload;
	}
	
	/**
	 * Replaces any earlier list rather than adding to it, so two calls leave only the second Uri,
	 * and a null Uri clears the list.
	 */
	public void addUri(Uri uri)
	{
		this.extra = null;
		if (uri != null)
		{
			this.extra = new ArrayList<>();
			((Collection) this.extra).add(uri);
		}
	}
	
	@Override
	public Type responseType()
	{
		// This works only for an instance whose payload is a java.lang.reflect.Type.
		return (Type) this.payload;
	}
	
	@Override
	public Object adapt(RemoteCall call)
	{
		// Without an executor the call is returned unchanged. Otherwise it is wrapped in an
		// ExecutorCall, whose callbacks are posted to that executor.
		Executor executor = (Executor) this.extra;
		if (executor == null)
		{
			return call;
		}
		return new ExecutorCall(executor, call);
	}
	
	public ShareIntentBuilder(Application application)
	{
		this.payload = CacheDatabase
                .getDatabase(application)
                .getDetectorFtsDao();
		this.extra = new ApiRepository(application);
	}
	
	public ShareIntentBuilder(AppMeasurementDynamiteService appMeasurementDynamiteService,
			com.google.android.gms.internal.measurement.p0_2 source)
	{
		this.extra = appMeasurementDynamiteService;
		this.payload = source;
	}
	
	public ShareIntentBuilder(CacheDatabase_Impl db)
	{
		this.payload = db;
        // SizedPool(0) here differs from the SizedPool(1) that ExtendedFabAdapter creates for the
        // same database.
        this.extra = new SizedPool(0);
	}
}
