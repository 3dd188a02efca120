/*
 * Builds ProtectionViewModel objects from four providers: ad-block repository, session store,
 * Android Context and SavedStateHandle. create only stores them, and each get reads all four, in
 * that order, and passes the values to newInstance, which runs the constructor. newInstance can
 * also be called directly with ready objects, skipping the providers entirely.
 */
package com.brabevio.adblockvip.app.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.brabevio.adblockvip.app.data.repository.AdBlockRepository;
import com.brabevio.adblockvip.app.dataprefs.SessionStore;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProtectionViewModel_Factory implements Provider<ProtectionViewModel> {
  private final Provider<AdBlockRepository> repositoryProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<Context> contextProvider;

  // Read anew on every get, so each view model receives whatever handle the provider yields at
  // that moment rather than one shared at construction.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private ProtectionViewModel_Factory(Provider<AdBlockRepository> repositoryProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ProtectionViewModel get() {
    // Each call makes a separate view model; nothing is kept between calls.
    return newInstance(repositoryProvider.get(), sessionStoreProvider.get(), contextProvider.get(), savedStateHandleProvider.get());
  }

  public static ProtectionViewModel_Factory create(
      Provider<AdBlockRepository> repositoryProvider, Provider<SessionStore> sessionStoreProvider,
      Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ProtectionViewModel_Factory(repositoryProvider, sessionStoreProvider, contextProvider, savedStateHandleProvider);
  }

  public static ProtectionViewModel newInstance(AdBlockRepository repository,
      SessionStore session, Context context, SavedStateHandle savedStateHandle) {
    // Arguments reach the constructor unchecked and in the same order they arrive.
    return new ProtectionViewModel(repository, session, context, savedStateHandle);
  }
}
