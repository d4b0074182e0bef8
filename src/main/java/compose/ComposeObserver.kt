package compose

import android.view.View
import androidx.lifecycle.Observer
import app.messaging.ComposeClickListener2
import com.zalsator.meltavan.ui.messaging.ComposePriorityBlastFragment

/**
 * Observers of the voice-message compose screen. Kind 0 takes whether priority voice messages are
 * enabled for the account: only then may the user record, otherwise the notice about the feature
 * shows. Kind 1 takes the recorder's state and shows the views of that state; the record
 * control starts a recording, stops it, or asks to record again.
 */
class ComposeObserver(@JvmField val fragment: ComposePriorityBlastFragment, @JvmField val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val f = fragment
        when (kind) {
            0 -> {
                val enabled = value == true
                f.canRecord = enabled
                f.priorityBlastAd?.visibility = if (enabled) View.GONE else View.VISIBLE
                f.recordingIcon?.isEnabled = enabled
                if (!enabled) f.sendButton?.isEnabled = false
            }
            1 -> {
                // The orientation is locked only while recording, so a rotation cannot cut a
                // recording short.
                when (value as AudioState) {
                    AudioState.NONE -> {
                        f.topRecordingLayout?.visibility = View.VISIBLE
                        f.powerMetersView?.visibility = View.GONE
                        f.recordingTime?.visibility = View.GONE
                        f.midLayout?.visibility = View.GONE
                        f.sendButton?.isEnabled = false
                        f.setOrientationLocked(true)
                        f.recordingIcon?.setOnClickListener(ComposeClickListener2(f, 3))
                    }
                    AudioState.RECORDING -> {
                        f.topRecordingLayout?.visibility = View.VISIBLE
                        f.powerMetersView?.visibility = View.VISIBLE
                        f.recordingTime?.visibility = View.VISIBLE
                        f.midLayout?.visibility = View.GONE
                        f.sendButton?.isEnabled = false
                        f.setOrientationLocked(false)
                        f.recordingIcon?.setOnClickListener(ComposeClickListener2(f, 2))
                    }
                    AudioState.DONE -> {
                        f.topRecordingLayout?.visibility = View.GONE
                        f.powerMetersView?.visibility = View.GONE
                        f.recordingTime?.visibility = View.GONE
                        f.midLayout?.visibility = View.VISIBLE
                        f.sendButton?.isEnabled = f.canRecord
                        f.setOrientationLocked(true)
                        f.recordingIcon?.setOnClickListener(ComposeClickListener2(f, 1))
                    }
                }
            }
            else -> throw IllegalStateException("Unknown observer kind $kind")
        }
    }
}
