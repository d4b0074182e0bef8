/*
 * Encodes an object according to kind. Kind 1 treats the object as a Map.Entry and adds its key
 * and value as two fields, named by the descriptors f_2.g and f_2.h. Kind 0, or any other value,
 * throws an EncodingException that names the object's class.
 */
package app.json;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.util.Map;

import ma.ObjectEncoder;
import ma.ObjectEncoderContext;
import pa.f_2;

public final class MapEntryEncoder implements ObjectEncoder {
    public final int kind;

    public MapEntryEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1: {
                // An object that is not a Map.Entry fails this cast with a ClassCastException.
                Map.Entry<Object, Object> entry = (Map.Entry) obj;
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
                objectEncoderContext.add(f_2.g, entry.getKey());
                objectEncoderContext.add(f_2.h, entry.getValue());
                return;
            }
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
