/*
 * Adds app version, build number and a language code to every outgoing OkHttp request before
 * passing it down the chain. The code follows the app's chosen language and reads the device
 * locale only when the app is set to follow the system. It is always "en" or "ar", and the same
 * value fills both the custom locale header and Accept-Language.
 */
package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.ui.i18n.AppLang
import com.brabevio.adblockvip.app.ui.i18n.AppLanguage
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppVersionInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val code = when (AppLang.currentAppLanguage) {
            AppLanguage.ENGLISH -> "en"
            AppLanguage.ARABIC -> "ar"
            // Any system language other than Arabic, for example "fr", is sent as "en".
            AppLanguage.SYSTEM -> {
                val lang = Locale.getDefault().language
                if (lang.equals("ar", ignoreCase = true)) "ar" else "en"
            }
        }
        // header replaces any value with the same name that is already on the request, so each
        // header appears once.
        val newReq = chain.request().newBuilder()
            .header(HEADER_VERSION, "1.1.87")
            .header(HEADER_BUILD, "100")
            .header(HEADER_LOCALE, code)
            .header(HEADER_ACCEPT_LANGUAGE, code)
            .build()
        return chain.proceed(newReq)
    }

    private companion object {
        const val HEADER_VERSION = "X-App-Version"
        const val HEADER_BUILD = "X-App-Build"
        const val HEADER_LOCALE = "X-App-Locale"
        const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
    }
}
