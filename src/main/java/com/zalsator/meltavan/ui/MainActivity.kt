/*
 * Runs the app's main screen. When the stored version code is older than the current one, it
 * migrates and versions the install preferences and notification channels. It routes launch
 * intents and shortcuts to tabs or to follow-up activities. It also swaps playback fragments in a
 * single container as media tracks change. handleIntent records most routing in pendingDestination
 * and pendingIntent, and buildUI consumes them after checking sign-in and starting the sync,
 * sponsor and push-registration tasks; onCreate, onNewIntent and onRestart all call buildUI. The
 * observers those tasks create go to disposables, which onStop and onDestroy call into.
 */
package com.zalsator.meltavan.ui

import app.settings.SettingsCallbackDispatcher as ChatActions
import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.commit
import androidx.fragment.app.h1_2
import androidx.lifecycle.map
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.preference.PreferenceManager
import app.meltavan.net.MatrixApi
import app.meltavan.net.ResponseMapper
import app.auth.AuthStore
import auth.MainActivityCallback
import app.auth.PreferenceLiveData as SecurePreferenceLiveData
import callbacks.StaticCallback
import chat.ChatLoginAction
import api.ApiRepository as ChatSession
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigationrail.NavigationRailView
import com.zalsator.meltavan.PoiUploadWorker
import com.zalsator.meltavan.clients.matrix.ChatReauthenticationException
import com.zalsator.meltavan.clients.matrix.data.PushParams
import com.zalsator.meltavan.data.database.CacheDatabase_Impl
import com.zalsator.meltavan.data.models.Alert
import com.zalsator.meltavan.data.models.CadAlert
import com.zalsator.meltavan.data.models.Detector
import com.zalsator.meltavan.data.models.PriorityMessage
import com.zalsator.meltavan.data.models.SystemPushMessage
import com.zalsator.meltavan.ui.alert.AlertActivity
import com.zalsator.meltavan.ui.chat.ChatActivity
import com.zalsator.meltavan.ui.login.LoginActivity
import com.zalsator.meltavan.ui.messaging.MessageActivity
import app.db.queries.DatabaseQuery
import app.cache.schema.CacheQueryFunction
import com.zalsator.meltavan.data.database.CacheDatabase
import app.diagnostics.SupportDiagnostics
import app.dialog.MessageDialogs
import app.maps.internal.ViewUtils
import app.dispatch2.ActionDispatcher
import app.dispatch2.BasePlaybackActivity
import app.dispatch2.BottomLivestreamFragment
import main.Callbacks
import app.dispatch2.MainHost
import app.dispatch2.MainActivityObserver
import app.dispatch2.MainActivityRunnable
import app.dispatch2.MainViewModel
import app.dispatch2.PermissionDialogClickListener
import app.dispatch2.PlaybackFragment
import app.dispatch2.PlaybackFullFragment
import app.dispatch2.SystemPushDialogFragment
import main.ViewModelAction
import app.channels.NotificationChannels
import org.me.edispatchesapp.R
import app.alerts.VolumeOverride
import push.MatrixPushTokenProvider
import app.state.MultiHolder
import tasks.PushRegistrationAction
import app.coroutines.ListUtils

/**
 * Lifecycle order matters here. onCreate routes the intent only on a fresh start and then calls
 * buildUI. onNewIntent and onRestart call buildUI again, so a new intent or a return from the
 * background rechecks sign-in and restarts the background tasks.
 */
class MainActivity : BasePlaybackActivity(), MainHost {

    /**
     * Each observer subscribed in this class is handed over through disposables.a. onStop calls
     * disposables.c, and onDestroy calls disposables.b unless disposables.r is set.
     */
    @JvmField
    val disposables = ed.a_2(0)

    /**
     * Assigned in onCreate before any observer or intent handling, because buildUI,
     * handleReauthError, registerPushIfAllowed and registerPushToken use its repositories and
     * initChat.
     */
    lateinit var viewModel: MainViewModel

    lateinit var navController: NavController
    /**
     * Holds whichever of the bottom bar or the navigation rail the inflated layout contains.
     * closeDrawer, handleIntent and buildUI switch tabs by setting its selectedItemId.
     */
    lateinit var navigationBarView: NavigationBarView

    // 1 = none, 2 = availability, 3 = alert, 4 = message, 5 = system message, 6 = chat, 7 = streams
    @JvmField
    var pendingDestination = 1
    /**
     * Activity that buildUI starts at its end and then clears, so it starts once. handleIntent
     * fills it for alert, message and chat pushes and copies the push extras into it.
     */
    @JvmField
    var pendingIntent: Intent? = null

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. requestNotificationPermission launches it with
     * POST_NOTIFICATIONS.
     */
    @JvmField
    val postNotificationPermissionLauncher = registerForActivityResult(h1_2(4), StaticCallback(14))

    /**
     * Registered the same way as the field above. onDestroy sets it to null, which drops this
     * reference to the launcher.
     */
    @JvmField
    var notificationSettingsLauncher: ActivityResultLauncher<*>? =
        registerForActivityResult(h1_2(3), MainActivityCallback(this, 1))

    @JvmField
    var channelsSetupRequested = false
    @JvmField
    var accountRefreshRequested = false
    @JvmField
    var cachedSponsorOnly: Boolean? = null
    /**
     * Allows one chat re-login attempt. handleReauthError clears it on first use and nothing in
     * this class sets it back, so later reauthentication errors in the same activity instance go
     * to reportError.
     */
    @JvmField
    var reauthAllowed = true

