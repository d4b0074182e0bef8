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

import gf.p0_2;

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
 * Every path starts with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path the base URL carries. Path segments and part names are sent exactly as written and must
 * match the server.
 */
public interface DashboardApi {

    /**
     * TIMEOUT is a custom header rather than a standard HTTP one, so its effect depends on
     * whatever in the client reads it. The two multipart uploads carry twice this value.
     */
    @Headers("TIMEOUT: 60000")
    @POST("/dashboard/api/v2/message/sendMessage")
    dd.o_2<p0_2<EDMessageTextResponse>> sendMessage(@Body EDMessageText edMessageText);

    @Headers("TIMEOUT: 120000")
    @Multipart
    @POST("/dashboard/api/v2/mapdata/addPoiAttachment")
    dd.o_2<p0_2<EDUploadResponse>> addPoiAttachment(@Part MultipartBody.Part file,
                                                   @Part("poiId") RequestBody poiId,
                                                   @Part("commonName") RequestBody commonName,
                                                   @Part("shareFlag") RequestBody shareFlag);

    @POST("/dashboard/api/v2/mapdata/deletePoiAttachment")
    dd.o_2<p0_2<EDApiResponse>> deletePoiAttachment(@Body EDPoiAttachmentDelete edPoiAttachmentDelete);

    @POST("/dashboard/api/v2/mapdata/editPoiAttachment")
    dd.o_2<p0_2<EDApiResponse>> editPoiAttachment(@Body EDPoiAttachmentEdit edPoiAttachmentEdit);

    @GET("/dashboard/api/v2/signin/getMessageFlags")
    dd.o_2<p0_2<EDMessageSettings>> getMessageFlags();

    @POST("/dashboard/api/v2/signin/removeAccount")
    dd.o_2<p0_2<EDApiResponse>> removeAccount(@Body EDRemoveAccount edRemoveAccount);

    @GET("/dashboard/api/v2/signin/revalidateEmail")
    dd.o_2<p0_2<EDApiResponse>> revalidateEmail();

    @POST("/dashboard/api/v2/signin/updateDeviceInfo")
    dd.o_2<p0_2<EDApiResponse>> updateDeviceInfo(@Body DeviceInfo deviceInfo);

    @POST("/dashboard/api/v2/signin/updateMessagingFlags")
    dd.o_2<p0_2<EDApiResponse>> updateMessagingFlags(@Body EDUpdateMessaging updateMessaging);

    @POST("/dashboard/api/v2/signin/updateProfile")
    dd.o_2<p0_2<EDApiResponse>> updateProfile(@Body EDUpdateProfile edUpdateProfile);

    //Signin admin linking
    @POST("/dashboard/api/v2/signin/linkAdmin")
    dd.o_2<p0_2<EDUserAuth>> linkAdmin(@Body EDLinkAdmin edLinkAdmin);

    @POST("/dashboard/api/v2/signin/unlinkAdmin")
    dd.o_2<p0_2<EDUserAuth>> unlinkAdmin(@Body EDAdminUnlink edAdminUnlink);



    /**
     * Retrofit throws IllegalArgumentException when a path value is null, so boxed Integer and
     * String ids must be checked before the call rather than left to the server.
     */
    @GET("/dashboard/api/v2/availability/signin/{signinId}")
    dd.o_2<p0_2<EDRecipientAvailability>> getSigninAvailability(@Path("signinId") String signinId);

    @GET("/dashboard/api/v2/availability/subaccount/request/id/{recipientId}")
    dd.o_2<p0_2<EDSubaccountAvailabilityRequest>> getSubaccountAvailabilityRequest(@Path("recipientId") Integer recipientId);

    @GET("/dashboard/api/v2/availability/admin/request/{subscriberId}/{subAccountId}")
    dd.o_2<p0_2<EDSubaccountAvailabilityRequest>> getAdminAvailabilityRequest(@Path("subscriberId") Integer subscriberId,
                                                                            @Path("subAccountId") Integer subAccountId);

    @GET("/dashboard/api/v2/availability/admin/request/recipient/{recipientId}")
    dd.o_2<p0_2<EDSubaccountAvailabilityRequest>> getAdminRecipientAvailabilityRequest(@Path("recipientId") Integer recipientId);

    @GET("/dashboard/api/v2/availability/admin/summary/{subscriberId}/{subAccountId}")
    dd.o_2<p0_2<EDSubaccountAvailabilityUnified>> getAdminAvailabilitySummary(@Path("subscriberId") Integer subscriberId,
                                                                            @Path("subAccountId") Integer subAccountId);

    @GET("/dashboard/api/v2/response/getSigninResponders/{responseEventId}")
    gf.e_2<Responders> getSigninResponders(@Path("responseEventId") Integer responseEventId);

    // Same endpoint as getSubaccountResponse, returned without the response wrapper
    @GET("/dashboard/api/v2/response/subaccount/eventlink/id/{eventLinkId}")
    gf.e_2<EDSubaccountResponseUnified> getSubaccountResponseCall(@Path("eventLinkId") Integer eventlinkId);

