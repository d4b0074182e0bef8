package app.util2;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.clients.matrix.data.FileParams;
import com.zalsator.meltavan.clients.matrix.data.FileUnsentParams;
import com.zalsator.meltavan.clients.matrix.data.ImageParams;
import com.zalsator.meltavan.clients.matrix.data.ImageUnsentParams;
import com.zalsator.meltavan.clients.matrix.data.UploadResponse;

import app.api.ApiResponse;
import app.async.Call2;
import app.cache.schema.ChatService;
import app.meltavan.net.MatrixApi;
import app.operators.MappedOperator;
import functions.ActionCallback;

/**
 * The step after a chat media upload: takes the upload's answer and sends the room message that
 * points at the uploaded content (kind 5 an image, 6 a file), under the unsent event's id as the
 * transaction id. Gives the sent event's answer; a failed status becomes an HttpException.
 */
public final class UploadCompletion implements ActionCallback {
    public final ChatService chatService;
    public final Object params;
    public final String roomId;
    public final String eventId;
    public final String eventType;
    public final int kind;

    public UploadCompletion(ChatService chatService, Object params, String roomId, String eventId, String eventType, int kind) {
        this.chatService = chatService;
        this.params = params;
        this.roomId = roomId;
        this.eventId = eventId;
        this.eventType = eventType;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        UploadResponse upload = (UploadResponse) body(value);
        MatrixApi api = (MatrixApi) chatService.primary;
        Call2 send;
        if (kind == 5) {
            ImageUnsentParams image = (ImageUnsentParams) params;
            send = api.sendImageMessage(roomId, eventId, new ImageParams(image.getBody(), upload.content_uri,
                    image.getMimeType(), image.getWidth(), image.getHeight(), image.getByteCount()));
        } else {
            FileUnsentParams file = (FileUnsentParams) params;
            send = api.sendFileMessage(roomId, eventId, new FileParams(file.getName(), upload.content_uri,
                    file.getMimeType(), file.getByteCount()));
        }
        return new MappedOperator(send, (io.reactivex.rxjava3.functions.Function<Object, Object>) UploadCompletion::body, 1);
    }

    /** The response's body, or an HttpException for a failed status or an empty body. */
    static Object body(Object value) {
        ApiResponse<?> response = (ApiResponse<?>) value;
        if (!response.raw.isSuccessful() || response.body == null) {
            throw new HttpException(response);
        }
        return response.body;
    }
}
