// Stands in for Firebase encoders' ProtoEnum (not served) under another name: an enum constant's number on the wire.
package encoding;

public interface CodedEnum {
    int getCode();
}