    /**
     * A player fragment exists only while it is shown. Each hide method removes its fragment and
     * nulls the field, and each show method creates a new fragment when the field is null.
     */
    @JvmField
    var streamPlayerFragment: PlaybackFragment? = null
    @JvmField
    var audioPlayerFragment: BottomLivestreamFragment? = null
    @JvmField
    var cadPlayerFragment: PlaybackFullFragment? = null

    /**
     * The show methods and onTrackChanged test these flags. The hide methods reset them to false
     * even when no fragment exists.
     */
    @JvmField
    var streamPlayerShown = false
    @JvmField
    var audioPlayerShown = false
    @JvmField
    var cadPlayerShown = false

    /**
     * The work runs in this order: theme and layout, then LiveData observers tied to this
     * lifecycle, then the version-gated migration block, then intent routing and buildUI. This
     * order lets buildUI see the migrated preferences and any pending destination.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        MultiHolder.installSplash(this)
        // Night mode is applied before super.onCreate so the first inflation already uses it. The
        // default of -100 is AppCompatDelegate.MODE_NIGHT_UNSPECIFIED.
        AppCompatDelegate.setDefaultNightMode(
            PreferenceManager.getDefaultSharedPreferences(this).getInt("nightMode", -100)
        )
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // The chat_events LiveData re-runs DatabaseQuery(26) whenever that table changes. Because
        // this activity is the owner, delivery pauses while the activity is stopped and the
        // observer is removed on destroy.
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        (CacheDatabase.getDatabase(this) as CacheDatabase_Impl).invalidationTracker
            .createLiveData(arrayOf("chat_events"), false, DatabaseQuery(26))
            .observe(this, MainActivityObserver(this, 2))

        // The cast requires nav_host_fragment in activity_main to be a NavHostFragment.
        navController = (supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val vBottomNavigation = findViewById<BottomNavigationView?>(R.id.bottom_navigation)
        val vNavRail = findViewById<NavigationRailView?>(R.id.rail_navigation)
        // Each layout variant supplies one of these two views. If both are present, the bottom bar
        // wins.
        if (vBottomNavigation != null) {
            navigationBarView = vBottomNavigation
        } else if (vNavRail != null) {
            navigationBarView = vNavRail
        }
        // setupWithNavController installs its own item-selected listener. The
        // setOnItemSelectedListener call below replaces it, so MainActivityCallback(this, 6)
        // decides how a tab tap navigates.
        NavigationUI.setupWithNavController(navigationBarView, navController)

        navigationBarView.setOnItemSelectedListener(MainActivityCallback(this, 6))
        navigationBarView.setOnItemReselectedListener(MainActivityCallback(this, 7))

        // Version and install data live in this file. migrateLegacyPreferences moves those keys
        // here out of the default preferences.
        val preferences = getSharedPreferences("org.me.edispatchesapp_install_preferences", Context.MODE_PRIVATE)
        // isSponsorOnly is observed with false as its default. The acls query result passes
        // through CacheQueryFunction(27) before MainActivityObserver(this, 1) receives it.
        SecurePreferenceLiveData(this, "isSponsorOnly", false).observe(this, MainActivityObserver(this, 0))
        (CacheDatabase.getDatabase(this) as CacheDatabase_Impl).invalidationTracker
            .createLiveData(arrayOf("acls"), false, DatabaseQuery(12))
            .map(CacheQueryFunction(27))
            .observe(this, MainActivityObserver(this, 1))
        // A missing code reads as 0, so fresh installs and upgrades from any older build both
        // enter this block. For example, a stored 4080000 enters and a stored 4090200 does not.
        // Once 4090200 is stored at the end, later starts skip the whole block, including the
        // channel creation inside it.
        if (4090200 > preferences.getInt("currentVersionCode", 0)) {
            // Move values from the default preferences into the install preferences
            migrateLegacyPreferences()

            // This is read after the migration. For example, a legacy currentVersionCode of
            // 4080000 in the default preferences is moved over and read back here as 4080000
            // instead of 0, so the start counts as an upgrade.
            val currentCode = preferences.getInt("currentVersionCode", 0)
            val installCode = preferences.getInt("installVersionCode", 0)

            // Zero means no version was ever stored in either preference file, so the start is
            // treated as a fresh install. The contains checks keep any install data that is
            // already present.
            if (currentCode == 0) {
                preferences.edit {
                    if (!preferences.contains("installEpoch"))
                        putLong("installEpoch", System.currentTimeMillis())
                    putString("currentVersionName", "4.9.2")
                    putInt("currentVersionCode", 4090200)
                    if (!preferences.contains("installVersionName"))
                        putString("installVersionName", "4.9.2")
                    if (!preferences.contains("installVersionCode"))
                        putInt("installVersionCode", 4090200)
                }
            } else {
                // Remove the channels of old installs
                if (installCode < 4000 &&
                    !preferences.getBoolean("legacyChannelsDeleted", false)) {
                    // Runs only for installs whose recorded install code is below 4000. The
                    // legacyChannelsDeleted flag stops the deletions from repeating on later
                    // upgrades.
                    with(NotificationManagerCompat.from(this)) {
                        deleteNotificationChannel("meltavan_streaming")
                        deleteNotificationChannel("meltavan_notifications")
                        deleteNotificationChannel("announcements_meltavan_notifications")
                        deleteNotificationChannel("meltavan_foreground_service")
                    }
                    io.sentry.config.a_2.r(this).edit {
                        putBoolean("legacyChannelsDeleted", true)
                    }
                }

                // Recreate the playback channel
                if (!preferences.getBoolean("playbackRecreated", false)) {
                    // The channel is deleted and then created, because once a channel exists the
                    // app cannot change most of its settings by creating it again under the same
                    // id. The playbackRecreated flag limits this to one pass.
                    with(NotificationManagerCompat.from(this)) {
                        deleteNotificationChannel("meltavan_notification_audio_playback")
                    }
                    NotificationChannels.createPlaybackChannel(this)
                    io.sentry.config.a_2.r(this).edit {
                        putBoolean("playbackRecreated", true)
                    }
                }

                // Rebuild the poi db
                if (currentCode < 4060400) {
                    // For example, upgrading from 4050000 resets poiLastUpdated to 0, while
                    // upgrading from 4070000 leaves it alone.
                    ViewUtils.putLongPreference(this, "poiLastUpdated", 0L)
                }

                // Any upgrade from below 4080000 sets showWhatsNew_462. Upgrades from 4080000 or
                // later do not.
                if (currentCode < 4080000) {
                    io.sentry.config.a_2.r(this).edit {
                        putBoolean("showWhatsNew_462", true)
                    }
                }
            }

            // Creates all channels in one createNotificationChannels call. For a channel id that
            // already exists, the platform updates only its name and description and keeps the
            // user's other settings.
            if (!preferences.getBoolean("channelsCreated", false)) {
                with(NotificationManagerCompat.from(this)) {
                    val channels: MutableList<NotificationChannel> = ArrayList()
                    channels.add(NotificationChannels.createChannel(
                        "meltavan_notification_custom_sound",
                        getString(R.string.push_channel_name),
                        getString(R.string.push_channel_summary)))
                    channels.add(NotificationChannels.createChannel(
                        "meltavan_notification_location",
                        getString(R.string.location_channel_name),
                        getString(R.string.location_channel_summary)))
                    channels.add(NotificationChannels.createChannel(
                        "meltavan_notification_audio",
                        getString(R.string.audio_channel_name),
                        getString(R.string.audio_channel_summary)))
                    channels.add(NotificationChannels.createChannel(
                        "meltavan_notification_availability",
                        getString(R.string.availability_channel_name),
                        getString(R.string.availability_channel_summary)))
                    channels.add(NotificationChannels.createChannel(
                        "meltavan_notification_cad",
                        getString(R.string.cad_channel_name),
                        getString(R.string.cad_channel_summary)))
                    channels.add(NotificationChannels.createChannel(
                        "meltavan_notification_poi",
                        getString(R.string.poi_channel_name),
                        getString(R.string.poi_channel_summary)))
                    val systemName = getString(R.string.system_channel_name)
                    val systemSummary = getString(R.string.system_channel_summary)
                    // This channel is built directly instead of through
                    // NotificationChannels.createChannel. It gets high importance, red lights,
                    // vibration, a badge and public lock-screen visibility.
                    val systemChannel = NotificationChannel(
                        "meltavan_notification_system",
                        systemName,
                        NotificationManager.IMPORTANCE_HIGH)
                    systemChannel.enableLights(true)
                    systemChannel.enableVibration(true)
                    systemChannel.lightColor = Color.RED
                    systemChannel.setShowBadge(true)
                    systemChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    systemChannel.description = systemSummary
                    channels.add(systemChannel)
                    channels.add(NotificationChannels.createChannel(
                        "meltavan_notification_ptext",
                        getString(R.string.ptext_channel_name),
                        getString(R.string.ptext_channel_summary)))
                    channels.add(NotificationChannels.createChannel(
                        "meltavan_notification_pblast",
                        getString(R.string.pblast_channel_name),
                        getString(R.string.pblast_channel_summary)))
                    // createPlaybackChannel is also called in the upgrade branch, where its return
                    // value is not kept. Here the returned channel joins the batch.
                    channels.add(NotificationChannels.createPlaybackChannel(this@MainActivity))
                    createNotificationChannels(channels)
                }

                io.sentry.config.a_2.r(this).edit { putBoolean("channelsCreated", true) }
            }

            // Store the new version code:
            preferences.edit {
                // Written only after every step above, so an exception earlier in the block leaves
                // the old code in place and the whole block runs again on the next start.
                putString("currentVersionName", "4.9.2")
                putInt("currentVersionCode", 4090200)
            }
        }

        // A non-null savedInstanceState means the activity was recreated, for example after
        // rotation, and its intent was already handled. Skipping routing here keeps follow-up
        // activities from opening a second time.
        if (savedInstanceState == null) handleIntent(intent)
        // On a recreation, pendingDestination is back at 1 and pendingIntent is null, so buildUI
        // only restarts its tasks and performs no routing.
        buildUI()

        ViewUtils.putBooleanPreference(this,
            "pref_show_play_services_warning", true)
    }

    override fun onDestroy() {
        if (!disposables.r) disposables.b()
        notificationSettingsLauncher = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
        // handleIntent only records the destination and intent, so buildUI applies them here.
        buildUI()
    }

    override fun onRestart() {
        super.onRestart()
        // Returning from the background rebuilds the UI. A sign-out while stopped then sends the
        // user to LoginActivity, and the sync tasks run again.
        buildUI()
    }

    override fun onStop() {
        disposables.c()
        // The hide methods commit with allowStateLoss because the instance state may already be
        // saved at this point, and a plain commit would then throw.
        hideCadPlayer()
        hideStreamPlayer()
        hideAudioPlayer()
        super.onStop()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routes the toolbar's up arrow through the back dispatcher, so up and back share the same
        // handling. Returning true marks the event as handled.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onConnected() {
        // Waits until no other thread holds the connection lock
        synchronized(lock) {}
        val mediaController = MediaControllerCompat.getMediaController(this)
        if (mediaController != null && VolumeOverride.isPlaying(mediaController)) {
            // Reads the media type from the first queue item, and only while VolumeOverride
            // reports that playback is active.
            val bundle = mediaController.queue[0].description.extras
            // The type defaults to 452 when the key is absent and when the extras bundle is null,
            // so an untyped item opens the stream player. For example, 451 opens the audio player,
            // and 457 matches no branch and leaves everything hidden.
            val extra = bundle?.getLong("com.zalsator.meltavan.media.type", 452L)?.toInt()
                ?: 452
            when (extra) {
                451 -> {
                    showAudioPlayer()
                }
                452, 453, 454, 455, 456 -> {
                    showStreamPlayer()
                }
                else -> {} // leave hidden
            }
        }
    }

    override fun onTrackChanged(mediaMetadata: MediaMetadataCompat?) {
        if (mediaMetadata == null) return
        val noOp = Callbacks.NO_OP
        // Unlike onConnected, a missing media type reads as 0 here. It matches neither branch, so
        // nothing changes.
        when (mediaMetadata.bundle.getLong(
            "com.zalsator.meltavan.media.type",
            0L
        ).toInt()) {
            // The shown flags keep repeated track changes of the same kind from replacing a
            // fragment that is already displayed. A stream-type track also does nothing while the
            // CAD player is up.
            451 -> if (!audioPlayerShown) {
                // The player is not shown directly here. MainActivityRunnable(this, 0) is wrapped
                // in kd.c_2, and its observer is passed to disposables.
                val showPlayer = kd.c_2(MainActivityRunnable(this, 0), 2).f(cd.b_2.a())
                val observer = jd.c_2(0, StaticCallback(15), noOp)
                showPlayer.d(observer)
                disposables.a(observer)
            }
            452, 453, 454, 455, 456 -> if (!streamPlayerShown && !cadPlayerShown) {
                val showPlayer = kd.c_2(MainActivityRunnable(this, 1), 2).f(cd.b_2.a())
                val observer = jd.c_2(0, StaticCallback(16), noOp)
                showPlayer.d(observer)
                disposables.a(observer)
            }
        }
    }

    /**
     * Hides only the audio player before taking the shared container. The CAD player is left alone
     * here, whereas showAudioPlayer hides it. A fragment still held in the field is reused.
     */
    fun showStreamPlayer() {
        // Returns early when the activity is finishing or destroyed, so no fragment transaction is
        // queued on an activity that is being torn down. Each show and hide method has this guard.
        if (isFinishing || isDestroyed) return
        if (audioPlayerShown) hideAudioPlayer()
        if (streamPlayerFragment == null) {
            streamPlayerFragment = PlaybackFragment()
        }
        streamPlayerFragment?.let {
            supportFragmentManager.commit {
                // replace swaps out whatever fragment the container holds, so only one player is
                // attached at a time.
                replace(R.id.fragment_playback_container, it)
            }
            streamPlayerShown = true
            findViewById<FrameLayout?>(R.id.fragment_playback_container)?.visibility = View.VISIBLE
        }
    }

