/*
 * Declares the HTTP endpoints of a dashboard service as Retrofit-annotated methods. The endpoints
 * cover messaging, map points of interest and their attachments, availability, responder
 * responses, alerts, account and profile settings, and push tokens. Each method only describes a
 * request: the annotation gives the verb and path, @Path arguments fill the braces in the path,
 * @Body objects become the request body, and @Part arguments become multipart form fields. Most
 * methods return Call2 of ApiResponse wrapping a model, while several return gf.e_2 of the bare
 * model type, so callers must handle two result shapes. The interface holds no state.
 */
package api;

import com.zalsator.meltavan.data.models.DeviceInfo;
import com.zalsator.meltavan.data.models.Responders;
import com.zalsator.meltavan.data.models.legacy.AndroidTroubleshooting;
import com.zalsator.meltavan.data.models.legacy.AndroidTroubleshootingResponse;
import com.zalsator.meltavan.data.models.legacy.ChangePassword;
import com.zalsator.meltavan.data.models.legacy.ChangeUsername;
import com.zalsator.meltavan.data.models.legacy.EDAclData;
import com.zalsator.meltavan.data.models.legacy.EDAdminUnlink;
import com.zalsator.meltavan.data.models.legacy.EDAnnouncements;
import com.zalsator.meltavan.data.models.legacy.EDApiResponse;
import com.zalsator.meltavan.data.models.legacy.EDAudioAlert;
import com.zalsator.meltavan.data.models.legacy.EDAudioAlerts;
import com.zalsator.meltavan.data.models.legacy.EDAvailabilityData;
import com.zalsator.meltavan.data.models.legacy.EDAvailabilityUpdate;
import com.zalsator.meltavan.data.models.legacy.EDCadAlertDetails;
import com.zalsator.meltavan.data.models.legacy.EDCadAlertsNewHolder;
import com.zalsator.meltavan.data.models.legacy.EDCaller;
import com.zalsator.meltavan.data.models.legacy.EDChangePasswordResponse;
import com.zalsator.meltavan.data.models.legacy.EDChangeUsernameResponse;
import com.zalsator.meltavan.data.models.legacy.EDCurrentRecipients;
import com.zalsator.meltavan.data.models.legacy.EDDeletePoi;
import com.zalsator.meltavan.data.models.legacy.EDEditPoi;
import com.zalsator.meltavan.data.models.legacy.EDFeatures;
import com.zalsator.meltavan.data.models.legacy.EDGroups;
import com.zalsator.meltavan.data.models.legacy.EDLinkAdmin;
import com.zalsator.meltavan.data.models.legacy.EDMapObjects;
import com.zalsator.meltavan.data.models.legacy.EDMapUpdates;
import com.zalsator.meltavan.data.models.legacy.EDMessageId;
import com.zalsator.meltavan.data.models.legacy.EDMessageRecipients;
import com.zalsator.meltavan.data.models.legacy.EDMessageSettings;
import com.zalsator.meltavan.data.models.legacy.EDMessageText;
import com.zalsator.meltavan.data.models.legacy.EDMessageTextResponse;
import com.zalsator.meltavan.data.models.legacy.EDMessageVoiceResponse;
import com.zalsator.meltavan.data.models.legacy.EDMessages;
import com.zalsator.meltavan.data.models.legacy.EDNewPoi;
import com.zalsator.meltavan.data.models.legacy.EDOnDuty;
import com.zalsator.meltavan.data.models.legacy.EDPoiAttachmentDelete;
import com.zalsator.meltavan.data.models.legacy.EDPoiAttachmentEdit;
import com.zalsator.meltavan.data.models.legacy.EDPoiProperties;
import com.zalsator.meltavan.data.models.legacy.EDPoiResponse;
import com.zalsator.meltavan.data.models.legacy.EDProfile;
import com.zalsator.meltavan.data.models.legacy.EDPushTokens;
import com.zalsator.meltavan.data.models.legacy.EDRecipientAvailability;
import com.zalsator.meltavan.data.models.legacy.EDRecipientSettings;
import com.zalsator.meltavan.data.models.legacy.EDRemoveAccount;
import com.zalsator.meltavan.data.models.legacy.EDResponderLocation;
import com.zalsator.meltavan.data.models.legacy.EDResponderResponse;
import com.zalsator.meltavan.data.models.legacy.EDResponderStatus;
import com.zalsator.meltavan.data.models.legacy.EDResultResponse;
import com.zalsator.meltavan.data.models.legacy.EDSentMessageDetails;
import com.zalsator.meltavan.data.models.legacy.EDSentMessages;
import com.zalsator.meltavan.data.models.legacy.EDStreams;
import com.zalsator.meltavan.data.models.legacy.EDSubaccountAvailabilityRequest;
import com.zalsator.meltavan.data.models.legacy.EDSubaccountAvailabilityUnified;
import com.zalsator.meltavan.data.models.legacy.EDSubaccountResponseUnified;
import com.zalsator.meltavan.data.models.legacy.EDSubscribers;
import com.zalsator.meltavan.data.models.legacy.EDUpdateMessaging;
import com.zalsator.meltavan.data.models.legacy.EDUpdateProfile;
import com.zalsator.meltavan.data.models.legacy.EDUploadResponse;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;
import com.zalsator.meltavan.data.models.legacy.PushToken;