    /**
     * Shares its URL with getSubaccountResponseCall, so a path change has to be made in both.
     */
    @GET("/dashboard/api/v2/response/subaccount/eventlink/id/{eventLinkId}")
    dd.o_2<p0_2<EDSubaccountResponseUnified>> getSubaccountResponse(@Path("eventLinkId") Integer eventlinkId);

    /**
     * Path values are URL-encoded by default, so a filename containing "/" or a space is sent as
     * %2F or %20 inside one segment instead of splitting the path.
     */
    @GET("/dashboard/api/v2/alert/audio/filename/{filename}")
    dd.o_2<p0_2<EDAudioAlert>> getAudioAlertByFilename(@Path("filename") String filename);

    @GET("/dashboard/api/v2/alert/audio/id/{staddId}")
    dd.o_2<p0_2<EDAudioAlert>> getAudioAlertById(@Path("staddId") int staddId);

    /**
     * The cadId here is a String and is encoded the same way, unlike the int cadId taken by the
     * ESO and LEI lookups below.
     */
    @GET("/dashboard/api/v2/alert/cadDetails/{cadId}")
    dd.o_2<p0_2<EDCadAlertDetails>> getCadAlertDetails(@Path("cadId") String cadId);

    @GET("/dashboard/api/v2/eso/cad/id/{cadId}")
    dd.o_2<p0_2<EDResultResponse>> getEsoCadResult(@Path("cadId") int cadId);

    @GET("/dashboard/api/v2/lei/cad/id/{cadId}")
    dd.o_2<p0_2<EDCaller>> getCallerByCadId(@Path("cadId") int cadId);

    /**
     * The recipient id travels in the path and the new availability in the body; both are needed
     * for one update.
     */
    @POST("/dashboard/api/v2/availability/recipient/id/{recipientId}")
    dd.o_2<p0_2<EDAvailabilityUpdate>> updateRecipientAvailability(@Path("recipientId") Integer recipientId,@Body EDAvailabilityData av);
    @GET("/dashboard/api/v2/availability/request/recipient/{recipientId}")
    dd.o_2<p0_2<EDSubaccountAvailabilityRequest>> getRecipientAvailabilityRequest(@Path("recipientId") Integer recipientId);

    @GET("/dashboard/api/v2/availability/subaccount/recipient/summary/id/{recipientId}")
    dd.o_2<p0_2<EDSubaccountAvailabilityUnified>> getSubaccountRecipientAvailabilitySummary(@Path("recipientId") Integer recipientId);

    @POST("/dashboard/api/v2/signin/changeUsername")
    dd.o_2<p0_2<EDChangeUsernameResponse>> changeUsername(@Body ChangeUsername username);

    @POST("/dashboard/api/v2/signin/updatePassword")
    dd.o_2<p0_2<EDChangePasswordResponse>> updatePassword(@Body ChangePassword password);

    /**
     * The only endpoint outside /dashboard/api/v2. It still reaches the same host as the others
     * because of the leading slash.
     */
    @POST("/and_mobile/and_update_troubleshooting.php")
    dd.o_2<p0_2<AndroidTroubleshootingResponse>> updateAndroidTroubleshooting(@Body AndroidTroubleshooting settings);



    /**
     * Same TIMEOUT value as sendMessage, for a call that returns every map object in one response.
     */
    @Headers("TIMEOUT: 60000")
    @GET("/dashboard/api/v2/mapdata/fetchall")
    gf.e_2<EDMapObjects> fetchAllMapObjects();
    @GET("/dashboard/api/v2/mapdata/listAll")
    gf.e_2<EDPoiProperties> listAllPois();
    /**
     * The long is written into the path as plain decimal digits with no separators, so 0 is sent
     * as "0".
     */
    @GET("/dashboard/api/v2/mapdata/delta/{epoch}")
    gf.e_2<EDMapUpdates> getMapDelta(@Path("epoch") long epoch);

    @POST("/dashboard/api/v2/mapdata/add")
    dd.o_2<p0_2<EDPoiResponse>> addPoi(@Body EDNewPoi newPoi);
    @POST("/dashboard/api/v2/mapdata/edit")
    dd.o_2<p0_2<EDPoiResponse>> editPoi(@Body EDEditPoi edEditPoi);
    @POST("/dashboard/api/v2/mapdata/delete")
    dd.o_2<p0_2<EDApiResponse>> deletePoi(@Body EDDeletePoi deletePoi);







    /**
     * Void marks that callers need nothing from the body of these three acknowledgements; the
     * message id goes in the body, not the path.
     */
    @POST("/dashboard/api/v2/message/signin/dismiss")
    dd.o_2<p0_2<Void>> dismissSigninMessage(@Body EDMessageId id);

    @POST("/dashboard/api/v2/message/signin/read")
    dd.o_2<p0_2<Void>> markSigninMessageRead(@Body EDMessageId id);

    @POST("/dashboard/api/v2/message/announce/read")
    dd.o_2<p0_2<Void>> markAnnounceRead(@Body EDMessageId id);

    @GET("/dashboard/api/v2/message/signin/details/{messageId}")
    dd.o_2<p0_2<EDSentMessageDetails>> getSentMessageDetails(@Path("messageId") String messageId);

