/*
 * Describes the app's databases to DBFlow. The constructor builds one DatabaseDefinition for each
 * database class from that class's NAME and VERSION constants, attaches an adapter for each table
 * the database holds, adds any schema migrations by version and then passes the finished
 * definition to putDatabase. Nine databases are set up this way, one block each. A model's table
 * belongs to the database whose block adds its adapter, whatever package the model is in, so
 * adding or moving a table means changing the matching block here.
 */
package com.raizlabs.android.dbflow.config;

import com.vallezo.android.sdk.data.db.AccountDatabase;
import com.vallezo.android.sdk.data.db.ContentDatabase;
import com.vallezo.android.sdk.data.db.OnyxCloudDatabase;
import com.vallezo.android.sdk.data.db.OnyxStatisticsDatabase;
import com.vallezo.android.sdk.data.db.PushDatabase;
import com.vallezo.android.sdk.data.db.SystemConfigDatabase;
import com.vallezo.android.sdk.data.model.Annotation_Table;
import com.vallezo.android.sdk.data.model.AppProduct_Table;
import com.vallezo.android.sdk.data.model.Bookmark_Table;
import com.vallezo.android.sdk.data.model.Category_Table;
import com.vallezo.android.sdk.data.model.Comment_Table;
import com.vallezo.android.sdk.data.model.Dictionary_Table;
import com.vallezo.android.sdk.data.model.DownloadLink_Table;
import com.vallezo.android.sdk.data.model.DownloadTask_Table;
import com.vallezo.android.sdk.data.model.History_Table;
import com.vallezo.android.sdk.data.model.Library_Table;
import com.vallezo.android.sdk.data.model.Member_Table;
import com.vallezo.android.sdk.data.model.MetadataCollection_Table;
import com.vallezo.android.sdk.data.model.Metadata_Table;
import com.vallezo.android.sdk.data.model.OnyxGroup_Table;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel_Table;
import com.vallezo.android.sdk.data.model.Product_Table;
import com.vallezo.android.sdk.data.model.PushBroadcast_Table;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.model.PushProduct_Table;
import com.vallezo.android.sdk.data.model.SearchHistory_Table;
import com.vallezo.android.sdk.data.model.Thumbnail_Table;
import com.vallezo.android.sdk.data.model.v2.CloudGroup_Table;
import com.vallezo.android.sdk.data.model.v2.CloudLibrary_Table;
import com.vallezo.android.sdk.data.model.v2.CloudMetadataCollection_Table;
import com.vallezo.android.sdk.data.model.v2.CloudMetadata_Table;
import com.vallezo.android.sdk.data.model.v2.DeviceBind_Table;
import com.vallezo.android.sdk.data.model.v2.EduAccount_Table;
import com.vallezo.android.sdk.data.model.v2.PreGuidance_Table;
import com.vallezo.android.sdk.data.model.v2.PushFileEvent_Table;
import com.vallezo.android.sdk.data.model.v2.PushNotification_Table;
import com.vallezo.android.sdk.data.model.v2.PushProductEvent_Table;
import com.vallezo.android.sdk.data.model.v2.PushTextEvent_Table;
import com.vallezo.android.sdk.data.model.v2.SystemKeyValueItem_Table;

import com.vallezo.android.sdk.scribble.data.NewShapeDatabase;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NewShapeModel_Table;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.vallezo.android.sdk.scribble.data.ShapeDatabase;
import com.vallezo.android.sdk.scribble.data.ShapeModel_Table;
import com.vallezo.android.sdk.scribble.data.db.NoteConfigDatabase;
import com.vallezo.android.sdk.scribble.data.migration.Migration_14_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_15_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_2_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_3_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_4_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_5_HWRDataModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_5_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_6_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_7_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_7_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_8_HWRDataModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_9_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.model.ConfigKeyValueItem_Table;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel_Table;
import com.vallezo.android.sdk.scribble.hwr.HWRDataModel;
import com.vallezo.android.sdk.scribble.hwr.HWRDataModel_Table;
import com.vallezo.android.sdk.scribble.hwr.HWRShapeModel;
import com.vallezo.android.sdk.scribble.hwr.HWRShapeModel_Table;

