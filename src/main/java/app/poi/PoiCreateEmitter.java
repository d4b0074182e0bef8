/*
 * Creates a new point of interest when subscribed. It builds a request from the collected fields,
 * sends it through the repository's API, and reads the chained result as the new id. Only after
 * that does it upload each new attachment under that id. The steps run one after another through
 * execute. The observer gets SUCCESS when a positive id came back and ERROR_API otherwise, and
 * runtime failures go to reportUnhandled.
 */
package app.poi;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.legacy.EDNewPoi;
import com.zalsator.meltavan.data.models.legacy.EDPoiResponse;
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment;

import java.util.ArrayList;
import java.util.List;

import api.ResponseMapper;
import app.chat.sync.PoiAttachmentRepository;
import app.chat.sync.TaskDispatcher;
import app.coroutines.ListUtils;
import app.api.ApiResponse;
import app.rx.CallbackObserver;
import app.rx.SubscribeOnOperator;
import app.rx.ZipOperator;
import app.async.Call2;
import app.rx.core.Source;
import app.rx.internal.IoScheduler;
import app.rx.Schedulers;

public final class PoiCreateEmitter implements Source {
    public final PoiEditViewModel repository;
    public final int typeId;
    public final Integer categoryId;
    public final Integer subcategoryId;
    public final Boolean published;
    public final String name;
    public final Address address;
    public final String description;
    public final LatLng location;
    /**
     * Existing attachments, which are placed in the request body itself.
     */
    public final List attachments;
    /**
     * Attachments to upload once the point exists, since each upload needs the new id.
     */
    public final List newAttachments;

    public PoiCreateEmitter(PoiEditViewModel repository, int i, Integer num, Integer num2, Boolean bool, String str, Address address, String str2, LatLng latLng, ArrayList list, List list2) {
        this.repository = repository;
        this.typeId = i;
        this.categoryId = num;
        this.subcategoryId = num2;
        this.published = bool;
        this.name = str;
        this.address = address;
        this.description = str2;
        this.location = latLng;
        this.attachments = list;
        this.newAttachments = list2;
    }

    @Override
    public final void subscribe(CallbackObserver callbackObserver) {
        int i = this.typeId;
        Integer num = this.categoryId;
        Integer num2 = this.subcategoryId;
        Boolean bool = this.published;
        String str = this.name;
        Address address = this.address;
        String str2 = this.description;
        LatLng latLng = this.location;
        List list = this.attachments;
        List<PoiNewAttachment> list2 = this.newAttachments;
        // This one repository supplies both the API client for the create call and the upload
        // call.
        PoiAttachmentRepository poiAttachmentRepository = this.repository.locationProvider;
        try {
            EDNewPoi eDNewPoi = new EDNewPoi(Integer.valueOf(i), num, num2, bool, str, address, str2, latLng, list);
            Call2<ApiResponse<EDPoiResponse>> createCall = poiAttachmentRepository.api.authApi.addPoi(eDNewPoi);
            ResponseMapper responseMapper = new ResponseMapper(21);
            // The raw API response passes through a mapper and then the TaskDispatcher step, which
            // also holds the repository and the request. Both steps are subscribed on the IO
            // scheduler.
            Call2 mappedCall = new ZipOperator(createCall, responseMapper, 1);
            IoScheduler ioScheduler = Schedulers.io;
            SubscribeOnOperator subscribeOnOperator = mappedCall.subscribeOn(ioScheduler);
            TaskDispatcher taskDispatcher = new TaskDispatcher(0, poiAttachmentRepository, eDNewPoi);
            Long l = (Long) new ZipOperator(subscribeOnOperator, taskDispatcher, 1).subscribeOn(ioScheduler).execute();
            // Only a non-null, positive id counts as created. For example, null or 0 yields
            // ERROR_API and skips every upload.
            boolean z = l != null && l.longValue() > 0;
            if (z && ListUtils.isNotEmpty(list2)) {
                for (PoiNewAttachment attachment : list2) {
                    // Once the observer is disposed, the loop starts no further uploads. The
                    // Boolean each upload returns is not used.
                    if (!callbackObserver.isDisposed()) {
                        ((Boolean) poiAttachmentRepository.uploadAttachment(l, attachment).execute()).booleanValue();
                    }
                }
            }
            if (!callbackObserver.isDisposed()) {
                // The status reflects only whether creation returned an id, not how the uploads
                // went.
                callbackObserver.trySuccess(z ? PoiStatus.SUCCESS : PoiStatus.ERROR_API);
            }
        } catch (RuntimeException e) {
            // Only RuntimeException is caught. The error is dropped if the observer is already
            // disposed.
            if (!callbackObserver.isDisposed()) {
                callbackObserver.reportUnhandled(e);
            }
        }
    }
}
