/*
 * Bundles many small no-argument actions into one callable type. Each instance holds a captured
 * object and a numeric selector, and invoking it picks a branch by that selector, casts the
 * captured object to the type that branch expects and runs the branch's work. The branches cover
 * text input, window sizing, credential controllers, data store files, view models, navigation,
 * database opening and work scheduling, and they share no state with one another. A caller must
 * pair each selector with a captured object of the matching type, because every branch casts
 * without checking and a mismatch throws ClassCastException.
 */
package androidx.room

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.database.sqlite.SQLiteOpenHelper
import android.inputmethodservice.InputMethodService
import android.os.Build
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.AndroidPlatformTextInputSession
import androidx.compose.ui.platform.ComposeViewContext
import androidx.compose.ui.platform.DerivedSize
import androidx.compose.ui.platform.LifecycleRetainedValuesStoreOwner.RetainedValuesStoreEntry
import androidx.compose.ui.spatial.RectManager
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.PopupLayout
import androidx.core.os.BundleKt
import androidx.core.view.DisplayCompat
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.datastore.core.AtomicInt
import androidx.datastore.core.FileStorage
import androidx.emoji2.text.EmojiProcessor
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelKt
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelStoreProvider.StateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.SavedStateViewModel
import androidx.navigation.compose.NavHostKt
import androidx.room.concurrent.FileLock
import androidx.room.coroutines.PassthroughConnectionPool
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.OpenHelper
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator
import androidx.window.layout.WindowMetricsCalculatorCompat
import androidx.window.layout.util.BoundsHelperApi24Impl
import androidx.window.layout.util.BoundsHelperApi30Impl
import androidx.window.layout.util.DensityCompatHelperApi34Impl
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.utils.PreferenceUtils
import java.io.File
import java.util.Objects
import java.util.concurrent.Callable
import kotlin.text.`Regex$$ExternalSyntheticLambda0`
import kotlinx.coroutines.DelayKt
import okhttp3.Dispatcher

/**
 * Both constructor values are fixed for the life of the instance, so invoking the same instance
 * again repeats the same branch against the same object.
 */
