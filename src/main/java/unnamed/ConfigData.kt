package unnamed

import org.json.JSONObject

/** Install configuration kept by the FM preference store. */
class ConfigData(val channel: String?, val data: String?) {
    fun toJson(): String = JSONObject().put("channel", channel).put("data", data).toString()
}
