/*
 * Converts an ApiResponse into the value a caller wants, with the branch chosen by the integer
 * code fixed at construction. Nearly every branch first checks the raw HTTP status and throws
 * HttpException for a non-2xx reply. It then casts the body to the model that code expects and
 * returns it, a value derived from it, or a boolean flag. A missing body usually throws
 * RuntimeException with the message "empty response" or "empty body", but codes 6, 14 and 16
 * return an empty default instead, and code 24 passes null through. The code and the actual body
 * type must match, because a mismatch fails with ClassCastException.
 */
package api;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.clients.PoiApiException;
import com.zalsator.meltavan.clients.matrix.data.RoomMembersResponse;
import com.zalsator.meltavan.clients.matrix.data.SyncResponse;
import com.zalsator.meltavan.data.models.legacy.AndroidTroubleshootingResponse;
import com.zalsator.meltavan.data.models.legacy.EDAnnouncements;
import com.zalsator.meltavan.data.models.legacy.EDApiResponse;
import com.zalsator.meltavan.data.models.legacy.EDAudioAlert;
import com.zalsator.meltavan.data.models.legacy.EDAvailabilityUpdate;
import com.zalsator.meltavan.data.models.legacy.EDChangeUsernameResponse;
import com.zalsator.meltavan.data.models.legacy.EDFound;
import com.zalsator.meltavan.data.models.legacy.EDMessageRecipients;
import com.zalsator.meltavan.data.models.legacy.EDMessageTextResponse;
import com.zalsator.meltavan.data.models.legacy.EDMessageVoiceResponse;
import com.zalsator.meltavan.data.models.legacy.EDMessages;
import com.zalsator.meltavan.data.models.legacy.EDPoiResponse;
import com.zalsator.meltavan.data.models.legacy.EDResult;
import com.zalsator.meltavan.data.models.legacy.EDSentMessages;
import com.zalsator.meltavan.data.models.legacy.EDSubaccountResponseUnified;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;

import functions.ActionCallback;

