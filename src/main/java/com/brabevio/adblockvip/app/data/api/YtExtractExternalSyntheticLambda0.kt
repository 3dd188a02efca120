package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.Profile
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Cookie

/** One Function1 shared by several lambdas; [classId] selects which one runs. */
class YtExtractExternalSyntheticLambda0(val classId: Byte) : Function1<Any?, Any?> {

    /**
     * The cast in each branch must match the type for that classId, or invoke throws
     * ClassCastException. Any classId outside 0 to 16, including negative bytes, falls through to
     * SetupParsers.parseLink.
     */
    override fun invoke(obj: Any?): Any? {
        return when (classId.toInt()) {
            0 -> (obj as JsonBuilder).run { encodeDefaults = true; explicitNulls = false }
            1 -> CookieLineCodec.encode(obj as Cookie)
            2 -> ((obj as Map.Entry<*, *>).value as JsonElement).jsonPrimitive.contentOrNull ?: ""
            3 -> GoogleIdToken.configureJson(obj as JsonBuilder)
            4 -> HtmlParsers.parseDeviceMatch(obj as MatchResult)
            5 -> (obj as Profile).configId
            6 -> (obj as MatchResult).groupValues[1]
            7 -> HtmlParsers.unescapeEntitiesMatch(obj as MatchResult)
            8 -> HtmlSettingsParsers.linkRowMapper(obj as MatchResult)
            9 -> HtmlSettingsParsers.logTableRowMapper(obj as MatchResult)
            10 -> (obj as MatchResult).groupValues[1]
            11 -> HtmlSettingsParsers.logCardRowMapper(obj as MatchResult)
            12 -> (obj as MatchResult).groupValues[2]
            13 -> (obj as MatchResult).range
            14 -> (obj as MatchResult).groupValues[1].trim()
            15 -> (obj as MatchResult).let { it.groupValues[1].trim() to it.groupValues[2].trim() }
            16 -> (obj as String).isNotEmpty()
            else -> SetupParsers.parseLink(obj as MatchResult)
        }
    }
}
