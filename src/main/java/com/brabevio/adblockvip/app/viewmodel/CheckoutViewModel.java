package com.brabevio.adblockvip.app.viewmodel;

import androidx.lifecycle.ViewModel;

import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar;

import java.util.List;

import okhttp3.Cookie;

public final class CheckoutViewModel extends ViewModel {
   public static final int $stable = 8;
   private final AdBlockCookieJar cookieJar;

   public CheckoutViewModel(AdBlockCookieJar cookieJar) {
      super();
      this.cookieJar = cookieJar;
   }

   /**
    * Reads the cookie jar on each call; this view model keeps no cookie state of its own.
    */
   public final List<Cookie> sessionCookies() {
      return this.cookieJar.snapshot();
   }
}
