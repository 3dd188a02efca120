/*
 * Manages picture-in-picture for activities. A per-app boolean preference, which defaults to on,
 * decides whether auto-enter is set. setEnabled stores the choice and pushes it to the activity
 * behind the given Context, reset switches auto-enter off, and enterNow asks for PiP straight
 * away. All requests use a 16:9 aspect ratio. A shared StateFlow, starting at false, exposes
 * whether PiP is showing to observers.
 */
package com.brabevio.adblockvip.app.service;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.os.Build;
import android.util.Rational;

import com.brabevio.adblockvip.app.data.auth.GoogleSignInFacadeKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PictureInPicture {
   public static final PictureInPicture INSTANCE = new PictureInPicture();
   /**
    * Starts at false. Collectors receive the latest value whenever it is set.
    */
   private static final MutableStateFlow inPip;
   /**
    * Width over height, 16:9, used for both immediate entry and auto-enter.
    */
   private static final Rational RATIO;
   private static final String PREFS = "adblockvip_pip";
   private static final String KEY = "enabled";
   public static final int $stable;
   
   private PictureInPicture() {
   }
   
   public final MutableStateFlow getInPip() {
      return inPip;
   }
   
   public final boolean isEnabled(Context context) {
      // Mode 0 opens a private preferences file. When the key was never written, the result is
      // true, so PiP counts as on by default.
      return context.getSharedPreferences("adblockvip_pip", 0).getBoolean("enabled", true);
   }
   
   public final void setEnabled(Context context, boolean enabled) {
      // apply writes to disk in the background, but reads in this process see the new value right
      // away.
      context.getSharedPreferences("adblockvip_pip", 0).edit().putBoolean("enabled", enabled).apply();
      // The Context may be a wrapper. If no Activity can be found, only the stored value changes,
      // and nothing is pushed to a live window.
      Activity activity = GoogleSignInFacadeKt.findActivity(context);
      if (activity != null) {
         apply(activity, enabled);
      }
   }
   
   public final void reset(Activity activity) {
      // Forces auto-enter off for this activity whatever the stored preference says.
      apply(activity, false);
   }
   
   public final boolean enterNow(Activity activity) {
      // Immediate entry sets only the aspect ratio, so it does not change the auto-enter setting.
      PictureInPictureParams params = (new PictureInPictureParams.Builder()).setAspectRatio(RATIO).build();
      try {
         return activity.enterPictureInPictureMode(params);
      } catch (Throwable e) {
         // Any failure, such as a device without PiP, is reported as false rather than thrown.
         return false;
      }
   }
   
   public final boolean isAutoEnter() {
      // Shows only whether the platform supports auto-enter (API 31 or higher), not whether the
      // user turned it on.
      return Build.VERSION.SDK_INT >= 31;
   }
   
   // Auto-enter is only available from Android 12 (API 31); failures are ignored.
   public final void apply(Activity activity, boolean autoEnter) {
      if (Build.VERSION.SDK_INT >= 31) {
         // The builder also carries the 16:9 ratio, so each call replaces the activity's earlier
         // PiP parameters completely.
         PictureInPictureParams params = (new PictureInPictureParams.Builder()).setAspectRatio(RATIO).setAutoEnterEnabled(autoEnter).build();
         try {
            activity.setPictureInPictureParams(params);
         } catch (Throwable e) {
         }
      }
   }
   
   static {
      inPip = StateFlowKt.MutableStateFlow(Boolean.FALSE);
      RATIO = new Rational(16, 9);
      $stable = 0;
   }
}
