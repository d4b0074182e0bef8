package com.zalsator.meltavan.utilities;

/**
 * The file types a POI attachment may have, with the file extension they are stored under and the
 * short label shown beside the file size.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "JPG", true),
    PNG("image/png", "png", "PNG", true),
    GIF("image/gif", "gif", "GIF", true),
    PDF("application/pdf", "pdf", "PDF", false);

    private final String mimeType;
    private final String fileExt;
    private final String abbreviation;
    private final boolean image;

    MimeType(String mimeType, String fileExt, String abbreviation, boolean image) {
        this.mimeType = mimeType;
        this.fileExt = fileExt;
        this.abbreviation = abbreviation;
        this.image = image;
    }

    /** The type of the MIME string, ignoring case; null for a missing or unsupported type. */
    public static MimeType fromString(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        for (MimeType type : values()) {
            if (type.mimeType.equalsIgnoreCase(mimeType)) {
                return type;
            }
        }
        return null;
    }

    public String getFileExt() {
        return fileExt;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public boolean isImage() {
        return image;
    }

    /** Documents are the types that are not images, that is PDF. */
    public boolean isDocument() {
        return !image;
    }
}
