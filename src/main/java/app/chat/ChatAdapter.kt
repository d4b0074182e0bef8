/*
 * Binds a RecyclerView list in one of two modes fixed at construction: a list of chat rooms with
 * headers, or the events of one chat room. In both modes getItemViewType reads a type number from
 * the item, onCreateViewHolder inflates the layout and holder class for that number, and
 * onBindViewHolder casts the item and holder to the types the number selects before filling in
 * text, styles, listeners and delivery-state indicators. Avatar thumbnails and map previews load
 * asynchronously, and every load's callbacks are added to subscriptions. mapLoads keeps the latest
 * map load per image view, so a rebind disposes the earlier one. openLocation and showEventDetails
 * act through the host, which they read as a ChatRoomFragment.
 */
package app.chat

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.async.Call2
import app.cache.MemoryCache
import app.dispatch2.HeaderViewHolder
import app.avatar.AvatarUtils
import app.coroutines.ListUtils
import app.client.core.ui.EmptyAction
import app.dispatch2.MultiTypeWrapper
import app.disposables.DisposableSet
import app.functions.Transformation
import app.diagnostics.SupportDiagnostics as CrashReporter
import app.maps.StaticMapView
import app.callbacks.ActionCallbacks
import app.rx.MappingOperator
import app.mainthread.MainScheduler
import app.text.StringTransformer
import app.text.EmojiPatterns
import app.text.MessageText
import app.time.TimeFormat
import app.transport.TaskDispatcher
import a0.h_2 as ViewInflater
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.imageview.ShapeableImageView
import com.zalsator.meltavan.data.models.ChatRoomDetails
import com.zalsator.meltavan.data.models.ChatRoomEvent
import com.zalsator.meltavan.data.models.ChatUser
import java.util.Locale
import java.util.WeakHashMap
import org.me.edispatchesapp.R

/**
 * Items are typed Any so one ListAdapter serves both modes. Each constructor supplies the DiffUtil
 * callback for its item kind, and every cast in the binding code relies on the list holding only
 * that kind: RoomListItem in room mode, ItemPair in chat mode.
 */
class ChatAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    // 0: messages of a chat room, MODE_ROOMS: list of rooms
    @JvmField
    val mode: Int

    /**
     * Holds whatever the constructor that ran was given: a MessagesStartCallbacks in room mode, a
     * ChatRoomFragment in chat mode. openLocation and showEventDetails cast it to
     * ChatRoomFragment? and do nothing when it is null.
     */
    @JvmField
    val host: Any?

    @JvmField
    val subscriptions = DisposableSet(0)

    @JvmField
    val imageLoader = MultiTypeWrapper(1)

    // The map preview load currently bound to each image view.
    private val mapLoads = WeakHashMap<ImageView, ActionCallbacks>()

    // Time of the room's newest event when the room was opened.
    @JvmField
    var lastReadSerialId: Long? = null

    companion object {
        /**
         * Value of mode set by the room-list constructor. The chat constructor uses 0, and every
         * when(mode) treats any value other than this one as chat mode.
         */
        private const val MODE_ROOMS = 1

        /**
         * Sets the text and size of a message bubble, for both incoming and outgoing text. When
         * relatesTo equals "org.matrix.custom.html" ignoring case, the view shows formattedBody
         * parsed by IdUtils.parseHtml; otherwise it shows text unchanged. The emoji-only check
         * below always inspects message.text, even when the HTML body is what is displayed.
         */
        @JvmStatic
        fun applyMessageText(view: TextView, message: ChatMessage) {
            var baseTextSize = 15f
            val isHtml = "org.matrix.custom.html".equals(message.relatesTo, ignoreCase = true)
            val baseText = message.text
            if (isHtml) {
                view.text = IdUtils.parseHtml(message.formattedBody)
            } else {
                view.text = baseText
            }

            // Text made up only of emoji pattern matches is shown larger
            if (baseText.length != 0) {
                // CLEANUP_PATTERN.e is applied first, and emoji matches are then searched in its
                // result rather than in the original text.
                var stripped = MessageText.CLEANUP_PATTERN.e(baseText)
                // The !! throws NullPointerException if EmojiPatterns.EMOJI is null at this point.
                val emojiPattern = EmojiPatterns.EMOJI!!
                // All match ranges are collected before any removal and are then removed from last
                // to first. Cutting a later range therefore never shifts the indices of an earlier
                // one. For example, with matches at 0..1 and 4..5, removing 4..5 first leaves 0..1
                // still pointing at the first match.
                for (range in emojiPattern.findAll(stripped).map { it.range }.toList().reversed()) {
                    stripped = stripped.removeRange(range)
                }
                // Only a string left empty after stripping gets 30f; any leftover character keeps
                // 15f. An empty message text skips this block entirely and stays at 15f.
                if (stripped.length == 0) {
                    baseTextSize = 30f
                }
            }
            // textSize is set on every call, so a recycled view that last showed an emoji-only
            // message returns to 15f.
            view.textSize = baseTextSize
        }
    }

    /**
     * Room-list mode. Items must be RoomListItem, compared by RoomListItem.DIFF_CALLBACK.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(host: MessagesStartCallbacks?) : super(RoomListItem.DIFF_CALLBACK as DiffUtil.ItemCallback<Any>) {
        // mode is assigned once here and never changes, so a given adapter instance stays in
        // room-list mode for its whole life.
        mode = MODE_ROOMS
        this.host = host
    }

    /**
     * Chat-mode constructor: items are ItemPair values compared by ItemPair.CALLBACK. Setting mode
     * to 0 routes every when(mode) to the chat branches.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(host: ChatRoomFragment?) : super(ItemPair.CALLBACK as DiffUtil.ItemCallback<Any>) {
        mode = 0
        this.host = host
    }

    /**
     * Room mode returns RoomListItem.type, and chat mode returns ItemPair.first. That number is
     * both the view type and the key onBindViewHolder switches on, so the item and holder casts
     * there only succeed while the two agree.
     */
    override fun getItemViewType(position: Int): Int {
        when (mode) {
            MODE_ROOMS -> return (getItem(position) as RoomListItem).type
            else -> return (getItem(position) as ItemPair).first as Int // viewType
        }
    }

    /**
     * Maps each type number to a layout and holder class. Room mode accepts 90 and 91. Chat mode
     * accepts 0, 100 to 103, 200 to 203, 400, 401 and 900. Any other number throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            MODE_ROOMS -> when (viewType) {
                // Room header rows use HeaderViewHolder, whose headerText the bind step fills with
                // the room's displayName.
                90 -> return HeaderViewHolder(ViewInflater.inflate(group, R.layout.item_chat_space, group, false))
                91 -> return RoomViewHolder(ViewInflater.inflate(group, R.layout.item_chat_room, group, false))
                else -> throw IllegalArgumentException("Unknown view type")
            }

            else ->                // CHAT MODE
                when (viewType) {
                    0 -> return RoomEventViewHolder(ViewInflater.inflate(group, R.layout.item_chat_room_event, group, false))
                    100 -> return IncomingMessageViewHolder2(ViewInflater.inflate(group, R.layout.item_chat_incoming_message, group, false))
                    // Types 101 and 103 share one layout and holder, so image and location
                    // messages differ only in what the bind step loads into incomingImage.
                    101, 103 -> return IncomingMessageViewHolder(ViewInflater.inflate(group, R.layout.item_chat_incoming_image, group, false))
                    // Type 102 inflates item_chat_incoming_file into ChatOutFileViewHolder, and
                    // the bind branch for 102 casts to that same class.
                    102 -> return ChatOutFileViewHolder(
                        ViewInflater.inflate(
                            group,
                            R.layout.item_chat_incoming_file,
                            group,
                            false
                        )
                    )
                    200 -> return OutgoingMessageViewHolder(
                        ViewInflater.inflate(
                            group,
                            R.layout.item_chat_outgoing_message,
                            group,
                            false
                        )
                    )
                    // Type 202 inflates item_chat_outgoing_file into ChatFileInViewHolder,
                    // matching the cast in the 202 bind branch.
                    202 -> return ChatFileInViewHolder(
                        ViewInflater.inflate(
                            group,
                            R.layout.item_chat_outgoing_file,
                            group,
                            false
                        )
                    )
                    // Types 201 and 203 share OutgoingImageViewHolder. The 203 branch draws a map
                    // preview into its image instead of a photo.
                    201, 203 -> return OutgoingImageViewHolder(
                        ViewInflater.inflate(group, R.layout.item_chat_outgoing_image, group, false)
                    )
                    400 -> return EmoteViewHolder(
                        ViewInflater.inflate(group, R.layout.item_chat_emote, group, false)
                    )
                    401 -> return NoticeViewHolder(
                        ViewInflater.inflate(group, R.layout.item_chat_notice, group, false)
                    )
                    // Type 900 is the day separator row, bound by the last chat branch.
                    900 -> return ChatRoomDayViewHolder(
                        ViewInflater.inflate(group, R.layout.item_chat_room_day, group, false)
                    )
                    else -> throw IllegalArgumentException("Unknown view type")
                }
        }
    }

    /**
     * Each branch sets every view property it uses on both sides of each condition. Holders are
     * recycled, so any property left unset would keep the state of the item the holder showed
     * before.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (mode) {
            MODE_ROOMS -> {
                // A null item leaves the holder untouched, and types other than 90 and 91 are not
                // bound here.
                val item = getItem(position) as RoomListItem?
                if (item != null) {
                    when (item.type) {
                        90 -> {
                            // Type 90 items are cast to ChatRoomListItem, so a header entry must
                            // be that subclass of RoomListItem.
                            val header = item as ChatRoomListItem
                            val headerHolder = holder as HeaderViewHolder
                            headerHolder.headerText.text = header.room.displayName
                        }

                        91 -> {
                            val roomHolder = holder as RoomViewHolder
                            // Type 91 items must be ChatRoomDetails, or this cast throws.
                            val roomItem = item as ChatRoomDetails
                            val roomName = roomHolder.roomName
                            val roomDescription = roomHolder.roomDescription
                            val roomTime = roomHolder.roomTime
                            val unreadCount = roomHolder.unreadCount
                            val lastChatMessage = roomHolder.lastChatMessage
                            roomName.text = roomItem.displayName
                            val lastMessage: String?
                            val desc: String?
                            val roomEvent = roomItem.latestEvent
                            // sender is only read when there is a latest event. Unless both an
                            // event and a sender exist, both the time and the summary stay null.
                            val sender: ChatUser? = if (roomEvent != null) roomItem.sender else null
                            if (roomEvent != null && sender != null) {
                                val friendly = sender.displayName
                                // The relative time uses roomName's context. lastMessage comes
                                // from buildLastMessage, which returns null for any event that is
                                // not an "m.room.message".
                                desc = TimeFormat.formatRelative(roomName.context, roomEvent.time)
                                lastMessage = buildLastMessage(roomEvent, friendly, roomHolder)
                            } else {
                                desc = null
                                lastMessage = null
                            }

                            // com.bumptech.glide.c_2.u decides whether the summary line is hidden.
                            // Otherwise the line is filled and made VISIBLE again, since a
                            // recycled row may have left it GONE.
                            if (com.bumptech.glide.c_2.u(lastMessage)) {
                                lastChatMessage.visibility = View.GONE
                            } else {
                                lastChatMessage.text = lastMessage
                                lastChatMessage.visibility = View.VISIBLE
                            }

                            // Unread rooms get the _Unread styles on all four text views and show
                            // notificationCount. Read rooms switch every one of them back to _Read
                            // and hide the count, so no style carries over from a previous row.
                            if (roomItem.hasUnreadMessages) {
                                unreadCount.text = roomItem.notificationCount.toString()
                                roomName.setTextAppearance(R.style.RoomTitleText_Unread)
                                roomDescription.setTextAppearance(R.style.RoomSummaryText_Unread)
                                lastChatMessage.setTextAppearance(R.style.RoomSummaryText_Unread)
                                roomTime.setTextAppearance(R.style.RoomTimeText_Unread)
                                unreadCount.visibility = View.VISIBLE
                            } else {
                                roomName.setTextAppearance(R.style.RoomTitleText_Read)
                                roomDescription.setTextAppearance(R.style.RoomSummaryText_Read)
                                lastChatMessage.setTextAppearance(R.style.RoomSummaryText_Read)
                                roomTime.setTextAppearance(R.style.RoomTimeText_Read)
                                unreadCount.visibility = View.GONE
                            }
                            // The spacer is shown only for rooms with isChild set.
                            roomHolder.spacer.visibility = if (roomItem.isChild) View.VISIBLE else View.GONE
                            // desc may be null, which clears any time text left from an earlier
                            // binding.
                            roomTime.setText(desc)
                            // Each bind replaces the row's click listener with a new
                            // RoomItemClickListener carrying this adapter and the room.
                            roomHolder.itemView.setOnClickListener(
                                RoomItemClickListener(
                                    0,
                                    this,
                                    roomItem
                                )
                            )
                            val avatarView = roomHolder.roomImage
                            // getAvatar returns a triple, and its three parts go to loadThumbnail
                            // in order.
                            val avatar = roomItem.room.getAvatar(avatarView.getContext())
                            val avatarImage =
                                avatar.first
                            val loadCompletable =
                                imageLoader.loadThumbnail(
                                    avatarView,
                                    avatarImage,
                                    avatar.second,
                                    avatar.third
                                )
                            // The same callbacks object both subscribes to the thumbnail load and
                            // is added to subscriptions.
                            val callbacks =
                                ActionCallbacks(0, Transformation(21), EmptyAction.INSTANCE)
                            loadCompletable.subscribe(callbacks)
                            subscriptions.add(callbacks)
                        }
                    }

                }
            }

            else -> {              // CHAT MODE
                // The item at position + 1 is treated as the preceding message for sender
                // grouping. prevSender is null at the last position. It is also null when that
                // neighbour is an emote (400) or a notice (401), so a message next to either of
                // those always shows its name and avatar.
                val itemPair = getItem(position) as ItemPair?
                val prevSender: StringTriple?
                if (position < getItemCount() - 1) {
                    val previousPair = getItem(position + 1) as ItemPair
                    if ((previousPair.first as Int) != 400 && (previousPair.first as Int) != 401) {
                        prevSender = (previousPair.second as ChatItem).sender
                    } else prevSender = null
                } else prevSender = null

                if (itemPair != null) {
                    when (itemPair.first as Int) {
                        0 -> {
                            // This view type cannot be bound; binding it always fails
                            val eventHolder = holder as RoomEventViewHolder
                            if (itemPair.second == null) {
                                val context = eventHolder.roomEvent.context
                                throw NullPointerException()
                            }
                            throw ClassCastException()
                        }
                        // Incoming text sets its text and size through applyMessageText, then the
                        // time and a long-press listener. Plain clicks are turned off on the row.
                        100 -> {
                            val messageItem = itemPair.second as ChatMessage
                            val holder2 = holder as IncomingMessageViewHolder2
                            val context = holder2.messageTime.context
                            applyMessageText(holder2.message, messageItem)
                            holder2.messageTime.setText(TimeFormat.formatTime(messageItem.time))
                            holder2.itemView.isClickable = false
                            holder2.itemView.isFocusable = false
                            holder2.itemView.isLongClickable = true
                            holder2.itemView.setOnLongClickListener(MessageLongClickListener(this, messageItem, 1))
                            // bindSender hides the name and avatar when prevSender equals this
                            // message's sender.
                            bindSender(
                                holder2.displayName, holder2.avatar, messageItem.sender, prevSender
                            )
                        }
                        // Incoming image: MultiTypeWrapper.loadImageInto draws the image, and both
                        // tap and long-press are enabled on the row.
                        101 -> {
                            val imageItem = itemPair.second as TextMessageItem
                            val imageHolder = holder as IncomingMessageViewHolder
                            val context = imageHolder.messageTime.context
                            imageHolder.messageTime.setText(TimeFormat.formatTime(imageItem.timestamp))
                            MultiTypeWrapper.loadImageInto(imageHolder.incomingImage, imageItem)
                            imageHolder.itemView.setOnClickListener(ItemClickListener(this, imageItem, 0))
                            imageHolder.itemView.isClickable = true
                            imageHolder.itemView.isFocusable = true
                            imageHolder.itemView.isLongClickable = true
                            imageHolder.itemView.setOnLongClickListener(LongClickHandler(this, imageItem, 0))
                            bindSender(imageHolder.displayName, imageHolder.avatar, imageItem.sender, prevSender)
                        }
                        // Incoming location shares the image holder. loadMapPreview draws a static
                        // map of the location into incomingImage and disposes any map load still
                        // pending for that view.
                        103 -> {
                            val locationItem = itemPair.second as LocationMessageItem
                            val locationHolder = holder as IncomingMessageViewHolder
                            val context = locationHolder.messageTime.context
                            locationHolder.messageTime.setText(TimeFormat.formatTime(locationItem.timestamp))
                            locationHolder.itemView.setOnClickListener(LocationClickListener(this, locationItem, 1))
                            locationHolder.itemView.isClickable = true
                            locationHolder.itemView.isFocusable = true
                            locationHolder.itemView.isLongClickable = true
                            locationHolder.itemView.setOnLongClickListener(EventLongClickListener(this, locationItem, 1))
                            loadMapPreview(locationHolder.incomingImage, locationItem.location)
                            bindSender(locationHolder.displayName, locationHolder.avatar, locationItem.sender, prevSender)
                        }
                        // Incoming files use the same RoomClickListener and RoomLongClickListener
                        // classes as outgoing files, differing only in the last constructor
                        // argument.
                        102 -> {
                            val fileItem = itemPair.second as ChatFileMessage
                            val fileHolder = holder as ChatOutFileViewHolder
                            val context = fileHolder.time.context
                            fileHolder.time.setText(TimeFormat.formatTime(fileItem.timestamp))
                            fileHolder.fileName.setText(fileItem.fileName)
                            fileHolder.subtitle.setText(fileItem.formatSize(context))
                            fileHolder.itemView.setOnClickListener(RoomClickListener(this, fileItem, 0))
                            fileHolder.itemView.isClickable = true
                            fileHolder.itemView.isFocusable = true
                            fileHolder.itemView.isLongClickable = true
                            fileHolder.itemView.setOnLongClickListener(RoomLongClickListener(this, fileItem, 0))
                            bindSender(fileHolder.displayName, fileHolder.avatar, fileItem.sender, prevSender)
                        }
                        // Outgoing text has no sender header; instead, its delivery state controls
                        // the progress indicator, the status text and the bubble alpha.
                        200 -> {
                            val messageItem = itemPair.second as ChatMessage
                            val holder4 = holder as OutgoingMessageViewHolder
                            val bg = holder4.bubble
                            val sendProgress = holder4.progress
                            val sendErrorText = holder4.status
                            val time = holder4.time
                            val context = time.context
                            applyMessageText(holder4.message, messageItem)
                            holder4.time.setText(TimeFormat.formatTime(messageItem.time))
                            holder4.itemView.isClickable = false
                            holder4.itemView.isFocusable = false
                            holder4.itemView.isLongClickable = true
                            holder4.itemView.setOnLongClickListener(MessageLongClickListener(this, messageItem, 0))
                            val deliveryState = messageItem.status
                            // Status 20 shows the progress indicator and dims the bubble to 0.6.
                            // Status 10 shows R.string.descr_unsent and dims the bubble. Any other
                            // value hides both indicators and restores alpha 1.
                            if (20 == deliveryState) {
                                sendErrorText.visibility = View.GONE
                                sendProgress.visibility = View.VISIBLE
                                bg.alpha = 0.6f
                            } else if (10 == deliveryState) {
                                sendProgress.visibility = View.GONE
                                sendErrorText.setText(R.string.descr_unsent)
                                sendErrorText.visibility = View.VISIBLE
                                bg.alpha = 0.6f
                            } else {
                                sendProgress.visibility = View.GONE
                                sendErrorText.visibility = View.GONE
                                bg.alpha = 1f
                            }
                        }
                        202 -> {
                            val fileItem = itemPair.second as ChatFileMessage
                            val fileHolder = holder as ChatFileInViewHolder
                            val time = fileHolder.time
                            val bg = fileHolder.bubble
                            val sendProgress = fileHolder.progress
                            val errorIcon = fileHolder.statusError
                            val sendErrorText = fileHolder.outStatus
                            val context = time.context
                            fileHolder.time.setText(TimeFormat.formatTime(fileItem.timestamp))
                            fileHolder.fileName.setText(fileItem.fileName)
                            fileHolder.subtitle.setText(fileItem.formatSize(context))
                            fileHolder.itemView.setOnClickListener(RoomClickListener(this, fileItem, 1))
                            fileHolder.itemView.isClickable = true
                            fileHolder.itemView.isFocusable = true
                            fileHolder.itemView.isLongClickable = true
                            fileHolder.itemView.setOnLongClickListener(RoomLongClickListener(this, fileItem, 1))
                            // Outgoing files handle three states. 20 shows progress, 10 shows
                            // descr_unsent, and 30 shows descr_failed together with the error
                            // icon. Each of these dims the bubble to 0.6, while any other value
                            // hides all indicators at alpha 1.
                            val deliveryState = fileItem.status
                            if (20 == deliveryState) {
                                errorIcon.visibility = View.GONE
                                sendErrorText.visibility = View.GONE
                                sendProgress.visibility = View.VISIBLE
                                bg.alpha = 0.6f
                            } else if (10 == deliveryState) {
                                errorIcon.visibility = View.GONE
                                sendProgress.visibility = View.GONE
                                sendErrorText.setText(R.string.descr_unsent)
                                sendErrorText.visibility = View.VISIBLE
                                bg.alpha = 0.6f
                            } else if (30 == deliveryState) {
                                sendProgress.visibility = View.GONE
                                sendErrorText.setText(R.string.descr_failed)
                                sendErrorText.visibility = View.VISIBLE
                                errorIcon.visibility = View.VISIBLE
                                bg.alpha = 0.6f
                            } else {
                                errorIcon.visibility = View.GONE
                                sendProgress.visibility = View.GONE
                                sendErrorText.visibility = View.GONE
                                bg.alpha = 1f
                            }
                        }
                        // Outgoing images use the same three states as files, but dim the image
                        // itself rather than a bubble.
                        201 -> {
                            val imageItem = itemPair.second as TextMessageItem
                            val imageHolder = holder as OutgoingImageViewHolder
                            val time = imageHolder.time
                            val sendProgress = imageHolder.progress
                            val errorIcon = imageHolder.statusError
                            val sendErrorText = imageHolder.status
                            val context = time.context
                            imageHolder.time.setText(TimeFormat.formatTime(imageItem.timestamp))
                            val image = imageHolder.image
                            MultiTypeWrapper.loadImageInto(image, imageItem)
                            imageHolder.itemView.setOnClickListener(ItemClickListener(this, imageItem, 1))
                            imageHolder.itemView.isClickable = true
                            imageHolder.itemView.isFocusable = true
                            imageHolder.itemView.isLongClickable = true
                            imageHolder.itemView.setOnLongClickListener(LongClickHandler(this, imageItem, 1))
                            val deliveryState = imageItem.status
                            if (20 == deliveryState) {
                                errorIcon.visibility = View.GONE
                                sendErrorText.visibility = View.GONE
                                sendProgress.visibility = View.VISIBLE
                                image.alpha = 0.6f
                            } else if (10 == deliveryState) {
                                errorIcon.visibility = View.GONE
                                sendProgress.visibility = View.GONE
                                sendErrorText.setText(R.string.descr_unsent)
                                sendErrorText.visibility = View.VISIBLE
                                image.alpha = 0.6f
                            } else if (30 == deliveryState) {
                                sendProgress.visibility = View.GONE
                                sendErrorText.setText(R.string.descr_failed)
                                sendErrorText.visibility = View.VISIBLE
                                image.alpha = 0.6f
                                errorIcon.visibility = View.VISIBLE
                            } else {
                                sendProgress.visibility = View.GONE
                                sendErrorText.visibility = View.GONE
                                image.alpha = 1f
                                errorIcon.visibility = View.GONE
                            }
                        }
                        // Outgoing location draws a map preview into the image and uses the same
                        // 20 and 10 handling as outgoing text, dimming the image.
                        203 -> {
                            val locationItem = itemPair.second as LocationMessageItem
                            val locationHolder = holder as OutgoingImageViewHolder
                            val time = locationHolder.time
                            val sendProgress = locationHolder.progress
                            val sendErrorText = locationHolder.status
                            val context = time.context
                            locationHolder.time.setText(TimeFormat.formatTime(locationItem.timestamp))
                            locationHolder.itemView.setOnClickListener(LocationClickListener(this, locationItem, 0))
                            locationHolder.itemView.isClickable = true
                            locationHolder.itemView.isFocusable = true
                            locationHolder.itemView.isLongClickable = true
                            locationHolder.itemView.setOnLongClickListener(EventLongClickListener(this, locationItem, 0))
                            val image = locationHolder.image
                            loadMapPreview(image, locationItem.location)
                            val deliveryState = locationItem.status
                            if (20 == deliveryState) {
                                sendErrorText.visibility = View.GONE
                                sendProgress.visibility = View.VISIBLE
                                image.alpha = 0.6f
                            } else if (10 == deliveryState) {
                                sendProgress.visibility = View.GONE
                                sendErrorText.setText(R.string.descr_unsent)
                                sendErrorText.visibility = View.VISIBLE
                                image.alpha = 0.6f
                            } else {
                                sendProgress.visibility = View.GONE
                                sendErrorText.visibility = View.GONE
                                image.alpha = 1f
                            }
                        }
                        400 -> {
                            val emoteEvent = itemPair.second as ChatMessage
                            val emoteHolder = holder as EmoteViewHolder
                            val sender = emoteEvent.sender
                            val emoteText = emoteHolder.emoteText
                            val emoteTime = emoteHolder.emoteTimeText
                            val statusError = emoteHolder.outStatusText
                            val statusProgress = emoteHolder.outStatusProgress
                            // The name colour comes from IdUtils.colorResForId(sender.first), the
                            // same lookup bindSender uses for display names.
                            val senderColor = AvatarUtils.getColor(
                                emoteText.context,
                                IdUtils.colorResForId(sender.first)
                            )
                            // The prefix is "* " followed by the bold display name inside a font
                            // tag. The name is HTML-escaped, so markup characters in it are shown
                            // rather than parsed. When relatesTo is "org.matrix.custom.html"
                            // ignoring case, formattedBody is appended as-is; otherwise the
                            // escaped plain text is appended. Html.fromHtml with flag 0 then
                            // renders the whole string.
                            val emoteString = "* <font color='" + senderColor + "'><b>" +
                                Html.escapeHtml("${emoteEvent.sender.second}") + "</b></font> "
                            emoteText.setText(
                                Html.fromHtml(if ("org.matrix.custom.html".equals(emoteEvent.relatesTo, ignoreCase = true)) StringTransformer.builderOf(emoteString).append(emoteEvent.formattedBody).toString() else StringTransformer.builderOf(emoteString).append(Html.escapeHtml("${emoteEvent.text}")).toString(), 0)
                            )
                            val timeContext = emoteTime.context
                            emoteTime.setText(TimeFormat.formatTime(emoteEvent.time))
                            val deliveryState = emoteEvent.status
                            // Same 20 and 10 state handling as outgoing text, dimming the emote
                            // text itself.
                            if (20 == deliveryState) {
                                statusError.visibility = View.GONE
                                statusProgress.visibility = View.VISIBLE
                                emoteText.alpha = 0.6f
                            } else if (10 == deliveryState) {
                                statusProgress.visibility = View.GONE
                                statusError.setText(R.string.descr_unsent)
                                statusError.visibility = View.VISIBLE
                                emoteText.alpha = 0.6f
                            } else {
                                statusProgress.visibility = View.GONE
                                statusError.visibility = View.GONE
                                emoteText.alpha = 1f
                            }
                            // Emote rows are marked clickable and get a long-press listener, but
                            // no click listener is set.
                            emoteHolder.itemView.isClickable = true
                            emoteHolder.itemView.isLongClickable = true
                            emoteHolder.itemView.setOnLongClickListener(MessageLongClickListener(this, emoteEvent, 2))
                        }
                        401 -> {
                            val noticeItem = itemPair.second as ChatMessage
                            val noticeHolder = holder as NoticeViewHolder
                            // Notices render formattedBody through Html.fromHtml when relatesTo
                            // matches the HTML format, and plain text otherwise.
                            if ("org.matrix.custom.html".equals(noticeItem.relatesTo, ignoreCase = true)) {
                                noticeHolder.notice.setText(
                                    Html.fromHtml(
                                        noticeItem.formattedBody,
                                        0
                                    )
                                )
                            } else {
                                noticeHolder.notice.setText(noticeItem.text)
                            }
                            val context = noticeHolder.noticeTime.context
                            noticeHolder.noticeTime.setText(TimeFormat.formatTime(noticeItem.time))
                            // previousSender is passed as null, so a notice always shows its
                            // sender's name and avatar.
                            bindSender(
                                noticeHolder.displayName,
                                noticeHolder.avatar,
                                noticeItem.sender,
                                null
                            )
                        }
                        900 -> {

                            // Day separator
                            val dayPlaceholder = itemPair.second as PlaceholderItem?
                            val dayHolder = holder as ChatRoomDayViewHolder
                            dayHolder.day.setText(R.string.header_today)
                            dayHolder.itemView.isClickable = false
                            dayHolder.itemView.isFocusable = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the room-list summary for the latest event. Text is produced only for events of type
     * "m.room.message" with non-empty content and a msgtype that passes the c_2.u check; every
     * other path returns null. File, image and location messages use formatted string resources
     * with the sender name. Emotes become "* ", the name, " " and the body. Any other msgtype
     * becomes the name, ":  " and the body.
     */
    private fun buildLastMessage(
        roomEvent: ChatRoomEvent,
        friendly: String?,
        roomHolder: RoomViewHolder
    ): String? {
        val lastMessage: String?
        if (roomEvent.type.equals("m.room.message")) {
            val eventContent = roomEvent.getContent()
            if (eventContent.isNotEmpty()) {
                // A msgtype value that is not a String makes this cast throw ClassCastException.
                val messageType = eventContent["msgtype"] as String?
                if (!com.bumptech.glide.c_2.u(messageType)) {
                    val labelContext = roomHolder.itemView.context
                    when ((messageType)) {
                        "m.file" -> {
                            // The sender name is the only format argument. String.format here uses
                            // the default locale.
                            lastMessage = String.format(labelContext.getString(R.string.descr_shared_file_fmt), friendly)
                        }
                        "m.emote" -> {
                            lastMessage = ViewInflater.concatTriple("* ", friendly, " ")
                                .plus(eventContent["body"])
                                .toString()
                        }
                        "m.image" -> {
                            lastMessage = String.format(labelContext.getString(R.string.descr_shared_image_fmt), friendly)
                        }
                        "m.location" -> {
                            lastMessage = String.format(labelContext.getString(R.string.descr_shared_location_fmt), friendly)
                        }
                        else -> {
                            lastMessage = ViewInflater.concatPair(friendly, ":  ")
                                .plus(eventContent["body"])
                                .toString()
                        }
                    }
                } else lastMessage = null
            } else lastMessage = null
        } else lastMessage = null
        return lastMessage
    }

    /**
     * Draws a static map preview of the location into imageView, using the bitmap cache when it
     * already holds the map.
     */
    fun loadMapPreview(
        imageView: ImageView,
        location: LatLng
    ) {
        val context = imageView.context
        // Coordinates are appended as Double strings, so latitude 52.5 and longitude 13.4 give
        // "chat-52.5-13.4". The same key goes to CallbackDispatcher when a map is freshly
        // rendered.
        val cacheKey = "chat-" + location.latitude + "-" + location.longitude
        // Requires imageLoader.target to be a MultiTypeWrapper whose own target is a MemoryCache;
        // otherwise either cast throws ClassCastException.
        val thumbnailCache = (imageLoader.target as MultiTypeWrapper).target as MemoryCache
        val cachedBitmap = thumbnailCache.get(cacheKey) as Bitmap?
        val loadCompletable = if (cachedBitmap != null) {
            // A cache hit is wrapped in Call2.just, so it passes through the same main-thread
            // delivery and callbacks as a fresh render.
            Call2.just(cachedBitmap)
        } else {
            // On a cache miss, a StaticMapView is built for the location with fixed arguments.
            val mapView = StaticMapView(
                context,
                location,
                14f,
                300,
                300,
                null
            )

            val cacheCompletable = CallbackDispatcher(
                2,
                imageLoader,
                cacheKey
            )

            MappingOperator(
                mapView,
                cacheCompletable,
                1
            )
        }
        // Delivery is moved to MainScheduler.mainThread() before TaskDispatcher, which holds
        // imageView, receives the bitmap.
        val completable = loadCompletable.observeOn(MainScheduler.mainThread())
        val draw = TaskDispatcher(imageView, 1)
        val callbacks = ActionCallbacks(1, draw, Transformation(9))
        // WeakHashMap.put returns the callbacks of the previous load for this view, and that load
        // is disposed before the new subscription starts. A recycled view therefore never receives
        // the map for the location it showed before. Because the keys are weak, an entry can be
        // dropped once its view is no longer referenced elsewhere.
        mapLoads.put(imageView, callbacks)?.dispose()
        completable.subscribe(callbacks)
        subscriptions.add(callbacks)
    }

    /**
     * Opens the coordinates in an external map app through a geo: URI. Does nothing when there is
     * no host.
     */
    fun openLocation(
        eventDetails: View,
        coordinates: LatLng
    ) {
        val latitude = coordinates.latitude
        val host = host as ChatRoomFragment?
        if (host != null) {
            // The tapped view is disabled before the intent starts and is later handed to
            // host.throttleClicks, whose returned disposable goes into host.disposables.
            eventDetails.isEnabled = false
            val longitude = coordinates.longitude
            // Locale.US keeps a dot as the decimal separator. Latitude 52.5 and longitude 13.4
            // give "geo:52.500000,13.400000?q=52.500000,13.400000&z=15", whereas a comma-decimal
            // default locale would write "52,500000".
            val latLonString = String.format(
                Locale.US,
                "geo:%f,%f?q=%f,%f&z=15",
                latitude,
                longitude,
                latitude,
                longitude
            )
            val gmmIntentUri = Uri.parse(latLonString)
            val mapIntent = Intent(Intent.ACTION_VIEW)
            mapIntent.data = gmmIntentUri
            try {
                // If resolveActivity returns null, no installed app handles the URI and nothing
                // starts. An IllegalStateException, which requireContext throws for a fragment not
                // attached to a context, is logged through CrashReporter instead of propagating.
                if (mapIntent.resolveActivity(host.requireContext().getPackageManager()) != null) host.startActivity(
                    mapIntent
                )
            } catch (e: IllegalStateException) {
                CrashReporter.logThrowable(e)
            }

            // This step runs whether or not the intent was started.
            val throttle = host.throttleClicks(eventDetails)
            host.disposables.add(throttle)
        }
    }

    /**
     * Shows EventBottomSheetFragment for an item, but only when the host is present, has an
     * activity and reports isFragmentActive.
     */
    fun showEventDetails(e: ChatItem) {
        val host = host as ChatRoomFragment?
        if (host == null) {
            return
        }
        val activity = host.getActivity()
        if (activity == null || !host.isFragmentActive()) {
            return
        }
        val dialog = EventBottomSheetFragment()
        val eventId = e.eventId
        val args = Bundle()
        // Status 0 puts eventId under the eventId key; any other status puts the same value under
        // the txId key.
        if (0 == e.status) args.putString(
            "EventBottomFragment.eventId",
            eventId
        ) else args.putString("EventBottomFragment.txId", eventId)
        args.putString("EventBottomFragment.roomId", host.roomId)
        dialog.setArguments(args)
        val manager = activity.getSupportFragmentManager()
        // The sheet is shown with the tag "sheet_chat_event" in the activity's support fragment
        // manager.
        dialog.show(manager, "sheet_chat_event")
    }

    /**
     * For a new sender, the name text comes from sender.second and its colour from
     * IdUtils.colorResForId(sender.first). The avatar thumbnail is loaded from sender.third, with
     * the name and the same colour passed along. Both views are then set VISIBLE, since a recycled
     * holder may have had them hidden.
     */
    fun bindSender(
        displayName: TextView,
        avatar: ShapeableImageView,
        sender: StringTriple,
        previousSender: StringTriple?
    ) {
        // Compared with `==`, so equality follows StringTriple's equals. For consecutive items from
        // the same sender, the avatar is made INVISIBLE rather than GONE, so it keeps its space
        // and the bubbles stay aligned under the first one.
        if (sender == previousSender) {
            displayName.visibility = View.GONE
            avatar.visibility = View.INVISIBLE
        } else {
            val senderHandle = sender.first
            displayName.text = sender.second
            displayName.setTextColor(
                AvatarUtils.getColor(
                    displayName.context,
                    IdUtils.colorResForId(senderHandle)
                )
            )
            // Each such bind starts a new thumbnail load and adds its callbacks to subscriptions.
            val loadCompletable = imageLoader.loadThumbnail(
                avatar,
                sender.third,
                sender.second,
                AvatarUtils.getColor(avatar.context, IdUtils.colorResForId(senderHandle))
            )
            val callbacks = ActionCallbacks(0, Transformation(10), EmptyAction.INSTANCE)
            loadCompletable.subscribe(callbacks)
            subscriptions.add(callbacks)
            displayName.visibility = View.VISIBLE
            avatar.visibility = View.VISIBLE
        }
    }
}
