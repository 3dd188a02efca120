package com.brabevio.adblockvip.app;

import com.brabevio.adblockvip.app.dataprefs.ThemeStore;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ThemeStore> themeStoreProvider;

  private MainActivity_MembersInjector(Provider<ThemeStore> themeStoreProvider) {
    this.themeStoreProvider = themeStoreProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectThemeStore(instance, themeStoreProvider.get());
  }

  public static MembersInjector<MainActivity> create(Provider<ThemeStore> themeStoreProvider) {
    return new MainActivity_MembersInjector(themeStoreProvider);
  }

  // Writes the field directly, so themeStore must stay non-private and keep this exact name.
  @InjectedFieldSignature("com.brabevio.adblockvip.app.MainActivity.themeStore")
  public static void injectThemeStore(MainActivity instance, ThemeStore themeStore) {
    instance.themeStore = themeStore;
  }
}
