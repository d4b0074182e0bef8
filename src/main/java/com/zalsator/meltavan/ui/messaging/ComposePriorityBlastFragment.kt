/*
 * Drives the priority blast compose step: it binds the recording, playback and send views, asks
 * for the microphone permission, and tracks the recording in the activity-scoped
 * MessagingViewModel's savedStateHandle under a state key and a file path key. startRecording
 * writes the RECORDING state and subscribes one observer to a 100 ms tick stream and one to the
 * view model's messageStore; onPause disposes both, blanks the visualizer and frees the screen
 * orientation. hasContent looks only at the stored path, so after deleteRecording clears it,
 * confirmDiscard navigates without a dialog. onViewCreated must run first, since it assigns
 * viewModel2 and the views the other methods read.
 */
package com.zalsator.meltavan.ui.messaging

import android.Manifest
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import cd.b_2
import com.bumptech.glide.c_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalsator.meltavan.ui.NoItemsView
import compose.AudioState
import app.messaging.BaseComposeFragment
import app.messaging.ComposeClickListener2
import app.messaging.ComposeDialogClickListener
import compose.ComposeObserver
import compose.ComposeSeekBarListener
import app.messaging.MessagingViewModel
import app.messaging.RecordingCallback
import dd.h_2
import app.diagnostics.SupportDiagnostics
import hd.a_2
import insets.InsetsListener
import java.io.File
import java.util.Arrays
import java.util.concurrent.TimeUnit
import jd.d_2
import app.chat.DialogClickListener
import org.me.edispatchesapp.R
import app.auth.PreferenceLiveData
import ud.e_2

/**
 * Priority blast compose step: records an audio message, plays it back and sends it.
 */
class ComposePriorityBlastFragment : BaseComposeFragment(R.layout.fragment_compose_pblast) {
    /**
     * Assigned only in onViewCreated, and only when the fragment has a host activity; hasContent,
     * confirmDiscard, deleteRecording and startRecording read it, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel2: MessagingViewModel
    @JvmField
    var priorityBlastAd: TextView? = null
    @JvmField
    var recordingIcon: ImageView? = null
    @JvmField
    var recordingTime: TextView? = null
    @JvmField
    var powerMetersView: AudioVisualizerView? = null
    @JvmField
    var recordingTitle: TextView? = null
    @JvmField
    var seekBar: SeekBar? = null
    @JvmField
    var topRecordingLayout: NoItemsView? = null
    @JvmField
    var midLayout: View? = null
    @JvmField
    var durationText: TextView? = null
    @JvmField
    var elapsedText: TextView? = null
    @JvmField
    var playButton: ImageButton? = null
    @JvmField
    var sendButton: MaterialButton? = null
    @JvmField
    var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Read by updatePlaybackProgress; while it is null that method leaves the seek bar and time
     * labels untouched.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null

    /** True when [seekBar] is being manually moved. */
    @JvmField
    var seeking: Boolean = false

    override fun getScreenName(): String = "ComposePriorityBlastFragment"

    /**
     * Only the saved recording path decides this; the recording state key is not consulted, so a
     * RECORDING state without a stored path counts as no content.
     */
    override fun hasContent(): Boolean {
        return !c_2.u(viewModel2.savedStateHandle.get<String>(REC_PATH_KEY))
    }

    /**
     * With a stored recording the user must confirm in the discard dialog, whose positive button
     * gets ComposeDialogClickListener index 1; with none the fragment moves directly to the
     * priority text step.
     */
    override fun confirmDiscard() {
        if (hasContent()) {
            showDiscardDialog(ComposeDialogClickListener(this, 1))
        } else {
            navigateIfCurrent(
                R.id.composePriorityBlastFragment,
                R.id.action_composePriorityBlastFragment_to_composePriorityTextFragment
            )
        }
    }

