/*
 * Builds a new Store on each get call. The constructor fixes the two config providers and the
 * database provider to Holder instances, and keeps the helper and tag providers it is given. get
 * then asks each provider for its value and passes the results, along with the tag provider
 * itself, to the Store constructor.
 */
package app.storage;

import config.ConfigSource;
import config.PrimaryConfigSource;
import config.SecondaryConfigSource;
import factory.ComponentBinder;
import provider.Provider;

/**
 * Factory que cria a Store a partir dos seus providers.
 */
public final class StoreFactory implements ComponentBinder {

  public final Provider<String> tagProvider;


  public final Provider<EventDatabase> storeProvider;
  public final Provider<ConfigSource> primaryConfigProvider;


  public final Provider<ConfigSource> secondaryConfigProvider;
  public final Provider<DatabaseHelper> dbHelperProvider;

  public StoreFactory(
      Provider<DatabaseHelper> dbHelperProvider,
      Provider<String> tagProvider
  ) {

    PrimaryConfigSource primaryConfig = PrimaryConfigSource.Holder.INSTANCE;

    SecondaryConfigSource secondaryConfig = SecondaryConfigSource.Holder.INSTANCE;

    EventDatabaseProvider eventDatabase = EventDatabaseProvider.Holder.INSTANCE;

    // Each Holder instance is assigned directly as the matching provider field.
    primaryConfigProvider = primaryConfig;

    secondaryConfigProvider = secondaryConfig;
    storeProvider = eventDatabase;


    this.dbHelperProvider = dbHelperProvider;

    this.tagProvider = tagProvider;


  }

  /**
   * Providers are queried in this order: primary config, secondary config, database, then helper.
   */
  @Override
  public Object get() {

    ConfigSource primaryConfig = primaryConfigProvider.get();
    ConfigSource secondaryConfig = secondaryConfigProvider.get();

    EventDatabase eventDatabase = storeProvider.get();



    DatabaseHelper dbHelper = dbHelperProvider.get();

    // a Store recebe o provider da tag, nao o valor
    return new Store(primaryConfig, secondaryConfig, eventDatabase, dbHelper, tagProvider);
  }
}
