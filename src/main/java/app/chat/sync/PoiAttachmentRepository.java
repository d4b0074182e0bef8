/*
 * Sends point-of-interest and attachment changes to the server through ApiRepository and returns
 * each one as a SubscribeOnOperator chain on Schedulers.io. Each write method builds a request and
 * maps the raw Call2 reply with a mapper. It then wraps that in a second MappedOperator, whose
 * function (a SettingsCallbackDispatcher or a PoiAttachmentSaver) receives the mapped result. In
 * the three attachment write methods, bad input does not throw: it becomes a Call2.error at the
 * head of the chain, so the second step still sits behind it. The DAOs are taken once in the
 * constructor, and all of them come from one CacheDatabase instance.
 */
package app.chat.sync;

import app.operators.MappedOperator;
import android.app.Application;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.PoiAttachment;
import com.zalsator.meltavan.data.models.legacy.EDApiResponse;
import com.zalsator.meltavan.data.models.legacy.EDEditPoi;
import com.zalsator.meltavan.data.models.legacy.EDPoiAttachmentDelete;
import com.zalsator.meltavan.data.models.legacy.EDPoiAttachmentEdit;
import com.zalsator.meltavan.data.models.legacy.EDPoiResponse;
import com.zalsator.meltavan.data.models.legacy.EDUploadResponse;
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment;

import api.ApiRepository;
import api.ResponseMapper2;
import api.UploadResultMapper;
import api.UriRequestBody;

import app.cache.schema.CacheQueryFunction;
import app.cache.schema.MapInfoAdapter;
import app.cache.schema.MediaSourceEventDispatcher;
import app.cache.schema.PoiLoader;
import app.rx.SubscribeOnOperator;

import app.async.Call2;

import app.api.ApiResponse;

import app.settings.SettingsCallbackDispatcher;


import app.db.DatabaseRx;

import app.rx.Schedulers;

