package app.session;

import java.io.File;

import keys.SourceKey;

import storage.WorkDatabaseWrapper;

/**
 * Interface for on-disk entry set.
 */
public interface DiskCache {

  /* @returns file given a key */
  File getFile(SourceKey key);

  /* writes file given a key */
  void write(SourceKey key, WorkDatabaseWrapper writer);

}
