/*
 * Converts an ApiResponse wrapper into the value a caller needs, with classId choosing one of
 * thirty mapping rules in the switch inside apply. Nearly every rule follows the same order: check
 * rawResponse.isSuccessful() and throw HttpException on failure, then read the typed body, throw
 * RuntimeException when the body or a required field is null, and otherwise return a model
 * conversion, a Boolean flag, a list or UnitResult.INSTANCE. Two rules read the error body to
 * detect an invalid admin link, one maps POI errors to PoiApiException, and one never throws for a
 * failed status and returns false instead.
 */
package api;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.clients.PoiApiException;
import com.zalsator.meltavan.data.models.legacy.AvailabilityRecipient;
import com.zalsator.meltavan.data.models.legacy.EDAclData;
import com.zalsator.meltavan.data.models.legacy.EDApiResponse;
import com.zalsator.meltavan.data.models.legacy.EDAudioAlert;
import com.zalsator.meltavan.data.models.legacy.EDCadAlertDetails;
import com.zalsator.meltavan.data.models.legacy.EDCaller;
import com.zalsator.meltavan.data.models.legacy.EDError;
import com.zalsator.meltavan.data.models.legacy.EDFeatures;
import com.zalsator.meltavan.data.models.legacy.EDFound;
import com.zalsator.meltavan.data.models.legacy.EDGroups;
import com.zalsator.meltavan.data.models.legacy.EDKey;
import com.zalsator.meltavan.data.models.legacy.EDMessageRecipients;
import com.zalsator.meltavan.data.models.legacy.EDMessageSettings;
import com.zalsator.meltavan.data.models.legacy.EDMigrate;
import com.zalsator.meltavan.data.models.legacy.EDPoiResponse;
import com.zalsator.meltavan.data.models.legacy.EDProfile;
import com.zalsator.meltavan.data.models.legacy.EDRecipientAvailability;
import com.zalsator.meltavan.data.models.legacy.EDResult;
import com.zalsator.meltavan.data.models.legacy.EDSentMessageDetails;
import com.zalsator.meltavan.data.models.legacy.EDSignin;
import com.zalsator.meltavan.data.models.legacy.EDSubaccountAvailabilityRequest;
import com.zalsator.meltavan.data.models.legacy.EDSubaccountAvailabilityUnified;
import com.zalsator.meltavan.data.models.legacy.EDSubscribers;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;
import com.zalsator.meltavan.ui.login.ApiShowErrorResponseException;
import com.zalsator.meltavan.ui.login.InvalidAdminLoginException;

import app.alerts.DateUtils2;
import app.coroutines.ListUtils;
import functions.ActionCallback;
import app.api.ApiResponse;
import app.core.UnitResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Implements ActionCallback so one class can supply many mapping functions. The only state is the
 * final classId, so one instance can be applied to any number of responses.
 */
public final class ResponseMapper implements ActionCallback {
    /**
     * Selects the branch in apply. Any value outside 0 to 28 falls to the default branch, which
     * expects an EDKey body.
     */
    public final int classId;

    /**
     * Stores the selector without validation, so an unexpected id quietly uses the default rule.
     */
    public ResponseMapper(int i) {
        this.classId = i;
    }

