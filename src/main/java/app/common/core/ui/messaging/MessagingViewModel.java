package app.common.core.ui.messaging;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import api.ApiRepository;
import app.api.ApiResponse;
import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import app.messaging.AudioRecording;
import app.messaging.PoiFetcher;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalsator.meltavan.data.models.MessagePerson;
import com.zalsator.meltavan.data.models.legacy.EDMessageRecipients;
import com.zalsator.meltavan.data.models.legacy.EDMessageText;
import com.zalsator.meltavan.data.models.legacy.EDMessageVoice;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Shared by the messaging activity and its screens: the recipients (the members of the groups the
 * activity was started with, the "groupIds" string list of its Intent), the voice recorder and the
 * sends.
 */
public class MessagingViewModel extends AndroidViewModel {

  public final MutableLiveData<List<MessagePerson>> recipients = new MutableLiveData<>();
  /** True while the recipients load. */
  public final MutableLiveData<Boolean> status = new MutableLiveData<>(Boolean.FALSE);
  /** Each subscription records a new file and emits the sample blocks; disposing it stops it. */
  public final Observable<AudioRecording> amplitudes;

  public final ApiRepository repository;
  public final PoiFetcher recorder;
  public final SavedStateHandle savedState;

  public MessagingViewModel(Application application, SavedStateHandle savedState) {
    super(application);
    this.savedState = savedState;
    this.repository = new ApiRepository(application);
    this.recorder = new PoiFetcher(application);
    this.amplitudes = Observable.create(emitter -> recorder.c(new ResultCallback2() {
      @Override
      public void onSubscribe(Completion d) {
        emitter.setCancellable(d::dispose);
      }

      @Override
      public void onNext(Object value) {
        emitter.onNext((AudioRecording) value);
      }

      @Override
      public void onError(Throwable error) {
        emitter.tryOnError(error);
      }

      @Override
      public void onComplete() {
        emitter.onComplete();
      }
    }));
  }

  public final boolean hasRecipients() {
    List<MessagePerson> people = recipients.getValue();
    return people != null && !people.isEmpty();
  }

  /** Loads the members of the start groups into recipients, one person per signin. */
  public final Completable observeRecipients() {
    return Completable.fromAction(() -> {
      status.postValue(Boolean.TRUE);
      try {
        Map<Integer, MessagePerson> people = new LinkedHashMap<>();
        List<String> groupIds = savedState.get("groupIds");
        if (groupIds != null) {
          for (String groupId : groupIds) {
            ApiResponse<EDMessageRecipients> response = repository.authApi.getGroupRecipientList(groupId).blockingGet();
            if (!response.rawResponse.isSuccessful() || response.body == null) {
              throw new RuntimeException("recipients of group " + groupId + ": HTTP " + response.rawResponse.code());
            }
            if (response.body.recipients != null) {
              for (EDMessageRecipients.Recipient r : response.body.recipients) {
                people.put(r.signinId, new MessagePerson(r.signinId, r.recipientId, r.fname, r.lname));
              }
            }
          }
        }
        recipients.postValue(new ArrayList<>(people.values()));
      } finally {
        status.postValue(Boolean.FALSE);
      }
    });
  }

  /** The recipient ids at the time of subscription. */
  public final Single<List<Integer>> sendRequests() {
    return Single.fromCallable(() -> {
      List<Integer> ids = new ArrayList<>();
      List<MessagePerson> people = recipients.getValue();
      if (people != null) {
        for (MessagePerson person : people) {
          ids.add(person.recipientId);
        }
      }
      return ids;
    });
  }

  /** Sends a priority text; gives whether the server took it. */
  public final Single<Boolean> sendText(List<Integer> recipientIds, String text) {
    return Single.fromCallable(() ->
        repository.authApi.sendMessage(new EDMessageText(recipientIds, text)).blockingGet().rawResponse.isSuccessful());
  }

  /** Uploads a recording as a voice message to the current recipients; gives whether the server took it. */
  public final Single<Boolean> sendRecording(String filename) {
    return sendRequests().map(ids -> {
      File file = new File(filename);
      if (ids.isEmpty() || !file.isFile()) {
        throw new IllegalStateException("no recipients or no recording: " + filename);
      }
      EDMessageVoice.EDMessageVoiceRecipient[] list = new EDMessageVoice.EDMessageVoiceRecipient[ids.size()];
      for (int i = 0; i < list.length; i++) {
        list[i] = new EDMessageVoice.EDMessageVoiceRecipient();
        list[i].id = ids.get(i);
      }
      MediaType form = MediaType.parse("multipart/form-data");
      MultipartBody.Part part = MultipartBody.Part.createFormData("voiceMessage", file.getName(), RequestBody.create(file, form));
      RequestBody recipientsBody = RequestBody.create(new ObjectMapper().writeValueAsString(list), form);
      return repository.authApi.uploadVoiceMessage(recipientsBody, part).blockingGet().rawResponse.isSuccessful();
    });
  }

  /** Stops the recording and gives its file's path. */
  public final String stopRecording() {
    return recorder.load();
  }
}
