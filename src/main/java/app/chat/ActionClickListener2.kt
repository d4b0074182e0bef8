package app.chat

import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import androidx.navigation.Navigation
import app.alert.CadAlertFragment
import app.alert.CallerDialogFragment
import app.alert.NearbyPoiCallback
import app.alert.PoiDistance
import app.dispatch.ui.AddressLocation
import app.dispatch.ui.FragmentHolder
import app.dispatch.ui.LabeledStrings
import app.dispatch2.EventAdapter
import app.dispatch2.LabeledItem
import app.files.FileViewer
import app.messaging.MessageListAdapter
import app.poi.AttachmentEditFragment
import app.poi.PoiEditToAttachmentArgs
import app.poi.PoiEditToNewAttachmentArgs
import app.dispatch.ui.MultiTypeAdapter
import app.dispatch2.RespondBottomFragment
import com.zalsator.meltavan.data.models.CadAlert
import com.zalsator.meltavan.data.models.CallerLocation
import com.zalsator.meltavan.data.models.LiveStream
import com.zalsator.meltavan.data.models.OnDuty
import com.zalsator.meltavan.data.models.PoiAttachment
import com.zalsator.meltavan.data.models.PriorityMessage
import com.zalsator.meltavan.data.models.SentMessage
import com.zalsator.meltavan.ui.MainActivity
import com.zalsator.meltavan.ui.availability.MultiListAdapter
import com.zalsator.meltavan.ui.availability.OnDutySwitchListener
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment

/**
 * Row and button clicks of many lists; kind says what owner and item are and what a tap does.
 * Kinds 8 and 9 are the play buttons of priority and sent blasts, which open the message with its
 * player.
 */
class ActionClickListener2(val kind: Int, val owner: Any, val item: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // A picked address or place suggestion goes to the search fragment that owns the list.
            1 -> ((owner as MultiListAdapter).dataItems as FragmentHolder).fragment.onAddressSelected(item as LabeledStrings)
            3 -> ((owner as MultiListAdapter).dataItems as FragmentHolder).fragment.onSuggestionSelected(item as AddressLocation)
            // A POI attachment opens from its cached copy, when there is one.
            2 -> {
                val context = view.context
                val file = (item as PoiAttachment).getFile(context)
                if (file.exists()) {
                    FileViewer.launchViewerForFile(
                        context, FileProvider.getUriForFile(context, "com.zalsator.meltavan.fileprovider", file))
                }
            }
            // The picked POI type is handed to the sheet's listener; the button stays disabled
            // until the list is bound again, so a double tap picks once.
            4 -> {
                view.isEnabled = false
                val listener = (owner as app.poi.PoiListAdapter).listener
                (listener as app.poi.DeferredRunnable).viewModel.onTypePicked(item as com.zalsator.meltavan.data.models.PoiType)
                listener.run()
            }
            // An attachment row of the POI edit screen opens the attachment's edit screen.
            6 -> Navigation.findNavController(view).navigate(
                if (item is PoiNewAttachment) PoiEditToNewAttachmentArgs(item)
                else PoiEditToAttachmentArgs(item as PoiAttachment))
            7 -> (owner as AttachmentEditFragment).openFile(view, (item as PoiNewAttachment).uri)
            8 -> (owner as MessageListAdapter).openPriorityMessage(view, item as PriorityMessage)
            9 -> (owner as MessageListAdapter).openSentMessage(view, item as SentMessage)
            // Enabling an organisation turns the person on duty for it, as the on-duty switch does.
            10 -> {
                view.isEnabled = false
                val adapter = owner as MultiListAdapter
                val position = (adapter.onDutyItems as List<*>).indexOf(item as OnDuty)
                if (position >= 0) {
                    OnDutySwitchListener(adapter, position, 0).onCheckedChanged(null, true)
                }
            }
            // A live stream plays in the main activity's player.
            11 -> {
                var context = view.context
                while (context !is MainActivity && context is ContextWrapper) {
                    context = context.baseContext
                }
                (context as? MainActivity)?.playDetectorStream(item as LiveStream)
            }
            12 -> (owner as EventAdapter).listener?.onItemClick(item as LabeledItem)
            // The respond button opens the response sheet for this audio alert.
            14 -> (owner as app.alert.AudioAlertFragment).run {
                val alert = item as com.zalsator.meltavan.data.models.AudioAlert
                logEventWithType("alert_respond", "alert_type", "audio")
                val host = activity
                if (host != null && isFragmentActive) {
                    RespondBottomFragment().apply {
                        eventLinkId = alert.eventLinkId
                        audioAlert = alert
                    }.show(host.supportFragmentManager, "sheet_response")
                }
            }
            // The respond button opens the response sheet for this CAD alert.
            15 -> (owner as CadAlertFragment).run {
                val alert = item as CadAlert
                logEventWithType("alert_respond", "alert_type", "cad")
                val host = activity
                if (host != null && isFragmentActive) {
                    RespondBottomFragment().apply {
                        eventLinkId = alert.eventLinkId
                        cadAlert = alert
                    }.show(host.supportFragmentManager, "sheet_response")
                }
            }
            // The phone card dials the caller's number.
            16 -> {
                val phone = (item as CallerLocation).phoneNumber
                if (!phone.isNullOrBlank()) {
                    (owner as CallerDialogFragment).startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                }
            }
            17 -> ((owner as MultiTypeAdapter).callback as NearbyPoiCallback).onPoiClick(item as PoiDistance)
        }
    }
}
