/*
 * Supplies the kotlinx Json binding, which takes no inputs: get() calls NetworkModule.provideJson
 * on each request.
 */
package com.brabevio.adblockvip.app.di;

import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import dagger.internal.Preconditions;

public final class NetworkModule_ProvideJsonFactory implements Provider<Json> {
  @Override
  public Json get() {
    return provideJson();
  }

  public static NetworkModule_ProvideJsonFactory create() {
    // Hands out one shared factory instead of allocating a new one, which works because the
    // factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static Json provideJson() {
    Json json = NetworkModule.INSTANCE.provideJson();
    Preconditions.checkNotNullFromProvides(json);
    return json;
  }

  /**
   * The JVM initializes INSTANCE only when this holder is first used, on the first create() call.
   */
  public static final class InstanceHolder {
    static final NetworkModule_ProvideJsonFactory INSTANCE = new NetworkModule_ProvideJsonFactory();

    private InstanceHolder() {}
  }
}
