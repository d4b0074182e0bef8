/*
 * Serialises objects to JSON through Android's JsonWriter and serves as both the object context
 * and the value context that encoders write into. writeValue chooses a form by type. For map
 * entries, and for fields added by an ObjectEncoder, the name goes through writeField, which then
 * recurses back into writeValue. Object and value encoders are looked up by the object's exact
 * class, and the fallback encoder covers anything left over. ignoreNullValues decides whether null
 * fields are skipped or written as null.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ma.Encoder;
import ma.FieldDescriptor;
import ma.ObjectEncoder;
import ma.ObjectEncoderContext;
import ma.ValueEncoder;
import ma.ValueEncoderContext;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Keyed by Class and read with get(obj.getClass()), so a subclass does not pick up its
     * parent's encoder.
     */
    public final Map objectEncoders;
    public final boolean open;
    public final JsonWriter writer;
    public final Map valueEncoders;
    /**
     * Used for non-enum objects with no registered encoder; its output is wrapped in its own JSON
     * object.
     */
    public final ObjectEncoder fallbackEncoder;
    /**
     * When true, writeField drops a null field together with its name; when false it writes the
     * name followed by null.
     */
    public final boolean ignoreNullValues;

    public JsonValueWriter(BufferedWriter bufferedWriter, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.open = true;
        this.writer = new JsonWriter(bufferedWriter);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        writeField(obj, fieldDescriptor.name);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int i) throws IOException {
        String name = fieldDescriptor.name;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        ensureOpen();
        jsonWriter.value((long) i);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long j) throws IOException {
        String name = fieldDescriptor.name;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        ensureOpen();
        jsonWriter.value(j);
        return this;
    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        ensureOpen();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean z) throws IOException {
        ensureOpen();
        this.writer.value(z);
        return this;
    }

    /**
     * The order of checks matters: null and Number come first, then arrays, collections and maps,
     * then registered object and value encoders, then enums, and finally the fallback. An enum
     * that has its own encoder is written by that encoder rather than by name.
     */
    public final JsonValueWriter writeValue(Object obj) throws IOException {
        int index = 0;
        JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            jsonWriter.nullValue();
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
        } else {
            Class<?> cls = obj.getClass();
            if (cls.isArray()) {
                if (obj instanceof byte[]) {
                    byte[] bytes = (byte[]) obj;
                    ensureOpen();
                    // Flag 2 is Base64.NO_WRAP, so the bytes become one unbroken string; for
                    // example {1,2,3} becomes "AQID".
                    jsonWriter.value(Base64.encodeToString(bytes, 2));
                } else {
                    // Every other array becomes a JSON array. Primitive elements are written
                    // directly, while Number[] and Object[] elements recurse, so nulls, maps and
                    // nested objects are handled.
                    jsonWriter.beginArray();
                    if (obj instanceof int[]) {
                        for (int intValue : (int[]) obj) {
                            jsonWriter.value((long) intValue);
                        }
                    } else if (obj instanceof long[]) {
                        for (long j : (long[]) obj) {
                            ensureOpen();
                            jsonWriter.value(j);
                        }
                    } else if (obj instanceof double[]) {
                        for (double value : (double[]) obj) {
                            jsonWriter.value(value);
                        }
                    } else if (obj instanceof boolean[]) {
                        boolean[] booleans = (boolean[]) obj;
                        int length = booleans.length;
                        while (index < length) {
                            jsonWriter.value(booleans[index]);
                            index++;
                        }
                    } else if (obj instanceof Number[]) {
                        for (Number number : (Number[]) obj) {
                            writeValue(number);
                        }
                    } else {
                        for (Object element : (Object[]) obj) {
                            writeValue(element);
                        }
                    }
                    jsonWriter.endArray();
                }
            } else if (obj instanceof Collection) {
                // Elements are written in iteration order, each one through writeValue.
                jsonWriter.beginArray();
                Collection collection = (Collection) obj;
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    writeValue(iterator.next());
                }
                jsonWriter.endArray();
            } else if (obj instanceof Map) {
                // Each entry becomes a field through writeField, so ignoreNullValues also applies
                // to map values.
                jsonWriter.beginObject();
                Iterator entryIterator = ((Map) obj).entrySet().iterator();
                while (entryIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) entryIterator.next();
                    Object key = entry.getKey();
                    try {
                        writeField(entry.getValue(), (String) key);
                    } catch (ClassCastException e) {
                        // A non-String key, such as Integer 5, fails the cast and is reported as
                        // an EncodingException that names the key and its class.
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                    }
                }
                jsonWriter.endObject();
            } else {
                Encoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(cls);
                if (objectEncoder != null) {
                    // The beginObject and endObject calls here wrap the encoder's output, so an
                    // object encoder only adds fields.
                    jsonWriter.beginObject();
                    objectEncoder.encode(obj, this);
                    jsonWriter.endObject();
                } else {
                    Encoder valueEncoder = (ValueEncoder) this.valueEncoders.get(cls);
                    if (valueEncoder != null) {
                        // A value encoder writes a bare value through add(String) or add(boolean),
                        // with no surrounding object.
                        valueEncoder.encode(obj, this);
                    } else if (obj instanceof Enum) {
                        // An enum without an encoder is written as its name string; for example, a
                        // constant RED becomes "RED".
                        add(((Enum) obj).name());
                    } else {
                        jsonWriter.beginObject();
                        this.fallbackEncoder.encode(obj, this);
                        jsonWriter.endObject();
                    }
                }
            }
        }
        return this;
    }

    /**
     * Writes the field name and then the value. With ignoreNullValues set, a null is skipped
     * before the name is written, because a name with no value would leave JsonWriter in an
     * invalid state.
     */
    public final JsonValueWriter writeField(Object obj, String str) throws IOException {
        boolean ignoreNulls = this.ignoreNullValues;
        JsonWriter jsonWriter = this.writer;
        if (ignoreNulls) {
            if (obj == null) {
                return this;
            }
            ensureOpen();
            jsonWriter.name(str);
            writeValue(obj);
        } else {
            ensureOpen();
            jsonWriter.name(str);
            if (obj == null) {
                jsonWriter.nullValue();
            } else {
                writeValue(obj);
            }
        }
        return this;
    }

    /**
     * Throws IllegalStateException when open is false, which stops the write before it reaches the
     * JsonWriter.
     */
    public final void ensureOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