    /**
     * Removes both the stream and CAD players first. Their hide calls set the shared container to
     * GONE, which is why the visibility is set back to VISIBLE after this commit.
     */
    fun showAudioPlayer() {
        if (isFinishing || isDestroyed) return
        if (streamPlayerShown) hideStreamPlayer()
        if (cadPlayerShown) hideCadPlayer()
        if (audioPlayerFragment == null) {
            audioPlayerFragment = BottomLivestreamFragment()
        }
        audioPlayerFragment?.let {
            supportFragmentManager.commit {
                replace(R.id.fragment_playback_container, it)
            }
            audioPlayerShown = true
            findViewById<FrameLayout?>(R.id.fragment_playback_container)?.visibility = View.VISIBLE
        }
    }

    /**
     * The flag is reset even when no fragment is held. The container is hidden only when a
     * fragment was actually removed, and because all three players share it, a show call that
     * follows has to make it visible again.
     */
    fun hideStreamPlayer() {
        if (isFinishing || isDestroyed) return
        streamPlayerShown = false
        streamPlayerFragment?.let {
            supportFragmentManager.commit(allowStateLoss = true) {
                remove(it)
            }
            streamPlayerFragment = null
            findViewById<FrameLayout?>(R.id.fragment_playback_container)?.visibility = View.GONE
        }
    }

