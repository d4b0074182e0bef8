/*
 * Gathers unrelated roles behind two untyped fields, owner and helper: each constructor fills them
 * for one role, and each method casts them back to that role's types. One role renders a map info
 * window from PoiDetails or CallerLocation data, another hands a StartWorkCommand to a
 * WorkTaskExecutor, another relays Glide DataFetcher results to a LoadRequest while the paired
 * FetchRunner is still its active fetch, and one builds a PoiDetailsLoader from two providers. A
 * method reached through another role's constructor fails with ClassCastException on its first
 * cast.
 */
package app.cache.schema

import android.media.MediaCodec
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.alerts.Clock
import app.inject.Provider2 as ObjectFactory
import app.coroutines.Processor
import app.coroutines.WorkInfo
import app.dispatch2.MultiTypeWrapper
import app.inject.Provider2 as InstanceProvider
import cachekeys.CacheKey
import app.load.ExpirationPolicy
import app.load.FetchRunner
import app.load.LoadCallback
import app.load.LoadRequest
import cachekeys.CacheKey as SourceKey
import l7.d_2 as InfoItem
import app.state.EventListener2
import app.state.PoiDetailsLoader
import app.state.ServiceHolder
import app.work.StartWorkCommand
import app.work.WorkTaskExecutor
import app.text.StringUtils as StringUtil
import com.bumptech.glide.load.data.DataFetcher
import com.zalsator.meltavan.data.database.CacheDatabase_Impl
import com.zalsator.meltavan.data.models.CallerLocation
import com.zalsator.meltavan.data.models.PoiDetails
import org.me.edispatchesapp.R

class MapInfoAdapter : DataFetcher.DataCallback<Any?>, ObjectFactory {
    /**
     * Its real type is fixed by whichever constructor ran, and methods cast it without checking.
     */
    @JvmField
    val owner: Any
    @JvmField
    val helper: Any

    constructor(owner: CacheDatabase_Impl) {
        this.owner = owner
        helper = SizedPool(12)
    }

    /**
     * Both layouts are inflated with no parent, so the two views stay detached until something
     * attaches them.
     */
    constructor(activity: FragmentActivity) {
        owner = activity.getLayoutInflater().inflate(R.layout.info_window, null)
        helper = activity.getLayoutInflater().inflate(R.layout.info_contents, null)
    }

    constructor(owner: MultiTypeWrapper, helper: InstanceProvider) {
        this.owner = owner
        this.helper = helper
    }

    constructor(processor: Processor, workTaskExecutor: WorkTaskExecutor) {
        owner = processor
        helper = workTaskExecutor
    }

    /**
     * The first argument becomes helper and the second owner, which is the pairing onDataReady and
     * onLoadFailed cast back.
     */
    constructor(helper: LoadRequest, owner: FetchRunner) {
        this.helper = helper
        this.owner = owner
    }

