/*
 * RecyclerView adapter for the messaging lists, which shows either priority messages or sent
 * messages depending on a mode fixed at construction. Each item is an ItemPair whose first value
 * is a view type: 21 gives a text row, 22 a blast row, and any other type is created and bound by
 * EventAdapter. Binding styles each card, checks the card at selectedPosition and attaches click
 * listeners built with this adapter, so they can call back into it. The open and delete methods
 * reach the containing fragment through the fragment field. Depending on the layout, they either
 * toggle a detail pane in that fragment or start MessageActivity.
 */
package app.messaging;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.Clock;
import app.alerts.WindowUtils;
import app.chat.ActionClickListener;
import app.chat.ActionClickListener2;
import app.dispatch2.ErrorHandlingFragment;
import app.dispatch2.EventAdapter;
import app.dispatch2.ItemPair;

import com.google.android.material.card.MaterialCardView;
import com.zalsator.meltavan.data.models.PriorityMessage;
import com.zalsator.meltavan.data.models.SentMessage;
import com.zalsator.meltavan.ui.messaging.MessageActivity;

import org.me.edispatchesapp.R;

/**
 * The fragment field must be set by the owner before the open or delete methods can do anything,
 * and it must be of the type each method casts it to.
 */
public final class MessageListAdapter extends EventAdapter {

	/**
	 * 0 lists priority messages, any other value lists sent messages
	 */
	public final int mode;

	/**
	 * Adapter position of the checked card, or RecyclerView.NO_POSITION when none is checked;
	 * SentMessageClickListener moves it on tablet layouts, and every bind compares its position
	 * against it.
	 */
	public int selectedPosition = RecyclerView.NO_POSITION;

	/**
	 * mode is final, so one adapter instance only ever lists one kind of message.
	 */
	public MessageListAdapter(int mode) {
		super();
		this.mode = mode;
	}
	
	/**
	 * Reference to containing fragment
	 */
	@Nullable
	public ErrorHandlingFragment fragment;
	
	/**
	 * Dims the row to the disabled button color first. Then, if a fragment is attached to a
	 * context, it shows a confirmation with a cancel action and a delete action, both given the
	 * row view; only the delete action also gets the position. With no fragment or no context, the
	 * row stays dimmed and no prompt appears.
	 */
	public void showDeleteConfirmation(@NonNull View view, @IntRange(from = 0L) int position) {
		// Dim
		view.setBackgroundColor(e0.b_2.a(view.getContext(), R.color.primaryButtonDisabled));
		// Only an AbstractPriorityMessageFragment fits here; a non-null fragment of another type
		// makes this cast throw.
		AbstractPriorityMessageFragment messageFragment = (AbstractPriorityMessageFragment) fragment;
		//noinspection ConstantConditions
		if (messageFragment != null) {
			Context context = messageFragment.getContext();
			if (context != null) {
				// The builder gets its title, description and both actions before n() is called
				// last.
				f8.b_2 builder = new f8.b_2(context, 0);
				builder.x(R.string.title_delete_message);
				builder.p(R.string.descr_delete_message);
				builder.r(R.string.action_cancel, new ActionClickListener(messageFragment, view, 3));
				builder.v(R.string.action_delete, new UnlinkConfirmListener(messageFragment, view, position));
				builder.n();
			}
		}
	}
	