    fun hideAudioPlayer() {
        if (isFinishing || isDestroyed) return
        audioPlayerShown = false
        audioPlayerFragment?.let {
            supportFragmentManager.commit(allowStateLoss = true) {
                remove(it)
            }
            audioPlayerFragment = null
            findViewById<FrameLayout?>(R.id.fragment_playback_container)?.visibility = View.GONE
        }
    }

    fun hideCadPlayer() {
        if (isFinishing || isDestroyed) return
        cadPlayerShown = false
        cadPlayerFragment?.let {
            supportFragmentManager.commit(allowStateLoss = true) {
                remove(it)
            }
            cadPlayerFragment = null
            findViewById<FrameLayout?>(R.id.fragment_playback_container)?.visibility = View.GONE
        }
    }

    /**
     * The availability drawer is the status tab here (an availability push opens it, destination
     * 2); closing it goes back to the alerts tab.
     */
    fun closeDrawer() {
        if (navigationBarView.selectedItemId == R.id.menu_status)
            navigationBarView.selectedItemId = R.id.menu_alerts
    }

    /**
     * Only a ChatReauthenticationException seen while reauthAllowed is still true triggers a
     * re-login. That re-login uses the stored signinId through ChatLoginAction, and
     * viewModel.initChat follows it. Every other error, and any repeat, goes to reportError.
     */
    fun handleReauthError(account: String?, error: Throwable?) {
        if (error is ChatReauthenticationException && reauthAllowed) {
            reauthAllowed = false
            val session = ChatSession(this)
            val signinId = AuthStore.getSecureValue(this, "signinId")
            val relogin = kd.a_2(4, signinId, ChatLoginAction(session, this, 0)).f(ud.e_2.c)
            val initChat = viewModel.initChat(this).b(MainActivityCallback(this, 19))
            val observer = jd.c_2(0, MainActivityCallback(this, 18), MainActivityCallback(this, 17))
            try {
                // The re-login is subscribed with a combined observer built from observer and
                // initChat. Only observer is passed to disposables.
                relogin.d(jd.c_2(2, observer, initChat))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                // Unexpected failures are rethrown as NullPointerException
                throw r6.n_2.f(e, e, "Actually not, but can't pass out an exception otherwise...", e)
            }
            disposables.a(observer)
        } else {
            reportError(account, error)
        }
    }

