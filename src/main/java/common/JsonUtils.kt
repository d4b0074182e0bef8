package common

import app.util.JsonMapper

/**
 * JSON for queued uploads, with the field-only mapping of JsonMapper. A failure comes out as the
 * mapper's IOException, undeclared.
 */
object JsonUtils {
    @JvmStatic
    fun toJson(value: Any?): String = JsonMapper.MAPPER.writeValueAsString(value)

    @JvmStatic
    fun fromJson(json: String?, type: Class<*>): Any? = JsonMapper.MAPPER.readValue(json, type)
}
