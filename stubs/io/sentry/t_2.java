// Stands in for the file-name filter of Sentry's DirectoryProcessor under its shortened name; kind 0 (the only one made) keeps the
// names the processor sends.
package io.sentry;

import java.io.File;
import java.io.FilenameFilter;

public final class t_2 implements FilenameFilter {
    public final CachedDirectoryProcessor processor;
    public final int kind;

    public t_2(CachedDirectoryProcessor processor, int kind) {
        this.processor = processor;
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        return processor.isRelevantFileName(name);
    }
}
