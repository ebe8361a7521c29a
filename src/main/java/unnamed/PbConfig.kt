/*
 * Serializes both pasteboard strings into a JSON object string; org.json's put drops a key whose
 * value is null.
 */
package unnamed

import org.json.JSONObject

/** Pasteboard data kept by the FM preference store. */
class PbConfig(val pbText: String?, val pbHtml: String?) {
    fun toJson(): String = JSONObject().put("pbText", pbText).put("pbHtml", pbHtml).toString()
}