    constructor(owner: MediaCodec.CryptoInfo) {
        this.owner = owner
        helper = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * Fills the title, subtitle and description views from the item's data; data that is neither
     * PoiDetails nor CallerLocation leaves the view untouched.
     */
    fun renderInfo(item: InfoItem, view: View) {
        val data = item.data()
        if (data is PoiDetails) {
            val details = data
            val poi = details.poi
            var name = poi.name
            val address = poi.address
            val streetAddress = if (address == null) "" else address.getStreetAddress()
            // An empty name falls back to the type's description, or to the generic unknown title
            // when there is no type.
            if (StringUtil.isEmpty(name)) {
                val type = details.type
                if (type == null) {
                    name = view.getContext().getString(R.string.title_unknown)
                } else {
                    name = type.getDescription()
                }
            }
            (view.findViewById<TextView>(R.id.tv_info_subtitle)).setText(streetAddress)
            val titleView = view.findViewById<TextView>(R.id.tv_info_title)
            titleView.setText(name)
            val descriptionView = view.findViewById<TextView>(R.id.tv_info_descr)
            // GONE rather than blank text, so an empty note takes no layout space.
            if (StringUtil.isEmpty(details.poi.note)) {
                descriptionView.setVisibility(View.GONE)
            } else {
                descriptionView.setText(details.poi.note)
                descriptionView.setVisibility(View.VISIBLE)
            }
            // Only the end (right) slot gets a drawable, chosen by whether the POI is in service.
            titleView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (details.poi.isInService()) R.drawable.ic_inservice_yes else R.drawable.ic_inservice_no,
                0
            )
            return
        }
        if (data is CallerLocation) {
            val location = data
            (owner as View).getContext()
            val timeText: CharSequence = Clock.format(location.getTime())
            (view.findViewById<TextView>(R.id.tv_info_subtitle)).setText(timeText)
            (view.findViewById<TextView>(R.id.tv_info_title))
                .setText(if (location.isBreadcrumb) R.string.title_previous_location else R.string.title_caller_location)
            val descriptionView = view.findViewById<TextView>(R.id.tv_info_descr)
            if (StringUtil.isEmpty(location.address)) {
                descriptionView.setVisibility(View.GONE)
                return
            }
            descriptionView.setText(location.address)
            descriptionView.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Binds the work spec and reason to the owner Processor in a new command, with a fixed false
     * argument, and runs it on the helper executor.
     */
    fun startWork(workSpecId: WorkInfo, reason: Int) {
        (helper as WorkTaskExecutor).execute(StartWorkCommand(owner as Processor, workSpecId, false, reason))
    }

    override fun onDataReady(obj: Any?) {
        val request = helper as LoadRequest
        val runner = owner as FetchRunner
        val activeFetch = request.activeFetch
        // Ignore results from a fetch that is no longer the active one.
        if (activeFetch != null && activeFetch === runner) {
            val loadRequest = helper as LoadRequest
            val fetchRunner = owner as FetchRunner
            val policy: ExpirationPolicy = loadRequest.engine.expirationPolicy
            // Non-null data from a source the engine's expiration policy accepts is kept on the
            // request and the callback status is set to 2 instead of reporting success; null data
            // or a rejected source falls through to onLoadSucceeded.
            if (obj != null && policy.shouldCache(fetchRunner.fetcher.getDataSource())) {
                loadRequest.result = obj
                loadRequest.callback.setStatus(2)
                return
            }
            val callback: LoadCallback = loadRequest.callback
            val sourceKey: SourceKey = fetchRunner.sourceKey
            val fetcher: DataFetcher<*> = fetchRunner.fetcher
            // Success carries the runner's source key together with the request's own cache key.
            callback.onLoadSucceeded(sourceKey, obj, fetcher, fetcher.getDataSource(), loadRequest.cacheKey)
        }
    }

    /**
     * A failure is forwarded under the request's cache key only while this runner is still the
     * active fetch, so failures from a replaced fetch are dropped.
     */
    override fun onLoadFailed(e: Exception) {
        val request = helper as LoadRequest
        val runner = owner as FetchRunner
        val activeFetch = request.activeFetch
        if (activeFetch != null && activeFetch === runner) {
            val loadRequest = helper as LoadRequest
            val fetchRunner = owner as FetchRunner
            val callback: LoadCallback = loadRequest.callback
            val cacheKey: CacheKey = loadRequest.cacheKey
            val fetcher: DataFetcher<*> = fetchRunner.fetcher
            callback.onLoadFailed(cacheKey, e, fetcher, fetcher.getDataSource())
        }
    }

    /**
     * Queries both providers on every call and returns a new PoiDetailsLoader each time.
     */
    override fun get(): Any {
        val listener = (owner as MultiTypeWrapper).get() as EventListener2
        val serviceHolder = (helper as InstanceProvider).get() as ServiceHolder
        return PoiDetailsLoader(listener, serviceHolder)
    }
}
