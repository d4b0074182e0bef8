package compose

import android.text.format.DateUtils
import android.widget.SeekBar
import com.zalsator.meltavan.ui.messaging.ComposePriorityBlastFragment

/**
 * The playback bar of the recorded voice message (kind 0). While the user drags, the progress
 * updates stop moving the thumb and the time labels follow the finger; letting go seeks the
 * player there.
 */
class ComposeSeekBarListener(@JvmField val fragment: ComposePriorityBlastFragment, @JvmField val kind: Int) :
    SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        fragment.seeking = true
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        val durationSeconds = ((fragment.recordingDuration + 500L) / 1000L).toInt()
        if (durationSeconds > 0) {
            val elapsed = progress / 1000
            fragment.durationText?.text = DateUtils.formatElapsedTime((durationSeconds - elapsed).toLong())
            fragment.elapsedText?.text = DateUtils.formatElapsedTime(elapsed.toLong())
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        fragment.seeking = false
        fragment.mediaPlayer?.seekTo(seekBar.progress)
        fragment.updatePlaybackProgress()
    }
}
