/*
 * Pretty-prints objects or JSON strings with Gson, returning an empty string for null input or for
 * any exception during serialization or parsing.
 */
package com.bytedance.sdk.demo.base.bus.utils

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

object JsonFormat {

    private val gson = GsonBuilder().setPrettyPrinting().create()

    fun format(obj: Any?): String {
        if (obj == null) return ""
        return try {
            gson.toJson(obj)
        } catch (e: Exception) {
            ""
        }
    }

    fun format(json: String?): String {
        if (json == null) return ""
        return try {
            // Parses and then reserializes, so compact JSON comes back indented.
            gson.toJson(JsonParser().parse(json))
        } catch (e: Exception) {
            ""
        }
    }

}
