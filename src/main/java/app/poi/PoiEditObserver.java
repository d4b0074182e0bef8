/*
 * Binds the POI edit form to observed values, with kind choosing what each value is: 0 a
 * PoiEditState that fills the whole form, 1 field errors, 2 whether deleting is allowed, and any
 * other kind a list of attribute types. The kind-0 instance creates the observers for kinds 2 and
 * 3 on database-backed LiveData and keeps them in its own fields, removing the previous pair
 * before each rebind so only one of each stays registered. Kind 0 also installs a new
 * fragment.attributeEditor, which the kind-3 observer then fills, so that editor has to exist
 * before attribute types arrive.
 */
package app.poi;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.Attribute;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.PoiAttachment;
import com.zalsator.meltavan.data.models.PoiAttributeType;
import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.data.models.PoiType;
import com.zalsator.meltavan.ui.availability.MultiListAdapter;
import com.zalsator.meltavan.ui.availability.SortingComparator;
import com.zalsator.meltavan.ui.map.edit.PoiEditFragment;
import com.zalsator.meltavan.data.database.CacheDatabase;
import app.cache.schema.DatabaseQuery;
import app.cache.schema.EntityLoader;
import app.chat.CallbackDispatcher;
import app.coroutines.ListUtils;
import app.dispatch.ui.BackgroundWorkCallable;
import app.dispatch.ui.ParcelState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.me.edispatchesapp.R;

public final class PoiEditObserver implements Observer {

    public final int kind;
    public final PoiEditFragment fragment;
    /**
     * Only the kind-0 instance uses these four fields; each holds the LiveData or observer it
     * registered last.
     */
    private LiveData attributeTypesData;
    private PoiEditObserver attributeTypesObserver;
    private LiveData aclData;
    private PoiEditObserver aclObserver;

