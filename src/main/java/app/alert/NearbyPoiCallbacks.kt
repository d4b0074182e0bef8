package app.alert

import android.view.View
import app.functions.Action
import app.functions.Consumer

/**
 * Callbacks of NearbyPoiFragment, by kind: 0 answers row taps, 1 shows progress when the search
 * starts, 2 hides it when the search ends, and 3 shows the POIs found.
 */
class NearbyPoiCallbacks(val fragment: NearbyPoiFragment, val kind: Int) : NearbyPoiCallback, Consumer, Action {

    /** A tapped POI is navigated to through the alert screen that opened this list. */
    override fun onPoiClick(poi: PoiDistance) {
        val point = poi.poi.poi ?: return
        val alertFragment = fragment.parentFragmentManager.fragments.firstOrNull { it is BaseAlertFragment } as BaseAlertFragment?
        alertFragment?.openNavigation(point.getPosition(), point.getAddress())
    }

    override fun accept(value: Any) {
        when (kind) {
            1 -> fragment.progressIndicator.visibility = View.VISIBLE
            else -> {
                // An empty result shows the no-items view in place of the list.
                val pois = value as List<*>
                fragment.poiAdapter.submitList(pois)
                fragment.noItemsView.visibility = if (pois.isEmpty()) View.VISIBLE else View.GONE
                fragment.recyclerView.visibility = if (pois.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    override fun run() {
        fragment.progressIndicator.visibility = View.INVISIBLE
    }
}
