/*
 * Wraps one delegate object, held in target, behind many listener, factory, fetcher and adapter
 * interfaces, so one class can stand in for many small callbacks. Each constructor fixes kind and
 * the type stored in target. Each interface method casts target to the type it expects and
 * forwards the call, so calling a method that doesn't match the stored target fails with a
 * ClassCastException. Where one interface serves several uses, as in get, construct, d, q and r,
 * kind picks the branch. kind is fixed once built, while target is a public var that callers can
 * replace.
 */
package app.meltavan.net

import android.content.ContentResolver
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.load.data.DataFetcher

import com.google.android.exoplayer2.util.FlagSet
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.JsonIOException

import d4.a0_2
import d4.e0_2
import d4.f0_2
import d4.u_2
import d4.v_2

import app.util.ServiceClientProxy

import app.api.ApiResponse

import h.n_2

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.Collections
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import m.l_2
import m.w_2

import o7.b2
import o7.y1_2

import q3.i

import s7.k_2

import app.delegate.CompatDelegate
import app.factory.ContextHolder
import app.state.AppComponent
import app.state.MessagingViewModel

import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.ICancelToken

import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import android.graphics.Bitmap

public class WrapperAdapter : aa.j<Any?>, v_2<Any?, Any?>, d4.a_2<Any?>, e0_2<Any?>, d8.h_2, q6.j, s7.h_2, androidx.datastore.core.DataStore<Any?>,
    com.google.gson.internal.ObjectConstructor<Any?>, r0.p_2, gf.h_2<Any?>, w_2, functions.ActionCallback, k8.g_2, com.bumptech.glide.load.resource.transcode.ResourceTranscoder<Any?, Any?>, t8.a_2, wd.a_2<Any?>, bd.b_2<Any?> {

    /**
     * Chooses the branch in the methods that switch on it and records which constructor built the
     * object; values set here include 4, 5, 6, 12, 15, 20, 21, 22, 26, 28 and 29.
     */
    @JvmField
    public val kind: Int

    /**
     * The delegate every interface method casts and forwards to; its runtime type must match
     * whichever method is called.
     */
    @JvmField
    public var target: Any? = null

    public constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    public constructor(source: y6.a_2) {
        kind = 21
        r6.f0_2.h(source)
        target = source
    }

    /**
     * Copies source.r into a new HashMap before wrapping it read-only, so later changes to
     * source.r do not show through target.
     */
    public constructor(source: aa.i) {
        kind = 4
        target = Collections.unmodifiableMap(HashMap(source.r as HashMap<Any?, Any?>))
    }

    /**
     * Kind 6 starts with an empty HashMap, kind 20 leaves target null, kind 28 starts a
     * FlagSet.Builder for applyFlag, and every other kind builds a ReentrantLock.
     */
    public constructor(p1: Int) {
        kind = p1
        when (p1) {
            6 -> {
                target = HashMap<Any?, Any?>()
            }
            20 -> {
            }
            28 -> {
                target = FlagSet.Builder()
            }
            else -> {
                // The lock is assigned before the check, but the throw means the caller never
                // receives the object.
                target = ReentrantLock()
                // Only one session lock may exist.
                if (instance != null) {
                    throw RuntimeException("MatrixSessionLock with private constructor")
                }
            }
        }
    }

    public constructor(p1: TextView) {
        kind = 22
        target = androidx.emoji2.viewsintegration.EmojiTextViewHelper(p1, false)
    }

    public companion object {
        @Volatile
        @JvmField
        public var instance: WrapperAdapter? = null

        @JvmStatic
        public fun fromSingleChar(value: String?): WrapperAdapter {
            // Only a string of exactly one character reaches b2.e; "x" passes 'x', while null, ""
            // or "ab" all fall back to UNINITIALIZED, and the result is wrapped with kind 29.
            val state: y1_2 = if (!TextUtils.isEmpty(value) && value!!.length <= 1) b2.e(value[0]) else y1_2.UNINITIALIZED
            return WrapperAdapter(state, 29)
        }
    }

    /**
     * Forwards the transform to the wrapped DataStore, which runs it and returns the stored value.
     */
    public override suspend fun updateData(action: suspend (Any?) -> Any?): Any? {
        return (target as androidx.datastore.core.DataStore<Any?>).updateData { action(it) }
    }

    public override fun accept(client: Any?, source: Any?) {
        val completion = source as k_2<Any?>
        val api: BaseGmsClient<*> = client as BaseGmsClient<*>
        val request = target as android.os.Parcelable
        val service: app.binder.RemoteProxy = api.service as ServiceClientProxy
        val callback = e7.g_2(0, completion)
        // The parcel is filled in a fixed order (request, then callback binder, then a null
        // string) before transaction 63, so the remote side reads the fields in that same order;
        // the reply is recycled unread, and results come back through the callback built from
        // completion.
        val parcel = service.obtainData()
        f7.d_2.c(parcel, request)
        parcel.writeStrongBinder(callback)
        parcel.writeString(null)
        service.transactAndReadReply(parcel, 63).recycle()
    }

    /**
     * Unpacks a two-element array into the two arguments of the wrapped function; an array of 3
     * throws before the delegate is called.
     */
    public override fun apply(arg: Any?): Any? {
        val args = arg as Array<*>
        if (args.size != 2) {
            throw IllegalArgumentException("Array of size 2 expected but got " + args.size)
        }
        return (target as gd.b_2<Any?, Any?, Any?>).apply(args[0], args[1])
    }

    public override fun b(menu: l_2, flag: Boolean) {
        // Closing the action menu tells the window's callback that the support action bar's
        // panel (108) closed.
        (target as CompatDelegate).callOnPanelClosed(108, null, menu)
    }

    /**
     * Always returns true, whether or not the page changed; with current item 3 it asks the bound
     * pager for item 2 with smooth scrolling.
     */
    public override fun c(view: View): Boolean {
        val pager = view as ViewPager2
        val owner = target as i
        // Targets the page before the current one, and moves there only when the bound pager takes
        // user input.
        val item = pager.currentItem - 1
        val boundPager = owner.t as ViewPager2
        if (boundPager.isUserInputEnabled) {
            boundPager.setCurrentItem(item, true)
        }
        return true
    }

    /**
     * Kind 5 builds a loader around the AssetManager in target; every other kind passes this
     * adapter to f0_2.
     */
    public override fun d(factory: a0_2): u_2<Any?, Any?> {
        when (kind) {
            5 -> return d4.b_2(0, target as AssetManager, this)
            else -> return f0_2(this)
        }
    }

    public fun applyFlag(flagResId: Int, b: Boolean) {
        val counter = target as FlagSet.Builder
        // A false flag leaves the set untouched.
        if (b) {
            counter.add(flagResId)
        }
    }

    /**
     * Glide's LazyBitmapDrawableResource wraps the bitmap resource with the Resources in target
     * and defers building the BitmapDrawable until it is requested.
     */
    public override fun transcode(resource: Resource<Any?>, options: com.bumptech.glide.load.Options): Resource<Any?>? {
        val resources = target as Resources
        if (resource == null) {
            return null
        }
        return LazyBitmapDrawableResource.obtain(resources, resource as Resource<Bitmap>) as Resource<Any?>?
    }

    /**
     * Kind 26 pulls a MessagingViewModel from the component's provider and checks it before
     * returning it; any other kind wraps the holder's instance in pf.h_2.
     */
    public override fun get(): Any? {
        when (kind) {
            26 -> {
                val module = (target as AppComponent).viewModelProvider.get() as MessagingViewModel
                app.maps.internal.ViewUtils.checkProvidesResult(module)
                return module
            }
            else -> {
                val activity = (target as ContextHolder).instance as n_2
                return pf.h_2(activity)
            }
        }
    }

    public override val data: kotlinx.coroutines.flow.Flow<Any?>
        get() = (target as androidx.datastore.core.DataStore<Any?>).data

    /**
     * Reports the button's measured height, so it is only meaningful after a layout pass.
     */
    public override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).getMeasuredHeight()
    }

    public override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).paddingEnd
    }

    public override fun getPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton).paddingStart
    }

    public override fun getWidth(): Int {
        // Subtracts the view's current padding and adds its relative start and end padding in its
        // place.
        return (target as ExtendedFloatingActionButton).getMeasuredWidth() - (target as ExtendedFloatingActionButton).getPaddingStart() - (target as ExtendedFloatingActionButton).getPaddingEnd() + (target as ExtendedFloatingActionButton).paddingStart + (target as ExtendedFloatingActionButton).paddingEnd
    }

    /**
     * Always returns true so the menu opens, even when the window has no callback to notify.
     */
    public override fun i(menu: l_2): Boolean {
        val callback: Window.Callback? = (target as CompatDelegate).window.callback
        if (callback != null) {
            // 108 is AppCompat's support action bar feature id.
            callback.onMenuOpened(108, menu)
        }
        return true
    }

    public override fun j(typeface: Typeface) {
        val r = target as com.google.android.material.internal.CollapsingTextHelper
        // Recalculates only when the collapsed typeface changes.
        r.setCollapsedTypeface(typeface)
    }

    /**
     * Builds a Glide fetcher that opens the uri as a file descriptor through the ContentResolver
     * in target.
     */
    public override fun n(uri: Uri): DataFetcher<Any?> {
        return com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher(target as ContentResolver, uri) as DataFetcher<Any?>
    }

    /**
     * A RemoteException from the cancel, including one from a dead remote process, is caught and
     * dropped, so cancelling does not throw it.
     */
    public override fun onCanceled() {
        val callback = target as ICancelToken
        try {
            // One-way binder call.
            callback.cancel()
        } catch (remoteException: RemoteException) {
        }
    }

    /**
     * Uses the AssetManager passed in, not target, to open the asset path as a file descriptor.
     */
    public override fun p(b: AssetManager, aS: String): DataFetcher<Any?> {
        return com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher(b, aS) as DataFetcher<Any?>
    }

    /**
     * Failure path of the call callback: kind 15 completes the future in target exceptionally,
     * otherwise the stored coroutine continuation resumes by throwing t.
     */
    public override fun q(call: gf.e_2<Any?>, t: Throwable) {
        when (kind) {
            15 -> {
                (target as gf.i<Any?>).completeExceptionally(t)
            }
            else -> {
                val continuation = target as kotlin.coroutines.Continuation<Any?>
                continuation.resumeWith(Result.failure(t))
            }
        }
    }

    /**
     * Success path matching q: kind 15 completes the future in target with the response, otherwise
     * the continuation resumes with it.
     */
    public override fun r(call: gf.e_2<Any?>, response: ApiResponse<Any?>) {
        when (kind) {
            15 -> {
                (target as gf.i<Any?>).complete(response)
            }
            else -> {
                val continuation = target as kotlin.coroutines.Continuation<Any?>
                continuation.resumeWith(Result.success(response))
            }
        }
    }

    @Throws(GeneralSecurityException::class)
    public override fun s(b: String): Any? {
        // Providers are tried in this order and any not installed is skipped; if only Conscrypt is
        // present, it alone is tried.
        val array: Array<String> = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val list: MutableList<Provider> = ArrayList()
        for (index in 0 until 3) {
            val provider: Provider? = Security.getProvider(array[index])
            if (provider !== null) {
                list.add(provider)
            }
        }
        // Keeps only the first failure as the cause; if no listed provider is installed, the loop
        // never runs and the exception has no cause.
        var failure: Exception? = null
        for (provider in list) {
            try {
                return (target as com.google.crypto.tink.subtle.EngineWrapper<*>).getInstance(b, provider)
            } catch (exception: Exception) {
                if (failure == null) {
                    failure = exception
                }
            }
        }
        throw GeneralSecurityException("No good Provider found.", failure)
    }

    /**
     * Kind 12 allocates an instance of the stored class through Gson's UnsafeAllocator, which
     * skips its constructors; other kinds read target as an EnumMap type.
     */
    public override fun construct(): Any? {
        when (kind) {
            12 -> {
                val type = target as Class<*>
                try {
                    return com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of " + type
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e)
                }
            }
            else -> {
                val type = target as Type
                // A raw EnumMap type is not a ParameterizedType and is rejected, so the key type
                // must come from a declaration such as EnumMap<TimeUnit, String>.
                if (type !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumMap type: " + type.toString())
                }
                val keyType = type.actualTypeArguments[0]
                if (keyType !is Class<*>) {
                    throw JsonIOException("Invalid EnumMap type: " + type.toString())
                }
                // The key type is only known at runtime, so the cast is unchecked.
                return EnumMap<TimeUnit, Any?>(keyType as Class<TimeUnit>)
            }
        }
    }

    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the params wrap content in both width and
     * height.
     */
    public override fun y(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(-2, -2)
    }
}
