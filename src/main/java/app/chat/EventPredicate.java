/*
 * Holds several unrelated filters in one Predicate, and type picks which one test runs. Types 0 to
 * 2 check chat items, event details and POI categories. Type 3 and every other value hand the
 * object to Jackson helper methods.
 */
package app.chat;

import app.coroutines.ListUtils;

import com.fasterxml.jackson.databind.deser.std.StdKeyDeserializers;
import com.fasterxml.jackson.databind.introspect.AnnotatedAndMetadata;
import com.fasterxml.jackson.databind.introspect.BeanPropertyDefinition;
import com.fasterxml.jackson.databind.ser.BeanSerializerFactory;
import com.zalsator.meltavan.data.models.ChatRoomEventDetails;
import com.zalsator.meltavan.data.models.PoiCategoryWithTypes;

import java.util.Objects;
import java.util.function.Predicate;

public final class EventPredicate implements Predicate {
    public final int type;

    public EventPredicate(int type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                // A null item passes the cast and yields false.
                return Objects.nonNull((ChatItem) obj);
            case 1:
                ChatRoomEventDetails chatRoomEventDetails = (ChatRoomEventDetails) obj;
                // False when the details, their event or a deleted event is found; only a present,
                // undeleted event passes.
                return (chatRoomEventDetails == null || (chatRoomEventDetails.event == null) || chatRoomEventDetails.event.isDeleted) ? false : true;
            case 2:
                // Keeps a category only when its types list has entries.
                return ListUtils.isNotEmpty(((PoiCategoryWithTypes) obj).types);
            case 3:
                return StdKeyDeserializers.a((AnnotatedAndMetadata) obj);
            default:
                // Every type other than 0 to 3 ends here.
                return BeanSerializerFactory.a((BeanPropertyDefinition) obj);
        }
    }
}
