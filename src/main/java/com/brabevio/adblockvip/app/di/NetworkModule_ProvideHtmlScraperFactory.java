/*
 * Builds the HtmlScraper binding one step above HtmlApi: get() resolves an HtmlApi from its
 * provider and passes it to NetworkModule.provideHtmlScraper, so the scraper uses whichever
 * HtmlApi that provider returns.
 */
package com.brabevio.adblockvip.app.di;

import com.brabevio.adblockvip.app.data.api.HtmlApi;
import com.brabevio.adblockvip.app.data.api.HtmlScraper;

import dagger.internal.Provider;

import dagger.internal.Preconditions;

public final class NetworkModule_ProvideHtmlScraperFactory implements Provider<HtmlScraper> {
  private final Provider<HtmlApi> htmlApiProvider;

  private NetworkModule_ProvideHtmlScraperFactory(Provider<HtmlApi> htmlApiProvider) {
    this.htmlApiProvider = htmlApiProvider;
  }

  @Override
  public HtmlScraper get() {
    return provideHtmlScraper(htmlApiProvider.get());
  }

  public static NetworkModule_ProvideHtmlScraperFactory create(Provider<HtmlApi> htmlApiProvider) {
    return new NetworkModule_ProvideHtmlScraperFactory(htmlApiProvider);
  }

  public static HtmlScraper provideHtmlScraper(HtmlApi htmlApi) {
    HtmlScraper scraper = NetworkModule.INSTANCE.provideHtmlScraper(htmlApi);
    // Throws a NullPointerException if the module returns a null scraper, so no null is ever
    // injected.
    Preconditions.checkNotNullFromProvides(scraper);
    return scraper;
  }
}