    /**
     * The recipients text part is written before the audio file part, since multipart bodies keep
     * parameter order. Uses the same TIMEOUT as addPoiAttachment.
     */
    @Headers("TIMEOUT: 120000")
    @Multipart
    @POST("/dashboard/api/v2/message/uploadVoiceMessage")
    dd.o_2<p0_2<EDMessageVoiceResponse>> uploadVoiceMessage(
            @Part("recipients") RequestBody recipient_ids,
            @Part MultipartBody.Part file
    );

    @GET("/dashboard/api/v2/messageGroups")
    dd.o_2<p0_2<EDGroups>> getMessageGroups();

    @GET("/dashboard/api/v2/signin/getStreams")
    dd.o_2<p0_2<EDStreams>> getStreams();

    @GET("/dashboard/api/v2/signin/getACLs")
    dd.o_2<p0_2<EDAclData>> getAclData();

    @GET("/dashboard/api/v2/message/signin/sent")
    dd.o_2<p0_2<EDSentMessages>> getSentMessages();

    @GET("/dashboard/api/v2/signin/logout/android")
    dd.o_2<p0_2<EDApiResponse>> logout();

    @GET("/dashboard/api/v2/signin/messaging/getRecipList")
    dd.o_2<p0_2<EDMessageRecipients>> getMessagingRecipientList();

    @GET("/dashboard/api/v2/group/membership/{groupId}")
    dd.o_2<p0_2<EDMessageRecipients>> getGroupRecipientList(@Path("groupId") String groupId);

    @GET("/dashboard/api/v2/message/messageList")
    dd.o_2<p0_2<EDMessages>> getMessageList();

    @GET("/dashboard/api/v2/message/listAnnounce/2")
    dd.o_2<p0_2<EDAnnouncements>> getAnnouncements();

    @GET("/dashboard/api/v2/recipientSubscription/{organizationId}")
    dd.o_2<p0_2<EDRecipientSettings>> getRecipientSettings(@Path("organizationId") String organizationId);

    @POST("/dashboard/api/v2/recipient/org/update")
    dd.o_2<p0_2<EDApiResponse>> updateRecipientSettings(@Body EDRecipientSettings settings);

    @GET("/dashboard/api/v2/signin/getSigninProfile/{signinId}")
    dd.o_2<p0_2<EDProfile>> getProfile(@Path("signinId") String signinId);

    @GET("/dashboard/api/v2/currentRecipient")
    dd.o_2<p0_2<EDCurrentRecipients>> getCurrentRecipients();

    @GET("/dashboard/api/v2/subscriber/getFeatures")
    dd.o_2<p0_2<EDFeatures>> getFeatures();

    @POST("/dashboard/api/v2/signin/updatePushToken")
    dd.o_2<p0_2<EDApiResponse>> updatePushToken(@Body PushToken payload);

    @GET("/dashboard/api/v2/signin/listTokens")
    dd.o_2<p0_2<EDPushTokens>> listPushTokens();

    @GET("/dashboard/api/v2/signin/testPush")
    gf.e_2<EDApiResponse> sendTestPush();

    @GET("/dashboard/api/v2/signin/requestTestVoice")
    dd.o_2<p0_2<EDApiResponse>> requestTestVoice();

    @GET("/dashboard/api/v2/signin/requestTestSMS")
    dd.o_2<p0_2<EDApiResponse>> requestTestSms();


    @GET("/dashboard/api/v2/signin/resetAuthToken/{signinId}")
    dd.o_2<p0_2<EDUserAuth>> resetAuthToken(@Path("signinId") String signinId);

    @POST("/dashboard/api/v2/signin/setBasicResponse")
    dd.o_2<p0_2<EDResponderResponse>> setBasicResponse(@Body EDResponderStatus status);

    @POST("/dashboard/api/v2/signin/updateResponse")
    gf.e_2<EDResponderResponse> updateResponse(@Body EDResponderLocation status);

    @GET("/dashboard/api/v2/subscriber")
    dd.o_2<p0_2<EDSubscribers>> getSubscribers();

    @POST("/dashboard/api/v2/recipient/onduty")
    dd.o_2<p0_2<EDApiResponse>> updateOnDuty(@Body EDOnDuty onDuty);

    /**
     * Counterpart of getAudioAlerts with a count segment appended; the doubled parentheses around
     * "count" are just a parenthesised string literal.
     */
    @GET("/dashboard/api/v2/summary/audio/{count}")
    dd.o_2<p0_2<EDAudioAlerts>>  getAudioAlertSummary(@Path(("count")) int count);

    @GET("/dashboard/api/v2/summary/cad")
    dd.o_2<p0_2<EDCadAlertsNewHolder>> getCadAlerts();

    /**
     * Counterpart of getCadAlerts with a count segment appended to the same summary path.
     */
    @GET("/dashboard/api/v2/summary/cad/{count}")
    dd.o_2<p0_2<EDCadAlertsNewHolder>> getCadAlertsLimited(@Path("count") int count);

    @GET("/dashboard/api/v2/summary/audio")
    dd.o_2<p0_2<EDAudioAlerts>> getAudioAlerts();

}
