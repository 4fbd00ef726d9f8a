package ru.zendafen.template.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Gson adapter for LocalTime using ISO_TIME, which writes values such as 10:15:30 and parses times
 * with or without an offset.
 */
class LocalTimeAdapter : TypeAdapter<LocalTime>() {

    override fun write(out: JsonWriter?, value: LocalTime?) {
        val pattern = DateTimeFormatter.ISO_TIME
        out?.value(value?.format(pattern))
    }

    override fun read(reader: JsonReader?): LocalTime {
        val pattern = DateTimeFormatter.ISO_TIME
        // A JSON null token is not consumed here, and nextString throws IllegalStateException on
        // it. The NullPointerException is reached only when reader itself is null.
        reader?.nextString()?.let {
            return LocalTime.parse(it, pattern)
        } ?: throw NullPointerException("Gson date is null")
    }
}
