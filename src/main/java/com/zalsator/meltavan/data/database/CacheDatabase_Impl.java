/*
 * Supplies the concrete Room database for the cache schema: it hands Room an open delegate, builds
 * the invalidation tracker over 26 tables, empties those same tables on request, and reports that
 * its 22 accessor classes need no type converters and that no auto-migrations exist. Each of the
 * 22 accessor getters creates its object on first call and caches it in a matching volatile field,
 * using double-checked locking on this database instance. As a result, later calls on any thread
 * return that same object.
 */
package com.zalsator.meltavan.data.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cache.schema.AlertCallbackHelper;
import app.cache.schema.AppSupport;
import app.cache.schema.AudioAlertDao;
import app.cache.schema.CacheDatabaseOpenDelegate;
import app.cache.schema.CadAlertDao;
import app.cache.schema.ChatDataStore;
import app.cache.schema.ChatService;
import app.cache.schema.CrossProcessLock;
import app.cache.schema.DataHolder;
import app.cache.schema.DatabaseOpener;
import app.cache.schema.DetectorFtsDao;
import app.cache.schema.EntityInserter;
import app.cache.schema.SizedPool;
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
import app.cache.schema.ShareIntentBuilder;
import app.cache.schema.SubaccountFeatureDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDatabase_Impl extends CacheDatabase {
    // Cached accessor instances, one per getter below; within this class each starts null and is
    // written at most once, inside the lock. volatile lets the unlocked null check in each getter
    // see a fully constructed object once another thread has published it. Field names do not
    // always match the type or the getter: _detectorDao holds the ChatService returned by
    // getDetectorDao, and _userAclDao backs getAclDao.
    public volatile AudioAlertDao _audioAlertDao;

    public volatile ChatService _detectorDao;

    public volatile ProxyHolder _cadAlertDao;

    public volatile PoiLogDispatcher _pushMessageDao;

    public volatile ShareIntentBuilder _announcementDao;

    public volatile PoiCategoryDao _priorityMessageDao;

    public volatile PoiLoader _priorityFtsDao;

    public volatile MapInfoAdapter _poiAttachmentDao;

    public volatile CadAlertDao _poiTypeDao;

    public volatile DetectorFtsDao _detectorFtsDao;

    public volatile DataHolder _audioAlertFtsDao;

    public volatile MediaSourceEventDispatcher _userAclDao;

    public volatile MessengerIpcClient _poiCategoryDao;

    public volatile AppSupport _poiUploadDao;

    public volatile MediaPlayerListener _userChatRoomDao;

    public volatile FileLockHolder _chatUserDao;

    public volatile AlertCallbackHelper _pushDao;

    public volatile ChatDataStore _chatEventDao;

    public volatile ExtendedFabAdapter _chatDao;

    public volatile DatabaseOpener _subscriberDao;

    public volatile CrossProcessLock _organizationDao;

    public volatile SubaccountFeatureDao _subaccountFeatureDao;

    @Override
    @NonNull
    public final RoomOpenDelegate createOpenDelegate() {
        // Each call builds a new delegate bound to this database instance; nothing is cached here.
        return new CacheDatabaseOpenDelegate(this);
    }

    // The open delegate lives in another package, so it reaches the protected tracker setup here.
    public final void internalInit(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        // Capacity 4 matches the four entries put below. Each key is an FTS table and each value
        // is its content table. Room's tracker uses this map so that observers of, for example,
        // fts_detectors are also notified when detectors changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(4);
        _shadowTablesMap.put("fts_audio_alerts", "audio_alerts");
        _shadowTablesMap.put("fts_detectors", "detectors");
        _shadowTablesMap.put("fts_cad_alerts", "cad_alerts");
        _shadowTablesMap.put("fts_priority_messages", "priority_messages");
        // No database views are declared, so the view-to-tables map stays empty.
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the tables named here are tracked, so a table added to the schema but left out
        // would never invalidate its observers. The names match the clearAllTables list one for
        // one, 26 in each, so the two lists must be kept in step.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "audio_alerts","fts_audio_alerts","detectors","fts_detectors","cad_alerts","fts_cad_alerts","push_messages","announcements","priority_messages","fts_priority_messages","pois","poi_types","poi_attribute_types","acls","poi_categories","poi_uploads","poi_attachments","chat_users","chat_rooms","chat_events","chat_unsent","chat_room_space","subscribers","organizations","subscriber_organization","subaccount_features");
    }

    @Override
    public final void clearAllTables() {
        final String[] _tables = {"audio_alerts","fts_audio_alerts","detectors","fts_detectors","cad_alerts","fts_cad_alerts","push_messages","announcements","priority_messages","fts_priority_messages","pois","poi_types","poi_attribute_types","acls","poi_categories","poi_uploads","poi_attachments","chat_users","chat_rooms","chat_events","chat_unsent","chat_room_space","subscribers","organizations","subscriber_organization","subaccount_features"};
        // Room's shared clear routine deletes the rows of every listed table. The false first
        // argument is its foreign-key flag, so no foreign-key handling is requested around the
        // deletes.
        performClear(false, _tables);
    }

    @Override
    @NonNull
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every entry maps an accessor class to an empty list, meaning none of the 22 classes
        // declares a type converter that the database builder would have to supply an instance
        // for.
        final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
        _typeConverters.put(AlertCallbackHelper.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(CadAlertDao.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(ChatService.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(DataHolder.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(DetectorFtsDao.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(ExtendedFabAdapter.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(PoiLoader.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(ShareIntentBuilder.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(MediaSourceEventDispatcher.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(PoiLogDispatcher.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(PoiCategoryDao.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(MessengerIpcClient.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(MapInfoAdapter.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(AudioAlertDao.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(CrossProcessLock.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(MediaPlayerListener.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(ChatDataStore.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(FileLockHolder.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(DatabaseOpener.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(ProxyHolder.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(SubaccountFeatureDao.class, Collections.<Class<?>>emptyList());
        _typeConverters.put(AppSupport.class, Collections.<Class<?>>emptyList());
        return _typeConverters;
    }

    @Override
    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Returns a fresh, empty set on each call, so no auto-migration needs a spec instance.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public final List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // The supplied spec map is not read and an empty list comes back, so Room gets no
        // auto-migrations from this class.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    // The first null test skips locking once the object exists. The second test, inside
    // synchronized(this), stops two threads that both saw null from creating two instances. The
    // field is written only after construction, so the unlocked read never returns a partly built
    // object. Every getter below follows this pattern on the same monitor, which also serializes
    // first-time creation across different accessors and with any other code synchronizing on this
    // database object.
    @Override
    public MediaPlayerListener getUserChatRoomDao() {
        if (_userChatRoomDao != null) {
            return _userChatRoomDao;
        } else {
            synchronized(this) {
                if(_userChatRoomDao == null) {
                    _userChatRoomDao = new MediaPlayerListener(this);
                }
                return _userChatRoomDao;
            }
        }
    }

    // Same pattern; a FileLockHolder built with this database is cached in _chatUserDao.
    @Override
    public FileLockHolder getChatUserDao() {
        if (_chatUserDao != null) {
            return _chatUserDao;
        } else {
            synchronized(this) {
                if(_chatUserDao == null) {
                    _chatUserDao = new FileLockHolder(this);
                }
                return _chatUserDao;
            }
        }
    }

    // Unlike most getters, ChatDataStore is configured by field assignment after construction
    // rather than through its constructor.
    @Override
    public ChatDataStore getChatEventDao() {
        if (_chatEventDao != null) {
            return _chatEventDao;
        } else {
            synchronized(this) {
                if(_chatEventDao == null) {
                    // The object is built in a local and fully configured before the single write
                    // to _chatEventDao: primary is set to this database and inserter to a new
                    // EntityInserter(7). Because of this order, a thread reading the field without
                    // the lock never sees those fields unset. Assigning the field first and
                    // configuring it afterwards would lose that guarantee.
                    final ChatDataStore chatDataStore = new ChatDataStore(0);
                    chatDataStore.primary = this;
                    chatDataStore.inserter = new EntityInserter(7);
                    _chatEventDao = chatDataStore;
                }
                return _chatEventDao;
            }
        }
    }

    // Returns the AudioAlertDao for this database, created once and cached in _audioAlertDao.
    @Override
    public AudioAlertDao getAudioAlertDao() {
        if (_audioAlertDao != null) {
            return _audioAlertDao;
        } else {
            synchronized(this) {
                if(_audioAlertDao == null) {
                    _audioAlertDao = new AudioAlertDao(this);
                }
                return _audioAlertDao;
            }
        }
    }

    // Despite the getter name, the cached object is a ChatService, built with a no-argument
    // constructor and then configured.
    @Override
    public ChatService getDetectorDao() {
        if (_detectorDao != null) {
            return _detectorDao;
        } else {
            synchronized(this) {
                if(_detectorDao == null) {
                    // Uses the same configure-then-publish order as getChatEventDao: primary and
                    // an EntityInserter(10) are set on the local before _detectorDao is written.
                    final ChatService chatService = new ChatService();
                    chatService.primary = this;
                    chatService.inserter = new EntityInserter(10);
                    _detectorDao = chatService;
                }
                return _detectorDao;
            }
        }
    }

    // getCadAlertDao returns a ProxyHolder, while a CadAlertDao instance comes from getPoiTypeDao
    // instead.
    @Override
    public ProxyHolder getCadAlertDao() {
        if (_cadAlertDao != null) {
            return _cadAlertDao;
        } else {
            synchronized(this) {
                if(_cadAlertDao == null) {
                    _cadAlertDao = new ProxyHolder(this);
                }
                return _cadAlertDao;
            }
        }
    }

    // Same pattern; a PoiLogDispatcher is cached in _pushMessageDao.
    @Override
    public PoiLogDispatcher getPushMessageDao() {
        if (_pushMessageDao != null) {
            return _pushMessageDao;
        } else {
            synchronized(this) {
                if(_pushMessageDao == null) {
                    _pushMessageDao = new PoiLogDispatcher(this);
                }
                return _pushMessageDao;
            }
        }
    }

    // Same pattern; a ShareIntentBuilder is cached in _announcementDao.
    @Override
    public ShareIntentBuilder getAnnouncementDao() {
        if (_announcementDao != null) {
            return _announcementDao;
        } else {
            synchronized(this) {
                if(_announcementDao == null) {
                    _announcementDao = new ShareIntentBuilder(this);
                }
                return _announcementDao;
            }
        }
    }

    // A PoiCategoryDao instance comes from this getter, while getPoiCategoryDao returns a
    // MessengerIpcClient.
    @Override
    public PoiCategoryDao getPriorityMessageDao() {
        if (_priorityMessageDao != null) {
            return _priorityMessageDao;
        } else {
            synchronized(this) {
                if(_priorityMessageDao == null) {
                    _priorityMessageDao = new PoiCategoryDao(this);
                }
                return _priorityMessageDao;
            }
        }
    }

    // PoiLoader is configured through fields named database and pendingValue rather than primary
    // and inserter.
    @Override
    public PoiLoader getPriorityFtsDao() {
        if (_priorityFtsDao != null) {
            return _priorityFtsDao;
        } else {
            synchronized(this) {
                if(_priorityFtsDao == null) {
                    final PoiLoader poiLoader = new PoiLoader();
                    poiLoader.database = this;
                    // pendingValue gets a new SizedPool(15) before the loader is published to
                    // _priorityFtsDao, keeping the configure-then-publish order.
                    poiLoader.pendingValue = new SizedPool(15);
                    _priorityFtsDao = poiLoader;
                }
                return _priorityFtsDao;
            }
        }
    }

    // Same pattern; a MapInfoAdapter built with this database is cached in _poiAttachmentDao.
    @Override
    public MapInfoAdapter getPoiAttachmentDao() {
        if (_poiAttachmentDao != null) {
            return _poiAttachmentDao;
        } else {
            synchronized(this) {
                if(_poiAttachmentDao == null) {
                    _poiAttachmentDao = new MapInfoAdapter(this);
                }
                return _poiAttachmentDao;
            }
        }
    }

    // Backed by _userAclDao, so the getter name and the field name differ; check both when
    // changing this accessor.
    @Override
    public MediaSourceEventDispatcher getAclDao() {
        if (_userAclDao != null) {
            return _userAclDao;
        } else {
            synchronized(this) {
                if(_userAclDao == null) {
                    _userAclDao = new MediaSourceEventDispatcher(this);
                }
                return _userAclDao;
            }
        }
    }

    // Caches a MessengerIpcClient in _poiCategoryDao, even though the PoiCategoryDao class is
    // served by getPriorityMessageDao.
    @Override
    public MessengerIpcClient getPoiCategoryDao() {
        if (_poiCategoryDao != null) {
            return _poiCategoryDao;
        } else {
            synchronized(this) {
                if(_poiCategoryDao == null) {
                    _poiCategoryDao = new MessengerIpcClient(this);
                }
                return _poiCategoryDao;
            }
        }
    }

    // Same pattern; an ExtendedFabAdapter is cached in _chatDao.
    @Override
    public ExtendedFabAdapter getChatDao() {
        if (_chatDao != null) {
            return _chatDao;
        } else {
            synchronized(this) {
                if(_chatDao == null) {
                    _chatDao = new ExtendedFabAdapter(this);
                }
                return _chatDao;
            }
        }
    }

    // Same pattern; an AlertCallbackHelper is cached in _pushDao.
    @Override
    public AlertCallbackHelper getPushDao() {
        if (_pushDao != null) {
            return _pushDao;
        } else {
            synchronized(this) {
                if(_pushDao == null) {
                    _pushDao = new AlertCallbackHelper(this);
                }
                return _pushDao;
            }
        }
    }

    // Same pattern; a CadAlertDao built with this database is cached in _poiTypeDao.
    @Override
    public CadAlertDao getPoiTypeDao() {
        if (_poiTypeDao != null) {
            return _poiTypeDao;
        } else {
            synchronized(this) {
                if(_poiTypeDao == null) {
                    _poiTypeDao = new CadAlertDao(this);
                }
                return _poiTypeDao;
            }
        }
    }

    // DetectorFtsDao is configured through its database and inserter fields instead of a
    // constructor argument.
    @Override
    public DetectorFtsDao getDetectorFtsDao() {
        if (_detectorFtsDao != null) {
            return _detectorFtsDao;
        } else {
            synchronized(this) {
                if(_detectorFtsDao == null) {
                    // The local is built with a no-argument constructor and given this database
                    // and an EntityInserter(18). Only then is it written to _detectorFtsDao, so
                    // unlocked readers never see it half configured.
                    final DetectorFtsDao detectorFtsDao = new DetectorFtsDao();
                    detectorFtsDao.database = this;
                    detectorFtsDao.inserter = new EntityInserter(18);
                    _detectorFtsDao = detectorFtsDao;
                }
                return _detectorFtsDao;
            }
        }
    }

    // Same pattern; a DataHolder is cached in _audioAlertFtsDao.
    @Override
    public DataHolder getAudioAlertFtsDao() {
        if (_audioAlertFtsDao != null) {
            return _audioAlertFtsDao;
        } else {
            synchronized(this) {
                if(_audioAlertFtsDao == null) {
                    _audioAlertFtsDao = new DataHolder(this);
                }
                return _audioAlertFtsDao;
            }
        }
    }

    // Same pattern; an AppSupport instance is cached in _poiUploadDao.
    @Override
    public AppSupport getPoiUploadDao() {
        if (_poiUploadDao != null) {
            return _poiUploadDao;
        } else {
            synchronized(this) {
                if(_poiUploadDao == null) {
                    _poiUploadDao = new AppSupport(this);
                }
                return _poiUploadDao;
            }
        }
    }

    // Same pattern; a CrossProcessLock is cached in _organizationDao.
    @Override
    public CrossProcessLock getOrganizationDao() {
        if (_organizationDao != null) {
            return _organizationDao;
        } else {
            synchronized(this) {
                if(_organizationDao == null) {
                    _organizationDao = new CrossProcessLock(this);
                }
                return _organizationDao;
            }
        }
    }

    // Same pattern; a DatabaseOpener is cached in _subscriberDao.
    @Override
    public DatabaseOpener getSubscriberDao() {
        if (_subscriberDao != null) {
            return _subscriberDao;
        } else {
            synchronized(this) {
                if(_subscriberDao == null) {
                    _subscriberDao = new DatabaseOpener(this);
                }
                return _subscriberDao;
            }
        }
    }

    // Last of the 22 getters; a SubaccountFeatureDao is cached in _subaccountFeatureDao with the
    // same double-checked locking on this instance.
    @Override
    public SubaccountFeatureDao getSubaccountFeatureDao() {
        if (_subaccountFeatureDao != null) {
            return _subaccountFeatureDao;
        } else {
            synchronized(this) {
                if(_subaccountFeatureDao == null) {
                    _subaccountFeatureDao = new SubaccountFeatureDao(this);
                }
                return _subaccountFeatureDao;
            }
        }
    }
}
