/*
 * Routes four unrelated callbacks through one class by casting target to whatever the invoked
 * method needs. A navigation bar selection drives target as a NavController. accept posts values
 * into view models or refreshes a playback fragment. onComplete releases a wakeful intent,
 * completes a pending request or cancels a scheduled future. subscribe reads the latest audio and
 * CAD alerts from the cache and emits the newer one. Only accept and onComplete read kind, and a
 * target of the wrong type fails with ClassCastException.
 */
package app.dispatch2

import android.content.Intent
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import app.alert.ResponderViewModel
import app.alert.StateViewModel
import app.cache.schema.AudioAlertDao as AudioAlertDaoImpl
import app.cache.schema.CadAlertDao as CadAlertDaoImpl
import app.common.PendingRequest
import androidx.legacy.content.WakefulBroadcastReceiver as WakefulServiceStarter
import app.db.queries.DatabaseQuery as QueryBlock
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import com.zalsator.meltavan.data.database.CacheDatabase_Impl
import com.zalsator.meltavan.data.models.AudioAlert
import com.zalsator.meltavan.data.models.CadAlertMinimal
import com.zalsator.meltavan.data.models.Responder
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import org.me.edispatchesapp.R
import java.util.concurrent.ScheduledFuture

/**
 * Callback object shared by several call sites; [kind] selects the target type and
 * action in [accept] and [onComplete].
 */
class ActionDispatcher(
    private val target: Any, private val kind: Int
) : SingleOnSubscribe<Any>, Consumer<Any>, OnCompleteListener<Any?>, NavigationBarView.OnItemSelectedListener {

    /**
     * Navigates to the destination whose id equals the menu item id, then returns true only if the
     * new current destination, or a graph above it, carries that id.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val instance = target as NavController
        // Both assertions throw if nothing is shown yet or if the current destination has no
        // parent graph.
        val currentDestination = instance.currentDestination!!
        val parent = currentDestination.parent!!
        // Animator resources are the default for fragment destinations.
        var enterAnim = R.animator.nav_default_enter_anim
        var exitAnim = R.animator.nav_default_exit_anim
        var popEnterAnim = R.animator.nav_default_pop_enter_anim
        var popExitAnim = R.animator.nav_default_pop_exit_anim
        // Activity destinations use view animations instead of animators
        if (parent.findNode(item.itemId) is ActivityNavigator.Destination) {
            enterAnim = R.anim.nav_default_enter_anim
            exitAnim = R.anim.nav_default_exit_anim
            popEnterAnim = R.anim.nav_default_pop_enter_anim
            popExitAnim = R.anim.nav_default_pop_exit_anim
        }

        val navOptions: NavOptions

        // Primary menu items pop up to the graph's start destination and save its state
        if ((item.order and Menu.CATEGORY_SECONDARY) == 0) {
            // Pops back to the start destination, keeping it on the stack (inclusive false) and
            // saving the state of what is popped, so setRestoreState can bring it back on a later
            // tap.
            val id = instance.graph.findStartDestination().id
            navOptions = NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true)
                .setPopUpTo(id, false, true)
                .setEnterAnim(enterAnim).setExitAnim(exitAnim)
                .setPopEnterAnim(popEnterAnim).setPopExitAnim(popExitAnim)
                .build()
        } else {
            // Secondary items pass -1 with no inclusive pop and no state saving, so the back stack
            // is left in place and the new screen is pushed on top.
            navOptions = NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true)
                .setPopUpTo(-1, false, false)
                .setEnterAnim(enterAnim).setExitAnim(exitAnim)
                .setPopEnterAnim(popEnterAnim).setPopExitAnim(popExitAnim)
                .build()
        }

        // navigate throws IllegalArgumentException when the id cannot be reached from the current
        // destination; that case is logged and returns false, so the bar does not mark the item
        // selected.
        return try {
            instance.navigate(item.itemId, null, navOptions)
            // hierarchy walks up through parent graphs, so an item whose id names a nested graph
            // succeeds when navigation lands on that graph's start destination.
            instance.currentDestination?.let { destination ->
                destination.hierarchy.any { it.id == item.itemId }
            } == true
        } catch (e: IllegalArgumentException) {
            Log.i("NavigationUI", "Ignoring onNavDestinationSelected for MenuItem ${NavDestination.getDisplayName(instance.context, item.itemId)} as it cannot be found from the current destination ${instance.currentDestination}", e)
            false
        }
    }


    override fun accept(t: Any) {
        when (kind) {
            1 -> {
                // Each emission triggers updatePosition; the emitted value itself is not passed
                // on.
                val instance = target as PlaybackFragment2
                val index = t as Long
                instance.updatePosition()
            }

            // postValue lets this run off the main thread; observers receive the list on the main
            // thread.
            7 -> (target as StateViewModel).responderLocations.postValue((t as List<com.zalsator.meltavan.data.models.ResponderLocation>))

            else -> {
                // Every kind except 1 and 7 lands here, so these callers must pass a
                // ResponderViewModel and a List<Responder>; filterVisible runs before the list is
                // posted.
                val instance = target as ResponderViewModel
                val data = t as List<Responder>
                instance.responders.postValue(instance.filterVisible(data))
            }
        }
    }


    /**
     * Runs once the task finishes, whether it succeeded, failed or was cancelled, and never
     * inspects the result.
     */
    override fun onComplete(task: Task<Any?>) {
        when(kind) {
            4 -> {
                val instance = target as Intent
                // Releases the wake lock that was taken when this intent was started through
                // WakefulBroadcastReceiver.
                WakefulServiceStarter.completeWakefulIntent(instance)
            }
            // Completes the request with null regardless of task outcome; every kind other than 4
            // and 5 cancels the future without interrupting a run already in progress.
            5 -> {
                (target as PendingRequest).completion.complete(null)
            }
            else -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    /**
     * Both cache reads run synchronously on the subscribing thread; disposal is checked before
     * them and again before emitting, so a disposed subscriber gets neither a value nor an error.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        val instance = target as MainViewModel
        if (!emitter.isDisposed) {
            // Each lookup yields one row or null, hence the casts to nullable models.
            val latestAudioAlert = w3_2.z(
                (instance.playlistStore.dao as AudioAlertDaoImpl).database, true, false, QueryBlock(15)
            ) as AudioAlert?
            val latestCadAlert = w3_2.z(
                (instance.settingsStore.dao as CadAlertDaoImpl).database as CacheDatabase_Impl, true, false, QueryBlock(22)
            ) as CadAlertMinimal?
            if (!emitter.isDisposed) {
                // Emits whichever alert is newer by sort time
                if (latestCadAlert == null && latestAudioAlert == null) {
                    // A single cannot carry null: RxJava turns onSuccess(null) into this error.
                    emitter.onError(NullPointerException("onSuccess called with a null value."))
                } else if (latestCadAlert == null) {
                    // The both-null case was handled above, so the audio alert is non-null here.
                    emitter.onSuccess(latestAudioAlert!!)
                } else if (latestAudioAlert == null) {
                    emitter.onSuccess(latestCadAlert)
                } else {
                    // The comparison is strict, so a tie goes to the audio alert: sort times 100
                    // and 100 emit the audio alert. A null sortTime on either alert throws.
                    if (latestCadAlert.sortTime!! > latestAudioAlert.sortTime!!)
                        emitter.onSuccess(latestCadAlert)
                    else
                        emitter.onSuccess(latestAudioAlert)
                }
            }
        }
    }

}
