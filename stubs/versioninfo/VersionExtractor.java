// Stands in for Firebase's library-version extractors under another name: kind 4 reads the target SDK, 5 the minimum SDK, 6 the device type, any other the installer.
package versioninfo;

public final class VersionExtractor {
    public final int kind;

    public VersionExtractor(int kind) {
        this.kind = kind;
    }
}