/**
 * What DBFlow's annotation processor would generate for this app: every database with its tables
 * (the checked-in *_Table adapters) and its migrations. FlowManager.init loads it by this name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  /**
   * Each block builds its definition in full before putDatabase, so every definition that is
   * registered when the constructor returns already carries all its adapters and migrations.
   */
  public GeneratedDatabaseHolder() {
    // The content database has seven tables and no migrations registered here.
    DatabaseDefinition content = new DatabaseDefinition(ContentDatabase.class, ContentDatabase.NAME, ContentDatabase.VERSION);
    // Each adapter gets this holder and the definition of its own block, the same variable that
    // addModelAdapter is then called on.
    content.addModelAdapter(new Thumbnail_Table(this, content));
    content.addModelAdapter(new Metadata_Table(this, content));
    content.addModelAdapter(new Bookmark_Table(this, content));
    content.addModelAdapter(new SearchHistory_Table(this, content));
    content.addModelAdapter(new Library_Table(this, content));
    content.addModelAdapter(new MetadataCollection_Table(this, content));
    content.addModelAdapter(new Annotation_Table(this, content));
    putDatabase(content);

    // The account tables mix models from the model and model.v2 packages; the block, not the
    // package, decides the database.
    DatabaseDefinition account = new DatabaseDefinition(AccountDatabase.class, AccountDatabase.NAME, AccountDatabase.VERSION);
    account.addModelAdapter(new EduAccount_Table(this, account));
    account.addModelAdapter(new Member_Table(this, account));
    account.addModelAdapter(new OnyxGroup_Table(this, account));
    account.addModelAdapter(new DeviceBind_Table(this, account));
    putDatabase(account);

    // The system-config and statistics databases each hold one table and register no migrations.
    DatabaseDefinition system = new DatabaseDefinition(SystemConfigDatabase.class, SystemConfigDatabase.NAME, SystemConfigDatabase.VERSION);
    system.addModelAdapter(new SystemKeyValueItem_Table(this, system));
    putDatabase(system);

    DatabaseDefinition statistics = new DatabaseDefinition(OnyxStatisticsDatabase.class, OnyxStatisticsDatabase.NAME, OnyxStatisticsDatabase.VERSION);
    statistics.addModelAdapter(new OnyxStatisticsModel_Table(this, statistics));
    putDatabase(statistics);

    // Five push tables; the PushProduct table is not among them, because it lives in the cloud
    // database below.
    DatabaseDefinition push = new DatabaseDefinition(PushDatabase.class, PushDatabase.NAME, PushDatabase.VERSION);
    push.addModelAdapter(new PushNotification_Table(this, push));
    push.addModelAdapter(new PushBroadcast_Table(this, push));
    push.addModelAdapter(new PushFileEvent_Table(this, push));
    push.addModelAdapter(new PushProductEvent_Table(this, push));
    push.addModelAdapter(new PushTextEvent_Table(this, push));
    putDatabase(push);

    // The cloud database has fourteen tables, and its migrations are the only ones outside the two
    // shape databases.
    DatabaseDefinition cloud = new DatabaseDefinition(OnyxCloudDatabase.class, OnyxCloudDatabase.NAME, OnyxCloudDatabase.VERSION);
    // PushProduct's table and both of its migrations are on this definition, so a later change to
    // its columns needs a migration here, keyed by this database's next version.
    cloud.addModelAdapter(new PushProduct_Table(this, cloud));
    cloud.addModelAdapter(new Product_Table(this, cloud));
    cloud.addModelAdapter(new AppProduct_Table(this, cloud));
    cloud.addModelAdapter(new Dictionary_Table(this, cloud));
    cloud.addModelAdapter(new Category_Table(this, cloud));
    cloud.addModelAdapter(new Comment_Table(this, cloud));
    cloud.addModelAdapter(new DownloadLink_Table(this, cloud));
    cloud.addModelAdapter(new DownloadTask_Table(this, cloud));
    cloud.addModelAdapter(new History_Table(this, cloud));
    cloud.addModelAdapter(new CloudGroup_Table(this, cloud));
    cloud.addModelAdapter(new CloudLibrary_Table(this, cloud));
    cloud.addModelAdapter(new CloudMetadata_Table(this, cloud));
    cloud.addModelAdapter(new CloudMetadataCollection_Table(this, cloud));
    cloud.addModelAdapter(new PreGuidance_Table(this, cloud));
    // The keys are the versions each migration brings the database to; for example, if VERSION is
    // 3, a database stored at version 1 runs the 2 migration and then the 3 migration, and one
    // stored at version 2 runs only the 3 migration.
    cloud.addMigration(2, new OnyxCloudDatabase.Version2PushProductMigration(PushProduct.class));
    cloud.addMigration(3, new OnyxCloudDatabase.Version3PushProductMigration(PushProduct.class));
    putDatabase(cloud);

    // The note SDK (scribble). Migrations are keyed by the version they bring the database to;
    // ResourceModel, whose database no file names, is kept beside the shapes that use it.
    DatabaseDefinition shape = new DatabaseDefinition(ShapeDatabase.class, ShapeDatabase.NAME, ShapeDatabase.VERSION);
    // The note and shape tables. The migration keys skip versions 6 and 8 to 13, so those upgrade
    // steps run nothing from this holder.
    shape.addModelAdapter(new NoteModel_Table(this, shape));
    shape.addModelAdapter(new ShapeModel_Table(this, shape));
    // If VERSION is 15, a database stored at version 6 runs the migrations keyed 7, 14 and 15, in
    // that order.
    shape.addMigration(5, new Migration_5_NoteModel(NoteModel.class));
    shape.addMigration(7, new Migration_7_NoteModel(NoteModel.class));
    shape.addMigration(14, new Migration_14_NoteModel(NoteModel.class));
    shape.addMigration(15, new Migration_15_NoteModel());
    putDatabase(shape);

    // Every version from 2 to 9 has exactly one migration here, so each upgrade step up to version
    // 9 has one to run.
    DatabaseDefinition newShape = new DatabaseDefinition(NewShapeDatabase.class, NewShapeDatabase.NAME, NewShapeDatabase.VERSION);
    newShape.addModelAdapter(new NewShapeModel_Table(this, newShape));
    newShape.addModelAdapter(new HWRShapeModel_Table(this, newShape));
    newShape.addModelAdapter(new HWRDataModel_Table(this, newShape));
    // ResourceModel's table is kept in this database beside the NewShape and HWR tables.
    newShape.addModelAdapter(new ResourceModel_Table(this, newShape));
    // The key decides when each migration runs, not the number in its class name.
    newShape.addMigration(2, new Migration_2_NewShapeModel(NewShapeModel.class));
    newShape.addMigration(3, new Migration_3_NewShapeModel(NewShapeModel.class));
    newShape.addMigration(4, new Migration_4_NewShapeModel(NewShapeModel.class));
    newShape.addMigration(5, new Migration_5_HWRDataModel(HWRDataModel.class));
    newShape.addMigration(6, new Migration_6_NewShapeModel(NewShapeModel.class));
    newShape.addMigration(7, new Migration_7_NewShapeModel(HWRDataModel.class));
    newShape.addMigration(8, new Migration_8_HWRDataModel(HWRDataModel.class));
    newShape.addMigration(9, new Migration_9_NewShapeModel(HWRShapeModel.class));
    putDatabase(newShape);

    // The note-config database has one key-value table and no migrations.
    DatabaseDefinition noteConfig = new DatabaseDefinition(NoteConfigDatabase.class, NoteConfigDatabase.NAME, NoteConfigDatabase.VERSION);
    noteConfig.addModelAdapter(new ConfigKeyValueItem_Table(noteConfig));
    // After this last putDatabase all nine definitions are registered; a new database needs its
    // own block with its own putDatabase call, or this holder never learns of it.
    putDatabase(noteConfig);
  }
}
