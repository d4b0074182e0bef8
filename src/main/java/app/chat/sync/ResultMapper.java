package app.chat.sync;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.ResponderLocation;
import com.zalsator.meltavan.data.models.Responders;
import com.zalsator.meltavan.data.models.legacy.EDSubaccountResponseUnified;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiResponse;
import app.functions.Mapper;
import app.state.MessagingLauncher;

/**
 * Reads an alert's responder answers. Kind 0 takes the event link's responses and gives its
 * responders; kind 1 takes the event's responder locations and gives them without the signed-in
 * user's own (the session's requestCode), which the map shows as its my-location layer. A failed
 * status throws HttpException.
 */
public final class ResultMapper implements Mapper {
    public final MessagingLauncher session;
    public final int kind;

    public ResultMapper(MessagingLauncher session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        ApiResponse response = (ApiResponse) value;
        if (!response.raw.isSuccessful()) {
            throw new HttpException(response);
        }
        if (kind == 0) {
            EDSubaccountResponseUnified body = (EDSubaccountResponseUnified) response.body;
            if (body == null || body.data == null) {
                return new ArrayList<>();
            }
            return body.data.getResponders();
        }
        Responders body = (Responders) response.body;
        List<ResponderLocation> locations = new ArrayList<>();
        if (body != null && body.data != null) {
            for (ResponderLocation location : body.data) {
                if (location.signinId == null || location.signinId != session.requestCode) {
                    locations.add(location);
                }
            }
        }
        return locations;
    }
}