import app.api.ApiResponse;
import app.async.Call2;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL carries. A new endpoint written without the leading slash would
 * instead be appended to that base path.
 */
public interface DashboardApi {

    /**
     * Attaches a fixed TIMEOUT request header of 60000 to this call only. The two multipart
     * uploads send 120000, and calls without the annotation send no such header.
     */
    @Headers("TIMEOUT: 60000")
    @POST("/dashboard/api/v2/message/sendMessage")
    Call2<ApiResponse<EDMessageTextResponse>> sendMessage(@Body EDMessageText edMessageText);

    @Headers("TIMEOUT: 120000")
    @Multipart
    @POST("/dashboard/api/v2/mapdata/addPoiAttachment")
    Call2<ApiResponse<EDUploadResponse>> addPoiAttachment(@Part MultipartBody.Part file,
                                                   @Part("poiId") RequestBody poiId,
                                                   @Part("commonName") RequestBody commonName,
                                                   @Part("shareFlag") RequestBody shareFlag);

    /**
     * Attachment deletion and editing are both POSTs with a serialized body rather than DELETE or
     * PUT, and both reply with the generic EDApiResponse.
     */
    @POST("/dashboard/api/v2/mapdata/deletePoiAttachment")
    Call2<ApiResponse<EDApiResponse>> deletePoiAttachment(@Body EDPoiAttachmentDelete edPoiAttachmentDelete);

    @POST("/dashboard/api/v2/mapdata/editPoiAttachment")
    Call2<ApiResponse<EDApiResponse>> editPoiAttachment(@Body EDPoiAttachmentEdit edPoiAttachmentEdit);

    @GET("/dashboard/api/v2/signin/getMessageFlags")
    Call2<ApiResponse<EDMessageSettings>> getMessageFlags();

    @POST("/dashboard/api/v2/signin/removeAccount")
    Call2<ApiResponse<EDApiResponse>> removeAccount(@Body EDRemoveAccount edRemoveAccount);

    @GET("/dashboard/api/v2/signin/revalidateEmail")
    Call2<ApiResponse<EDApiResponse>> revalidateEmail();

    @POST("/dashboard/api/v2/signin/updateDeviceInfo")
    Call2<ApiResponse<EDApiResponse>> updateDeviceInfo(@Body DeviceInfo deviceInfo);

    @POST("/dashboard/api/v2/signin/updateMessagingFlags")
    Call2<ApiResponse<EDApiResponse>> updateMessagingFlags(@Body EDUpdateMessaging updateMessaging);

    @POST("/dashboard/api/v2/signin/updateProfile")
    Call2<ApiResponse<EDApiResponse>> updateProfile(@Body EDUpdateProfile edUpdateProfile);

    //Signin admin linking
    @POST("/dashboard/api/v2/signin/linkAdmin")
    Call2<ApiResponse<EDUserAuth>> linkAdmin(@Body EDLinkAdmin edLinkAdmin);

    /**
     * Returns EDUserAuth, the same type as linkAdmin, rather than the plain EDApiResponse that
     * most updates here use.
     */
    @POST("/dashboard/api/v2/signin/unlinkAdmin")
    Call2<ApiResponse<EDUserAuth>> unlinkAdmin(@Body EDAdminUnlink edAdminUnlink);



    /**
     * signinId is a String placed into the path and URL-encoded by Retrofit, since encoded is not
     * set. A slash inside the value is therefore escaped instead of splitting it into extra path
     * segments.
     */
    @GET("/dashboard/api/v2/availability/signin/{signinId}")
    Call2<ApiResponse<EDRecipientAvailability>> getSigninAvailability(@Path("signinId") String signinId);

