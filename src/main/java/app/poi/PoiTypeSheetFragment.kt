package app.poi

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.d1_2
import androidx.recyclerview.widget.RecyclerView

import com.zalsator.meltavan.data.database.CacheDatabase_Impl
import com.zalsator.meltavan.data.models.PoiType

import actions.NoOpAction
import errors.ErrorConsumer

import app.alerts.windowHeight
import app.cache.schema.PoiCategoryDao
import app.chat.DispatchingObserver
import app.dispatch2.BottomSheetLayoutListener
import app.dispatch2.LoggingFragment
import app.disposables.DisposableSet

import org.me.edispatchesapp.R

/**
 * Bottom sheet listing POI categories. It shares PoiEditViewModel with its activity.
 */
open class PoiTypeSheetFragment : LoggingFragment() {

    val disposables = DisposableSet(0)

    @JvmField
    var viewModel: PoiEditViewModel? = null
    @JvmField
    var categoryList: RecyclerView? = null

    /** Told once a POI type was picked from the list: the sheet closes. */
    fun onActionComplete() {
        dismiss()
    }

    /**
     * The picked type is kept as the last POI type and joins the edit open in the form, or, with
     * none open, starts a new POI of that type, as the new-from-last-type button does.
     */
    fun onTypePicked(type: PoiType) {
        val viewModel = viewModel ?: return
        viewModel.savedState["PoiEditViewModel.lastPoiType"] = type.id
        val poiEdit = viewModel.poiEdit
        if (poiEdit?.edited?.poi != null) {
            poiEdit.edited.poi.typeId = type.id
            poiEdit.edited.type = type
            viewModel.persistPoi(poiEdit)
        } else {
            kd.c_2(PoiEditActions(viewModel), 0).f(ud.e_2.c).d(jd.c_2(0, NoOpAction.INSTANCE, ErrorConsumer.INSTANCE))
        }
    }

    final override fun getScreenName(): String
    {
        // Logged under this name rather than the class name.
        return "PoiSelectorFragment"
    }

    final override fun onCreateView(
        layout: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layout.inflate(R.layout.bottomsheet_poi_type, container, false)
    }

    final override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    final override fun onDestroy() {
        if (!disposables.disposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainContext: Context? = getContext()
        categoryList = view.findViewById(R.id.rv_poi_categories)
        categoryList!!.setNestedScrollingEnabled(false)

        // Set the opened size of the modal.
        val height: Int = (windowHeight(requireActivity()) * 0.7).toInt()
        setPeekHeight(height)

        // Keep the max width of the contents to the max width of a category.
        if (mainContext != null) {
            // getDimension already converts to pixels for the current density. toInt truncates the
            // fraction.
            val pixels: Int = mainContext.resources.getDimension(R.dimen.poi_cat_max_width).toInt()
            val contentView: View? = getView()
            if (contentView != null) {
                val listenerCreator: ViewTreeObserver.OnGlobalLayoutListener =
                    BottomSheetLayoutListener(this, contentView, pixels, 1)
                contentView.viewTreeObserver.addOnGlobalLayoutListener(listenerCreator)
            }

            // Get the modals view model.
            val viewModelProvider: ViewModelProvider = ViewModelProvider(requireActivity())
            val viewModel: PoiEditViewModel? = viewModelProvider.get(PoiEditViewModel::class)
            this.viewModel = viewModel

            // Observe the POI types and categories tables.
            val categoryDao: PoiCategoryDao = viewModel!!.poiDaos.categoryDao as PoiCategoryDao
            (categoryDao.database as CacheDatabase_Impl).invalidationTracker
                .createLiveData(arrayOf("poi_types", "poi_categories"), true, d1_2(categoryDao, 11))
                .observe(viewLifecycleOwner, DispatchingObserver(this, 12))
        }
    }
}
