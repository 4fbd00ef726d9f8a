/*
 * Gson adapter that writes LocalDateTime as an ISO local date-time string with no offset and reads
 * it back. JSON null and blank strings both become null.
 */
package ru.zendafen.template.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class LocalDateTimeTypeAdapter : TypeAdapter<LocalDateTime>() {

    override fun write(out: JsonWriter?, value: LocalDateTime?) {
        val pattern = DateTimeFormatter.ISO_LOCAL_DATE_TIME
        if (value != null) out?.value(value.format(pattern)) else out?.nullValue()
    }

    override fun read(reader: JsonReader?): LocalDateTime? {
        var localDateTime: LocalDateTime? = null
        // A null token must be taken with nextNull, or the reader stays on it.
        if (reader?.peek() == JsonToken.NULL) {
            reader.nextNull()
        } else {
            val pattern = DateTimeFormatter.ISO_LOCAL_DATE_TIME
            val json = reader?.nextString()
            // Blank text gives null instead of a parse failure. Any other malformed text throws
            // DateTimeParseException.
            localDateTime = if (json == null || json.isBlank()) null else LocalDateTime.parse(json, pattern)
        }
        return localDateTime
    }
}
