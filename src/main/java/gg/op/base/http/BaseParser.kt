/*
 * Converts objects to JSON and JSON to string lists, building a fresh Gson on each call; a null
 * parse result becomes an empty list.
 */
package gg.op.base.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import gg.op.base.exception.DataParseException

object BaseParser {

    @Throws(DataParseException::class)
    fun getStringJson(any: Any?): String {
        return Gson().toJson(any)
    }

    @Throws(DataParseException::class)
    fun getStringListFromJson(json: String?): List<String> {
        return Gson().fromJson<List<String>>(json, object : TypeToken<List<String>>() {
        }.type) ?: arrayListOf()
    }
}
