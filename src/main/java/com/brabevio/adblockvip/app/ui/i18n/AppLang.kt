/*
 * Supplies language-aware strings to Compose. Two composition locals carry the chosen app language
 * and its matching Resources. locStr reads from those Resources when they are provided, and
 * otherwise uses stringResource. tr picks between two literal strings using AppLang.isEnglish().
 */
package com.brabevio.adblockvip.app.ui.i18n

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.res.stringResource
import java.util.Locale

/**
 * Defaults to AppLanguage.SYSTEM when no provider above the caller sets a language.
 */
val LocalAppLanguage: ProvidableCompositionLocal<AppLanguage> = compositionLocalOf { AppLanguage.SYSTEM }

/**
 * Current composition's locale-aware [Resources], or null when none is provided.
 */
val LocalLocalizedResources: ProvidableCompositionLocal<Resources?> = compositionLocalOf<Resources?> { null }

/**
 * Resolves a string resource through the language-aware *composition* [Resources]
 * ([LocalLocalizedResources]) when one is provided.
 *
 * If those Resources can't serve the given resource id, or none are provided,
 * falls back to the app-locale `stringResource` instead of crashing the composition.
 */
@Composable
fun locStr(@StringRes id: Int): String {
    val res = LocalLocalizedResources.current
    return if (res != null) {
        // Any exception from the provided Resources, such as an id it cannot resolve, is caught
        // here, and the standard stringResource lookup is used instead.
        runCatching { res.getString(id) }.getOrElse { stringResource(id) }
    } else {
        stringResource(id)
    }
}

@Composable
fun locStr(@StringRes id: Int, vararg args: Any): String {
    val res = LocalLocalizedResources.current
    return if (res != null) {
        // Same fallback as the single-argument overload; args fill the format placeholders on both
        // paths.
        runCatching { res.getString(id, *args) }.getOrElse { stringResource(id, *args) }
    } else {
        stringResource(id, *args)
    }
}

/** Composable helper for hardcoded (not in strings.xml) strings: pick arabic vs english by the current language. */
@Composable
fun tr(ar: String, en: String): String = if (AppLang.isEnglish()) en else ar

/**
 * Process-wide app language for code outside composition (network headers, view models, cached
 * defaults). [ThemeStore][com.brabevio.adblockvip.app.dataprefs.ThemeStore] keeps it in step with
 * the stored preference.
 */
object AppLang {
    /** Labels that carry no real device name and are replaced by [normalizeDeviceLabel]. */
    private val GENERIC_DEVICE_LABELS = setOf("جهاز", "Device", "غير معروف", "Unknown")

    @Volatile
    var currentAppLanguage: AppLanguage = AppLanguage.SYSTEM

    /**
     * True for English; SYSTEM counts as English unless the device language is Arabic, the same
     * rule the request headers use.
     */
    fun isEnglish(): Boolean = when (currentAppLanguage) {
        AppLanguage.ENGLISH -> true
        AppLanguage.ARABIC -> false
        AppLanguage.SYSTEM -> !Locale.getDefault().language.equals("ar", ignoreCase = true)
    }

    /** Non-composable [tr]: picks [en] or [ar] by the current language. */
    fun trPlain(ar: String, en: String): String = if (isEnglish()) en else ar

    /**
     * The device's own label, or its type when the label is blank or generic, or a localized
     * "device" when both are.
     */
    fun normalizeDeviceLabel(label: String, type: String): String {
        val name = label.trim()
        if (name.isNotEmpty() && name !in GENERIC_DEVICE_LABELS) return name
        val kind = type.trim()
        return if (kind.isNotEmpty() && kind !in GENERIC_DEVICE_LABELS) kind else trPlain("جهاز", "Device")
    }
}
