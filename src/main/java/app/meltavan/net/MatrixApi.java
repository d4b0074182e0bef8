/*
 * Declares the Retrofit endpoints this app calls on the Matrix client-server and media APIs. Most
 * calls return a Call2 wrapping an ApiResponse, so callers can check the HTTP status as well as
 * the parsed body. Media downloads and thumbnails return the raw ResponseBody so it can be
 * streamed into a file. The one long-poll sync method returns a different wrapper type.
 */
package app.meltavan.net;

import com.zalsator.meltavan.clients.matrix.data.EmoteParams;
import com.zalsator.meltavan.clients.matrix.data.EnabledData;
import com.zalsator.meltavan.clients.matrix.data.EventResponse;
import com.zalsator.meltavan.clients.matrix.data.FileParams;
import com.zalsator.meltavan.clients.matrix.data.FilterResponse;
import com.zalsator.meltavan.clients.matrix.data.ImageParams;
import com.zalsator.meltavan.clients.matrix.data.LocationParams;
import com.zalsator.meltavan.clients.matrix.data.LoginResponse;
import com.zalsator.meltavan.clients.matrix.data.LoginTokenParams;
import com.zalsator.meltavan.clients.matrix.data.PushParams;
import com.zalsator.meltavan.clients.matrix.data.RoomMembersResponse;
import com.zalsator.meltavan.clients.matrix.data.RoomMessagesResponse;
import com.zalsator.meltavan.clients.matrix.data.SyncResponse;
import com.zalsator.meltavan.clients.matrix.data.TextMessageParams;
import com.zalsator.meltavan.clients.matrix.data.UploadResponse;

import app.async.Call2;

import app.api.ApiResponse;


import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface MatrixApi {

  /**
   * The five send methods share this path and differ only in body type. The server treats a
   * repeated txnId as the same send, so a retry must reuse the value and a new message needs a new
   * one.
   */
  @PUT("/_matrix/client/v3/rooms/{roomId}/send/m.room.message/{txnId}")
  Call2<ApiResponse<EventResponse>> sendTextMessage(
          @Path("roomId") String roomId,
          @Path("txnId") String txnId,
          @Body TextMessageParams body);

  @PUT("/_matrix/client/v3/rooms/{roomId}/send/m.room.message/{txnId}")
  Call2<ApiResponse<EventResponse>> sendImageMessage(
          @Path("roomId") String roomId,
          @Path("txnId") String txnId,
          @Body ImageParams body);

  @PUT("/_matrix/client/v3/rooms/{roomId}/send/m.room.message/{txnId}")
  Call2<ApiResponse<EventResponse>> sendFileMessage(
          @Path("roomId") String roomId,
          @Path("txnId") String txnId,
          @Body FileParams body);

  @PUT("/_matrix/client/v3/rooms/{roomId}/send/m.room.message/{txnId}")
  Call2<ApiResponse<EventResponse>> sendLocationMessage(
          @Path("roomId") String roomId,
          @Path("txnId") String txnId,
          @Body LocationParams body);

  @PUT("/_matrix/client/v3/rooms/{roomId}/send/m.room.message/{txnId}")
  Call2<ApiResponse<EventResponse>> sendEmoteMessage(
          @Path("roomId") String roomId,
          @Path("txnId") String txnId,
          @Body EmoteParams body);

  /**
   * Returns an untyped Call2, so no response body is parsed; the request body is passed as a raw
   * RequestBody.
   */
  @POST("/_matrix/client/v3/rooms/{roomId}/receipt/m.read/{eventId}")
  Call2 sendReadReceipt(
          @Path("roomId") String roomId,
          @Path("eventId") String eventId,
          @Body RequestBody body);

  /**
   * Long-poll sync. Retrofit leaves out any query parameter passed as null, so a call without
   * since or timeout sends neither. NO_LOG and NO_RETRY are set on this method only.
   */
  @Headers({"NO_LOG: ", "NO_RETRY: "})
  @GET("/_matrix/client/v3/sync")
  gf.e_2<SyncResponse> syncWithPresence(@Query("filter") String filterId,
                                  @Query("set_presence") String setOnline,
                                  @Query("timeout") Long timeout,
                                  @Query("since") String since);

  @GET("/_matrix/client/v3/sync")
  Call2<ApiResponse<SyncResponse>> syncSince(@Query("filter") String filterId,
                                      @Query("since") String since);

  /**
   * dir sets the pagination direction. from, to, limit and filter are dropped from the URL when
   * null.
   */
  @GET("/_matrix/client/v3/rooms/{roomId}/messages")
  Call2<ApiResponse<RoomMessagesResponse>> getRoomMessages(@Path("roomId") String roomId,
                                                     @Query("dir") String dir,
                                                     @Query("from") String from,
                                                     @Query("to") String to,
                                                     @Query("limit") Integer limit,
                                                     @Query("filter") String filter);

  @GET("/_matrix/client/v3/rooms/{roomId}/members")
  Call2<ApiResponse<RoomMembersResponse>> getRoomMembers(@Path("roomId") String roomId);

  @POST("/_matrix/client/v3/pushers/set")
  Call2 setPusher(@Body PushParams body);

  /**
   * The TIMEOUT marker is set only on uploads. Content-Type is passed explicitly because the body
   * is a raw RequestBody.
   */
  @Headers("TIMEOUT: 120000")
  @POST("/_matrix/media/v3/upload")
  Call2<ApiResponse<UploadResponse>> uploadMedia(
          @Header("Content-Type") String contentType,
          @Query("filename") String filename,
          @Body RequestBody body);

  /**
   * encoded = true stops Retrofit from percent-encoding the value, so a "server/mediaId" string
   * keeps its slash and fills two path segments.
   */
  @GET("/_matrix/media/v3/download/{serverAndMediaId}")
  Call2<ResponseBody> downloadMedia(
          @Path(value = "serverAndMediaId", encoded = true) String serverAndMediaId);

  /**
   * width and height are primitive ints, so they are always sent; method takes the scaling mode.
   */
  @GET("/_matrix/media/v3/thumbnail/{serverAndMediaId}")
  Call2<ResponseBody> getThumbnail(
          @Path(value = "serverAndMediaId", encoded = true) String serverAndMediaId,
          @Query("width") int width,
          @Query("height") int height,
          @Query("method") String method);

  /**
   * AuthInterceptor in this package sends requests that carry NO_AUTH without a bearer token,
   * which login needs because it is the call that obtains the token.
   */
  @Headers("NO_AUTH: ")
  @POST("/_matrix/client/v3/login")
  Call2<ApiResponse<LoginResponse>> login(@Body LoginTokenParams body);

  @POST("/_matrix/client/v3/logout")
  Call2 logout();

  /**
   * The id in the returned FilterResponse is the value that the sync methods take as their filter
   * parameter.
   */
  @POST("/_matrix/client/v3/user/{userId}/filter")
  Call2<ApiResponse<FilterResponse>> uploadFilter(@Path("userId") String userId, @Body RequestBody filter);

  /**
   * Reads and writes the enabled flag of the master override push rule; enabling that rule mutes
   * all notifications for the account.
   */
  @GET("/_matrix/client/v3/pushrules/global/override/.m.rule.master/enabled")
  Call2<ApiResponse<EnabledData>> getPushRuleEnabled();

  @PUT("/_matrix/client/v3/pushrules/global/override/.m.rule.master/enabled")
  Call2 setPushRuleEnabled(@Body EnabledData enabled);
}
