// Stands in for Room's FileLock (androidx.room.concurrent) under another name: an exclusive lock on "<database>.lck" held through an open file channel, released by closing the channel.
package app.cache.schema;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public final class ProcessFileLock {
    public final String lockFilename;
    public FileChannel channel;

    public ProcessFileLock(String filename) {
        this.lockFilename = filename + ".lck";
    }

    public void lock() {
        if (channel != null) {
            return;
        }
        try {
            File lockFile = new File(lockFilename);
            File parent = lockFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            channel = new FileOutputStream(lockFile).getChannel();
            channel.lock();
        } catch (Throwable t) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (Exception ignored) {
                }
            }
            channel = null;
            throw new IllegalStateException("Unable to lock file: '" + lockFilename + "'.", t);
        }
    }
}
