/*
 * Exposes the cookies held by the injected AdBlockCookieJar; sessionCookies forwards to the jar's
 * snapshot on each call, and the view model keeps no other state.
 */
package com.brabevio.adblockvip.app.viewmodel;

import androidx.lifecycle.ViewModel;

import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.List;

import javax.inject.Inject;

import okhttp3.Cookie;

@HiltViewModel
public final class CheckoutViewModel extends ViewModel {
   public static final int $stable = 8;
   private final AdBlockCookieJar cookieJar;

   @Inject
   public CheckoutViewModel(AdBlockCookieJar cookieJar) {
      super();
      this.cookieJar = cookieJar;
   }

   /**
    * Returns whatever the jar's snapshot yields, so the result is not cached here.
    */
   public final List<Cookie> sessionCookies() {
      return this.cookieJar.snapshot();
   }
}