import app.api.ApiResponse;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public final class ResponseMapper2 implements ActionCallback {

    // selects which kind of response this mapper handles
    public final int method;

    public ResponseMapper2(int method) {
        this.method = method;
    }

    @Override
    public final Object apply(Object o) {
        // The argument must be an ApiResponse, otherwise this cast throws ClassCastException
        // before any branch runs.
        ApiResponse response = (ApiResponse) o;
        switch (method) {
            case 0: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDAudioAlert audioAlert = (EDAudioAlert) response.body;
                // Both the body and its data field must be present; if either is null the call
                // fails as an empty response.
                if (audioAlert != null && audioAlert.data != null) {
                    return audioAlert.data.toAudioAlert();
                }
                throw new RuntimeException("empty response");
            }
            case 1: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDResult result = (EDResult) response.body;
                if (result == null) {
                    throw new RuntimeException("empty response");
                }
                // Gives the body's isValid flag, not the body itself.
                return result.isValid();
            }
            case 2: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDApiResponse apiResponse = (EDApiResponse) response.body;
                if (apiResponse == null) {
                    // Branches differ between "empty body" and "empty response", so code that
                    // matches on the message must use the text of the exact branch.
                    throw new RuntimeException("empty body");
                }
                return apiResponse.isSuccessful();
            }
            case 3: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDChangeUsernameResponse changedResult = (EDChangeUsernameResponse) response.body;
                if (changedResult == null) {
                    throw new RuntimeException("empty body");
                }
                // The whole deserialized body is returned, not a flag.
                return changedResult;
            }
            // Only the status matters here. The body is never read, and success yields
            // Unit.INSTANCE.
            case 4: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                return Unit.INSTANCE;
            }
            case 5: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDApiResponse body = (EDApiResponse) response.body;
                if (body == null) {
                    throw new RuntimeException("empty body");
                }
                return body.isSuccessful();
            }
            case 6: {
                // A 2xx reply with no body is not an error here; it yields a new empty list.
                if (response.raw.isSuccessful()) {
                    EDAnnouncements data = (EDAnnouncements) response.body;

                    if (data != null) {
                        return data.toAnnouncements();
                    }
                    return new ArrayList<>();
                }
                throw new HttpException(response);
            }
            case 7: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDAvailabilityUpdate body = (EDAvailabilityUpdate) response.body;
                if (body == null)
                    throw new RuntimeException("empty response");
                return body.isSuccessful();
            }
            case 8: {
                // Behaves like code 4: only the status is checked, and success yields
                // Unit.INSTANCE.
                if (response.raw.isSuccessful()) {
                    return Unit.INSTANCE;
                }
                throw new HttpException(response);
            }
            case 9: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDFound found = (EDFound) response.body;
                if (found == null) {
                    throw new RuntimeException("empty body");
                }
                // Returns isNotFound, so true means the lookup did not find a match.
                return found.isNotFound();
            }
            case 10: {
                // Same checks and result as codes 2 and 5.
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDApiResponse result = (EDApiResponse) response.body;
                if (result == null) {
                    throw new RuntimeException("empty body");
                }
                return result.isSuccessful();
            }
            case 11: {
                // Returns isUpdated, as code 21 does, rather than isValid as in code 1.
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDResult result = (EDResult) response.body;
                if (result == null) {
                    throw new RuntimeException("empty response");
                }
                return result.isUpdated();
            }
            case 12: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDApiResponse result = (EDApiResponse) response.body;
                if (result == null) {
                    throw new RuntimeException("empty body");
                }
                return result.isSuccessful();
            }
            case 13: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDMessageRecipients recipinetsData
                        = (EDMessageRecipients) response.body;
                // Unlike a missing recipients list, a missing body is still treated as an error.
                if (recipinetsData == null) {
                    throw new RuntimeException("empty response");
                }
                // When recipients is null the result is a new empty list. Otherwise the recipients
                // field is returned as it stands.
                List recipients = new ArrayList();
                if (recipinetsData.recipients != null) {
                    recipients = recipinetsData.recipients;
                }
                return recipients;
            }
            case 14: {
                if (response.raw.isSuccessful()) {
                    EDSentMessages data = (EDSentMessages) response.body;
                    if (data != null) {
                        // On a 2xx reply a null body becomes an empty list, while a non-2xx status
                        // still throws.
                        return data.getMessages();
                    }
                    return new ArrayList<>();

                }
                throw new HttpException(response);
            }
            case 15: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDSubaccountResponseUnified data = (EDSubaccountResponseUnified) response.body;
                // Needs both the wrapper and its data field; the data is converted with
                // toEventSummary.
                if (data != null && data.data != null) {
                    return data.data.toEventSummary();
                }
                throw new RuntimeException("empty response");
            }
            case 16: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDMessages resp = (EDMessages) response.body;
                if (resp == null) {
                    // A null body on a 2xx reply yields a freshly constructed EDMessages instead
                    // of an error.
                    return new EDMessages();
                } else return resp;
            }

            case 17: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDApiResponse apiResponse = (EDApiResponse) response.body;
                if (apiResponse == null) {
                    throw new RuntimeException("empty body");
                }
                return apiResponse.isSuccessful();
            }
            case 18: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                // The body model here is AndroidTroubleshootingResponse rather than EDApiResponse,
                // but the result is again its isSuccessful flag.
                AndroidTroubleshootingResponse body = (AndroidTroubleshootingResponse) response.body;
                if (body == null) throw new RuntimeException("empty response");
                return body.isSuccessful();
            }
            case 19: {
                // The body is read before the status check because an error carried in the body
                // takes priority over the plain HTTP error.
                EDPoiResponse result = (EDPoiResponse) response.body;

                if (response.raw.isSuccessful()) {
                    // On a 2xx reply, a missing or unsuccessful body throws PoiApiException if it
                    // carries an error, otherwise RuntimeException("empty body"). Reaching the
                    // return means isSuccessful was true, so this branch only ever returns true.
                    if (result == null
                            || !result.isSuccessful()) {
                        if (result != null && result.error != null) {
                            throw new PoiApiException(result.error);
                        }
                        throw new RuntimeException("empty body");
                    }
                    return result.isSuccessful();
                } else if (result != null && result.error != null) {
                    throw new PoiApiException(result.error);
                }
                throw new HttpException(response);
            }

            case 20: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDApiResponse result = (EDApiResponse) response.body;
                if (result == null) {
                    throw new RuntimeException("empty body");
                }
                return result.isSuccessful();
            }
            case 21: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDResult result = (EDResult) response.body;
                if (result == null) {
                    throw new RuntimeException("empty response");
                }
                return result.isUpdated();
            }
            case 22: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDApiResponse result = (EDApiResponse) response.body;
                if (result == null) {
                    throw new RuntimeException("empty body");
                }
                return result.isSuccessful();
            }
            case 23: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDApiResponse result = (EDApiResponse) response.body;
                if (result == null) {
                    throw new RuntimeException("empty body");
                }
                return result.isSuccessful();
            }
            case 24:
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                // No null check here, so a 2xx reply with no body returns null to the caller.
                return (EDUserAuth) response.body;
            case 25: {
                if (response.raw.isSuccessful()) {
                    EDMessageTextResponse sendMessageResponse = (EDMessageTextResponse) response.body;
                    if (sendMessageResponse == null) {
                        throw new RuntimeException("empty response");
                    }
                    // Returns the success field of the text-message response.
                    return sendMessageResponse.success;
                } else if (response.raw.code() == 412) {
                    throw new HttpException(HttpException.buildMessage(response));
                } else {
                    throw new HttpException(response);
                }
            }
            case 26: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                EDApiResponse result = (EDApiResponse) response.body;
                if (result == null) {
                    throw new RuntimeException("empty body");
                }
                return result.isSuccessful();
            }
            case 27: {
                if (response.raw.isSuccessful()) {
                    // Mirrors code 25 for the voice-message response, but with "empty body" as the
                    // message and isSuccessful as the result.
                    EDMessageVoiceResponse sendMessageResponse = (EDMessageVoiceResponse) response.body;
                    if (sendMessageResponse == null) {
                        throw new RuntimeException("empty body");
                    }
                    return sendMessageResponse.isSuccessful();
                } else if (response.raw.code() == 412) {
                    throw new HttpException(HttpException.buildMessage(response));
                } else {
                    throw new HttpException(response);
                }
            }
            case 28: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                SyncResponse result = (SyncResponse) response.body;

                if (result == null) {
                    throw new RuntimeException("empty body");
                }

                // The SyncResponse is returned whole.
                return result;
            }
            default: {
                if (!response.raw.isSuccessful()) throw new HttpException(response);
                // Catch-all branch: the body is expected to be a RoomMembersResponse and is
                // returned whole.
                RoomMembersResponse result = (RoomMembersResponse) response.body;

                if (result == null) {
                    throw new RuntimeException("empty body");
                }

                return result;
            }
        }
    }
}
