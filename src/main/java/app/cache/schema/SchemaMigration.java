/*
 * Applies one step of an SQLite schema upgrade. The constructor hands the start and end versions
 * to j2.Migration and keeps a separate selector, and migrate runs the fixed DDL statements for
 * that selector against the given database. The selector alone picks the step: cases 0 to 16 each
 * have their own statements, and every other value, negative ones included, falls to the default
 * case. Only case 12 opens its own transaction; the other cases run their statements one by one in
 * the order written.
 */
package app.cache.schema;

public final class SchemaMigration extends j2.Migration {
    /**
     * Step selector read only by migrate and independent of the start and end versions, so
     * SchemaMigration(5, 6, 12) runs the pois and acls step whatever 5 and 6 are.
     */
    public final int version;

    public SchemaMigration(int startVersion, int endVersion, int version) {
        super(startVersion, endVersion);
        this.version = version;
    }

    @Override
    public final void migrate(r2.SqlDatabase db) {
        switch (version) {
            case 0:
                // Every CREATE here uses IF NOT EXISTS, so rerunning this step leaves existing
                // tables and their rows untouched instead of failing. Event ids are text keys, and
                // time and isRead must be set on each row.
                db.execute("CREATE TABLE IF NOT EXISTS `chat_users` (`id` TEXT NOT NULL, `displayName` TEXT, `avatarMxcUrl` TEXT, PRIMARY KEY(`id`))");
                db.execute("CREATE TABLE IF NOT EXISTS `chat_rooms` (`id` TEXT NOT NULL, `name` TEXT, `avatarMxcUrl` TEXT, `topic` TEXT, `batchStart` TEXT, `batchEnd` TEXT, PRIMARY KEY(`id`))");
                db.execute("CREATE TABLE IF NOT EXISTS `chat_events` (`id` TEXT NOT NULL, `type` TEXT, `senderId` TEXT, `roomId` TEXT, `content` TEXT, `time` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execute("CREATE INDEX IF NOT EXISTS `index_chat_events_senderId` ON `chat_events` (`senderId`)");
                db.execute("CREATE INDEX IF NOT EXISTS `index_chat_events_roomId` ON `chat_events` (`roomId`)");
                break;
            case 1:
                // Unsent items are keyed by txId rather than by an event id; the row shape mirrors
                // chat_events except that status takes the place of isRead.
                db.execute("CREATE TABLE IF NOT EXISTS `chat_unsent` (`txId` TEXT NOT NULL, `type` TEXT, `senderId` TEXT, `roomId` TEXT, `content` TEXT, `time` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`txId`))");
                db.execute("CREATE INDEX IF NOT EXISTS `index_chat_unsent_roomId` ON `chat_unsent` (`roomId`)");
                db.execute("CREATE INDEX IF NOT EXISTS `index_chat_unsent_senderId` ON `chat_unsent` (`senderId`)");
                break;
            case 2:
                // Both added columns are nullable with no default, so each existing room reads
                // NULL for them. ADD COLUMN has no IF NOT EXISTS form in SQLite, so running this
                // step a second time throws on the duplicate column.
                db.execute("ALTER TABLE chat_rooms ADD COLUMN lastReadEventId TEXT");
                db.execute("ALTER TABLE chat_rooms ADD COLUMN lastReadTime INTEGER");
                break;
            case 3:
                // acls must already exist when this runs, or SQLite reports no such table; the new
                // column starts as NULL on every row.
                db.execute("ALTER TABLE acls ADD COLUMN chat INTEGER");
                break;
            case 4:
                db.execute("ALTER TABLE chat_rooms ADD COLUMN isParent INTEGER");
                // Links get their own AUTOINCREMENT key and carry no unique constraint, so one
                // pair of parentId and roomId may appear more than once; both sides are indexed
                // for lookups in either direction.
                db.execute("CREATE TABLE IF NOT EXISTS `chat_room_space` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` TEXT NOT NULL, `roomId` TEXT NOT NULL)");
                db.execute("CREATE INDEX IF NOT EXISTS `index_chat_room_space_parentId` ON `chat_room_space` (`parentId`)");
                db.execute("CREATE INDEX IF NOT EXISTS `index_chat_room_space_roomId` ON `chat_room_space` (`roomId`)");
                break;
            case 5:
                // SQLite refuses to add a NOT NULL column without a non-null default; DEFAULT 0
                // satisfies that and sets both flags to 0 on every existing event.
                db.execute("ALTER TABLE chat_events ADD COLUMN isDeleted INTEGER NOT NULL DEFAULT 0");
                db.execute("ALTER TABLE chat_events ADD COLUMN isHidden INTEGER NOT NULL DEFAULT 0");
                break;
            case 6:
                // The FTS table is dropped before its content table, and dropping
                // priority_messages also removes any triggers on it, so the recreated table starts
                // empty and every stored message is gone.
                db.execute("DROP TABLE IF EXISTS fts_priority_messages");
                db.execute("DROP TABLE IF EXISTS priority_messages");
                db.execute("CREATE TABLE IF NOT EXISTS `priority_messages` (`id` INTEGER NOT NULL, `text` TEXT, `url` TEXT, `senderFirstName` TEXT, `senderLastName` TEXT, `time` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isDismissed` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execute("CREATE INDEX IF NOT EXISTS `index_priority_messages_time` ON `priority_messages` (`time`)");
                // content=`priority_messages` makes an external-content FTS4 index that keeps no
                // copy of the text, so the triggers below must keep it in step. Because id is an
                // INTEGER primary key, it is the rowid, and docid in the index equals id.
                db.execute("CREATE VIRTUAL TABLE IF NOT EXISTS `fts_priority_messages` USING FTS4(`text` TEXT, `senderFirstName` TEXT, `senderLastName` TEXT, content=`priority_messages`)");
                // The triggers work in pairs: BEFORE UPDATE and BEFORE DELETE remove the old row's
                // index entry, and AFTER UPDATE and AFTER INSERT add the new values. An update of
                // message 7 therefore deletes docid 7 and then reinserts docid 7 with the new
                // text.
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_BEFORE_UPDATE BEFORE UPDATE ON `priority_messages` BEGIN DELETE FROM `fts_priority_messages` WHERE `docid`=OLD.`rowid`; END");
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_BEFORE_DELETE BEFORE DELETE ON `priority_messages` BEGIN DELETE FROM `fts_priority_messages` WHERE `docid`=OLD.`rowid`; END");
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_AFTER_UPDATE AFTER UPDATE ON `priority_messages` BEGIN INSERT INTO `fts_priority_messages`(`docid`, `text`, `senderFirstName`, `senderLastName`) VALUES (NEW.`rowid`, NEW.`text`, NEW.`senderFirstName`, NEW.`senderLastName`); END");
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_AFTER_INSERT AFTER INSERT ON `priority_messages` BEGIN INSERT INTO `fts_priority_messages`(`docid`, `text`, `senderFirstName`, `senderLastName`) VALUES (NEW.`rowid`, NEW.`text`, NEW.`senderFirstName`, NEW.`senderLastName`); END");
                break;
            case 7:
                // Organizations and subscribers both take integer ids supplied by the caller, and
                // every subscriber must carry a latitude and a longitude.
                db.execute("CREATE TABLE IF NOT EXISTS `organizations` (`id` INTEGER NOT NULL, `name` TEXT, `location` TEXT, `isCad` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execute("CREATE TABLE IF NOT EXISTS `subscribers` (`id` INTEGER NOT NULL, `name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`id`))");
                db.execute("CREATE INDEX IF NOT EXISTS `index_organizations_name` ON `organizations` (`name`)");
                // The composite primary key allows each subscriber and organization pair only
                // once, which makes this a many-to-many link; separate indexes serve lookups from
                // either side.
                db.execute("CREATE TABLE IF NOT EXISTS `subscriber_organization` (`subscriberId` INTEGER NOT NULL, `organizationId` INTEGER NOT NULL, PRIMARY KEY(`subscriberId`, `organizationId`))");
                db.execute("CREATE INDEX IF NOT EXISTS `index_subscriber_organization_subscriberId` ON `subscriber_organization` (`subscriberId`)");
                db.execute("CREATE INDEX IF NOT EXISTS `index_subscriber_organization_organizationId` ON `subscriber_organization` (`organizationId`)");
                break;
            case 8:
                // Inserting a NULL id yields the next AUTOINCREMENT value. The two-column index
                // serves lookups by subscriberId alone or by subscriberId together with
                // subaccountId.
                db.execute("CREATE TABLE IF NOT EXISTS `subaccount_features` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `subscriberId` INTEGER NOT NULL, `subaccountId` INTEGER, `features` INTEGER)");
                db.execute("CREATE INDEX IF NOT EXISTS `index_subaccount_features_subscriberId_subaccountId` ON `subaccount_features` (`subscriberId`, `subaccountId`)");
                // cad_alerts must already exist; its three new columns are nullable, so existing
                // alerts read NULL in each of them.
                db.execute("ALTER TABLE cad_alerts ADD COLUMN subscriberId INTEGER");
                db.execute("ALTER TABLE cad_alerts ADD COLUMN subaccountId INTEGER");
                db.execute("ALTER TABLE cad_alerts ADD COLUMN isRedactingInfo INTEGER");
                break;
            case 9:
                // One nullable column; like every ADD COLUMN in this class, it fails if the column
                // is already present.
                db.execute("ALTER TABLE cad_alerts ADD COLUMN geocodeCleared INTEGER");
                break;
            case 10:
                // Announcement ids come from the caller; isDismissible may be NULL, while
                // isDismissed must be set on every row.
                db.execute("CREATE TABLE IF NOT EXISTS `announcements` (`id` INTEGER NOT NULL, `body` TEXT, `title` TEXT, `header` TEXT, `link` TEXT, `linkText` TEXT, `time` INTEGER NOT NULL, `icon` TEXT, `bgColor` TEXT, `textColor` TEXT, `isDismissible` INTEGER, `isDismissed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execute("CREATE TABLE IF NOT EXISTS `pblasts` (`id` INTEGER NOT NULL, `url` TEXT, `sender` TEXT, `time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isDismissed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execute("CREATE INDEX IF NOT EXISTS `index_pblasts_time` ON `pblasts` (`time`)");
                // Both FTS4 indexes built in this step follow the external-content pattern of case
                // 6. fts_pblasts indexes only sender, and fts_ptexts indexes text and sender, each
                // kept current by four triggers on its content table.
                db.execute("CREATE VIRTUAL TABLE IF NOT EXISTS `fts_pblasts` USING FTS4(`sender` TEXT, content=`pblasts`)");
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_pblasts_BEFORE_UPDATE BEFORE UPDATE ON `pblasts` BEGIN DELETE FROM `fts_pblasts` WHERE `docid`=OLD.`rowid`; END");
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_pblasts_BEFORE_DELETE BEFORE DELETE ON `pblasts` BEGIN DELETE FROM `fts_pblasts` WHERE `docid`=OLD.`rowid`; END");
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_pblasts_AFTER_UPDATE AFTER UPDATE ON `pblasts` BEGIN INSERT INTO `fts_pblasts`(`docid`, `sender`) VALUES (NEW.`rowid`, NEW.`sender`); END");
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_pblasts_AFTER_INSERT AFTER INSERT ON `pblasts` BEGIN INSERT INTO `fts_pblasts`(`docid`, `sender`) VALUES (NEW.`rowid`, NEW.`sender`); END");
                db.execute("CREATE TABLE IF NOT EXISTS `ptexts` (`id` INTEGER NOT NULL, `text` TEXT, `sender` TEXT, `time` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isDismissed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execute("CREATE INDEX IF NOT EXISTS `index_ptexts_time` ON `ptexts` (`time`)");
                db.execute("CREATE VIRTUAL TABLE IF NOT EXISTS `fts_ptexts` USING FTS4(`text` TEXT, `sender` TEXT, content=`ptexts`)");
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_ptexts_BEFORE_UPDATE BEFORE UPDATE ON `ptexts` BEGIN DELETE FROM `fts_ptexts` WHERE `docid`=OLD.`rowid`; END");
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_ptexts_BEFORE_DELETE BEFORE DELETE ON `ptexts` BEGIN DELETE FROM `fts_ptexts` WHERE `docid`=OLD.`rowid`; END");
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_ptexts_AFTER_UPDATE AFTER UPDATE ON `ptexts` BEGIN INSERT INTO `fts_ptexts`(`docid`, `text`, `sender`) VALUES (NEW.`rowid`, NEW.`text`, NEW.`sender`); END");
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_ptexts_AFTER_INSERT AFTER INSERT ON `ptexts` BEGIN INSERT INTO `fts_ptexts`(`docid`, `text`, `sender`) VALUES (NEW.`rowid`, NEW.`text`, NEW.`sender`); END");
                break;
            case 11:
                // Triggers go before the tables they sit on, and each FTS table goes before its
                // content table. IF EXISTS keeps every statement from failing when the object is
                // already gone.
                db.execute("DROP TRIGGER IF EXISTS room_fts_content_sync_fts_pblasts_BEFORE_UPDATE;");
                db.execute("DROP TRIGGER IF EXISTS room_fts_content_sync_fts_pblasts_BEFORE_DELETE;");
                db.execute("DROP TRIGGER IF EXISTS room_fts_content_sync_fts_pblasts_AFTER_UPDATE;");
                db.execute("DROP TRIGGER IF EXISTS room_fts_content_sync_fts_pblasts_AFTER_INSERT;");
                db.execute("DROP TABLE IF EXISTS fts_pblasts");
                db.execute("DROP TABLE IF EXISTS pblasts");
                db.execute("DROP TRIGGER IF EXISTS room_fts_content_sync_fts_ptexts_BEFORE_UPDATE;");
                db.execute("DROP TRIGGER IF EXISTS room_fts_content_sync_fts_ptexts_BEFORE_DELETE;");
                db.execute("DROP TRIGGER IF EXISTS room_fts_content_sync_fts_ptexts_AFTER_UPDATE;");
                db.execute("DROP TRIGGER IF EXISTS room_fts_content_sync_fts_ptexts_AFTER_INSERT;");
                db.execute("DROP TABLE IF EXISTS fts_ptexts");
                db.execute("DROP TABLE IF EXISTS ptexts");
                // This definition of priority_messages has a single sender column. Because of IF
                // NOT EXISTS, any table, index or trigger that already has one of these names is
                // left as it is.
                db.execute("CREATE TABLE IF NOT EXISTS `priority_messages` (`id` INTEGER NOT NULL, `text` TEXT, `url` TEXT, `sender` TEXT, `time` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isDismissed` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execute("CREATE INDEX IF NOT EXISTS `index_priority_messages_time` ON `priority_messages` (`time`)");
                db.execute("CREATE VIRTUAL TABLE IF NOT EXISTS `fts_priority_messages` USING FTS4(`text` TEXT, `sender` TEXT, content=`priority_messages`)");
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_BEFORE_UPDATE BEFORE UPDATE ON `priority_messages` BEGIN DELETE FROM `fts_priority_messages` WHERE `docid`=OLD.`rowid`; END");
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_BEFORE_DELETE BEFORE DELETE ON `priority_messages` BEGIN DELETE FROM `fts_priority_messages` WHERE `docid`=OLD.`rowid`; END");
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_AFTER_UPDATE AFTER UPDATE ON `priority_messages` BEGIN INSERT INTO `fts_priority_messages`(`docid`, `text`, `sender`) VALUES (NEW.`rowid`, NEW.`text`, NEW.`sender`); END");
                db.execute("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_AFTER_INSERT AFTER INSERT ON `priority_messages` BEGIN INSERT INTO `fts_priority_messages`(`docid`, `text`, `sender`) VALUES (NEW.`rowid`, NEW.`text`, NEW.`sender`); END");
                break;
            case 12:
                // Only this step uses a transaction. If any statement throws, finally ends the
                // transaction without the success mark and SQLite rolls the whole step back, so
                // pois is never left dropped without its replacement.
                db.beginTransaction();
                try {
                    // Dropping pois discards every stored point before the wider table is created.
                    db.execute("DROP TABLE IF EXISTS pois");
                    db.execute("CREATE TABLE IF NOT EXISTS `pois` (`id` INTEGER NOT NULL, `typeId` INTEGER NOT NULL, `lastUpdated` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `inService` INTEGER, `name` TEXT, `note` TEXT, `ownerSubscriberId` INTEGER, `ownerSubaccountId` INTEGER, `attributes` TEXT, `address1` TEXT, `address2` TEXT, `unit` TEXT, `city` TEXT, `state` TEXT, `country` TEXT, `isEdited` INTEGER, PRIMARY KEY(`id`))");
                    db.execute("CREATE TABLE IF NOT EXISTS `poi_types` (`id` INTEGER NOT NULL, `description` TEXT, `detailLevel` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                    db.execute("CREATE TABLE IF NOT EXISTS `acls` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscriberId` INTEGER NOT NULL, `subaccountId` INTEGER, `subscriberName` TEXT, `account` INTEGER, `alert` INTEGER, `map` INTEGER, `message` INTEGER)");
                    db.execute("CREATE INDEX IF NOT EXISTS `index_pois_typeId` ON `pois` (`typeId`)");
                    db.execute("CREATE TABLE IF NOT EXISTS `poi_attribute_types` (`id` INTEGER NOT NULL, `typeId` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
                    db.execute("CREATE INDEX IF NOT EXISTS `index_poi_attribute_types_typeId` ON `poi_attribute_types` (`typeId`)");
                    db.execute("CREATE INDEX IF NOT EXISTS `index_acls_subscriberId` ON `acls` (`subscriberId`)");
                    db.execute("CREATE INDEX IF NOT EXISTS `index_acls_subaccountId` ON `acls` (`subaccountId`)");
                    db.execute("CREATE INDEX IF NOT EXISTS `index_pois_ownerSubaccountId` ON `pois` (`ownerSubaccountId`)");
                    db.execute("CREATE INDEX IF NOT EXISTS `index_pois_ownerSubscriberId` ON `pois` (`ownerSubscriberId`)");
                    // The step is marked successful only after the last index exists;
                    // endTransaction in finally then commits it.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            case 13:
                // An added NOT NULL column is accepted because DEFAULT 5 is given, and every
                // existing type gets categoryId 5.
                db.execute("ALTER TABLE poi_types ADD COLUMN categoryId INTEGER DEFAULT 5 NOT NULL");
                db.execute("CREATE TABLE IF NOT EXISTS `poi_categories` (`id` INTEGER NOT NULL, `name` TEXT, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execute("CREATE INDEX IF NOT EXISTS `index_poi_types_categoryId` ON `poi_types` (`categoryId`)");
                // Inserting category 5 gives the rows defaulted above a matching category; OR
                // REPLACE makes a repeated insert overwrite that row instead of failing on the
                // primary key.
                db.execute("INSERT OR REPLACE INTO `poi_categories` (`id`,`name`,`sortOrder`) VALUES (5,'Other',4)");
                break;
            case 14:
                // AUTOINCREMENT keeps ids from being reused after deletes; httpCode and
                // lastAttempted may be NULL.
                db.execute("CREATE TABLE IF NOT EXISTS `poi_uploads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT, `type` INTEGER NOT NULL, `httpCode` INTEGER, `dateAdded` INTEGER NOT NULL, `lastAttempted` INTEGER)");
                break;
            case 15:
                // Recreating pois discards all stored rows again and adds displayId,
                // displaySubscriberId and displaySubaccountId. Only the typeId index is rebuilt;
                // the two owner indexes from case 12 go with the dropped table and are not
                // recreated in this step.
                db.execute("DROP TABLE IF EXISTS pois");
                db.execute("CREATE TABLE IF NOT EXISTS `pois` (`id` INTEGER NOT NULL, `displayId` INTEGER, `typeId` INTEGER NOT NULL, `lastUpdated` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `inService` INTEGER, `name` TEXT, `note` TEXT, `ownerSubscriberId` INTEGER, `ownerSubaccountId` INTEGER, `displaySubscriberId` INTEGER, `displaySubaccountId` INTEGER, `attributes` TEXT, `address1` TEXT, `address2` TEXT, `unit` TEXT, `city` TEXT, `state` TEXT, `country` TEXT, `isEdited` INTEGER, PRIMARY KEY(`id`))");
                db.execute("CREATE INDEX IF NOT EXISTS `index_pois_typeId` ON `pois` (`typeId`)");
                break;
            case 16:
                // The NOT NULL column needs its default, which gives every existing type
                // showOnOverride 0.
                db.execute("ALTER TABLE poi_types ADD COLUMN showOnOverride INTEGER DEFAULT 0 NOT NULL");
                break;
            default:
                // Attachments are keyed by the text guiId, not by poiId, so one point may have
                // many attachments; the poiId index serves lookups by point.
                db.execute("CREATE TABLE IF NOT EXISTS `poi_attachments` (`guiId` TEXT NOT NULL, `poiId` INTEGER NOT NULL, `name` TEXT, `type` TEXT, `checksum` TEXT, `byteCount` INTEGER NOT NULL, `isShared` INTEGER NOT NULL, PRIMARY KEY(`guiId`))");
                db.execute("CREATE INDEX IF NOT EXISTS `index_poi_attachments_poiId` ON `poi_attachments` (`poiId`)");
                break;
        }
    }
}
