/*
 * Writes a bare JSON value. Kind 0 casts the object to String and adds it, and any other kind
 * casts it to Boolean and adds its primitive value, so a mismatched object throws a
 * ClassCastException.
 */
package app.json;

import java.io.IOException;

import ma.ValueEncoder;
import ma.ValueEncoderContext;

public final class StringBooleanEncoder implements ValueEncoder {
    public final int kind;

    public StringBooleanEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object valueEncoderContext) throws IOException {
        switch (this.kind) {
            case 0:
                ((ValueEncoderContext) valueEncoderContext).add((String) obj);
                return;
            default:
                ((ValueEncoderContext) valueEncoderContext).add(((Boolean) obj).booleanValue());
                return;
        }
    }
}
