/*
 * Declares the app's Room database as an abstract RoomDatabase with twenty-two DAO getters, and
 * hands out one process-wide instance through getDatabase. The first call to getDatabase builds
 * that instance from the application context and registers the MIGRATIONS chain. It also lets Room
 * rebuild the schema when no chain applies. Later calls return the same object, and callers reach
 * every DAO through it.
 */
package com.zalsator.meltavan.data.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.cache.schema.AlertCallbackHelper;
import app.cache.schema.AppSupport;
import app.cache.schema.AudioAlertDao;
import app.cache.schema.CadAlertDao;
import app.cache.schema.ChatDataStore;
import app.cache.schema.ChatService;
import app.cache.schema.CrossProcessLock;
import app.cache.schema.DataHolder;
import app.cache.schema.DatabaseOpener;
import app.cache.schema.DetectorFtsDao;
import app.cache.schema.ExtendedFabAdapter;
import app.cache.schema.FileLockHolder;
import app.cache.schema.MapInfoAdapter;
import app.cache.schema.MediaPlayerListener;
import app.cache.schema.MediaSourceEventDispatcher;
import app.cache.schema.MessengerIpcClient;
import app.cache.schema.PoiCategoryDao;
import app.cache.schema.PoiLoader;
import app.cache.schema.PoiLogDispatcher;
import app.cache.schema.ProxyHolder;
import app.cache.schema.SchemaMigration;
import app.cache.schema.ShareIntentBuilder;
import app.cache.schema.SubaccountFeatureDao;

public abstract class CacheDatabase extends RoomDatabase {

    /**
     * CacheDatabase_Impl implements each abstract getter below. It creates the DAO on the first
     * call and returns that same object on later calls for this database instance.
     */
    public abstract MediaPlayerListener getUserChatRoomDao();
    public abstract FileLockHolder getChatUserDao();
    public abstract ChatDataStore getChatEventDao();
    public abstract AudioAlertDao getAudioAlertDao();
    public abstract ChatService getDetectorDao();
    public abstract ProxyHolder getCadAlertDao();
    public abstract PoiLogDispatcher getPushMessageDao();
    public abstract PoiCategoryDao getPriorityMessageDao();
    public abstract PoiLoader getPriorityFtsDao();
    public abstract MapInfoAdapter getPoiAttachmentDao();
    public abstract MediaSourceEventDispatcher getAclDao();
    public abstract MessengerIpcClient getPoiCategoryDao();
    public abstract DetectorFtsDao getDetectorFtsDao();
    public abstract DataHolder getAudioAlertFtsDao();
    public abstract AppSupport getPoiUploadDao();
    public abstract DatabaseOpener getSubscriberDao();
    public abstract SubaccountFeatureDao getSubaccountFeatureDao();
    public abstract ShareIntentBuilder getAnnouncementDao();
    public abstract ExtendedFabAdapter getChatDao();
    public abstract AlertCallbackHelper getPushDao();
    public abstract CadAlertDao getPoiTypeDao();
    public abstract CrossProcessLock getOrganizationDao();
    /**
     * Holds the singleton. It is volatile so that a thread passing the unlocked null check in
     * getDatabase sees a database fully built by another thread.
     */
    public static volatile CacheDatabase INSTANCE;
    // Schema upgrades from version 18 through 36; the last argument selects the migration step.
    public static final Migration[] MIGRATIONS = new Migration[] {
            new SchemaMigration(18, 19, 9),
            new SchemaMigration(19, 20, 10),
            new SchemaMigration(20, 21, 11),
            new SchemaMigration(21, 22, 12),
            new SchemaMigration(22, 23, 13),
            new SchemaMigration(23, 24, 14),
            new SchemaMigration(24, 25, 15),
            new SchemaMigration(25, 26, 16),
            new SchemaMigration(26, 27, 17),
            new SchemaMigration(27, 28, 0),
            new SchemaMigration(28, 29, 1),
            new SchemaMigration(29, 30, 2),
            new SchemaMigration(30, 31, 3),
            new SchemaMigration(31, 32, 4),
            new SchemaMigration(32, 33, 5),
            new SchemaMigration(33, 34, 6),
            new SchemaMigration(34, 35, 7),
            new SchemaMigration(35, 36, 8)
    };


    /**
     * Returns the shared database and builds it only on the first call. Only the application
     * context reaches the builder, so the singleton keeps that context rather than the caller's.
     */
    public static CacheDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            // Only the first callers reach this lock. If two threads both saw null, the second
            // check below stops the later one from building a second database on the same file.
            synchronized (CacheDatabase.class) {
                if (INSTANCE == null) {
                    // Room chains the MIGRATIONS entries, so opening a version-20 file at version
                    // 23 runs 20 to 21, 21 to 22, then 22 to 23. If no chain reaches the target,
                    // for example from below 18, fallbackToDestructiveMigration recreates the
                    // tables and their rows are lost. Renaming "meltaVan_db" would open a
                    // different, empty file.
                    RoomDatabase.Builder<CacheDatabase> builder = Room.databaseBuilder(
                                    context.getApplicationContext(),
                                    CacheDatabase.class,
                                    "meltaVan_db"
                            )
                            .addMigrations(MIGRATIONS)
                            .fallbackToDestructiveMigration();



                    INSTANCE = builder.build();
                }
            }
        }
        return INSTANCE;
    }

}
