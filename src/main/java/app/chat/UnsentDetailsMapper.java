/*
 * Maps database detail rows to history items for SyncViewModel. Type 0 treats the value as unsent
 * details and any other type as event details; both pass the view model's userId to HistoryMapper.
 */
package app.chat;

import com.zalsator.meltavan.data.models.ChatRoomEventDetails;
import com.zalsator.meltavan.data.models.ChatRoomUnsentDetails;

import java.util.function.Function;

public final class UnsentDetailsMapper implements Function {
    public final int type;
    public final SyncViewModel source;

    public UnsentDetailsMapper(SyncViewModel source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.type) {
            case 0:
                return HistoryMapper.toUnsentItem((ChatRoomUnsentDetails) value, this.source.userId);
            default:
                return HistoryMapper.toEventItem((ChatRoomEventDetails) value, this.source.userId);
        }
    }
}