    /**
     * Rechecks sign-in, then starts the account fetch, the cache and account syncs, the POI
     * upload, the pending work, the sponsor state and push registration. After that it consumes
     * pendingDestination and pendingIntent.
     */
    fun buildUI() {
        try {
            // When the user is signed out, LoginActivity starts with DEFAULT_FLAGS and this
            // activity finishes. The tasks below are skipped, but the pendingIntent block further
            // down still runs.
            if (!AuthStore.isSignedIn(this)) {
                val intent = Intent(this, LoginActivity::class.java)
                intent.addFlags(DEFAULT_FLAGS)
                startActivity(intent)
                finish()
            } else {
                fetchAccountInfo()

                val noOp = Callbacks.NO_OP
                val cacheSync = viewModel.cacheRepository.syncAll().c(cd.b_2.a())
                val cacheObserver = jd.c_2(0, StaticCallback(19), noOp)
                cacheSync.d(cacheObserver)
                disposables.a(cacheObserver)

                val accountRefresh = viewModel.accountRepository.refresh().c(cd.b_2.a())
                val accountObserver = jd.c_2(0, StaticCallback(21), noOp)
                accountRefresh.d(accountObserver)
                disposables.a(accountObserver)

                PoiUploadWorker.enqueueUpload(this)

                val pendingWork = nd.z_2(MainActivityCallback(this, 10), 1)
                val workScheduler = ud.e_2.c
                val pendingTask = kd.a_2(4, pendingWork, MainActivityCallback(this, 3))
                    .f(workScheduler).c(cd.b_2.a())
                val pendingObserver = jd.c_2(0, StaticCallback(22), noOp)
                pendingTask.d(pendingObserver)
                disposables.a(pendingObserver)

                loadSponsorState()

                loadAclsOrSignIn()

                val backStackEntry = navController.currentBackStackEntry
                // The alerts destination opens only when the current entry is blank_dest.
                // Destination 7 from the streams shortcut adds showStreams set to true to the
                // arguments.
                if (backStackEntry != null && backStackEntry.destination.id == R.id.blank_dest) {
                    if (pendingDestination == 7) {
                        navController.navigate(
                            R.id.action_global_alerts_dest,
                            Bundle().apply {
                                putBoolean("showStreams", true)
                            },
                            null
                        )
                    } else {
                        navController.navigate(R.id.action_global_alerts_dest, null, null)
                    }
                }
                val destination = pendingDestination
                // Destinations 4 and 6 run DatabaseQuery(10) against the cache and pass the result
                // to MainActivityCallback(this, 20). Destination 2 selects the status tab.
                // Destinations 3, 5 and 7 need nothing more here: their work lives in
                // pendingIntent, in the dialog handleIntent showed, or in the navigation above.
                if (destination != 4 && destination != 6) {
                    if (destination == 2) {
                        navigationBarView.selectedItemId = R.id.menu_status
                    }
                } else {
                    val query = k2.c_2.c(
                        CacheDatabase.getDatabase(this) as CacheDatabase_Impl,
                        false,
                        DatabaseQuery(10))
                    val task = od.c_2(query, ResponseMapper(22), 1).g(workScheduler).d(cd.b_2.a())
                    val observer = jd.c_2(1, MainActivityCallback(this, 20), StaticCallback(23))
                    task.e(observer)
                    disposables.a(observer)
                }
                // Reset so that a later buildUI call from onRestart or onNewIntent does not repeat
                // the routing. The reset happens only in the signed-in branch.
                pendingDestination = 1
            }
            // Runs whether or not the user is signed in, and the intent is cleared after starting
            // so it starts only once.
            pendingIntent?.let {
                startActivity(it)
                pendingIntent = null
            }
        } catch (e: RuntimeException) {
            // A RuntimeException from a fragment transaction or navigation stops the rest of
            // buildUI and is logged instead of crashing. If it is thrown before the reset,
            // pendingDestination stays set for the next call.
            r6.n_2.n(e, StringBuilder("unable to perform fragment transaction in buildUI: "))
        }
    }

