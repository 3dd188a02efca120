// Stands in for the web service's JSON writer: turns plain Kotlin values into the JSON the stand-ins answer with.
package stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/** A JSON object from pairs; values may be strings, numbers, booleans, null, lists, maps or JSON. */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.associate { it.first to toJson(it.second) })

fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(v.map(::toJson))
    else -> JsonPrimitive(v.toString())
}

/** The `{"ok":false,"error":…}` body the app reads its message from. */
fun failure(message: String) = obj("ok" to false, "error" to message)

fun JsonObject.str(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull
fun JsonObject.bool(key: String): Boolean? = (get(key) as? JsonPrimitive)?.booleanOrNull
fun JsonObject.long(key: String): Long? = str(key)?.toLongOrNull()
fun JsonObject.strings(key: String): List<String>? =
    (get(key) as? JsonArray)?.jsonArray?.mapNotNull { it.jsonPrimitive.contentOrNull }