    /**
     * The Integer path value is boxed, so a null argument is rejected by Retrofit when the request
     * is built; it never becomes a path with the text null.
     */
    @GET("/dashboard/api/v2/availability/subaccount/request/id/{recipientId}")
    Call2<ApiResponse<EDSubaccountAvailabilityRequest>> getSubaccountAvailabilityRequest(@Path("recipientId") Integer recipientId);

    /**
     * Retrofit matches each argument to its brace by name, not by position. Swapping the two
     * integers at a call site still builds a valid URL, but for the wrong pair.
     */
    @GET("/dashboard/api/v2/availability/admin/request/{subscriberId}/{subAccountId}")
    Call2<ApiResponse<EDSubaccountAvailabilityRequest>> getAdminAvailabilityRequest(@Path("subscriberId") Integer subscriberId,
                                                                            @Path("subAccountId") Integer subAccountId);

    @GET("/dashboard/api/v2/availability/admin/request/recipient/{recipientId}")
    Call2<ApiResponse<EDSubaccountAvailabilityRequest>> getAdminRecipientAvailabilityRequest(@Path("recipientId") Integer recipientId);

    /**
     * Takes the same two path values as getAdminAvailabilityRequest, but returns the unified
     * summary model instead of the request model.
     */
    @GET("/dashboard/api/v2/availability/admin/summary/{subscriberId}/{subAccountId}")
    Call2<ApiResponse<EDSubaccountAvailabilityUnified>> getAdminAvailabilitySummary(@Path("subscriberId") Integer subscriberId,
                                                                            @Path("subAccountId") Integer subAccountId);

    /**
     * Returns gf.e_2 of Responders directly, with no ApiResponse wrapper, unlike the Call2 methods
     * around it.
     */
    @GET("/dashboard/api/v2/response/getSigninResponders/{responseEventId}")
    gf.e_2<Responders> getSigninResponders(@Path("responseEventId") Integer responseEventId);

    // Same endpoint as getSubaccountResponse, returned without the response wrapper
    @GET("/dashboard/api/v2/response/subaccount/eventlink/id/{eventLinkId}")
    gf.e_2<EDSubaccountResponseUnified> getSubaccountResponseCall(@Path("eventLinkId") Integer eventlinkId);

    /**
     * Shares its URL with getSubaccountResponseCall, so a change to the route must be made in both
     * methods.
     */
    @GET("/dashboard/api/v2/response/subaccount/eventlink/id/{eventLinkId}")
    Call2<ApiResponse<EDSubaccountResponseUnified>> getSubaccountResponse(@Path("eventLinkId") Integer eventlinkId);

    /**
     * The filename is encoded into a single path segment. The sibling lookup below takes a
     * primitive int id instead, which cannot be null.
     */
    @GET("/dashboard/api/v2/alert/audio/filename/{filename}")
    Call2<ApiResponse<EDAudioAlert>> getAudioAlertByFilename(@Path("filename") String filename);

    @GET("/dashboard/api/v2/alert/audio/id/{staddId}")
    Call2<ApiResponse<EDAudioAlert>> getAudioAlertById(@Path("staddId") int staddId);

    /**
     * cadId here is a String, while the eso and lei lookups below take an int cadId, so callers
     * holding one form must convert it.
     */
    @GET("/dashboard/api/v2/alert/cadDetails/{cadId}")
    Call2<ApiResponse<EDCadAlertDetails>> getCadAlertDetails(@Path("cadId") String cadId);

    @GET("/dashboard/api/v2/eso/cad/id/{cadId}")
    Call2<ApiResponse<EDResultResponse>> getEsoCadResult(@Path("cadId") int cadId);

    @GET("/dashboard/api/v2/lei/cad/id/{cadId}")
    Call2<ApiResponse<EDCaller>> getCallerByCadId(@Path("cadId") int cadId);

    /**
     * recipientId picks the route and av becomes the request body; both must be supplied.
     */
    @POST("/dashboard/api/v2/availability/recipient/id/{recipientId}")
    Call2<ApiResponse<EDAvailabilityUpdate>> updateRecipientAvailability(@Path("recipientId") Integer recipientId,@Body EDAvailabilityData av);
    @GET("/dashboard/api/v2/availability/request/recipient/{recipientId}")
    Call2<ApiResponse<EDSubaccountAvailabilityRequest>> getRecipientAvailabilityRequest(@Path("recipientId") Integer recipientId);

    @GET("/dashboard/api/v2/availability/subaccount/recipient/summary/id/{recipientId}")
    Call2<ApiResponse<EDSubaccountAvailabilityUnified>> getSubaccountRecipientAvailabilitySummary(@Path("recipientId") Integer recipientId);

    @POST("/dashboard/api/v2/signin/changeUsername")
    Call2<ApiResponse<EDChangeUsernameResponse>> changeUsername(@Body ChangeUsername username);

