/*
 * Builds the cache database by passing the injected Context to
 * DatabaseModule.INSTANCE.provideDatabase. Preconditions.checkNotNullFromProvides rejects a null
 * result.
 */
package com.brabevio.adblockvip.app.data.local;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Provider<AdBlockDatabase> {
  private final Provider<Context> contextProvider;

  private DatabaseModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AdBlockDatabase get() {
    // This class keeps no instance, so every call builds a new database. Keeping a single
    // instance, as the @Singleton on provideDatabase requires, is up to whatever holds this
    // provider.
    return provideDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider);
  }

  public static AdBlockDatabase provideDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context));
  }
}