    /**
     * The view is disabled only for the span of the navigateIfCurrent call toward the message-to
     * step and is enabled again as soon as it returns.
     */
    override fun onContentViewCreated(view: View) {
        view.isEnabled = false
        navigateIfCurrent(
            R.id.composePriorityBlastFragment,
            R.id.action_composePriorityBlastFragment_to_composeMessageToFragment
        )
        view.isEnabled = true
    }

    /** Delete the existing message recording. */
    fun deleteRecording() {
        val savedStateHandle = viewModel2.savedStateHandle
        val path: String? = savedStateHandle.get<String>(REC_PATH_KEY)
        // The file is removed only when the path names an existing regular file, but the key is
        // cleared whenever c_2.u returns false for the path, so a path to a missing file is still
        // dropped and hasContent is false afterwards.
        if (!c_2.u(path)) {
            val recording = File(path!!)
            SupportDiagnostics.logInfo("Deleting $path if it exists")
            if (recording.isFile) {
                recording.delete()
            }
            savedStateHandle.set<String>(REC_PATH_KEY, null)
        }
    }

    /** Starts recording if the permission is granted, otherwise explains or requests it. */
    fun requestRecordPermission() {
        // With canRecord false the call does nothing. Otherwise a granted RECORD_AUDIO starts
        // recording at once, a pending rationale sends the user toward settings with the
        // record-audio description, and only in the remaining case is the system prompt launched,
        // whose answer reaches RecordingCallback index 17 registered in onCreate.
        if (canRecord) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startRecording()
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                showPermissionSettingsDialog(R.string.descr_perm_record_audio)
            } else {
                permissionLauncher?.launch(Manifest.permission.RECORD_AUDIO)
            }
        }
    }

    /**
     * Lock the activity to its current orientation, or release it to the sensor when [unlock] is true.
     */
    fun setOrientationLocked(unlock: Boolean) {
        // Passing true sets FULL_SENSOR, the same value onPause restores.
        if (unlock) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        } else {
            val orientation = requireActivity().resources.configuration.orientation
            // Configuration orientations don't share the values of ActivityInfo's landscape constant
            requireActivity().requestedOrientation =
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    // Configuration.ORIENTATION_PORTRAIT is 1, which ActivityInfo also reads as
                    // SCREEN_ORIENTATION_PORTRAIT, so portrait passes through unchanged;
                    // landscape's 2 would mean SCREEN_ORIENTATION_USER, hence the explicit mapping
                    // to the landscape constant.
                    orientation
                }
        }
    }

    /** Pass the provided listener to an [androidx.appcompat.app.AlertDialog]. */
    fun showDiscardDialog(listener: DialogInterface.OnClickListener) {
        // requireContext throws when the fragment is detached, so a detached fragment shows no
        // dialog and the given listener is never called.
        if (isAdded) {
            MaterialAlertDialogBuilder(requireContext(), 0).apply {
                setTitle(R.string.title_discard_switch)
                setMessage(R.string.descr_discard_switch_ptext)
                // Cancel is wired to DialogClickListener index 14; only the positive switch button
                // runs the caller's listener.
                setNegativeButton(
                    R.string.action_cancel,
                    DialogClickListener(this@ComposePriorityBlastFragment, 14)
                )
                setPositiveButton(R.string.action_switch, listener)
                show()
            }
        }
    }

    /**
     * Mark the recording state and subscribe to the recording timer and the amplitude stream.
     */
    fun startRecording() {
        // Nothing is written or subscribed unless isFragmentActive holds.
        if (isFragmentActive()) {
            // Setting this key also notifies ComposeObserver index 1, which observes the same
            // key's live data from onViewCreated. recordStartTime below comes from
            // elapsedRealtime, which is monotonic and unaffected by wall-clock changes.
            viewModel2.savedStateHandle.set(REC_STATE_KEY, AudioState.RECORDING)

            // Every 100ms, emit the count of ticks since the first emission
            recordStartTime = SystemClock.elapsedRealtime()
            val subscribeScheduler = e_2.c
            val ticks = h_2.a(0L, 100L, TimeUnit.MILLISECONDS, e_2.b)
                .e(subscribeScheduler)
                .b(b_2.a())
            val timerObserver = d_2(RecordingCallback(this, 1), RecordingCallback(this, 2))
            ticks.c(timerObserver)
            // The tick observer, built from RecordingCallback indices 1 and 2, is kept here so
            // onPause can release it.
            timerSubscription = timerObserver

            // Amplitudes come from the view model's messageStore, subscribed on the same scheduler
            // as the ticks and observed through RecordingCallback indices 3 and 4;
            // amplitudeSubscription keeps that observer for onPause.
            val amplitudes = viewModel2.messageStore.e(subscribeScheduler)
                .b(b_2.a())
            val amplitudeObserver = d_2(RecordingCallback(this, 3), RecordingCallback(this, 4))
            amplitudes.c(amplitudeObserver)
            amplitudeSubscription = amplitudeObserver
        }
    }

    /**
     * Expects seekBar to have been bound by onViewCreated. The seek bar follows the player
     * position except while seeking is true, so a user's drag is not overwritten.
     */
    fun updatePlaybackProgress() {
        mediaPlayer?.run {
            val position = currentPosition
            if (!seeking) {
                seekBar!!.progress = position
            }
            // Round to the nearest second
            val durationSeconds = ((recordingDuration + 500L) / 1000L).toInt()
            // Example: recordingDuration 2600 ms rounds to (2600 + 500) / 1000 = 3 s; at position
            // 1800 ms the elapsed time truncates to 1, so the labels show 2 s remaining and 1 s
            // elapsed. A duration under 500 ms rounds to 0 and leaves both labels as they were.
            if (durationSeconds > 0) {
                val elapsed = (position / 1000L).toInt()
                durationText?.text =
                    DateUtils.formatElapsedTime((durationSeconds - elapsed).toLong())
                elapsedText?.text = DateUtils.formatElapsedTime(elapsed.toLong())
            }
        }
    }

    /**
     * Both are set by startRecording and checked by onPause, which passes each observer to a_2.a
     * only when its c() returns false.
     */
    @JvmField
    var amplitudeSubscription: d_2? = null
    @JvmField
    var timerSubscription: d_2? = null

    /**
     * A single instance, attached to seekBar in onViewCreated and detached in onDestroyView.
     */
    @JvmField
    val seekListener = ComposeSeekBarListener(this, 0)

    /**
     * SystemClock.elapsedRealtime at the moment startRecording last ran.
     */
    @JvmField
    var recordStartTime: Long = 0L
    /**
     * Treated as milliseconds by updatePlaybackProgress, which rounds it to whole seconds.
     */
    @JvmField
    var recordingDuration: Long = 0L

    // Whether a recording may be started
    @JvmField
    var canRecord: Boolean = true

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        // registerForActivityResult has to be called before the fragment is started, so the
        // launcher is created here rather than when recording is requested.
        permissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                RecordingCallback(this, 17)
            )
    }

    override fun onDestroyView() {
        // These two listeners were given this fragment as their target in onViewCreated; clearing
        // them drops those references from views that outlive nothing here.
        seekBar?.setOnSeekBarChangeListener(null)
        playButton?.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onPause() {
        // Resetting wrapCount and writeIndex and zeroing linePoints empties the visualizer, and
        // invalidate redraws it empty.
        powerMetersView?.run {
            wrapCount = 0
            writeIndex = 0
            linePoints?.let {
                Arrays.fill(it, 0f)
            }
            invalidate()
        }
        // Each subscription field keeps its reference after release; a later startRecording
        // replaces it with a new observer.
        timerSubscription?.run {
            if (!c()) {
                a_2.a(this)
            }
        }
        amplitudeSubscription?.run {
            if (!c()) {
                a_2.a(this)
            }
        }
        // requireActivity throws when detached, hence the null check; FULL_SENSOR undoes any lock
        // set by setOrientationLocked(false).
        if (activity != null) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        priorityBlastAd = view.findViewById(R.id.tv_priority_blast_ad)
        recordingIcon = view.findViewById(R.id.ib_recording)
        recordingTime = view.findViewById(R.id.tv_recording_time)
        powerMetersView = view.findViewById(R.id.av_recording)
        recordingTitle = view.findViewById(R.id.tv_recording_title)
        seekBar = view.findViewById<SeekBar>(R.id.sb_playback).apply {
            setOnSeekBarChangeListener(seekListener)
        }
        topRecordingLayout = view.findViewById(R.id.niv_record)
        midLayout = view.findViewById(R.id.layout_audio_controls)
        durationText = view.findViewById(R.id.tv_playtime_remaining)
        elapsedText = view.findViewById(R.id.tv_playtime_elapsed)
        // Each control gets its own ComposeClickListener2 index: 0 replay, 4 play, 5 forward, 6
        // send, 7 change to priority text and 8 toolbar navigation.
        view.findViewById<TextView>(R.id.tv_replay_button).setOnClickListener(
            ComposeClickListener2(this, 0)
        )
        playButton = view.findViewById<ImageButton>(R.id.ib_play).apply {
            setOnClickListener(
                ComposeClickListener2(this@ComposePriorityBlastFragment, 4)
            )
        }
        view.findViewById<TextView>(R.id.tv_forward_button).setOnClickListener(
            ComposeClickListener2(this, 5)
        )

        // progressIndicator is an inherited field, filled here with this layout's indicator.
        progressIndicator = view.findViewById(R.id.lpi_compose_pblast)
        sendButton = view.findViewById<MaterialButton>(R.id.mb_send_pblast).also {
            it.setOnClickListener(ComposeClickListener2(this, 6))
        }
        view.findViewById<MaterialButton>(R.id.mb_change_ptext).setOnClickListener(
            ComposeClickListener2(this, 7)
        )

        // Insets are applied to the inner content layout rather than the fragment's root view.
        ViewCompat.setOnApplyWindowInsetsListener(
            view.findViewById(R.id.ll_compose_pblast_content),
            InsetsListener(14)
        )

        // Without a host activity, viewModel2, both observers and the toolbar listener are all
        // left unset.
        val hostActivity = activity as AppCompatActivity?
        if (hostActivity != null) {
            // The viewmodel is shared through the activity's VM store
            val provider = ViewModelProvider(
                hostActivity.viewModelStore,
                hostActivity.defaultViewModelProviderFactory,
                hostActivity.defaultViewModelCreationExtras
            )
            // Taking the provider from the activity's store hands the same MessagingViewModel
            // instance to every fragment of that activity, so the recording path and state outlive
            // this fragment's view.
            viewModel2 = provider.get(MessagingViewModel::class)

            val preferencesHolder = viewModel2.contactStore
            // The priorityBlastEnabled preference, false when absent, is delivered to
            // ComposeObserver index 0 while the view lifecycle is active.
            PreferenceLiveData(
                preferencesHolder.preferences as SharedPreferences,
                "priorityBlastEnabled",
                false,
                0
            ).observe(viewLifecycleOwner, ComposeObserver(this, 0))

            // getLiveData writes AudioState.NONE only when the key has no value yet, so an
            // existing state such as RECORDING is kept and replayed to ComposeObserver index 1.
            viewModel2.savedStateHandle.getLiveData(REC_STATE_KEY, AudioState.NONE)
                .observe(viewLifecycleOwner, ComposeObserver(this, 1))

            view.findViewById<MaterialToolbar>(R.id.tb_compose_pblast).setNavigationOnClickListener(
                ComposeClickListener2(this, 8)
            )
        }
    }

    companion object {
        /**
         * Every read and write of the state and path entries in this fragment goes through these
         * two constants.
         */
        private const val REC_STATE_KEY = "ComposePriorityBlastViewModel.state"
        private const val REC_PATH_KEY = "ComposePriorityBlastViewModel.filename"

        @JvmField
        val SPEECH_ATTRIBUTES: AudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
    }
}