    @Override // functions.ActionCallback
    public final Object apply(Object obj) throws Throwable {
        switch (this.classId) {
            // Cases 0, 25 and 26 share this logic. HTTP success with a non-null
            // EDSubaccountAvailabilityRequest returns that body's own isSuccessful flag, so a 200
            // whose body reports failure yields false rather than throwing.
            case 0:
                ApiResponse apiResponse = (ApiResponse) obj;
                if (!apiResponse.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse);
                }
                Object obj2 = apiResponse.body;
                if (obj2 != null) {
                    return Boolean.valueOf(((EDSubaccountAvailabilityRequest) obj2).isSuccessful());
                }
                throw new RuntimeException("empty response");
            // On success the body is returned as is with no null check, unlike most other cases,
            // so a success with an empty body returns null.
            case 1:
                ApiResponse apiResponse2 = (ApiResponse) obj;
                if (apiResponse2.rawResponse.isSuccessful()) {
                    return (EDUserAuth) apiResponse2.body;
                }
                // The error body is always closed once it has been inspected
                try (ResponseBody errorBody = apiResponse2.errorBody) {
                    if (errorBody != null) {
                        // errorBody.string() consumes the whole stream, so the error body can be
                        // parsed only once here. An exception thrown inside the try-with-resources
                        // still closes the body first.
                        if (new EDError(errorBody.string()).isInvalidAdminLink()) {
                            throw new InvalidAdminLoginException();
                        }
                    }
                }
                // Any other failure, including a null error body or an error that is not an
                // invalid admin link, ends as HttpException.
                throw new HttpException(apiResponse2);
            case 2:
                ApiResponse apiResponse3 = (ApiResponse) obj;
                if (!apiResponse3.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse3);
                }
                Object obj3 = apiResponse3.body;
                // The wrapper is checked before its data field is dereferenced, so a body without
                // data gives "empty response" instead of a NullPointerException.
                if (obj3 == null || ((EDAudioAlert) obj3).data == null) {
                    throw new RuntimeException("empty response");
                }
                return ((EDAudioAlert) obj3).data.toAudioAlert();
            case 3:
                ApiResponse apiResponse4 = (ApiResponse) obj;
                if (!apiResponse4.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse4);
                }
                Object obj4 = apiResponse4.body;
                // Only the message text differs from the "empty response" cases. Both are plain
                // RuntimeException, so callers cannot tell them apart by type.
                if (obj4 == null || ((EDMessageSettings) obj4).settings == null) {
                    throw new RuntimeException("empty body");
                }
                return ((EDMessageSettings) obj4).settings.toPriorityMessageSettings();
            case 4:
                ApiResponse apiResponse5 = (ApiResponse) obj;
                if (!apiResponse5.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse5);
                }
                Object obj5 = apiResponse5.body;
                // The conditions short-circuit left to right: null body, then null cadAlert, then
                // the cadAlert id passed to DateUtils2.isTrueString. The id is read only after
                // cadAlert is known to be non-null.
                if (obj5 == null || ((EDCadAlertDetails) obj5).cadAlert == null || !DateUtils2.isTrueString(((EDCadAlertDetails) obj5).cadAlert.id)) {
                    throw new RuntimeException("empty response");
                }
                return ((EDCadAlertDetails) obj5).cadAlert.toCadAlert();
            case 5:
                ApiResponse apiResponse6 = (ApiResponse) obj;
                if (!apiResponse6.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse6);
                }
                Object obj6 = apiResponse6.body;
                if (obj6 == null || ((EDFeatures) obj6).features == null) {
                    throw new RuntimeException("empty body");
                }
                // Only features is checked, but the conversion is called on the whole EDFeatures
                // wrapper.
                return ((EDFeatures) obj6).toSubaccountFeatures();
            case 6:
                ApiResponse apiResponse7 = (ApiResponse) obj;
                if (!apiResponse7.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse7);
                }
                Object obj7 = apiResponse7.body;
                if (obj7 == null || ((EDAclData) obj7).acls == null) {
                    throw new RuntimeException("empty body");
                }
                // toAcls runs on the EDAclData wrapper once acls has been confirmed non-null.
                return ((EDAclData) obj7).toAcls();
            case 7:
                ApiResponse apiResponse8 = (ApiResponse) obj;
                if (!apiResponse8.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse8);
                }
                Object obj8 = apiResponse8.body;
                if (obj8 != null) {
                    return Boolean.valueOf(((EDResult) obj8).isValid());
                }
                throw new RuntimeException("empty response");
            case 8:
                // This rule never throws for a failed status and never reads the body. A 404 maps
                // to Boolean.FALSE and a 204 to Boolean.TRUE.
                return Boolean.valueOf(((ApiResponse) obj).rawResponse.isSuccessful());
            case 9:
                ApiResponse apiResponse9 = (ApiResponse) obj;
                if (!apiResponse9.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse9);
                }
                Object obj9 = apiResponse9.body;
                if (obj9 != null) {
                    List arrayList = new ArrayList();
                    if (((EDGroups) obj9).data != null) {
                        // Arrays.asList returns a fixed-size list backed by the data array, so
                        // callers can replace elements but cannot add or remove them. A null data
                        // array instead yields the empty ArrayList.
                        return Arrays.asList(((EDGroups) obj9).data);
                    }
                    return arrayList;
                }
                throw new RuntimeException("empty response");
            // Cases 10 and 13 only check the status and ignore any body, so an empty success still
            // returns UnitResult.INSTANCE.
            case 10:
                ApiResponse apiResponse10 = (ApiResponse) obj;
                if (!apiResponse10.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse10);
                }
                return UnitResult.INSTANCE;
            case 11:
                ApiResponse apiResponse11 = (ApiResponse) obj;
                if (!apiResponse11.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse11);
                }
                Object obj10 = apiResponse11.body;
                // Unlike the other list cases, a null body here means no messages. It returns a
                // new empty ArrayList instead of throwing.
                if (obj10 != null) {
                    return ((EDSentMessageDetails) obj10).getMessages();
                }
                return new ArrayList();
            case 12:
                ApiResponse apiResponse12 = (ApiResponse) obj;
                if (!apiResponse12.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse12);
                }
                Object obj11 = apiResponse12.body;
                // Cases 12, 19 and 24 return EDApiResponse.isSuccessful() after HTTP success, so
                // the body flag, not the status, decides the Boolean.
                if (obj11 != null) {
                    return Boolean.valueOf(((EDApiResponse) obj11).isSuccessful());
                }
                throw new RuntimeException("empty body");
            case 13:
                ApiResponse apiResponse13 = (ApiResponse) obj;
                if (!apiResponse13.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse13);
                }
                return UnitResult.INSTANCE;
            case 14:
                ApiResponse apiResponse14 = (ApiResponse) obj;
                if (!apiResponse14.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse14);
                }
                Object obj12 = apiResponse14.body;
                if (obj12 == null || ((EDSubscribers) obj12).data == null) {
                    throw new RuntimeException("empty response");
                }
                // data must be non-null. The result is again a fixed-size view over that array,
                // never an empty default.
                return Arrays.asList(((EDSubscribers) obj12).data);
            case 15:
                ApiResponse apiResponse15 = (ApiResponse) obj;
                if (!apiResponse15.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse15);
                }
                Object obj13 = apiResponse15.body;
                if (obj13 != null) {
                    List arrayList2 = new ArrayList();
                    // Null recipients give an empty list, and otherwise the recipients field is
                    // returned.
                    if (((EDMessageRecipients) obj13).recipients != null) {
                        return ((EDMessageRecipients) obj13).recipients;
                    }
                    return arrayList2;
                }
                throw new RuntimeException("empty response");
            case 16:
                ApiResponse apiResponse16 = (ApiResponse) obj;
                if (!apiResponse16.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse16);
                }
                Object obj14 = apiResponse16.body;
                if (obj14 == null || ((EDProfile) obj14).data == null) {
                    throw new RuntimeException("empty body");
                }
                // The null check needs the data field, yet the whole EDProfile wrapper is
                // returned, not data itself.
                return (EDProfile) obj14;
            case 17:
                ApiResponse apiResponse17 = (ApiResponse) obj;
                if (!apiResponse17.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse17);
                }
                Object obj15 = apiResponse17.body;
                if (obj15 != null) {
                    // Cases 17 and 18 map identically, returning getAvailabilities() from an
                    // EDSubaccountAvailabilityUnified body.
                    return ((EDSubaccountAvailabilityUnified) obj15).getAvailabilities();
                }
                throw new RuntimeException("empty response");
            case 18:
                ApiResponse apiResponse18 = (ApiResponse) obj;
                if (!apiResponse18.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse18);
                }
                Object obj16 = apiResponse18.body;
                if (obj16 != null) {
                    return ((EDSubaccountAvailabilityUnified) obj16).getAvailabilities();
                }
                throw new RuntimeException("empty response");
            case 19:
                ApiResponse apiResponse19 = (ApiResponse) obj;
                if (!apiResponse19.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse19);
                }
                Object obj17 = apiResponse19.body;
                if (obj17 != null) {
                    return Boolean.valueOf(((EDApiResponse) obj17).isSuccessful());
                }
                throw new RuntimeException("empty body");
            case 20:
                ApiResponse apiResponse20 = (ApiResponse) obj;
                if (!apiResponse20.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse20);
                }
                Object obj18 = apiResponse20.body;
                if (obj18 != null) {
                    EDRecipientAvailability eDRecipientAvailability = (EDRecipientAvailability) obj18;
                    // A null data field falls through to the same "empty response" exception as a
                    // null body.
                    if (eDRecipientAvailability.data != null) {
                        ArrayList arrayList3 = new ArrayList();
                        for (AvailabilityRecipient availabilityRecipient : eDRecipientAvailability.data) {
                            // A recipient is kept only if it has a recipientId, is not a sponsor,
                            // and either viewOverride() or isSubscriberSubAccountAvailEnabled()
                            // holds. For example, a non-sponsor with an id and no override but
                            // with sub-account availability enabled is kept, while any sponsor is
                            // dropped whatever its other flags.
                            if (availabilityRecipient.recipientId != null && !availabilityRecipient.isSponsor() && (availabilityRecipient.viewOverride() || availabilityRecipient.isSubscriberSubAccountAvailEnabled())) {
                                arrayList3.add(availabilityRecipient);
                            }
                        }
                        // Returns a new list, which is empty if every recipient was filtered out,
                        // and leaves the body's data array unchanged.
                        return arrayList3;
                    }
                }
                throw new RuntimeException("empty response");
            case 21:
                ApiResponse apiResponse21 = (ApiResponse) obj;
                // The body is read before the status check so its error field can be used on both
                // the failure and the success path.
                EDPoiResponse eDPoiResponse = (EDPoiResponse) apiResponse21.body;
                if (!apiResponse21.rawResponse.isSuccessful()) {
                    // On HTTP failure, an error carried in the body takes priority over the
                    // generic HttpException.
                    if (eDPoiResponse != null && eDPoiResponse.error != null) {
                        throw new PoiApiException(eDPoiResponse.error);
                    }
                    throw new HttpException(apiResponse21);
                }
                // On HTTP success the body's own isSuccessful decides. An unsuccessful body with
                // an error gives PoiApiException, and a null body, or one with neither success nor
                // an error, ends as "empty body".
                if (eDPoiResponse != null) {
                    if (eDPoiResponse.isSuccessful()) {
                        return eDPoiResponse;
                    }
                    if (eDPoiResponse.error != null) {
                        throw new PoiApiException(eDPoiResponse.error);
                    }
                }
                throw new RuntimeException("empty body");
            case 22:
                ApiResponse apiResponse22 = (ApiResponse) obj;
                if (!apiResponse22.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse22);
                }
                Object obj19 = apiResponse22.body;
                if (obj19 == null) {
                    throw new RuntimeException("empty body");
                }
                // Errors inside a successful sign-in body are raised as
                // ApiShowErrorResponseException carrying getErrors(), before signinId is looked
                // at.
                if (((EDSignin) obj19).hasErrors()) {
                    throw new ApiShowErrorResponseException(((EDSignin) obj19).getErrors());
                }
                // signinId is returned only when c_2.u gives false for it. Otherwise the case ends
                // with the same "empty body" message as a null body.
                if (!com.bumptech.glide.c_2.u(((EDSignin) obj19).signinId)) {
                    return ((EDSignin) obj19).signinId;
                }
                throw new RuntimeException("empty body");
            case 23:
                ApiResponse apiResponse23 = (ApiResponse) obj;
                if (!apiResponse23.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse23);
                }
                Object obj20 = apiResponse23.body;
                if (obj20 == null) {
                    throw new RuntimeException("empty body");
                }
                List arrayList4 = new ArrayList();
                // When ListUtils.isNotEmpty is false for results, the loop is skipped and the
                // empty list is returned rather than an exception.
                if (ListUtils.isNotEmpty(((EDCaller) obj20).results)) {
                    for (EDCaller.Result result : ((EDCaller) obj20).results) {
                        // Results that fail isValid() are skipped, so the output can be shorter
                        // than results. Each kept result is converted with toCallerLocation().
                        if (result.isValid()) {
                            arrayList4.add(result.toCallerLocation());
                        }
                    }
                }
                return arrayList4;
            case 24:
                ApiResponse apiResponse24 = (ApiResponse) obj;
                if (!apiResponse24.rawResponse.isSuccessful()) {
                    // As in case 1: rejected admin credentials raise InvalidAdminLoginException.
                    try (ResponseBody errorBody = apiResponse24.errorBody) {
                        if (errorBody != null && new EDError(errorBody.string()).isInvalidAdminLink()) {
                            throw new InvalidAdminLoginException();
                        }
                    }
                    // Any failure other than an invalid admin link, including a null error body,
                    // becomes HttpException. On success the body is handled as in case 12.
                    throw new HttpException(apiResponse24);
                }
                Object obj21 = apiResponse24.body;
                if (obj21 != null) {
                    return Boolean.valueOf(((EDApiResponse) obj21).isSuccessful());
                }
                throw new RuntimeException("empty body");
            case 25:
                ApiResponse apiResponse25 = (ApiResponse) obj;
                if (!apiResponse25.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse25);
                }
                Object obj22 = apiResponse25.body;
                if (obj22 != null) {
                    return Boolean.valueOf(((EDSubaccountAvailabilityRequest) obj22).isSuccessful());
                }
                throw new RuntimeException("empty response");
            case 26:
                ApiResponse apiResponse26 = (ApiResponse) obj;
                if (!apiResponse26.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse26);
                }
                Object obj23 = apiResponse26.body;
                if (obj23 != null) {
                    return Boolean.valueOf(((EDSubaccountAvailabilityRequest) obj23).isSuccessful());
                }
                throw new RuntimeException("empty response");
            case 27:
                ApiResponse apiResponse27 = (ApiResponse) obj;
                if (!apiResponse27.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse27);
                }
                Object obj24 = apiResponse27.body;
                if (obj24 != null) {
                    // The EDMigrate body is returned unchanged. Only its presence is checked, not
                    // any of its fields.
                    return (EDMigrate) obj24;
                }
                throw new RuntimeException("empty body");
            case 28:
                ApiResponse apiResponse28 = (ApiResponse) obj;
                if (!apiResponse28.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse28);
                }
                Object obj25 = apiResponse28.body;
                if (obj25 != null) {
                    // The Boolean is isNotFound(), so true means the body reports that nothing was
                    // found.
                    return Boolean.valueOf(((EDFound) obj25).isNotFound());
                }
                throw new RuntimeException("empty body");
            // Serves classId 29 and any other value not matched above, expecting an EDKey body.
            default:
                ApiResponse apiResponse29 = (ApiResponse) obj;
                if (!apiResponse29.rawResponse.isSuccessful()) {
                    throw new HttpException(apiResponse29);
                }
                Object obj26 = apiResponse29.body;
                if (obj26 == null) {
                    throw new RuntimeException("empty body");
                }
                // A null body gives "empty body", while a key for which c_2.u returns true gives
                // "empty key", so the two cases can be told apart only by message text.
                if (!com.bumptech.glide.c_2.u(((EDKey) obj26).key)) {
                    return ((EDKey) obj26).key;
                }
                throw new RuntimeException("empty key");
        }
    }
}