    public PoiEditObserver(PoiEditFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        int i = kind;
        PoiEditFragment fragment = this.fragment;
        switch (i) {
          default: {
            // Reached for kind 3 and for any other kind not listed.
            List types = (List) value;
            if (ListUtils.isNotEmpty(types)) {
              MultiListAdapter multiListAdapter = fragment.attributeEditor;
              // The edited POI's attribute values keyed by attribute id; null when kind 0 found no
              // attribute string to parse.
              HashMap onDutyItems = (HashMap) multiListAdapter.onDutyItems;
              if (ListUtils.isNotEmpty(types)) {
                // Each type becomes one item carrying the POI's value for that type id, or null.
                // Example: types 4 and 7 with onDutyItems holding 4 → "red" give items (4, "red")
                // and (7, null).
                multiListAdapter.dataItems = new ArrayList<>(types.size());
                for (PoiAttributeType poiAttributeType : (List<PoiAttributeType>) types) {
                  String str;
                  if (onDutyItems != null && onDutyItems.containsKey(Integer.valueOf(poiAttributeType.id))) {
                    Attribute attribute = (Attribute) onDutyItems.get(Integer.valueOf(poiAttributeType.id));
                    str = attribute.value;
                  } else {
                    str = null;
                  }
                  ((ArrayList) multiListAdapter.dataItems).add(new AttributeItem(poiAttributeType.id, poiAttributeType.name, str));
                }
              } else {
                multiListAdapter.dataItems = null;
              }
              // Shown only for a non-empty list; a null or empty list hides the list, its title
              // and its divider.
              multiListAdapter.notifyDataSetChanged();
              fragment.attributesList.setVisibility(View.VISIBLE);
              fragment.attributesTitle.setVisibility(View.VISIBLE);
              fragment.attributesDivider.setVisibility(View.VISIBLE);
            } else {
              fragment.attributesList.setVisibility(View.GONE);
              fragment.attributesTitle.setVisibility(View.GONE);
              fragment.attributesDivider.setVisibility(View.GONE);
            }
            return;
          }
          case 2: {
            Boolean deleteVisible = (Boolean) value;
            Toolbar toolbar = fragment.toolbar;
            if (toolbar != null)
              toolbar.getMenu().findItem(R.id.menu_delete).setVisible(deleteVisible != null && deleteVisible);
            return;
          }
          case 1: {
            PoiFieldErrors errors = (PoiFieldErrors) value;
            // An error value of 0 clears that field's error; any other value is read as a string
            // resource id.
            fragment.subscriberLayout.setError(errors.subscriberError == 0 ? null : fragment.getString(errors.subscriberError));
            fragment.typeLayout.setError(errors.typeError == 0 ? null : fragment.getString(errors.typeError));
            return;
          }
          case 0: {
            // Binds the whole form. Nothing happens unless there is an edited POI and fragment.isAdded()
            // returns true.
            PoiEditState state = (PoiEditState) value;
            ed.a_2 disposables = fragment.disposables;
            if (state != null) {
              PoiDetails edited = state.edited;
              if (edited != null && edited.poi != null && fragment.isAdded()) {
                PoiDetails details = state.edited;
                Poi poi;
                // An id of 0 marks a POI not yet saved: it gets the new-POI title and no delete
                // item, and no ACL query runs for it.
                if (details != null && (poi = details.poi) != null && poi.id == 0L) {
                  fragment.toolbar.setTitle(R.string.title_poi_new);
                  fragment.toolbar.getMenu().findItem(R.id.menu_delete).setVisible(false);
                  // Only a new POI without an address is located; the result goes to
                  // PoiEditActions on the view model and failures to PoiEditCallback kind 10, with
                  // kinds 9 and 5 on subscribe and on finally.
                  if (state.edited.poi.address == null) {
                    dd.o_2 locateSingle = fragment.viewModel.locatePoi(fragment.requireContext()).d(cd.b_2.a());
                    PoiEditCallback onSubscribe = new PoiEditCallback(fragment, 9);
                    PoiEditCallback onFinally = new PoiEditCallback(fragment, 5);
                    PoiEditViewModel viewModel = fragment.viewModel;
                    PoiEditActions onSuccess = new PoiEditActions(viewModel);
                    PoiEditCallback onError = new PoiEditCallback(fragment, 10);
                    jd.c_2 locateObserver = new jd.c_2(1, onSuccess, onError);
                    // A NullPointerException from subscribing is rethrown as is. Any other failure
                    // is passed to ViewUtils.rethrowIfFatal and rethrown wrapped in a NullPointerException with
                    // "subscribeActual failed" as its message.
                    try {
                      consumer.ConsumerObserver finallyObserver = new consumer.ConsumerObserver(locateObserver, onFinally, 1);
                      try {
                        locateSingle.e(new adapters.Observer(finallyObserver, onSubscribe));
                      } catch (NullPointerException exception) {
                        throw exception;
                      } catch (Throwable throwable) {
                        app.maps.internal.ViewUtils.rethrowIfFatal(throwable);
                        NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                        nullPointerException.initCause(throwable);
                        throw nullPointerException;
                      }
                    } catch (NullPointerException exception) {
                      throw exception;
                    } catch (Throwable throwable) {
                      throw r6.n_2.e(throwable, "subscribeActual failed", throwable);
                    }
                    disposables.a(locateObserver);
                  }
                } else {
                  fragment.toolbar.setTitle(R.string.title_poi_edit);
                  PoiEditViewModel editViewModel = fragment.viewModel;
                  int subscriberId = state.edited.poi.ownerSubscriberId;
                  Integer ownerSubaccountId = state.edited.poi.ownerSubaccountId;
                  // Removing the previous ACL observer keeps repeated state changes from stacking
                  // observers on old queries.
                  if (aclData != null)
                    aclData.removeObserver(aclObserver);
                  aclObserver = new PoiEditObserver(fragment, 2);
                  // The query on the acls table is keyed by the owner subscriber and subaccount,
                  // and its result drives the delete item through kind 2.
                  aclData = CacheDatabase.getDatabase(fragment.requireContext()).getInvalidationTracker()
                      .createLiveData(new String[] { "acls" }, false, new DatabaseQuery(subscriberId, 1, ownerSubaccountId));
                  aclData.observe(fragment.getViewLifecycleOwner(), aclObserver);
                }
                Integer ownerSubscriberId = state.edited.poi.ownerSubscriberId;
                String empty = "";
                // A set owner is shown by the label of the first subscriber whose code matches, or
                // an empty label when none does; with no owner and exactly one subscriber that one
                // is chosen, otherwise a prompt is shown. Example: owner 5 among codes 3 and 5
                // shows the second label.
                if (ownerSubscriberId != null) {
                  TextView textView = fragment.subscriberEditText;
                  int ownerId = ownerSubscriberId;
                  Iterator iterator = fragment.subscribers.iterator();
                  String label;
                  while (true) {
                    if (iterator.hasNext()) {
                      ParcelState parcelState = (ParcelState) iterator.next();
                      if (parcelState.code != ownerId)
                        continue;
                      label = parcelState.label;
                    } else {
                      label = "";
                    }
                    break;
                  }
                  textView.setText(label);
                } else if (fragment.subscribers.size() == 1) {
                  fragment.viewModel.setOwnerSubscriber((ParcelState) fragment.subscribers.get(0));
                } else {
                  fragment.subscriberEditText.setText(fragment.getString(R.string.title_choose_subscriber));
                }
                fragment.subscriberEditText.setVisibility(View.VISIBLE);
                // The fragment handles the toolbar menu, including the delete item toggled by kind
                // 2.
                fragment.toolbar.setOnMenuItemClickListener(fragment);
                PoiEditFragment.setTextIfChanged(fragment.nameEditText, state.edited.poi.name);
                // The switch is written only when it differs from the POI.
                if (fragment.inServiceSwitch.isChecked() != state.edited.poi.isInService())
                  fragment.inServiceSwitch.setChecked(state.edited.poi.isInService());
                TextInputEditText textInputEditText = fragment.addressEditText;
                Address address = state.edited.poi.address;
                // A missing address shows as an empty string.
                PoiEditFragment.setTextIfChanged(textInputEditText, address != null ? address.getAddress() : empty);
                PoiEditFragment.setTextIfChanged(fragment.notesEditText, state.edited.poi.note);
                Context context = fragment.requireContext();
                PoiDetails editedDetails = state.edited;
                // Attachments load asynchronously from the edited details; CallbackDispatcher kind
                // 22 receives them together with this state, and PoiEditCallback kind 11 receives
                // any error.
                BackgroundWorkCallable attachmentLoader = new BackgroundWorkCallable(1, context, editedDetails);
                dd.o_2 single1 = new nd.z_2(attachmentLoader, 3).g(ud.e_2.b).d(cd.b_2.a());
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(22, fragment, state);
                PoiEditCallback callback = new PoiEditCallback(fragment, 11);
                jd.c_2 attachmentsObserver = new jd.c_2(1, callbackDispatcher, callback);
                single1.e(attachmentsObserver);
                disposables.a(attachmentsObserver);
                PoiType type = state.edited.type;
                if (type != null)
                  PoiEditFragment.setTextIfChanged(fragment.typeEditText, type.getDescription());
                String attributes = state.edited.poi.attributes;
                // A new editor is built on every bind, so the previous adapter and its items are
                // dropped.
                MultiListAdapter attributeEditor = new MultiListAdapter();
                if (!com.bumptech.glide.c_2.u(attributes)) {
                  List<Attribute> attributeList = Attribute.getAttributes(attributes);
                  // Attributes are keyed by id, and when two share an id the later one wins. The
                  // map stays null when com.bumptech.glide.c_2.u(attributes) returns true.
                  attributeEditor.onDutyItems = new HashMap<>(attributeList.size());
                  for (Attribute attribute : attributeList) {
                    ((HashMap) attributeEditor.onDutyItems).put(attribute.id, attribute);
                  }
                }
                fragment.attributeEditor = attributeEditor;
                fragment.attributesList.setAdapter(attributeEditor);
                int typeId = state.edited.poi.typeId;
                // Replaced like the ACL observer; types for the POI's typeId come from the
                // poi_attribute_types table and reach the default branch.
                if (attributeTypesData != null)
                  attributeTypesData.removeObserver(attributeTypesObserver);
                attributeTypesObserver = new PoiEditObserver(fragment, 3);
                attributeTypesData = CacheDatabase.getDatabase(fragment.requireContext()).getInvalidationTracker()
                    .createLiveData(new String[] { "poi_attribute_types" }, false, q2.a_2.viewing(new EntityLoader(typeId, 10)));
                attributeTypesData.observe(fragment.getViewLifecycleOwner(), attributeTypesObserver);
                ArrayList newAttachments = state.newAttachments;
                HashMap attachmentsByGuiId = new HashMap<>();
                PoiDetails original = state.original;
                // Original attachments that were not deleted, then updated ones replacing them by guiId
                if (original != null && ListUtils.isNotEmpty(original.attachments)) {
                  // An original is skipped when any non-null removed attachment has an equal
                  // guiId; Objects.equals also lets two null guiIds match.
                  originals:
                  for (PoiAttachment attachment : original.attachments) {
                    String guiId = attachment.guiId;
                    List deletedAttachments = state.removedAttachments;
                    if (!ListUtils.isEmpty(deletedAttachments)) {
                      for (PoiAttachment deletedAttachment : (List<PoiAttachment>) deletedAttachments) {
                        if (deletedAttachment != null && Objects.equals(deletedAttachment.guiId, guiId)) {
                          continue originals;
                        }
                      }
                    }
                    attachmentsByGuiId.put(attachment.guiId, attachment);
                  }
                }
                // state.attachments is iterated without a check, so it must be non-null; its
                // entries overwrite originals with the same guiId. Example: originals A, B, C with
                // B removed and an updated C' leave A and C'.
                for (PoiAttachment attachment : (ArrayList<PoiAttachment>) state.attachments) {
                  attachmentsByGuiId.put(attachment.guiId, attachment);
                }
                Collection collection = attachmentsByGuiId.values();
                ArrayList attachmentList = new ArrayList<>(collection);
                // New attachments are appended without keying, so they never replace an entry;
                // HashMap order is arbitrary, which the sort by SortingComparator kind 17 makes up
                // for.
                if (ListUtils.isNotEmpty(newAttachments)) {
                  attachmentList.addAll(newAttachments);
                }
                attachmentList.sort(new SortingComparator(17));
                PoiEditCallback attachmentCallback = new PoiEditCallback(fragment, 12);
                // A new adapter is set on every bind and given PoiEditCallback kind 12.
                ListAdapter attachmentAdapter = new AttachmentListAdapter(attachmentCallback);
                fragment.attachmentsList.setAdapter(attachmentAdapter);
                attachmentAdapter.submitList(attachmentList);
              }
            }
            return;
          }
        }
    }
}
