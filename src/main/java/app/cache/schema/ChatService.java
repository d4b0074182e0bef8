/*
 * One class serves several roles, and the constructor used decides what primary and secondary
 * hold. With seed 4 it is a Matrix chat client: primary is a Retrofit MatrixApi and secondary is
 * the Context, and it uses them for sync, read receipts and media uploads. As an emoji span
 * callback it builds a SpannableBuilder in primary as matches arrive, and getResult returns it.
 * Built from a plain Context, it reads transport backend metadata once, caches it in secondary as
 * a map and creates backend factories by reflection. The ResultCallback2 methods forward to
 * primary.
 */
package app.cache.schema;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.Spannable;
import android.text.SpannableString;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.zalsator.meltavan.clients.matrix.data.FileUnsentParams;
import com.zalsator.meltavan.clients.matrix.data.ImageUnsentParams;
import com.zalsator.meltavan.clients.matrix.data.UploadResponse;
import com.zalsator.meltavan.data.models.ChatRoomEvent;

import api.ApiClient;
import api.LoggingInterceptor;
import api.TimeoutInterceptor;
import api.RetryInterceptor;
import api.UriRequestBody;
import api.UserAgentInterceptor;
import app.alerts.Clock;
import app.chat.ChatDefaults;
import app.diagnostics.SupportDiagnostics;
import app.disposables.Completion;
import app.disposables.DisposableHelper;
import app.meltavan.net.AuthInterceptor;
import app.meltavan.net.LoginResultHandler;
import app.meltavan.net.MatrixApi;
import app.emoji.EmojiMatch;
import app.emoji.EmojiSpan;
import app.emoji.EmojiSpanCallback;
import app.emoji.SpannableBuilder;
import app.http.CallAdapterFactory;
import http.RetrofitBuilder;
import app.login.ContextTask;
import app.rx.SubscribeOnOperator;
import app.rx.ZipOperator;
import app.callbacks.ActionCallbacks;
import app.callbacks.ResultCallback2;
import app.observables.ObservableFlatMap;
import app.rx.Schedulers;
import app.operators.MappedOperator;
import app.async.Call2;
import app.session.ReauthManager;
import app.transport.ResultListener;
import app.util2.UploadCompletion;
import io.sentry.android.core.p0_2;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public final class ChatService implements EmojiSpanCallback, ResultCallback2, ResultListener
{
	/**
	 * The type held depends on the role: a MatrixApi, a Context, a SpannableBuilder or a
	 * ResultCallback2. Each method casts it to the type it expects, so calling a method meant for
	 * another role throws ClassCastException.
	 */
	public Object primary;
	/**
	 * The type held depends on the role: a Context for the chat client, the cached backend map,
	 * the ActionCallbacks used by onSubscribe, or the object checked in handleEmoji.
	 */
	public Object secondary;
	// As the detectors DAO (built by CacheDatabase_Impl, which keeps the database in primary): its row inserter.
	public EntityInserter inserter;
	
	
	public ChatService(Object primary, Object secondary)
	{
		this.primary = primary;
		this.secondary = secondary;
	}
	
	public ChatService()
	{
	}
	
	/**
	 * Any seed other than 4 stores the context in primary and leaves secondary null, which is the
	 * state getBackendFactory expects before its first call.
	 */
	public ChatService(Context context, int seed)
	{
		switch (seed)
		{
			case 4:
				this.secondary = context;
				ReauthManager reauthManager = new ReauthManager(context, 4);
				// Reads and writes time out after 31 seconds and connects after 10. OkHttp's own
				// retry on connection failure is turned off. Interceptors run in the order they
				// are added, so user agent and auth come before retry and timeout.
				OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
						.readTimeout(31L, TimeUnit.SECONDS)
						.writeTimeout(31L, TimeUnit.SECONDS)
						.connectTimeout(10L, TimeUnit.SECONDS)
						.retryOnConnectionFailure(false)
						.addInterceptor(new UserAgentInterceptor())
						.addInterceptor(new AuthInterceptor(reauthManager))
						.addInterceptor(new RetryInterceptor())
						.addInterceptor(new TimeoutInterceptor());
				// The logging interceptor is added last, so it sees each request after the others
				// have changed it.
				httpClientBuilder.addInterceptor(new LoggingInterceptor());
				OkHttpClient okHttpClient = httpClientBuilder.build();
				RetrofitBuilder retrofit = new RetrofitBuilder();
				retrofit.baseUrl("https://chat.example");
				kf.a_2 jacksonFactory = ApiClient.converterFactory();
				retrofit.converterFactories.add(jacksonFactory);
				retrofit.addCallAdapterFactory(new CallAdapterFactory(1));
				retrofit.client(okHttpClient);
				// Retrofit creates the MatrixApi proxy against the base URL, using the Jackson
				// converter and the call adapter set above.
				this.primary = (MatrixApi) retrofit.build().create(MatrixApi.class);
				break;
			default:
				this.secondary = null;
				this.primary = context;
				break;
		}
	}
	
	/**
	 * Builds a local m.room.message event that is already marked read and stamped with the current
	 * time in epoch milliseconds. Content is serialized to a JSON string with a new Jackson
	 * ObjectMapper. A serialization failure is logged and then rethrown as an unchecked
	 * RuntimeException.
	 */
	public static ChatRoomEvent createRoomEvent(
			String id,
			String roomId,
			String senderId,
			Object content)
	{
		ChatRoomEvent notSentEvent = new ChatRoomEvent();
		notSentEvent.id = id;
		notSentEvent.type = "m.room.message";
		TimeZone tz = Clock.timeZone;
		long now = System.currentTimeMillis();
		notSentEvent.time = now;
		notSentEvent.roomId = roomId;
		notSentEvent.isRead = true;
		try
		{
			notSentEvent.content = new ObjectMapper().writeValueAsString(
					content);
		}
		catch (JsonProcessingException e)
		{
			SupportDiagnostics.logThrowable(e);
			throw new RuntimeException(e);
		}
		notSentEvent.senderId = senderId;
		return notSentEvent;
	}
	
	@Override
	public void onSubscribe(Completion d)
	{
		DisposableHelper.attach((ActionCallbacks) this.secondary, d);
	}
	
	@Override
	public boolean handleEmoji(CharSequence text, int start, int end, EmojiMatch span)
	{
		// A match with flag bit 4 set gets no span. The method still returns true, so nothing is
		// added to the builder.
		if ((span.flags & 4) > 0)
		{
			return true;
		}
		// The builder is created on the first match that reaches this point, and later matches
		// reuse it. Text that is not already Spannable is copied into a SpannableString so spans
		// can be set on it. If no match reaches here, getResult returns null.
		if ((SpannableBuilder) this.primary == null)
		{
            this.primary = new SpannableBuilder((text instanceof Spannable)
                                           ? (Spannable) text
                                           : new SpannableString(text));
		}
		((io.sentry.hints.i) this.secondary).getClass();
		// SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the start to end range is
		// not covered by the span.
		EmojiSpan tt = new EmojiSpan(span);
		((SpannableBuilder) this.primary).setSpan(
                tt,
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return true;
	}
	
	/**
	 * Zips the context task with a call built on the MatrixApi, maps the result through a
	 * LoginResultHandler bound to this instance, and subscribes on the io scheduler. It needs the
	 * seed-4 form.
	 */
	public Call2 buildSyncFlow()
	{
		// Touches the class so its static state is initialised first.
		List entries = ChatDefaults.entries;
		return (new MappedOperator(4,
				new ZipOperator(new ObservableFlatMap(
						new ContextTask(((Context) this.secondary), 12), 1),
						new io.sentry.android.core.internal.gestures.c_2(
                                (MatrixApi) this.primary,
                                19
                        ),
						0
				),
				new LoginResultHandler(this)
		)).subscribeOn(Schedulers.io);
	}
	
	@Override
	public Object getResult()
	{
		return (SpannableBuilder) this.primary;
	}
	
	/**
	 * Creates the transport backend factory registered under name, or returns null. On the first
	 * call the service metadata is read and turned into a map, which is cached in secondary. Later
	 * calls only look the name up and instantiate a fresh factory.
	 */
	public CctBackendFactory getBackendFactory(String name)
	{
		if ((Map) this.secondary == null)
		{
			Context context = (Context) this.primary;
			BaseBundle bundle;
			try
			{
				PackageManager packageManager = context.getPackageManager();
				if (packageManager == null)
				{
					p0_2.k("BackendRegistry", "Context has no PackageManager.");
					bundle = null;
				}
				else
				{
					ServiceInfo serviceInfo = packageManager.getServiceInfo(
							new ComponentName(context, TransportBackendDiscovery.class),
							PackageManager.GET_META_DATA);
					if (serviceInfo != null)
					{
						bundle = serviceInfo.metaData;
					}
					else
					{
						p0_2.k("BackendRegistry",
								"TransportBackendDiscovery has no service info.");
						bundle = null;
					}
				}
			}
			catch (PackageManager.NameNotFoundException e)
			{
				p0_2.k("BackendRegistry", "Application info not found.");
				bundle = null;
			}
			Map backends;
			if (bundle == null)
			{
				p0_2.k("BackendRegistry",
						"Could not retrieve metadata, returning empty list of transport backends.");
				// The empty map is cached too, so the metadata is never read again and every
				// lookup returns null.
				backends = Collections.EMPTY_MAP;
			}
			else
			{
				HashMap<String, String> found = new HashMap<>();
				for (String key : bundle.keySet())
				{
					Object value = bundle.get(key);
					// Entries look like "backend:<name>" -> "<class>,<class>,..."
					if (value instanceof String && key.startsWith("backend:"))
					{
						// Splitting with limit -1 keeps empty pieces, and the isEmpty check then
						// drops them. For example, "a,,b," yields only a and b.
						String[] classNames = ((String) value).split(",", -1);
						for (String className : classNames)
						{
							String trimmed = className.trim();
							if (!trimmed.isEmpty())
							{
								// Each listed value becomes a lookup name, mapped to the key after
								// its 8-character "backend:" prefix. For example, key "backend:X"
								// with value "a, b" maps a and b to X, so a lookup of b loads
								// class X. If a name appears under two keys, the one visited later
								// wins.
								found.put(trimmed, key.substring(8));
							}
						}
					}
				}
				backends = found;
			}
			this.secondary = backends;
		}
		String str = (String) ((Map) this.secondary).get(name);
		if (str != null)
		{
			try
			{
				Class<? extends CctBackendFactory> clazz = Class.forName(str)
						.asSubclass(CctBackendFactory.class);
				// The class needs a no-argument constructor that can be reached. Reflection
				// failures are logged and give null, but a class that is not a CctBackendFactory
				// makes asSubclass throw ClassCastException, which is not caught.
				return ((CctBackendFactory) clazz.getDeclaredConstructor(
						new Class[0]).newInstance());
			}
			catch (ClassNotFoundException e)
			{
				p0_2.l("BackendRegistry",
						"Class " + str + " is not found.", e);
				return null;
			}
			catch (IllegalAccessException e)
			{
				p0_2.l("BackendRegistry",
						"Could not instantiate " + str + ".", e);
				return null;
			}
			catch (InstantiationException e)
			{
				p0_2.l("BackendRegistry",
						"Could not instantiate " + str + ".", e);
				return null;
			}
			catch (NoSuchMethodException e)
			{
				p0_2.l("BackendRegistry",
						"Could not instantiate ".concat(str), e);
				return null;
			}
			catch (InvocationTargetException e)
			{
				p0_2.l("BackendRegistry",
						"Could not instantiate ".concat(str), e);
				return null;
			}
		}
		return null;
	}
	
	public Call2 sendEmptyJsonRequest(String eventId, String roomId)
	{
		// Sends sendReadReceipt with a literal "{}" JSON body on the io scheduler. It needs the
		// seed-4 form, where primary is the MatrixApi.
		return (((MatrixApi) this.primary).sendReadReceipt(
                eventId,
                roomId,
                RequestBody.create(
				"{}", okhttp3.MediaType.parse("application/json; " +
						"charset=utf-8")))).subscribeOn(Schedulers.io);
	}
	
	public SubscribeOnOperator uploadFile(
			String eventId,
			String roomId,
			String eventType,
			FileUnsentParams params)
	{
		// The request body streams the content Uri from the Context in secondary and declares the
		// byte count that params reports.
		UriRequestBody body = new UriRequestBody(
                ((Context) this.secondary),
                Uri.parse(params.uri),
                okhttp3.MediaType.parse("multipart/form-data"),
                params.getByteCount());
		// The upload result is zipped with an UploadCompletion in mode 6, which carries this
		// service and the room, event and type ids for the step after the upload.
		return
				(new ZipOperator(
                        ((MatrixApi) this.primary).uploadMedia(
                                params.getMimeType(),
                                params.getName(),
                                body),
						new UploadCompletion(
                                this,
                                params,
                                roomId,
                                eventId,
                                eventType,
                                6),
						0))
						.subscribeOn(Schedulers.io);
	}
	
	public SubscribeOnOperator uploadImage(
			String eventId,
			String roomId,
			String eventType,
			ImageUnsentParams params)
	{
		// Works like uploadFile, except that getBody supplies the upload name and the completion
		// runs in mode 5.
		UriRequestBody body = new UriRequestBody(
                ((Context) this.secondary),
                Uri.parse(params.uri),
                okhttp3.MediaType.parse("multipart/form-data"),
                params.getByteCount());
		return (new ZipOperator(
                ((MatrixApi) this.primary).uploadMedia(
                        params.getMimeType(),
                        params.getBody(),
                        body),
				new UploadCompletion(
                        this,
                        params,
                        roomId,
                        eventId,
                        eventType,
                        5),
				0))
				.subscribeOn(Schedulers.io);
	}
	
	/**
	 * These three callbacks forward to primary, so they need an instance whose primary is a
	 * ResultCallback2.
	 */
	@Override
	public void onComplete()
	{
		((ResultCallback2) this.primary).onComplete();
	}
	
	@Override
	public void onError(Throwable error)
	{
		((ResultCallback2) this.primary).onError(error);
	}
	
	@Override
	public void onSuccess(Object event)
	{
		((ResultCallback2) this.primary).onSuccess(event);
	}
}