    @POST("/dashboard/api/v2/signin/updatePassword")
    Call2<ApiResponse<EDChangePasswordResponse>> updatePassword(@Body ChangePassword password);

    /**
     * The only endpoint outside /dashboard/api/v2. It is a script path resolved against the same
     * host as the others.
     */
    @POST("/and_mobile/and_update_troubleshooting.php")
    Call2<ApiResponse<AndroidTroubleshootingResponse>> updateAndroidTroubleshooting(@Body AndroidTroubleshooting settings);



    /**
     * Only fetchall carries the 60000 TIMEOUT header; listAll and the delta call send none. All
     * three return gf.e_2 of the bare model rather than a wrapped ApiResponse.
     */
    @Headers("TIMEOUT: 60000")
    @GET("/dashboard/api/v2/mapdata/fetchall")
    gf.e_2<EDMapObjects> fetchAllMapObjects();
    @GET("/dashboard/api/v2/mapdata/listAll")
    gf.e_2<EDPoiProperties> listAllPois();
    /**
     * epoch is a primitive long written into the path as its decimal text, so 1234 yields
     * /dashboard/api/v2/mapdata/delta/1234. Unlike the boxed Integer parameters, it cannot be
     * null.
     */
    @GET("/dashboard/api/v2/mapdata/delta/{epoch}")
    gf.e_2<EDMapUpdates> getMapDelta(@Path("epoch") long epoch);

    /**
     * Add and edit both answer with EDPoiResponse, while deletePoi gets only the generic
     * EDApiResponse.
     */
    @POST("/dashboard/api/v2/mapdata/add")
    Call2<ApiResponse<EDPoiResponse>> addPoi(@Body EDNewPoi newPoi);
    @POST("/dashboard/api/v2/mapdata/edit")
    Call2<ApiResponse<EDPoiResponse>> editPoi(@Body EDEditPoi edEditPoi);
    @POST("/dashboard/api/v2/mapdata/delete")
    Call2<ApiResponse<EDApiResponse>> deletePoi(@Body EDDeletePoi deletePoi);







    /**
     * The Void type argument leaves the ApiResponse wrapper with no payload model. Dismiss and
     * both read calls send the message id inside an EDMessageId body.
     */
    @POST("/dashboard/api/v2/message/signin/dismiss")
    Call2<ApiResponse<Void>> dismissSigninMessage(@Body EDMessageId id);

    @POST("/dashboard/api/v2/message/signin/read")
    Call2<ApiResponse<Void>> markSigninMessageRead(@Body EDMessageId id);

    @POST("/dashboard/api/v2/message/announce/read")
    Call2<ApiResponse<Void>> markAnnounceRead(@Body EDMessageId id);

    /**
     * Here messageId travels as a String path segment, whereas the dismiss and read calls above
     * pass it inside an EDMessageId body.
     */
    @GET("/dashboard/api/v2/message/signin/details/{messageId}")
    Call2<ApiResponse<EDSentMessageDetails>> getSentMessageDetails(@Path("messageId") String messageId);

    /**
     * recipient_ids is sent as a named text part called recipients. The file part is unnamed here,
     * so it must bring its own form name and filename. The call carries the 120000 TIMEOUT header.
     */
    @Headers("TIMEOUT: 120000")
    @Multipart
    @POST("/dashboard/api/v2/message/uploadVoiceMessage")
    Call2<ApiResponse<EDMessageVoiceResponse>> uploadVoiceMessage(
            @Part("recipients") RequestBody recipient_ids,
            @Part MultipartBody.Part file
    );

    @GET("/dashboard/api/v2/messageGroups")
    Call2<ApiResponse<EDGroups>> getMessageGroups();

    @GET("/dashboard/api/v2/signin/getStreams")
    Call2<ApiResponse<EDStreams>> getStreams();

    @GET("/dashboard/api/v2/signin/getACLs")
    Call2<ApiResponse<EDAclData>> getAclData();

    @GET("/dashboard/api/v2/message/signin/sent")
    Call2<ApiResponse<EDSentMessages>> getSentMessages();

    /**
     * Logout is sent as a GET with no body or arguments.
     */
    @GET("/dashboard/api/v2/signin/logout/android")
    Call2<ApiResponse<EDApiResponse>> logout();

    @GET("/dashboard/api/v2/signin/messaging/getRecipList")
    Call2<ApiResponse<EDMessageRecipients>> getMessagingRecipientList();

