/*
 * Room converters that store a string list as one newline-joined column and read it back as a
 * list.
 */
package com.brabevio.adblockvip.app.data.local

import androidx.room.TypeConverter

class Converters {
    @TypeConverter
    fun fromStringList(value: List<String>?): String? {
        return value?.joinToString(SEPARATOR)
    }

    @TypeConverter
    fun toStringList(value: String?): List<String>? {
        // This is not an exact round trip, because items are trimmed and blank ones dropped: " a "
        // and "" come back as just "a".
        return value
            ?.split(SEPARATOR)
            ?.map { it.trim() }
            ?.filter { it.isNotEmpty() }
    }

    private companion object {
        const val SEPARATOR = "\n"
    }
}
