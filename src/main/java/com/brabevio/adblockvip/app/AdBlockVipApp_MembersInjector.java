package com.brabevio.adblockvip.app;

import androidx.hilt.work.HiltWorkerFactory;

import com.brabevio.adblockvip.app.service.DnsServiceAccess;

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
public final class AdBlockVipApp_MembersInjector implements MembersInjector<AdBlockVipApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<DnsServiceAccess> dnsAccessProvider;

  // Injects workerFactory first, then dnsAccess. Each provider is queried once per injectMembers
  // call.
  private AdBlockVipApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<DnsServiceAccess> dnsAccessProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.dnsAccessProvider = dnsAccessProvider;
  }

  @Override
  public void injectMembers(AdBlockVipApp instance) {
    // Calling injectMembers again fetches fresh values from the providers and overwrites both
    // fields.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectDnsAccess(instance, dnsAccessProvider.get());
  }

  public static MembersInjector<AdBlockVipApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<DnsServiceAccess> dnsAccessProvider) {
    return new AdBlockVipApp_MembersInjector(workerFactoryProvider, dnsAccessProvider);
  }

  // These static setters write the fields directly, so those fields must stay non-private and keep
  // these exact names.
  @InjectedFieldSignature("com.brabevio.adblockvip.app.AdBlockVipApp.dnsAccess")
  public static void injectDnsAccess(AdBlockVipApp instance, DnsServiceAccess dnsAccess) {
    instance.dnsAccess = dnsAccess;
  }

  @InjectedFieldSignature("com.brabevio.adblockvip.app.AdBlockVipApp.workerFactory")
  public static void injectWorkerFactory(AdBlockVipApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
