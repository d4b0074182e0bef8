package app.chat

import android.net.Uri
import android.view.View
import app.poi.AttachmentEditFragment

/**
 * Click on a view that stands for one item. Kind 5: the attachment preview of an edited POI
 * attachment opens the attachment's file (AttachmentEditFragment.openFile).
 */
class ViewClickHandler(@JvmField val kind: Int, @JvmField val owner: Any, @JvmField val item: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            5 -> (owner as AttachmentEditFragment).openFile(view, item as Uri)
            else -> throw IllegalArgumentException("Unknown click kind $kind")
        }
    }
}
