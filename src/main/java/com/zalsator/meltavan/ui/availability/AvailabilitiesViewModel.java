package com.zalsator.meltavan.ui.availability;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.OnDuty;
import com.zalsator.meltavan.data.models.legacy.AvailabilityRecipient;
import com.zalsator.meltavan.data.models.legacy.EDCurrentRecipient;
import com.zalsator.meltavan.data.models.legacy.EDRecipientAvailability;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import api.ApiRepository;
import app.alerts.Clock;
import app.api.ApiResponse;
import app.auth.AuthStore;
import app.maps.internal.ViewUtils;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Availability and on-duty state shared by the status tab, the availabilities list and the
 * dashboard (scoped to the activity). recipientsLiveData carries the user's recipients grouped by
 * subscriber and then sub account, each with its sub accounts' availability; onDutyLiveData
 * carries one OnDuty per subscriber.
 */
public class AvailabilitiesViewModel extends AndroidViewModel {
    public final ApiRepository repository;
    public final MutableLiveData<AvailabilityCache> recipientsLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<OnDuty>> onDutyLiveData = new MutableLiveData<>();
    // The last loaded recipients; empty until the first load.
    public AvailabilityCache recipientsCache = new AvailabilityCache();
    // The current recipient per subscriber id, as getCurrentRecipients gives them.
    public Map currentRecipients;

    public AvailabilitiesViewModel(@NonNull Application application) {
        super(application);
        this.repository = new ApiRepository(application);
    }

    /**
     * Loads the recipients on the IO scheduler and publishes them when done.
     */
    public final dd.a_2 loadRecipients(final Context context) {
        return new kd.c_2((app.functions.Action) () -> loadRecipientsNow(context), 0).f(ud.e_2.c);
    }

    /**
     * The same load for the status tab's summaries.
     */
    public final Completable refreshSummaries(final Context context) {
        return Completable.fromAction(() -> loadRecipientsNow(context)).subscribeOn(Schedulers.io());
    }

    /**
     * The current recipient of each subscriber, keyed by subscriber id; StatusFunction kind 1
     * stores them and publishes the on-duty list.
     */
    public final Single<Map> loadOnDutySettings() {
        return Single.fromCallable(() -> (Map) repository.getCurrentRecipients().blockingGet()).subscribeOn(Schedulers.io());
    }

    /**
     * Publishes one OnDuty per current recipient, ordered by subscriber name.
     */
    public final void publishOnDutyList() {
        List<OnDuty> list = new ArrayList<>();
        if (currentRecipients != null) {
            for (Object recipient : currentRecipients.values()) {
                list.add(((EDCurrentRecipient) recipient).getOnDuty());
            }
        }
        list.sort(Comparator.comparing((OnDuty onDuty) -> String.valueOf(onDuty.subscriberName)));
        onDutyLiveData.postValue(list);
    }

    /**
     * Takes a changed on-duty state into the current recipients and publishes the list again.
     */
    public final void setOnDuty(String subscriberId, boolean onDuty) {
        if (currentRecipients != null && currentRecipients.get(subscriberId) != null) {
            ((EDCurrentRecipient) currentRecipients.get(subscriberId)).onDuty = onDuty;
            publishOnDutyList();
        }
    }

    /**
     * Blocking: the signed-in user's recipients, then each one's sub accounts. A recipient without
     * subscriber or sub account id has no place in the groups and is left out. The refresh time is
     * stored in seconds, as the status tab reads it.
     */
    final void loadRecipientsNow(Context context) {
        String signinId = (String) AuthStore.getSecureValue(context, "signinId").blockingGet();
        ApiResponse<EDRecipientAvailability> response = repository.authApi.getSigninAvailability(signinId).blockingGet();
        if (!response.raw.isSuccessful()) {
            throw new HttpException(response);
        }
        if (response.body == null) {
            throw new RuntimeException("empty response");
        }
        AvailabilityCache cache = new AvailabilityCache();
        if (response.body.data != null) {
            for (AvailabilityRecipient recipient : response.body.data) {
                if (recipient.subscriberId == null || recipient.subAccountId == null) {
                    continue;
                }
                List subAccounts = (List) repository.getRecipientAvailability(recipient).blockingGet();
                SparseArray groups = cache.entries;
                SubscriberGroup group = (SubscriberGroup) groups.get(recipient.subscriberId);
                if (group == null) {
                    group = new SubscriberGroup(recipient.subscriberName);
                    groups.put(recipient.subscriberId, group);
                }
                group.entriesById.put(recipient.subAccountId, new RecipientGroup(recipient, subAccounts));
            }
        }
        recipientsCache = cache;
        recipientsLiveData.postValue(cache);
        ViewUtils.putLongPreference(context, "availabilityLastRefreshed", Clock.now());
    }
}