	/**
	 * Chooses between the in-place pane and a new activity by layout. On a tablet layout the
	 * fragment's message pane is toggled, and on other layouts MessageActivity is started with the
	 * message id. Nothing happens without a fragment or a context.
	 */
	public void openPriorityMessage(@NonNull View view, @NonNull PriorityMessage message) {
		// Relay to the fragment
		AbstractPriorityMessageFragment messagingFragment = (AbstractPriorityMessageFragment) fragment;
		//noinspection ConstantConditions
		if (messagingFragment != null) {
			Context context = messagingFragment.getContext();
			if (context != null) {
				if (WindowUtils.isTabletLayout(messagingFragment.requireContext())) {
					// On a tablet layout with no message container, the tap does nothing.
					if (messagingFragment.messageContainer != null) {
						if (messagingFragment.messageContainer.getVisibility() == View.VISIBLE) {
							// Example: if the pane shows message A, tapping B shows B, and tapping
							// A again hides the pane. A visible pane whose current message is null
							// is also hidden.
							if (messagingFragment.message != null && !messagingFragment.message.equals(message)) {
								messagingFragment.showMessage(message);
							} else {
								messagingFragment.hideMessage();
							}
						} else {
							messagingFragment.showMessage(message);
						}
					}
				} else {
					Intent intent = new Intent(context, MessageActivity.class);
					// The type extra is 2 for a blast and 1 for a text, checked in that order; a
					// message that is neither gets only the id extra.
					if (message.isPriorityBlast()) {
						intent.putExtra("com.zalsator.meltavan.message.type", 2);
					} else if (message.isPriorityText()) {
						intent.putExtra("com.zalsator.meltavan.message.type", 1);
					}
					intent.putExtra("com.zalsator.meltavan.message.id", message.id);
					// The r field of the object returned by bb.c_2.p for the tapped view and its
					// size is cast to ActivityOptions, and its bundle goes with the start request.
					ActivityOptions options = (ActivityOptions) bb.c_2.p(view, view.getWidth(), view.getHeight()).r;
					context.startActivity(intent, options.toBundle());
				}
			}
		}
	}
	
	/**
	 * Works like openPriorityMessage but with detailContainer, selectedMessage, showDetail and
	 * hideDetail. On non-tablet layouts the whole SentMessage goes into the intent instead of only
	 * an id. The fragment must be a SentMessagesFragment for the cast to succeed.
	 */
	public void openSentMessage(@NonNull View view, @NonNull SentMessage message) {
		// Relay to the fragment
		SentMessagesFragment messagingFragment = (SentMessagesFragment) fragment;
		//noinspection ConstantConditions
		if (messagingFragment != null) {
			Context context = messagingFragment.getContext();
			if (context != null) {
				if (WindowUtils.isTabletLayout(messagingFragment.requireContext())) {
					if (messagingFragment.detailContainer != null) {
						if (messagingFragment.detailContainer.getVisibility() == View.VISIBLE) {
							// Same toggle rule: a different message replaces the detail, while the
							// same message or a null selection hides it.
							if (messagingFragment.selectedMessage != null
									&& !messagingFragment.selectedMessage.equals(message)) {
								messagingFragment.showDetail(message);
							} else {
								messagingFragment.hideDetail();
							}
						} else {
							messagingFragment.showDetail(message);
						}
					}
				} else {
					Intent intent = new Intent(context, MessageActivity.class);
					// 11 marks a sent text, and 12 is used for every message that isPriorityText
					// rejects.
					intent.putExtra("com.zalsator.meltavan.message.type", message.isPriorityText() ? 11 : 12);
					intent.putExtra("com.zalsator.meltavan.message.object", message);
					ActivityOptions options = (ActivityOptions) bb.c_2.p(view, view.getWidth(), view.getHeight()).r;
					context.startActivity(intent, options.toBundle());
				}
			}
		}
	}

