package com.bratano.gallery;

import com.google.android.gms.analytics.Tracker;
import com.bratano.gallery.itemdetail.MetadataCache;
import com.bratano.gallery.mediadelete.MediaDeleter;
import com.bratano.gallery.mediarestore.TrackingMediaRestorer;
import com.bratano.gallery.model.DeletionTracker;
import com.bratano.gallery.model.MediaRepository;
import com.bratano.gallery.permissions.PermissionFlag;
import com.squareup.picasso.ak;

/**
 * Every provider is wired once in the constructor; each getter only casts whatever its provider's
 * b() returns.
 */
public final class GalleryComponentImpl implements GalleryComponent {
  private b.a.a_2 modelProvider;

  private b.a.a_2 contextProvider;

  private b.a.a_2 downloaderProvider;

  private b.a.a_2 picassoProvider;

  private b.a.a_2 clientProvider;

  private b.a.a_2 trackerProvider;

  private b.a.a_2 dataProvider;

  private b.a.a_2 mediaDeleteProvider;

  private b.a.a_2 deleteNotifierProvider;

  private b.a.a_2 mediaRestoreProvider;

  private b.a.a_2 itemDetailProvider;

  private b.a.a_2 nModelProvider;

  /**
   * build() has already checked that applicationModule and modelComponent are set.
   */
  GalleryComponentImpl(GalleryComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static GalleryComponentBuilder builder() {  
    return new GalleryComponentBuilder();
  }

  /**
   * Order matters: later factories take contextProvider, downloaderProvider and modelProvider, so
   * each must be assigned first or the factory receives a null field.
   */
  private void initialize(final GalleryComponentBuilder builder) {  
    // modelProvider and nModelProvider are used as they are, not passed through a.a.b_2.a like the
    // rest.
    this.modelProvider = new ModelProvider(this, builder);
    this.contextProvider = a.a.b_2.a(ContextFactory.create(builder.applicationModule));
    this.downloaderProvider = a.a.b_2.a(PicassoCacheFactory.create(builder.applicationModule));
    // Needs both providers assigned on the two lines above.
    this.picassoProvider = a.a.b_2.a(PicassoFactory.create(builder.applicationModule, contextProvider, downloaderProvider));
    this.clientProvider = a.a.b_2.a(HttpClientFactory.create(builder.applicationModule, contextProvider));
    this.trackerProvider = a.a.b_2.a(TrackerFactory.create(builder.applicationModule, contextProvider));
    this.dataProvider = a.a.b_2.a(DataSourceFactory.create(builder.applicationModule));
    // The deleter and restorer factories take modelProvider, which is assigned at the top.
    this.mediaDeleteProvider = a.a.b_2.a(MediaDeleterFactory.create(builder.applicationModule, modelProvider));
    this.deleteNotifierProvider = a.a.b_2.a(SettingsFactory.create(builder.applicationModule, contextProvider));
    this.mediaRestoreProvider = a.a.b_2.a(MediaRestorerFactory.create(builder.applicationModule, modelProvider));
    this.itemDetailProvider = a.a.b_2.a(ItemDetailFactory.create(builder.applicationModule));
    this.nModelProvider = new NModelProvider(this, builder);
  }

  @Override
  public MediaRepository getModel() {  
    // The cast is unchecked until here, so a wrongly wired provider fails with ClassCastException.
    return (MediaRepository) modelProvider.b();
  }

  @Override
  public ak getPicasso() {  
    return (ak) picassoProvider.b();
  }

  @Override
  public com.squareup.picasso.aa getPicassoCache() {  
    return (com.squareup.picasso.aa) downloaderProvider.b();
  }

  @Override
  public FileManager getFileManager() {  
    return (FileManager) clientProvider.b();
  }

  @Override
  public Tracker getTracker() {  
    return (Tracker) trackerProvider.b();
  }

  @Override
  public PermissionFlag getDataSource() {  
    return (PermissionFlag) dataProvider.b();
  }

  @Override
  public MediaDeleter getMediaDeleter() {  
    return (MediaDeleter) mediaDeleteProvider.b();
  }

  @Override
  public DeleteNotifier getSettings() {  
    return (DeleteNotifier) deleteNotifierProvider.b();
  }

  @Override
  public TrackingMediaRestorer getMediaRestorer() {  
    return (TrackingMediaRestorer) mediaRestoreProvider.b();
  }

  @Override
  public MetadataCache getItemDetailManager() {  
    return (MetadataCache) itemDetailProvider.b();
  }

  @Override
  public DeletionTracker getModelStore() {  
    return (DeletionTracker) nModelProvider.b();
  }

}