    /**
     * Does nothing below API 33, where POST_NOTIFICATIONS does not exist, and does nothing when
     * the permission is already granted.
     */
    fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // When the system asks for a rationale, a dialog explains first and its OK
                // listener, PermissionDialogClickListener(this, 0), takes over. Otherwise the
                // system prompt launches at once.
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    val builder = MaterialAlertDialogBuilder(this, 0)
                    builder.setPositiveButton(
                        R.string.action_ok,
                        PermissionDialogClickListener(this, 0)
                    )
                    builder.setTitle(R.string.title_notice)
                    builder.setMessage(R.string.descr_perm_notification)
                    try {
                        builder.show()
                    } catch (e: RuntimeException) {
                        // A dialog that cannot be shown is logged instead of crashing the screen.
                        SupportDiagnostics.logThrowable(e)
                    }
                } else {
                    postNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    fun playPriorityMessage(pblast: PriorityMessage) {
        // The event is logged before the URL is checked, so a tap is counted even when nothing
        // plays. When com.bumptech.glide.c_2.u is true for the URL, the error_no_audio_url message
        // appears and nothing is queued.
        logEvent("dashboard_play_pblast")
        if (com.bumptech.glide.c_2.u(pblast.url)) {
            MessageDialogs.show(
                findViewById(android.R.id.content),
                getString(R.string.error_no_audio_url))
            return
        }
        val mediaItem = pblast.toMediaItem(this)
        queueItem(mediaItem.description)
    }

    fun playDetectorStream(detector: Detector) {
        logEvent("dashboard_play_stream")
        // An offline detector and a failed URL check produce the same error.
        // error_stream_offline_fmt names the detector by its publicName.
        if (!detector.isOnline || com.bumptech.glide.c_2.u(detector.streamUrl)) {
            MessageDialogs.show(
                findViewById(android.R.id.content),
                String.format(
                    getString(R.string.error_stream_offline_fmt),
                    detector.publicName))
        } else {
            queueItem(detector.toMediaItem(this).description)
        }
    }

    /**
     * setPusher runs only when com.bumptech.glide.c_2.u is false for the token and the token
     * differs from matrixPushToken in the default preferences. A new token combines setPusher,
     * chained with ChatActions(26, pushRepository, token), with the ViewModelAction sync, ending
     * in MainActivityCallback(this, 16). A token equal to the stored one skips setPusher and runs
     * only the sync, ending in MainActivityCallback(this, 15).
     */
    fun registerPushToken(token: String?) {
        val isEmpty = com.bumptech.glide.c_2.u(token)
        val noOp = Callbacks.NO_OP
        if (!isEmpty) {
            val storedToken = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("matrixPushToken", "")
            if (token != storedToken) {
                val pushRepository = viewModel.repository.matrixClient
                val setPusher = (pushRepository.primary as MatrixApi).setPusher(PushParams(token))
                    .b(ChatActions(26, pushRepository, token))
                val workScheduler = ud.e_2.c
                val registration = setPusher.f(workScheduler)
                val sync = kd.c_2(ViewModelAction(viewModel, this, 0), 0).f(workScheduler)
                val task = kd.a_2(0, registration, sync).f(workScheduler).c(cd.b_2.a())
                val observer = jd.c_2(0, MainActivityCallback(this, 16), noOp)
                task.d(observer)
                disposables.a(observer)
                return
            }
        }
        val sync = kd.c_2(ViewModelAction(viewModel, this, 0), 0)
        val workScheduler = ud.e_2.c
        val task = sync.f(workScheduler).f(workScheduler).c(cd.b_2.a())
        val observer = jd.c_2(0, MainActivityCallback(this, 15), noOp)
        task.d(observer)
        disposables.a(observer)
    }

    fun loadAclsOrSignIn() {
        // With Play Services available, the token comes from MatrixPushTokenProvider and goes to
        // MainActivityCallback(this, 4). Without them, registration goes ahead with a null token
        // through registerPushIfAllowed.
        if (ViewUtils.isPlayServicesAvailable(this)) {
            val token = MatrixPushTokenProvider().g(ud.e_2.c)
            val task = kd.a_2(4, token, MainActivityCallback(this, 4)).c(cd.b_2.a())
            val observer = jd.c_2(0, MainActivityCallback(this, 5), Callbacks.NO_OP)
            task.d(observer)
            disposables.a(observer)
        } else {
            registerPushIfAllowed(null)
        }
    }

    fun loadSponsorState() {
        // Runs only when the user is logged in and a signinId is stored. The signinId goes into
        // ChatActions(23, session, this), and the result reaches MainActivityCallback(this, 8).
        if (AuthStore.isLoggedIn(this) && AuthStore.hasSigninId(this)) {
            val session = ChatSession(this)
            val signinId = AuthStore.getSecureValue(this, "signinId")
            val login = od.c_2(signinId, ChatActions(23, session, this), 0)
            val workScheduler = ud.e_2.c
            val subscribed = login.g(workScheduler).g(workScheduler)
            val task = kd.a_2(4, subscribed, StaticCallback(18)).f(workScheduler).c(cd.b_2.a())
            val observer = jd.c_2(0, MainActivityCallback(this, 8), Callbacks.NO_OP)
            task.d(observer)
            disposables.a(observer)
        }
    }

    fun registerPushIfAllowed(token: String?) {
        // When ListUtils.isPermissionGranted is true, the token goes straight to
        // registerPushToken. Otherwise chat is initialised first, and the token is carried along
        // in PushRegistrationAction(4, this, token).
        if (ListUtils.isPermissionGranted(this)) {
            registerPushToken(token)
            return
        }
        val task = viewModel.initChat(this).b(MainActivityCallback(this, 19))
        val observer = jd.c_2(0, MainActivityCallback(this, 9), PushRegistrationAction(4, this, token))
        task.d(observer)
        disposables.a(observer)
    }

    fun fetchAccountInfo() {
        val username = AuthStore.getUsernameSingle(this)
        // The username from AuthStore.getUsernameSingle goes to MainActivityCallback(this, 0).
        // MainActivityCallback(this, 2) and StaticCallback(17) are the two callbacks of the
        // observer.
        val task = od.c_2(username, MainActivityCallback(this, 0), 1).g(ud.e_2.c).d(cd.b_2.a())
        val observer = jd.c_2(1, MainActivityCallback(this, 2), StaticCallback(17))
        task.e(observer)
        disposables.a(observer)
    }

    /**
     * Handles two kinds of intent: ACTION_VIEW shortcuts, identified by the shortcutId extra, and
     * push intents, identified by which extras keys they carry. The streams shortcut and push
     * intents leave work for buildUI, while the other shortcuts act at once.
     */
    fun handleIntent(intent: Intent?) {
        if (intent == null) return
        if (Intent.ACTION_VIEW == intent.action) {
            // An unknown or missing shortcutId matches no branch, so nothing happens.
            when (intent.getStringExtra("shortcutId")) {
                "latest" -> {
                    logEvent("shortcut_latest")
                    // The latest shortcut runs ActionDispatcher(viewModel, 0) inside a blocking
                    // Single. It is subscribed through a ScheduledObserver, and the result goes to
                    // MainActivityCallback(this, 21).
                    val latest = md.c_2({ io.reactivex.rxjava3.core.Single.create(ActionDispatcher(viewModel, 0) as io.reactivex.rxjava3.core.SingleOnSubscribe<Any>).blockingGet() }, 0).I(ud.e_2.c)
                    val mainThread = cd.b_2.a()
                    val observer = app.callbacks.ActionCallbacks(1, MainActivityCallback(this, 21), StaticCallback(24))
                    try {
                        latest.G(observing.ScheduledObserver(observer, reactive.TaskScheduler.of(mainThread), 0))
                    } catch (e: NullPointerException) {
                        throw e
                    } catch (e: Throwable) {
                        // Unexpected failures are rethrown as NullPointerException
                        throw r6.n_2.e(e, "subscribeActual failed", e)
                    }
                    disposables.a(observer)
                }
                "messages" -> {
                    logEvent("shortcut_messages")
                    navigationBarView.selectedItemId = R.id.menu_messaging
                }
                "myStatus" -> {
                    logEvent("shortcut_my_status")
                    // Navigates to the status destination and also selects the status tab, so the
                    // bar matches the screen.
                    navController.navigate(R.id.action_global_status_dest, null, null)
                    navigationBarView.selectedItemId = R.id.menu_status
                }
                "map" -> {
                    logEvent("shortcut_map")
                    navigationBarView.selectedItemId = R.id.menu_map
                }
                "streams" -> {
                    logEvent("shortcut_streams")
                    // Only recorded here. buildUI later opens alerts with showStreams when the
                    // current entry is blank_dest.
                    pendingDestination = 7
                }
            }
        } else {
            // Extras are read in two passes: the first only logs analytics, and the second sets
            // the destination. In each when block the first matching key wins, so a bundle with
            // both openDrawer and id is logged and routed as availability.
            val bundle = intent.extras
            if (bundle != null) {
                when {
                    bundle.containsKey("com.zalsator.meltavan.main.openDrawer") -> {
                        logEvent("push_availability")
                    }
                    bundle.containsKey("com.zalsator.meltavan.id") -> {
                        if (bundle.containsKey("com.zalsator.meltavan.type")) {
                            // A missing type key, or a type other than CAD and AUDIO, logs
                            // nothing. The second pass still routes such a push to AlertActivity.
                            when (bundle.getInt("com.zalsator.meltavan.type")) {
                                Alert.Type.CAD.value -> {
                                    logEventWithParam("push_open_alert", "alert_type", "cad")
                                }
                                Alert.Type.AUDIO.value -> {
                                    logEventWithParam("push_open_alert", "alert_type", "audio")
                                }
                            }
                        }
                    }
                    bundle.containsKey("com.zalsator.meltavan.push.system") -> {
                        logEvent("push_system_message")
                    }
                    bundle.containsKey("com.zalsator.meltavan.message.type") -> {
                        val type = bundle.getInt("com.zalsator.meltavan.message.type")
                        when {
                            // Type 2 logs a pblast open and type 1 a ptext open. Any other type
                            // logs nothing.
                            type == 2 -> {
                                logEvent("push_open_pblast")
                            }
                            type == 1 -> {
                                logEvent("push_open_ptext")
                            }
                        }
                    }
                }
            }
            if (bundle != null) {
                when {
                    bundle.containsKey("com.zalsator.meltavan.main.openDrawer") -> {
                        pendingDestination = 2
                    }
                    bundle.containsKey("com.zalsator.meltavan.id") -> {
                        pendingDestination = 3
                        // The whole push bundle is copied, so AlertActivity receives the same id
                        // and type extras. createCadAlertIntent builds exactly this case.
                        pendingIntent = Intent(this, AlertActivity::class.java).putExtras(bundle)
                    }
                    bundle.containsKey("com.zalsator.meltavan.message.type") -> {
                        pendingDestination = 4
                        // Type 12 still sets destination 4, but no MessageActivity is opened.
                        if (bundle.getInt("com.zalsator.meltavan.message.type") != 12) {
                            pendingIntent = Intent(this, MessageActivity::class.java).putExtras(bundle)
                        }
                    }
                    bundle.containsKey("com.zalsator.meltavan.push.system") -> {
                        pendingDestination = 5
                        // The dialog is shown right away instead of through buildUI. When the
                        // parcelable is missing, destination 5 is set without a dialog.
                        val systemMessage: SystemPushMessage? =
                            bundle.getParcelable("com.zalsator.meltavan.push.system")
                        if (systemMessage != null) {
                            val dialog = SystemPushDialogFragment()
                            dialog.pushMessage = systemMessage
                            dialog.show(supportFragmentManager, "dialog_system_push_message")
                        }
                    }
                    // Checked last, so chat.eventId is used only when none of the earlier keys is
                    // present.
                    bundle.containsKey("com.zalsator.meltavan.chat.eventId") -> {
                        pendingDestination = 6
                        pendingIntent = Intent(this, ChatActivity::class.java).putExtras(bundle)
                    }
                }
            }
        }
    }

    /**
     * Runs only when the default preferences still hold currentVersionCode. Each listed key that
     * is present is copied into the install preferences and removed from the default file; absent
     * keys are left alone.
     */
    private fun migrateLegacyPreferences() {
        val old = PreferenceManager.getDefaultSharedPreferences(this)
        if (old.contains("currentVersionCode")) {
            val startEdit = old.edit()
            val endEdit = getSharedPreferences(
                "org.me.edispatchesapp_install_preferences", Context.MODE_PRIVATE
            ).edit()

            if (old.contains("audioWidgetLatestId")) {
                endEdit.putString(
                    "audioWidgetLatestId",
                    old.getString(
                        "audioWidgetLatestId",
                        ""
                    )
                )
                startEdit.remove("audioWidgetLatestId")
            }

            if (old.contains("needsWalkthrough")) {
                try {
                    // The walkthrough flag becomes per-user: it is stored under needsWalkthrough_
                    // followed by the username from AuthStore.getUsernameSingle, and it keeps its
                    // old value, with true as the default.
                    endEdit.putBoolean(
                        "needsWalkthrough_" + (AuthStore.getUsernameSingle(this).a() as String?),
                        old.getBoolean("needsWalkthrough", true)
                    )
                    startEdit.remove("needsWalkthrough")
                } catch (ignore: RuntimeException) {
                    // Without a username the old value stays in place
                }
            }

            if (old.contains("cadWidgetActiveCount")) {
                endEdit.putInt(
                    "cadWidgetActiveCount",
                    old.getInt(
                        "cadWidgetActiveCount",
                        0
                    )
                )
                startEdit.remove("cadWidgetActiveCount")
            }

            if (old.contains("audioWidgetActiveCount")) {
                endEdit.putInt(
                    "audioWidgetActiveCount",
                    old.getInt(
                        "audioWidgetActiveCount",
                        0
                    )
                )
                startEdit.remove("audioWidgetActiveCount")
            }

            if (old.contains("installVersionName")) {
                endEdit.putString(
                    "installVersionName",
                    old.getString("installVersionName", "")
                )
                startEdit.remove("installVersionName")
            }

            if (old.contains("installVersionCode")) {
                endEdit.putInt(
                    "installVersionCode",
                    old.getInt("installVersionCode", 0)
                )
                startEdit.remove("installVersionCode")
            }

            if (old.contains("currentVersionName")) {
                endEdit.putString(
                    "currentVersionName",
                    old.getString("currentVersionName", "")
                )
                startEdit.remove("currentVersionName")
            }

            if (old.contains("currentVersionCode")) {
                endEdit.putInt(
                    "currentVersionCode",
                    old.getInt("currentVersionCode", 0)
                )
                startEdit.remove("currentVersionCode")
            }
            // apply updates the in-memory preferences at once and writes to disk later. That is
            // why onCreate can read the moved version codes immediately after this call.
            startEdit.apply()
            endEdit.apply()
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Used for both the login redirect and the intents built below. NEW_TASK lets callers
         * outside an activity start these intents, and CLEAR_TOP clears activities above an
         * existing instance in the task.
         */
        const val DEFAULT_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_CLEAR_TOP

        @JvmStatic
        fun createCadAlertIntent(context: Context, cadAlert: CadAlert): Intent {
            // These type and id extras reach handleIntent's id branch. There the push is logged as
            // alert_type cad and routed to AlertActivity with destination 3.
            return Intent(context, MainActivity::class.java)
                .putExtra("com.zalsator.meltavan.type", Alert.Type.CAD.value)
                .putExtra("com.zalsator.meltavan.id", cadAlert.id)
                .setFlags(DEFAULT_FLAGS)
        }

        @JvmStatic
        fun createIntent(context: Context): Intent {
            // Carries no extras, so handleIntent routes nowhere and only buildUI's usual work
            // runs.
            return Intent(context, MainActivity::class.java)
                .setFlags(DEFAULT_FLAGS)
        }
    }
}
