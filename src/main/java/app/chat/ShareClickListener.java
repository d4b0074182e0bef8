/*
 * Click handler for the copy action (kind 0) and share action (any other kind) of a chat event
 * sheet, acting on one ChatItem. Both paths disable the view, stop if the fragment has no context,
 * then branch on the item's type. File and text messages first get a Uri: parsed straight from a
 * stored string when c_2.u rejects it, or else fetched through chatSource.resolve. That Uri is
 * resolved on the IO scheduler and delivered on the main thread to a MultiTaskCallback (copy) or
 * MultiCallback (share). Any other item uses its plain text: copy puts it on the clipboard, and
 * share builds an ACTION_SEND intent.
 */
package app.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.disposables.DisposableSet;
import app.mainthread.MainScheduler;
import app.callbacks.ActionCallbacks;
import app.async.Call2;
import app.rx.Schedulers;
import app.functions.Transformation;

public final class ShareClickListener implements View.OnClickListener {
    public final int kind;
    public final EventBottomSheetFragment fragment;
    public final ChatItem item;

    public ShareClickListener(EventBottomSheetFragment eventBottomSheetFragment, ChatItem chatItem, int i) {
        kind = i;
        fragment = eventBottomSheetFragment;
        item = chatItem;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                EventBottomSheetFragment eventBottomSheetFragment = fragment;
                DisposableSet disposableSet = eventBottomSheetFragment.disposables;
                view.setEnabled(false);
                // getContext returns null once the fragment is detached; then nothing past
                // disabling the view runs.
                final Context context = eventBottomSheetFragment.getContext();
                if (context != null) {
                    ChatItem chatItem = item;
                    if (chatItem instanceof ChatFileMessage) {
                        final ChatFileMessage chatFileMessage = (ChatFileMessage) chatItem;
                        ChatRoomViewModel chatRoomViewModel = eventBottomSheetFragment.viewModel;
                        final String localPath = chatFileMessage.localPath;
                        final String fileName = chatFileMessage.fileName;
                        final String eventId = chatFileMessage.eventId;
                        final String text = chatFileMessage.text;
                        // For a file message the Uri is parsed from localPath when c_2.u rejects
                        // it, so no lookup is needed. Otherwise fileName, eventId and text go to
                        // chatSource.resolve with the application context, which outlives the
                        // fragment.
                        Call2 call = (!com.bumptech.glide.c_2.u(localPath) ? Call2.just(Uri.parse(localPath)) : chatRoomViewModel.chatSource.resolve(chatRoomViewModel.getApplication().getApplicationContext(), fileName, eventId, text)).subscribeOn(Schedulers.IO).observeOn(MainScheduler.get());
                        // The context checked above, the message and the view all travel into the
                        // callback.
                        MultiTaskCallback multiTaskCallback = new MultiTaskCallback(eventBottomSheetFragment, context, chatFileMessage, view, 1);
                        ActionCallbacks observer = new ActionCallbacks(1, multiTaskCallback, new Transformation(2));
                        call.subscribe(observer);
                        // Each click adds a new observer to the sheet's disposable set.
                        disposableSet.add(observer);
                    } else if (chatItem instanceof TextMessageItem) {
                        TextMessageItem textMessageItem = (TextMessageItem) chatItem;
                        ChatRoomViewModel chatRoomViewModel = eventBottomSheetFragment.viewModel;
                        final String replyTo = textMessageItem.replyTo;
                        final String relatesTo = textMessageItem.relatesTo;
                        final String eventId = textMessageItem.eventId;
                        final String text = textMessageItem.text;
                        // Text messages take the same path but use replyTo in place of localPath
                        // and relatesTo in place of fileName, with MultiTaskCallback kind 2.
                        Call2 call = (!com.bumptech.glide.c_2.u(replyTo) ? Call2.just(Uri.parse(replyTo)) : chatRoomViewModel.chatSource.resolve(chatRoomViewModel.getApplication().getApplicationContext(), relatesTo, eventId, text)).subscribeOn(Schedulers.IO).observeOn(MainScheduler.get());
                        ActionCallbacks observer = new ActionCallbacks(1, new MultiTaskCallback(eventBottomSheetFragment, context, textMessageItem, view, 2), new Transformation(3));
                        call.subscribe(observer);
                        disposableSet.add(observer);
                    } else {
                        ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", chatItem.getText()));
                        eventBottomSheetFragment.onCopyEvent(context, view);
                    }
                }
                return;
            }
            default: {
                EventBottomSheetFragment eventBottomSheetFragment = fragment;
                DisposableSet disposableSet = eventBottomSheetFragment.disposables;
                view.setEnabled(false);
                if (eventBottomSheetFragment.getContext() != null) {
                    ChatItem chatItem = item;
                    if (chatItem instanceof ChatFileMessage) {
                        ChatFileMessage chatFileMessage = (ChatFileMessage) chatItem;
                        ChatRoomViewModel chatRoomViewModel = eventBottomSheetFragment.viewModel;
                        String localPath = chatFileMessage.localPath;
                        String fileName = chatFileMessage.fileName;
                        String eventId = chatFileMessage.eventId;
                        String text = chatFileMessage.text;
                        // Same Uri resolution as the copy path, handed to MultiCallback with kind
                        // 0 here and kind 1 for text messages.
                        Call2 call = (!com.bumptech.glide.c_2.u(localPath) ? Call2.just(Uri.parse(localPath)) : chatRoomViewModel.chatSource.resolve(chatRoomViewModel.getApplication().getApplicationContext(), fileName, eventId, text)).subscribeOn(Schedulers.IO).observeOn(MainScheduler.get());
                        ActionCallbacks observer = new ActionCallbacks(1, new MultiCallback(eventBottomSheetFragment, chatFileMessage, view, 0), new Transformation(5));
                        call.subscribe(observer);
                        disposableSet.add(observer);
                    } else if (chatItem instanceof TextMessageItem) {
                        TextMessageItem textMessageItem = (TextMessageItem) chatItem;
                        ChatRoomViewModel chatRoomViewModel = eventBottomSheetFragment.viewModel;
                        String replyTo = textMessageItem.replyTo;
                        String relatesTo = textMessageItem.relatesTo;
                        String eventId = textMessageItem.eventId;
                        String text = textMessageItem.text;
                        Call2 call = (!com.bumptech.glide.c_2.u(replyTo) ? Call2.just(Uri.parse(replyTo)) : chatRoomViewModel.chatSource.resolve(chatRoomViewModel.getApplication().getApplicationContext(), relatesTo, eventId, text)).subscribeOn(Schedulers.IO).observeOn(MainScheduler.get());
                        ActionCallbacks observer = new ActionCallbacks(1, new MultiCallback(eventBottomSheetFragment, textMessageItem, view, 1), new Transformation(6));
                        call.subscribe(observer);
                        disposableSet.add(observer);
                    } else {
                        // requireActivity throws IllegalStateException if the sheet lost its
                        // activity after the context check above.
                        Context activityContext = eventBottomSheetFragment.requireActivity();
                        Intent action = new Intent().setAction("android.intent.action.SEND");
                        // The calling package is stored under both the androidx and the older
                        // support-library extra keys, so a receiver reading either key sees it.
                        action.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activityContext.getPackageName());
                        action.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activityContext.getPackageName());
                        action.addFlags(524288);
                        Activity callingActivity;
                        // Walk the context wrappers to find the hosting activity.
                        while (true) {
                            if (!(activityContext instanceof ContextWrapper)) {
                                callingActivity = null;
                                break;
                            }
                            if (activityContext instanceof Activity) {
                                callingActivity = (Activity) activityContext;
                                break;
                            }
                            activityContext = ((ContextWrapper) activityContext).getBaseContext();
                        }
                        // The activity's component name is added under both key names only when an
                        // activity was found.
                        if (callingActivity != null) {
                            ComponentName componentName = callingActivity.getComponentName();
                            action.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                            action.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                        }
                        action.setType("text/plain");
                        action.putExtra("android.intent.extra.TEXT", (CharSequence) chatItem.getText());
                        action.setAction("android.intent.action.SEND");
                        // Removing any stream extra and clip data leaves only the text. The mask
                        // -2 has every bit set except the lowest, so the AND clears bit 0 of the
                        // flags.
                        action.removeExtra("android.intent.extra.STREAM");
                        action.setClipData(null);
                        action.setFlags(action.getFlags() & -2);
                        eventBottomSheetFragment.shareEvent(view, action);
                    }
                }
                return;
            }
        }
    }
}
