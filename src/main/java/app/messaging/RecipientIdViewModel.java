/*
 * Exposes the chosen people of a message through peopleLive and turns them into recipient ids for
 * sending.
 */
package app.messaging;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import api.ApiRepository;
import app.coroutines.ListUtils;
import com.zalsator.meltavan.data.models.MessagePerson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecipientIdViewModel extends AndroidViewModel {

  public final androidx.lifecycle.i0_2 selectedIdsLive=new androidx.lifecycle.i0_2();
  public final androidx.lifecycle.i0_2 peopleLive=new androidx.lifecycle.i0_2();
  public final ApiRepository repository;

  public RecipientIdViewModel(Application application) {
    super(application);
    repository=new ApiRepository(application);
  }

  /**
   * Builds a new list of recipient ids in the order of the people list, keeping duplicates. It is
   * empty when peopleLive holds null or an empty list.
   */
  public final ArrayList getRecipientIds() {
      List<MessagePerson> people;
      ArrayList arrayList= new ArrayList();
      people= (List<MessagePerson>) peopleLive.d();
      if (ListUtils.isNotEmpty(people)) {
          for (MessagePerson person : people) {
              arrayList.add(Integer.valueOf(person.recipientId));
          }
      }
      return arrayList;
  }
  /**
   * True only when peopleLive holds a non-empty collection.
   */
  public final boolean hasRecipients() {
      return ListUtils.isNotEmpty((Collection) peopleLive.d());
  }
}
