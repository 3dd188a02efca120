package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.Profile
import kotlinx.serialization.json.JsonBuilder
import okhttp3.Cookie

/** One Function1 shared by several lambdas; [classId] selects which one runs. */
class YtExtractExternalSyntheticLambda0(val classId: Byte) : Function1<Any?, Any?> {

    /**
     * The cast in each branch must match the type for that classId, or invoke throws
     * ClassCastException. Any classId outside 0 to 16, including negative bytes, falls through to
     * SetupParsers.matchMapper.
     */
    override fun invoke(obj: Any?): Any? {
        return when (classId.toInt()) {
            0 -> YtExtract.configureJson(obj as JsonBuilder)
            1 -> CookieVaultSave2_1.cookieMapper(obj as Cookie)
            2 -> GoogleAuth.entryMapper(obj as Map.Entry<*, *>)
            3 -> GoogleIdToken.configureJson(obj as JsonBuilder)
            4 -> HtmlParsers.matchMapper1(obj as MatchResult)
            5 -> HtmlParsers.profileMapper(obj as Profile)
            6 -> HtmlParsers.matchMapper2(obj as MatchResult)
            7 -> HtmlParsers.matchMapper3(obj as MatchResult)
            8 -> HtmlSettingsParsers.matchMapper1(obj as MatchResult)
            9 -> HtmlSettingsParsers.matchMapper2(obj as MatchResult)
            10 -> HtmlSettingsParsers.matchMapper3(obj as MatchResult)
            11 -> HtmlSettingsParsers.matchMapper4(obj as MatchResult)
            12 -> HtmlSettingsParsers.matchMapper5(obj as MatchResult)
            13 -> PricingParsers.matchMapper1(obj as MatchResult)
            14 -> PricingParsers.matchMapper2(obj as MatchResult)
            15 -> PricingParsers.matchMapper3(obj as MatchResult)
            16 -> PricingParsers.stringMapper(obj as String)
            else -> SetupParsers.matchMapper(obj as MatchResult)
        }
    }
}
