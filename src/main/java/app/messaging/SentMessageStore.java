package app.messaging;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import api.ApiRepository;
import api.ResponseMapper2;
import app.alerts.Clock;
import app.async.Call2;
import app.dispatch2.ItemPair;
import app.operators.MappedOperator;
import app.rx.Schedulers;
import com.zalsator.meltavan.data.models.SentMessage;

/**
 * The messages this user sent, loaded from the server and kept in memory: messages holds the last
 * loaded list, timestamps the list's rows (ItemPairs) that the filter in settings lets through, delayMillis when it was
 * loaded (Clock.now()).
 */
public final class SentMessageStore {
    public final ApiRepository api;
    public MessageFilter settings;
    public List<SentMessage> messages;
    public long delayMillis;
    public final MutableLiveData<List<ItemPair>> timestamps = new MutableLiveData<>();
    /** Loads the list on the io pool, stores it and publishes it filtered; emits the list. */
    public final Call2 sentMessagesObservable;

    public SentMessageStore(Context context) {
        this.api = new ApiRepository(context);
        Call2 fetch = new MappedOperator(api.authApi.getSentMessages(), new ResponseMapper2(14), 1);
        io.reactivex.rxjava3.functions.Function<Object, Object> keep = list -> {
            messages = (List<SentMessage>) list;
            delayMillis = Clock.now();
            updateFilteredMessages();
            return list;
        };
        this.sentMessagesObservable = new MappedOperator(fetch, keep, 1).subscribeOn(Schedulers.io);
    }

    /**
     * Publishes the loaded messages that match settings: text contained in the message text
     * (ignoring case) and a send time within the start and end bounds (seconds, as Clock gives them). No filter passes all.
     */
    public void updateFilteredMessages() {
        List<SentMessage> all = messages == null ? new ArrayList<>() : messages;
        MessageFilter filter = settings;
        if (filter == null) {
            timestamps.postValue(rows(all));
            return;
        }
        String text = com.bumptech.glide.c_2.u(filter.text) ? null : filter.text.toLowerCase(Locale.ROOT);
        List<SentMessage> shown = new ArrayList<>();
        for (SentMessage message : all) {
            if (text != null && (message.text == null || !message.text.toLowerCase(Locale.ROOT).contains(text))) {
                continue;
            }
            if ((filter.startMillis != null && message.time < filter.startMillis) || (filter.endMillis != null && message.time > filter.endMillis)) {
                continue;
            }
            shown.add(message);
        }
        timestamps.postValue(rows(shown));
    }

    /** The list adapter's rows: each message with its view type. */
    static List<ItemPair> rows(List<SentMessage> messages) {
        List<ItemPair> rows = new ArrayList<>();
        for (SentMessage message : messages) {
            rows.add(new ItemPair(message));
        }
        return rows;
    }
}