import app.support.SupportUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class PoiAttachmentRepository {
    /**
     * Used by every server call here; only its authApi and context are read.
     */
    public final ApiRepository api;
    /**
     * Taken from getAclDao(); loadAttachments gives it to the mapper applied to the stored query
     * results.
     */
    public final MediaSourceEventDispatcher attachmentDao;
    /**
     * Taken from getPriorityFtsDao(); only its database handle is read here, as the source that
     * loadAttachments streams from.
     */
    public final PoiLoader poiDao;
    public final MapInfoAdapter poiAttachmentDao;

    /**
     * All three DAOs come from the same CacheDatabase returned for this application, so they read
     * and write one store.
     */
    public PoiAttachmentRepository(Application application) {
        CacheDatabase database = CacheDatabase.getDatabase(application);
        this.poiDao = database.getPriorityFtsDao();
        this.attachmentDao = database.getAclDao();
        this.poiAttachmentDao = database.getPoiAttachmentDao();
        this.api = new ApiRepository(application);
    }

    /**
     * Returns a chain that deletes the attachment on the server, then passes the mapped reply to
     * SettingsCallbackDispatcher with code 28, this repository and the GUID.
     */
    public final SubscribeOnOperator deleteAttachment(final String attachmentGUID) {
        Call2 call2Error;
        ApiRepository apiRepository = this.api;
        // getClass() is called only for its side effect: it throws NullPointerException at once if
        // the reference is null.
        apiRepository.getClass();
        // A GUID for which c_2.u returns true is not sent; the chain instead starts with a
        // RuntimeException "bad guid", which still flows into the outer step below.
        if (!com.bumptech.glide.c_2.u(attachmentGUID)) {
            Call2<ApiResponse<EDApiResponse>> call2DeletePoiAttachment = apiRepository.authApi.deletePoiAttachment(new EDPoiAttachmentDelete(attachmentGUID));
            ResponseMapper2 resultMapper = new ResponseMapper2(17);
            call2DeletePoiAttachment.getClass();
            call2Error = new MappedOperator(call2DeletePoiAttachment, resultMapper, 1).subscribeOn(Schedulers.io);
        } else {
            call2Error = Call2.error(new RuntimeException("bad guid"));
        }
        return new MappedOperator(call2Error, new SettingsCallbackDispatcher(28, this, attachmentGUID), 1).subscribeOn(Schedulers.io);
    }

    /**
     * Sends the attachment's GUID, name and share setting as an edit request, maps the reply with
     * a c_2 function that holds the attachment, and hands the result to PoiAttachmentSaver.
     */
    public final SubscribeOnOperator editAttachment(final PoiAttachment newAttachment) {
        Call2 call2Error;
        // Mode passed to PoiAttachmentSaver for edits; uploadAttachment passes 0 to the same
        // class.
        int i = 1;
        ApiRepository apiRepository = this.api;
        apiRepository.getClass();
        // A null attachment sends nothing; the chain starts with RuntimeException "no attachment".
        if (newAttachment == null) {
            RuntimeException error = new RuntimeException("no attachment");
            call2Error = Call2.error(error);
        } else {
            EDPoiAttachmentEdit eDPoiAttachmentEdit = new EDPoiAttachmentEdit();
            eDPoiAttachmentEdit.poiAttachmentGUID = newAttachment.guiId;
            eDPoiAttachmentEdit.commonName = newAttachment.name;
            eDPoiAttachmentEdit.shareFlag = newAttachment.isShared ? 0 : 1;
            Call2<ApiResponse<EDApiResponse>> call2EditPoiAttachment = apiRepository.authApi.editPoiAttachment(eDPoiAttachmentEdit);
            io.sentry.android.core.internal.gestures.c_2 c_2Var = new io.sentry.android.core.internal.gestures.c_2(newAttachment, 18);
            call2EditPoiAttachment.getClass();
            call2Error = new MappedOperator(call2EditPoiAttachment, c_2Var, 1).subscribeOn(Schedulers.io);
        }
        return new MappedOperator(call2Error, new PoiAttachmentSaver(this, i), 1).subscribeOn(Schedulers.io);
    }

    /**
     * Builds one EDEditPoi from all arguments, boxing categoryID while the subcategory ids and the
     * flag stay nullable. The reply is mapped with ResponseMapper2(19) and then handed, together
     * with the request object, to SettingsCallbackDispatcher code 29. No argument is checked here,
     * unlike in the attachment methods.
     */
    public final SubscribeOnOperator editPoi(final long poiID, long fileTypeId, int categoryID, Integer subcategoryID, Integer subcategory2ID, Boolean managePermissionFlag, String assignedLocation, Address poiAddress, String poiName, LatLng location, List trustedBy) {
        EDEditPoi eDEditPoi = new EDEditPoi(poiID, fileTypeId, Integer.valueOf(categoryID), subcategoryID, subcategory2ID, managePermissionFlag, assignedLocation, poiAddress, poiName, location, trustedBy);
        Call2<ApiResponse<EDPoiResponse>> call2EditPoi = this.api.authApi.editPoi(eDEditPoi);
        ResponseMapper2 resultMapper = new ResponseMapper2(19);
        call2EditPoi.getClass();
        return new MappedOperator(new MappedOperator(call2EditPoi, resultMapper, 1).subscribeOn(Schedulers.io), new SettingsCallbackDispatcher(29, this, eDEditPoi), 1).subscribeOn(Schedulers.io);
    }

    /**
     * Builds the list from the local database, not the server: DatabaseRx.stream runs
     * CacheQueryFunction(11) on the poiDao database, and md.g_2 wraps that stream with a new empty
     * ArrayList. The result is mapped through a c_2 function holding attachmentDao, with mode 0
     * rather than the mode 1 the write methods use.
     */
    public final SubscribeOnOperator loadAttachments() {
        Call2 deferredSource = DatabaseRx.stream((CacheDatabase_Impl) this.poiDao.database, new CacheQueryFunction(11));
        ArrayList list = new ArrayList();
        md.g_2 fallbackSource = new md.g_2(1, deferredSource, list);
        MediaSourceEventDispatcher attachmentDao = this.attachmentDao;
        // Throws NullPointerException when this method is called, not later on subscribe, if
        // attachmentDao is null.
        Objects.requireNonNull(attachmentDao);
        return new MappedOperator(fallbackSource, new io.sentry.android.core.internal.gestures.c_2(attachmentDao, 23), 0).subscribeOn(Schedulers.io);
    }

    /**
     * Uploads a file as a multipart request with four parts: the file itself, the POI id, the name
     * and the selected flag.
     */
    public final SubscribeOnOperator uploadAttachment(final long poiID, final PoiNewAttachment newAttachment) {
        Call2 call2Error;
        ApiRepository apiRepository = this.api;
        apiRepository.getClass();
        // Both the attachment and its uri are needed; if either is null, no request is made and
        // the chain starts with RuntimeException "no attachment".
        if (newAttachment != null && newAttachment.uri != null) {
            final String shortDescription = newAttachment.name;
            final boolean cutSuccess = newAttachment.selected;
            UriRequestBody uriRequestBody = new UriRequestBody(apiRepository.context, newAttachment.uri, MediaType.parse("multipart/form-data"), newAttachment.size);
            // The part's file name is the uri's "_display_name" column, read through
            // SupportUtils.queryColumn with the repository's context.
            MultipartBody.Part partCreateFormData = MultipartBody.Part.createFormData("poiAttachment", SupportUtils.queryColumn(apiRepository.context, newAttachment.uri, "_display_name"), uriRequestBody);
            // The id is sent as decimal text; for example, poiID 4021 becomes the part "4021".
            RequestBody requestBodyCreate = RequestBody.create(String.valueOf(poiID), MediaType.parse("multipart/form-data"));
            RequestBody requestBodyCreate2 = RequestBody.create(shortDescription, MediaType.parse("multipart/form-data"));
            // true is sent as "1" and false as "0".
            RequestBody requestBodyCreate3 = RequestBody.create(cutSuccess ? "1" : "0", MediaType.parse("multipart/form-data"));
            Call2<ApiResponse<EDUploadResponse>> call2UploadPoiAttachment = apiRepository.authApi.addPoiAttachment(partCreateFormData, requestBodyCreate, requestBodyCreate2, requestBodyCreate3);
            // The mapper receives the same id, name, attachment and flag that the request was
            // built from.
            UploadResultMapper uploadResultMapper = new UploadResultMapper(poiID, shortDescription, newAttachment, cutSuccess);
            call2UploadPoiAttachment.getClass();
            call2Error = new MappedOperator(call2UploadPoiAttachment, uploadResultMapper, 1).subscribeOn(Schedulers.io);
        } else {
            call2Error = Call2.error(new RuntimeException("no attachment"));
        }
        PoiAttachmentSaver poiAttachmentSaver = new PoiAttachmentSaver(this, 0);
        return new MappedOperator(call2Error, poiAttachmentSaver, 1).subscribeOn(Schedulers.io);
    }
}
