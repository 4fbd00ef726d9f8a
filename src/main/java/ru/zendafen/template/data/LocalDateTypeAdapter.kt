/*
 * Gson adapter that turns LocalDate into ISO date strings and back, reading JSON null as null.
 */
package ru.zendafen.template.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.time.LocalDate
import java.time.format.DateTimeFormatter

class LocalDateTypeAdapter : TypeAdapter<LocalDate>() {

    override fun write(out: JsonWriter?, value: LocalDate?) {
        val pattern = DateTimeFormatter.ISO_DATE
        // For a null value, value(String) receives null and writes JSON null.
        out?.value(value?.format(pattern))
    }

    override fun read(reader: JsonReader?): LocalDate? {
        val pattern = DateTimeFormatter.ISO_DATE
        if (reader?.peek() == JsonToken.NULL) {
            reader?.nextNull()
            return null
        }
        // ISO_DATE also parses a trailing offset, which is then dropped. An empty string is not
        // treated as null here and fails to parse.
        reader?.nextString()?.let {
            return LocalDate.parse(it, pattern)
        } ?: return null
    }
}
