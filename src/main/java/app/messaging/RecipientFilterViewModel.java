/*
 * Holds the compose recipient selection for the recipient filter screen. hasAnySelection scans the
 * persons and then the groups of the current ComposeSelection. The two setAll methods set every
 * entry of one list to the given flag and hand the same object back to selection.
 */
package app.messaging;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import api.ApiRepository;
import app.coroutines.ListUtils;

import java.util.ArrayList;

public class RecipientFilterViewModel extends AndroidViewModel {

  public String searchText;
  public final androidx.lifecycle.i0_2 selection=new androidx.lifecycle.i0_2();
  public final ApiRepository repository;

  public RecipientFilterViewModel(Application application) {
    super(application);
    repository=new ApiRepository(application);
  }

  /**
   * Returns true as soon as any person or group is selected, checking persons before groups.
   * Returns false when there is no selection value, both lists are empty, or nothing is marked.
   */
  public final boolean hasAnySelection() {
    ComposeSelection composeSelection= (ComposeSelection) selection.d();
    if(composeSelection!=null && ListUtils.isNotEmpty(composeSelection.persons)) {
      for (PersonSelection personSelection : (ArrayList<PersonSelection>) composeSelection.persons) {
        if(personSelection.selected) {
          return true;
        }
      }
    }
    if(composeSelection!=null && ListUtils.isNotEmpty(composeSelection.groups)) {
      for (MessageGroupFilter messageGroupFilter : (ArrayList<MessageGroupFilter>) composeSelection.groups) {
        if(messageGroupFilter.selected) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Every group gets z. The same object is handed back to selection only when there was a group
   * to change. With no value or no groups, nothing is published.
   */
  public final void setAllGroupsSelected(boolean z) {
    ComposeSelection composeSelection= (ComposeSelection) selection.d();
    if(composeSelection!=null && ListUtils.isNotEmpty(composeSelection.groups)) {
      for (MessageGroupFilter messageGroupFilter : (ArrayList<MessageGroupFilter>) composeSelection.groups) {
        messageGroupFilter.selected=z;
      }
      selection.i(composeSelection);
    }
  }
  /**
   * Same rule as for groups, applied to the persons list: with no value or an empty list, nothing
   * is changed or published.
   */
  public final void setAllPeopleSelected(boolean z) {
    ComposeSelection composeSelection= (ComposeSelection) selection.d();
    if(composeSelection!=null && ListUtils.isNotEmpty(composeSelection.persons)) {
      for (PersonSelection personSelection : (ArrayList<PersonSelection>) composeSelection.persons) {
        personSelection.selected=z;
      }
      selection.i(composeSelection);
    }
  }
}