    /**
     * Returns the same EDMessageRecipients model as getMessagingRecipientList, so one model type
     * serves both the full list and a single group's members.
     */
    @GET("/dashboard/api/v2/group/membership/{groupId}")
    Call2<ApiResponse<EDMessageRecipients>> getGroupRecipientList(@Path("groupId") String groupId);

    @GET("/dashboard/api/v2/message/messageList")
    Call2<ApiResponse<EDMessages>> getMessageList();

    /**
     * The trailing 2 is a fixed path segment, and callers cannot vary it.
     */
    @GET("/dashboard/api/v2/message/listAnnounce/2")
    Call2<ApiResponse<EDAnnouncements>> getAnnouncements();

    /**
     * Settings are read by organizationId but written back through updateRecipientSettings with a
     * body of the same EDRecipientSettings type. An object fetched here therefore has the type the
     * update call accepts.
     */
    @GET("/dashboard/api/v2/recipientSubscription/{organizationId}")
    Call2<ApiResponse<EDRecipientSettings>> getRecipientSettings(@Path("organizationId") String organizationId);

    @POST("/dashboard/api/v2/recipient/org/update")
    Call2<ApiResponse<EDApiResponse>> updateRecipientSettings(@Body EDRecipientSettings settings);

    @GET("/dashboard/api/v2/signin/getSigninProfile/{signinId}")
    Call2<ApiResponse<EDProfile>> getProfile(@Path("signinId") String signinId);

    @GET("/dashboard/api/v2/currentRecipient")
    Call2<ApiResponse<EDCurrentRecipients>> getCurrentRecipients();

    @GET("/dashboard/api/v2/subscriber/getFeatures")
    Call2<ApiResponse<EDFeatures>> getFeatures();

    @POST("/dashboard/api/v2/signin/updatePushToken")
    Call2<ApiResponse<EDApiResponse>> updatePushToken(@Body PushToken payload);

    @GET("/dashboard/api/v2/signin/listTokens")
    Call2<ApiResponse<EDPushTokens>> listPushTokens();

    /**
     * Returns gf.e_2 of a bare EDApiResponse, while the voice and SMS tests below return it
     * wrapped in Call2 and ApiResponse.
     */
    @GET("/dashboard/api/v2/signin/testPush")
    gf.e_2<EDApiResponse> sendTestPush();

    @GET("/dashboard/api/v2/signin/requestTestVoice")
    Call2<ApiResponse<EDApiResponse>> requestTestVoice();

    @GET("/dashboard/api/v2/signin/requestTestSMS")
    Call2<ApiResponse<EDApiResponse>> requestTestSms();


    @GET("/dashboard/api/v2/signin/resetAuthToken/{signinId}")
    Call2<ApiResponse<EDUserAuth>> resetAuthToken(@Path("signinId") String signinId);

    /**
     * setBasicResponse and updateResponse both yield EDResponderResponse. The first is wrapped in
     * Call2 and ApiResponse and takes EDResponderStatus; the second is returned bare through
     * gf.e_2 and takes EDResponderLocation.
     */
    @POST("/dashboard/api/v2/signin/setBasicResponse")
    Call2<ApiResponse<EDResponderResponse>> setBasicResponse(@Body EDResponderStatus status);

    @POST("/dashboard/api/v2/signin/updateResponse")
    gf.e_2<EDResponderResponse> updateResponse(@Body EDResponderLocation status);

    @GET("/dashboard/api/v2/subscriber")
    Call2<ApiResponse<EDSubscribers>> getSubscribers();

    @POST("/dashboard/api/v2/recipient/onduty")
    Call2<ApiResponse<EDApiResponse>> updateOnDuty(@Body EDOnDuty onDuty);

    /**
     * count is an int written into the path, so a count of 5 requests
     * /dashboard/api/v2/summary/audio/5. getAudioAlerts omits the segment entirely.
     */
    @GET("/dashboard/api/v2/summary/audio/{count}")
    Call2<ApiResponse<EDAudioAlerts>>  getAudioAlertSummary(@Path(("count")) int count);

    @GET("/dashboard/api/v2/summary/cad")
    Call2<ApiResponse<EDCadAlertsNewHolder>> getCadAlerts();

    /**
     * The limited variant of getCadAlerts: count becomes a path segment, and both variants return
     * EDCadAlertsNewHolder.
     */
    @GET("/dashboard/api/v2/summary/cad/{count}")
    Call2<ApiResponse<EDCadAlertsNewHolder>> getCadAlertsLimited(@Path("count") int count);

    @GET("/dashboard/api/v2/summary/audio")
    Call2<ApiResponse<EDAudioAlerts>> getAudioAlerts();

}
