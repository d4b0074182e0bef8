/*
 * Handles clicks on dialogs of the POI edit screen, with kind choosing the action: kind 0 persists
 * a state with status 0 and closes the editor, kind 1 applies the form and picks the owner
 * subscriber at the clicked index, and any other kind deletes the edited POI. Deletion runs
 * asynchronously, reports through PoiEditCallback instances of kinds 4, 5, 7 and 8 on the
 * fragment, and its observer is added to fragment.disposables.
 */
package app.poi;

import android.content.DialogInterface;

import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.data.models.legacy.EDApiResponse;
import com.zalsator.meltavan.data.models.legacy.EDDeletePoi;
import com.zalsator.meltavan.ui.availability.MultiListAdapter;
import com.zalsator.meltavan.ui.map.edit.PoiEditFragment;
import app.dispatch.ui.ParcelState;
import api.ResponseMapper2;
import app.chat.sync.PoiAttachmentRepository;

public final class PoiEditDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PoiEditFragment fragment;

    public PoiEditDialogClickListener(PoiEditFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = kind;
        PoiEditFragment fragment = this.fragment;
        switch (i) {
          case 0: {
            PoiEditViewModel viewModel = fragment.viewModel;
            if (viewModel != null) {
              // A fresh state with status 0 is persisted, not the current one; the editor closes
              // even when viewModel is null.
              PoiEditState poiEditState = new PoiEditState();
              poiEditState.status = 0;
              viewModel.persistPoi(poiEditState);
            }
            fragment.closeEditor();
            return;
          }
          case 1: {
            // Form values are read only while the fragment is added; the dialog is dismissed in
            // both cases.
            if (fragment.isAdded()) {
              PoiEditViewModel poiEditViewModel2 = fragment.viewModel;
              Boolean bool = Boolean.valueOf(fragment.inServiceSwitch.isChecked());
              String str = com.bumptech.glide.c_2.m(fragment.nameEditText);
              String str2 = com.bumptech.glide.c_2.m(fragment.notesEditText);
              MultiListAdapter multiListAdapter2 = fragment.attributeEditor;
              // Switch, name, notes and attributes go to updatePoi before the owner is set;
              // attributes pass as null when no attribute editor exists.
              poiEditViewModel2.updatePoi(bool, str, str2, multiListAdapter2 == null ? null : multiListAdapter2.toAttributes());
              // which serves as an index into fragment.subscribers, so the dialog's items must be
              // listed in that same order.
              fragment.viewModel.setOwnerSubscriber((ParcelState) fragment.subscribers.get(which));
              if (fragment.subscriberLayout != null)
                fragment.subscriberLayout.setError(null);
            }
            PoiEditFragment.dismissDialog(dialog);
            return;
          }
          default:
            break;
        }
        ed.a_2 disposables = fragment.disposables;
        PoiEditViewModel poiEditViewModel1 = fragment.viewModel;
        PoiEditState poiEditState = poiEditViewModel1.getPoiEdit();
        PoiDetails edited;
        Poi poi;
        dd.o_2 deleteSingle;
        // Only a saved POI, one with a non-zero id, is deleted on the server; a new or missing POI
        // yields a single FALSE that still runs through the same callbacks.
        if (poiEditState != null && (edited = poiEditState.edited) != null && (poi = edited.poi) != null && poi.id != 0L) {
          PoiAttachmentRepository poiRepository = poiEditViewModel1.locationProvider;
          long subscriberId = poi.ownerSubscriberId.intValue();
          long id = poiEditState.edited.poi.id;
          dd.o_2<app.api.ApiResponse<EDApiResponse>> request = poiRepository.api.authApi.deletePoi(new EDDeletePoi(subscriberId, id));
          ResponseMapper2 responseMapper = new ResponseMapper2(22);
          dd.o_2 mapped = new od.c_2(request, responseMapper, 1);
          pd.j ioScheduler = ud.e_2.c;
          od.d_2 subscribed = mapped.g(ioScheduler);
          // After the request is mapped by ResponseMapper2 kind 22, PoiDeletionCleanup gets the
          // repository and the POI id, and PoiEditActions on the view model runs last.
          PoiDeletionCleanup cleanup = new PoiDeletionCleanup(poiRepository, id);
          od.d_2 cleaned = new od.b_2(subscribed, cleanup, 1).g(ioScheduler);
          PoiEditActions resetAction = new PoiEditActions(poiEditViewModel1);
          deleteSingle = new od.c_2(cleaned, resetAction, 1);
        } else {
          deleteSingle = dd.o_2.c(Boolean.FALSE);
        }
        dd.o_2 single = deleteSingle.d(cd.b_2.a());
        // onSubscribe and onFinally wrap the observer that holds onSuccess and onError; only
        // deleteObserver is added to disposables.
        PoiEditCallback onSubscribe = new PoiEditCallback(fragment, 4);
        PoiEditCallback onFinally = new PoiEditCallback(fragment, 5);
        PoiEditCallback onSuccess = new PoiEditCallback(fragment, 7);
        PoiEditCallback onError = new PoiEditCallback(fragment, 8);
        jd.c_2 deleteObserver = new jd.c_2(1, onSuccess, onError);
        // A NullPointerException from subscribing passes through unchanged; any other failure goes
        // to ViewUtils.rethrowIfFatal, is wrapped in a NullPointerException, and is then handed to
        // r6.n_2.e, whose result is thrown.
        try {
          consumer.ConsumerObserver finallyObserver = new consumer.ConsumerObserver(deleteObserver, onFinally, 1);
          try {
            single.e(new adapters.Observer(finallyObserver, onSubscribe));
          } catch (NullPointerException nullPointerException) {
            throw nullPointerException;
          } catch (Throwable throwable) {
            app.maps.internal.ViewUtils.rethrowIfFatal(throwable);
            NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
            nullPointerException.initCause(throwable);
            throw nullPointerException;
          }
        } catch (NullPointerException nullPointerException) {
          throw nullPointerException;
        } catch (Throwable throwable) {
          throw r6.n_2.e(throwable, "subscribeActual failed", throwable);
        }
        disposables.a(deleteObserver);
    }
}