class RoomDatabaseExternalSyntheticLambda4(
    public val `f$0`: Any,
    public val classId: Byte,
) : () -> Any? {
    /**
     * Values 0 through 28 each select their own branch. Any other value, including a negative one,
     * falls to the last branch, which reads the last cancel-all time from PreferenceUtils.
     */
    override fun invoke(): Any? = when (this.classId.toInt()) {
        // Runs the captured Runnable on the calling thread and returns Unit.
        0 -> (this.`f$0` as Runnable).run()
        1 -> ({
  // Cancels the session's coroutine scope with no cause, which ends the coroutines launched in it.
  DelayKt.cancel((this.`f$0` as AndroidPlatformTextInputSession).coroutineScope, null)
  Unit
})()
        // Ignores the captured object and returns Unit.
        2 -> Unit
        3 -> {
            val context1 = this.`f$0` as ComposeViewContext
            val equalsImpl0 = IntSize.equals_impl0(0L, 0L)
            val view = context1.view

            if (equalsImpl0) {
                val context2 = view.context
                // Walk the wrapper chain up to an Activity, InputMethodService or Application
                var context: Context? = null
                var current: Context? = context2
                while (current is ContextWrapper) {
                    if (current is Activity || current is InputMethodService || current is Application) {
                        context = current
                        break
                    }
                    // A null base context stops the walk and leaves context null, so the
                    // configuration fallback below runs.
                    current = current.baseContext ?: break
                }

                if (context != null) {
                    val windowMetricsCalculatorCompat: WindowMetricsCalculatorCompat =
                        WindowMetricsCalculator.Companion.windowMetricsCalculatorCompat
                    // Picks a helper by SDK level to measure the current window bounds: one for 34
                    // and up, one for 30 to 33, and one for anything lower.
                    val sdkInt = Build.VERSION.SDK_INT
                    val metrics: WindowMetrics = (
                        if (sdkInt >= 34) DensityCompatHelperApi34Impl.`INSTANCE$1`
                        else if (sdkInt >= 30) BoundsHelperApi30Impl.`INSTANCE$1`
                        else BoundsHelperApi24Impl.`INSTANCE$4`
                        ).currentWindowMetrics(context, windowMetricsCalculatorCompat.densityCompatHelper)
                    val width = metrics.bounds.width()
                    // Width in the high 32 bits, height in the low 32 bits
                    val packedSize = (metrics.bounds.height().toLong() and 0xffffffffL) or (width.toLong() shl 32)
                    // Converts the packed pixel size to dp with the density of the same context.
                    // For example, at density 2.0 a 1080 by 2400 window becomes 540 by 1200 dp.
                    val dpSize = DisplayCompat.Density(context)
                        .toDpSize_k_rfVVM(DisplayCompat.toSize_ozmzZPI(packedSize))
                    DerivedSize(packedSize, dpSize)
                } else {
                    // Used when no Activity, input method service or Application is found. It
                    // takes the screen size in dp from the configuration and converts it to pixels
                    // with the context's density.
                    val configuration = context2.resources.configuration
                    val density: Density = DisplayCompat.Density(context2)
                    val dpSize = BundleKt.DpSize_YgX7TsA(configuration.screenWidthDp, configuration.screenHeightDp)
                    val size = density.toSize_XkaWNTQ(dpSize)
                    // The size packs two float bit patterns, with width in the high half and
                    // height in the low half. Each is truncated to whole pixels, so 1079.9 becomes
                    // 1079 before the pair is repacked as integers.
                    val width = Float.fromBits((size shr 32).toInt()).toInt()
                    val height = Float.fromBits((size and 0xffffffffL).toInt()).toInt()
                    DerivedSize((height.toLong() and 0xffffffffL) or (width.toLong() shl 32), dpSize)
                }
            } else {
                val dpSize = DisplayCompat.Density(view.context)
                    .toDpSize_k_rfVVM(DisplayCompat.toSize_ozmzZPI(0L))
                DerivedSize(0L, dpSize)
            }
        }
        4 -> ({
  (this.`f$0` as RetainedValuesStoreEntry)._retainedValuesStore.delegate.onContentEnteredComposition()
  Unit
})()
        5 -> {
            (`f$0` as RectManager).apply {
                // Clears the pending token before the callbacks run, so the manager no longer
                // records a dispatch as scheduled while they execute.
                dispatchToken = null

                Trace.beginSection("OnPositionedDispatch")
                // The finally block keeps the trace section balanced even when a callback throws.
                try {
                    dispatchCallbacks()
                } finally {
                    Trace.endSection()
                }
            }
            Unit
        }
        // Looks up the input method manager from the context of the object held in mSpanFactory,
        // which must be a View.
        6 -> (`f$0` as EmojiProcessor).mSpanFactory
            .let { it as View }
            .context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        7 -> {
            // The false flag creates a connection that is not a full editor, bound to the
            // service's view.
            BaseInputConnection((`f$0` as TextInputServiceAndroid).view, false)
        }
        8 -> ({
  val span = this.`f$0` as ShaderBrushSpan
  val state: State<*> = span.`size$delegate`
  // 9205357640488583168L is the packed value of Size.Unspecified
  if ((state.value as Size).packedValue != 9205357640488583168L &&
    !Size.isEmpty_impl((state.value as Size).packedValue)
  ) {
    span.shaderBrush.createShader_uvyYCjk((state.value as Size).packedValue)
  } else {
    null
  }
})()
        // Returns whatever the PopupLayout helper computes for the captured layout.
        9 -> PopupLayout.`canCalculatePosition_delegate$lambda$0`(this.`f$0` as PopupLayout)
        10 -> ({
  // This branch and the next four each pass the captured controller to a helper on its own class
  // and return that helper's result.
  CredentialProviderBeginSignInController.`$r8$lambda$OYhwB46TeeE95vp_UZIRG4p_SnE`(
    this.`f$0` as CredentialProviderBeginSignInController
  )
})()
        11 -> ({
  CredentialProviderCreatePasswordController.`$r8$lambda$GFlJXL_70gAT0nTUSI_7R5m2R5o`(
    this.`f$0` as CredentialProviderCreatePasswordController
  )
})()
        12 -> ({
  CredentialProviderCreatePublicKeyCredentialController.`$r8$lambda$GvK00uElfYLpBvi_bqSrzcaE3Io`(
    this.`f$0` as CredentialProviderCreatePublicKeyCredentialController
  )
})()
        13 -> ({
  CredentialProviderGetSignInIntentController.`$r8$lambda$0CceaXcXO808hVbG1PFwXNfQChw`(
    this.`f$0` as CredentialProviderGetSignInIntentController
  )
})()
        14 -> ({
  CreateDigitalCredentialController.`$r8$lambda$oEITb7BsTfA8aCvvb7LhtES9DOA`(
    this.`f$0` as CreateDigitalCredentialController
  )
})()
        15 -> ({
  val file = this.`f$0` as File
  // Holding activeFilesLock keeps this removal from interleaving with other code that locks the
  // same object to use activeFiles.
  synchronized(FileStorage.activeFilesLock) {
    FileStorage.activeFiles.remove(file.absolutePath)
  }
  Unit
    })()
        16 -> ({
  // Accepts the produced file only if its extension is preferences_pb. For example,
  // settings.preferences_pb returns its absolute file, while settings.pb throws
  // IllegalStateException.
  val file = (this.`f$0` as `Regex$$ExternalSyntheticLambda0`).invoke() as File
  if (file.extension == "preferences_pb") {
    file.absoluteFile
  } else {
    throw IllegalStateException(
      "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
    )
  }
    })()
        // Returns the saved state handles view model for the captured owner.
        17 -> ViewModelKt.getSavedStateHandlesVM(this.`f$0` as ViewModelStoreOwner)
        18 -> {
            (`f$0` as EmojiProcessor).let { emojiProcessor ->
                val store = emojiProcessor.mSpanFactory as ViewModelStore?

                if (store != null) {
                    // Reuses the holder stored under this key in the store's map, creating and
                    // storing one on first use. With no store, each call returns a new holder that
                    // is not kept.
                    val key = emojiProcessor.mMetadataRepo as String
                    val map = store.map
                    var holder = map[key]
                    if (holder == null) {
                        holder = StateHolder()
                        map[key] = holder
                    }
                    (holder as ViewModel) as StateHolder
                } else {
                    StateHolder()
                }
            }
        }
        19 -> ({
  val entry = this.`f$0` as NavBackStackEntry
  // Both checks must pass before any view model is touched: the registry is attached and the
  // lifecycle is not DESTROYED. Failing either throws IllegalStateException with the message
  // given.
  check(entry.savedStateRegistryAttached) {
    "You cannot access the NavBackStackEntry's SavedStateHandle until it is added to " +
      "the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry " +
      "reaches the CREATED state)."
  }
  check(entry.lifecycleRegistry.state != Lifecycle.State.DESTROYED) {
    "You cannot access the NavBackStackEntry's SavedStateHandle after the " +
      "NavBackStackEntry is destroyed."
  }
  val factory = entry.`navResultSavedStateFactory$delegate`.value as ViewModelProvider.Factory
  val viewModelCreationExtras: CreationExtras = ViewModelKt.getViewModelCreationExtras(entry)
  val viewModelStore = entry.viewModelStore
  val dispatcher = Dispatcher(viewModelStore, factory, viewModelCreationExtras)
  val kotlinClass = SavedStateViewModel::class
  // The key is the default-key prefix plus the class's qualified name, so later calls on the same
  // store get the same SavedStateViewModel and its handle.
  val qualifiedName = requireNotNull(kotlinClass.qualifiedName) {
    "Local and anonymous classes can not be ViewModels"
  }
  (dispatcher.`getViewModel$lifecycle_viewmodel`(
    kotlinClass,
    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName
  ) as SavedStateViewModel).handle
})()
        // Creates a navigation controller for the captured context.
        20 -> NavHostKt.`createNavController$NavHostControllerKt__NavHostController_androidKt`(this.`f$0` as Context)
        // Builds a deep link from the captured string.
        21 -> NavDeepLink(this.`f$0` as String)
        // Returns false only when the database is in compatibility mode and not yet open; every
        // other combination returns true.
        22 -> !((`f$0` as InvalidationTracker).database.let { db ->
            db.inCompatibilityMode() && !db.isOpenInternal
        })
        // Returns the Callable's result; any exception it throws passes to the caller.
        23 -> ({
  (this.`f$0` as Callable<*>).call()
})()
        // Opens an in-memory connection through the captured object.
        24 -> ({
  (this.`f$0` as FileLock).open(":memory:")
})()
        25 -> ({
  val pool = this.`f$0` as PassthroughConnectionPool
  // Opens a connection through the pool's own driver, using the pool's file name.
  pool.driver.open(pool.fileName)
})()
        26 -> ({
  val owner: LifecycleOwner = this.`f$0` as SavedStateRegistryOwner
  // Registers a Recreator on the owner's lifecycle; the result is Unit.
  owner.lifecycle.addObserver(Recreator(owner, 0.toByte()))
  Unit
})()
        27 -> ({
  val helper = this.`f$0` as FrameworkSQLiteOpenHelper
  val name = helper.name
  // A named database with the no-backup option is placed under noBackupFilesDir, so "app.db"
  // resolves to app.db inside that directory. Otherwise the name passes through unchanged,
  // including null. requireNonNull throws if that directory is null.
  val supportDB: SQLiteOpenHelper = if (name != null && helper.useNoBackupDirectory) {
    val file = File(Objects.requireNonNull(helper.context.noBackupFilesDir), name)
    OpenHelper(helper.context, file.absolutePath, AtomicInt(13.toByte()), helper.callback, helper.allowDataLossOnRecovery)
  } else {
    OpenHelper(helper.context, helper.name, AtomicInt(13.toByte()), helper.callback, helper.allowDataLossOnRecovery)
  }
  // Applies the write-ahead logging flag to the new helper before returning it.
  supportDB.setWriteAheadLoggingEnabled(helper.writeAheadLoggingEnabled)
  supportDB
})()
        28 -> ({
  // Returns the result of the WorkContinuationImpl helper for the captured continuation.
  WorkContinuationImpl.`$r8$lambda$DjqAsqOCg9_k11Nb5y7XPUJB0yc`(this.`f$0` as WorkContinuationImpl)
})()
        else -> (this.`f$0` as PreferenceUtils).getLastCancelAllTimeMillis()
    }
}