	/**
	 * Mode selects which message type the second value of each ItemPair holds. A null item binds
	 * nothing, so the holder keeps whatever it showed before. Each typed branch calls
	 * getItem(position) again to read the message.
	 */
	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		switch (mode) {
			case 0: {
				ItemPair item = (ItemPair) getItem(position);
				if (item != null) {
					int viewType = (Integer) item.first;
					// The holder cast relies on onCreateViewHolder having built a
					// SentTextViewHolder for type 21 in mode 0.
					if (viewType == 21) {
						// Priority text
						SentTextViewHolder textHolder = (SentTextViewHolder) holder;
						// In mode 0, second must hold a PriorityMessage, or this cast throws.
						PriorityMessage message = (PriorityMessage) ((ItemPair) getItem(position)).second;
						TextView timeView = textHolder.timeView;
						TextView textView = textHolder.textView;
						TextView titleView = textHolder.titleView;
						MaterialCardView card = textHolder.card;
						Context context = textHolder.itemView.getContext();
						if (context != null) {
							String displayName = message.getDisplayName();
							// When c_2.u returns true for the name, the title is set to an empty
							// string so a recycled card does not keep an old title.
							if (com.bumptech.glide.c_2.u(displayName)) {
								titleView.setText("");
							} else {
								titleView.setText(displayName);
							}
							// Both branches set all three appearances, so a recycled card never
							// carries read or unread styling over from its previous item.
							if (message.isRead) {
								titleView.setTextAppearance(R.style.MessageTitleText_Read);
								textView.setTextAppearance(R.style.MessageSummaryText_Read);
								timeView.setTextAppearance(R.style.MessageTimeText_Read);
							} else {
								textView.setTextAppearance(R.style.MessageSummaryText_Unread);
								titleView.setTextAppearance(R.style.MessageTitleText_Unread);
								timeView.setTextAppearance(R.style.MessageTimeText_Unread);
							}
							card.setLongClickable(true);
							// Long clicks are enabled and the listener is rebound on every bind,
							// with 0 for text rows and 1 for blast rows.
							card.setOnLongClickListener(new PriorityMessageLongClickListener(this, message, 0));
							card.setCheckable(true);
							card.setCheckedIcon(null);
							// Example: with selectedPosition 3, only the card bound at position 3
							// shows as checked; with NO_POSITION, no card is checked.
							card.setChecked(selectedPosition == position);
							// The listener captures position as it is at this bind.
							card.setOnClickListener(new PriorityMessageClickListener(this, context, position, message, 0));
							timeView.setText(Clock.formatTime(context, message.time));
							textView.setText(message.text);
						}
					} else if (viewType == 22) {
						// Priority blast
						SentBlastViewHolder blastHolder = (SentBlastViewHolder) holder;
						PriorityMessage message = (PriorityMessage) ((ItemPair) getItem(position)).second;
						TextView descriptionView = blastHolder.descriptionView;
						TextView timeView = blastHolder.timeView;
						TextView titleView = blastHolder.titleView;
						MaterialCardView card = blastHolder.card;
						Context context = blastHolder.itemView.getContext();
						if (context != null) {
							card.setLongClickable(true);
							card.setOnLongClickListener(new PriorityMessageLongClickListener(this, message, 1));
							if (message.isRead) {
								descriptionView.setTextAppearance(R.style.MessageSummaryText_Read);
								titleView.setTextAppearance(R.style.MessageTitleText_Read);
								timeView.setTextAppearance(R.style.MessageTimeText_Read);
							} else {
								descriptionView.setTextAppearance(R.style.MessageSummaryText_Unread);
								titleView.setTextAppearance(R.style.MessageTitleText_Unread);
								timeView.setTextAppearance(R.style.MessageTimeText_Unread);
							}
							String displayName = message.getDisplayName();
							if (com.bumptech.glide.c_2.u(displayName)) {
								titleView.setText("");
							} else {
								titleView.setText(displayName);
							}
							card.setOnClickListener(null);
							card.setCheckable(true);
							card.setCheckedIcon(null);
							card.setChecked(selectedPosition == position);
							card.setOnClickListener(new PriorityMessageClickListener(this, context, position, message, 1));
							timeView.setText(Clock.formatTime(context, message.time));
							// The play button listener is built with 8 here and with 9 for sent
							// blasts, plus the adapter and the message.
							blastHolder.playButton.setOnClickListener(new ActionClickListener2(8, this, message));
						}
					} else {
						// Types other than 21 and 22 are bound by EventAdapter.
						super.onBindViewHolder(holder, position);
					}
				}
				return;
			}
			default: {
				ItemPair item = (ItemPair) getItem(position);
				if (item != null) {
					// In sent mode, second must hold a SentMessage.
					int viewType = (Integer) item.first;
					if (viewType == 21) {
						// Sent priority text
						SentTextViewHolder textHolder = (SentTextViewHolder) holder;
						SentMessage message = (SentMessage) ((ItemPair) getItem(position)).second;
						TextView timeView = textHolder.timeView;
						TextView textView = textHolder.textView;
						TextView titleView = textHolder.titleView;
						MaterialCardView card = textHolder.card;
						Context context = textHolder.itemView.getContext();
						if (context != null) {
							titleView.setText(message.getTitle(context));
							// Typefaces are reset to normal on each bind because sent messages
							// have no read or unread styling.
							textView.setTypeface(null, Typeface.NORMAL);
							titleView.setTypeface(null, Typeface.NORMAL);
							timeView.setTypeface(null, Typeface.NORMAL);
							card.setCheckable(true);
							card.setCheckedIcon(null);
							card.setChecked(selectedPosition == position);
							card.setOnClickListener(new SentMessageClickListener(this, context, position, message, 0));
							// Long clicks are switched off and the listener is removed, so sent
							// rows ignore long presses even on a reused holder.
							card.setLongClickable(false);
							card.setOnLongClickListener(null);
							timeView.setText(Clock.formatTime(context, message.time));
							textView.setText(message.text);
						}
					} else if (viewType == 22) {
						// Sent priority blast
						SentBlastViewHolder blastHolder = (SentBlastViewHolder) holder;
						SentMessage message = (SentMessage) ((ItemPair) getItem(position)).second;
						TextView timeView = blastHolder.timeView;
						TextView titleView = blastHolder.titleView;
						MaterialCardView card = blastHolder.card;
						Context context = blastHolder.itemView.getContext();
						if (context != null) {
							card.setCheckable(true);
							card.setCheckedIcon(null);
							card.setChecked(selectedPosition == position);
							titleView.setText(message.getTitle(context));
							titleView.setTypeface(null, Typeface.NORMAL);
							blastHolder.descriptionView.setTypeface(null, Typeface.NORMAL);
							timeView.setTypeface(null, Typeface.NORMAL);
							card.setOnClickListener(new SentMessageClickListener(this, context, position, message, 1));
							card.setLongClickable(false);
							card.setOnLongClickListener(null);
							timeView.setText(Clock.formatTime(context, message.time));
							// The listener is built with 9 for sent blasts, against 8 for priority
							// blasts.
							blastHolder.playButton.setOnClickListener(new ActionClickListener2(9, this, message));
						}
					} else {
						super.onBindViewHolder(holder, position);
					}
				}
				return;
			}
		}
	}

	/**
	 * Both mode branches map 21 to SentTextViewHolder and 22 to SentBlastViewHolder with the same
	 * layouts, so mode only matters when binding; other types come from EventAdapter.
	 */
	@NonNull
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		switch (mode) {
			case 0:
				if (viewType == 21) {
					return new SentTextViewHolder(a0.h_2.f(parent, R.layout.item_message_ptext, parent, false));
				}
				if (viewType == 22) {
					return new SentBlastViewHolder(a0.h_2.f(parent, R.layout.item_message_pblast, parent, false));
				}
				return super.onCreateViewHolder(parent, viewType);
			default:
				if (viewType == 21) {
					return new SentTextViewHolder(a0.h_2.f(parent, R.layout.item_message_ptext, parent, false));
				}
				if (viewType == 22) {
					return new SentBlastViewHolder(a0.h_2.f(parent, R.layout.item_message_pblast, parent, false));
				}
				return super.onCreateViewHolder(parent, viewType);
		}
	}

}
