/*
 * Keeps, per parameter key, sets of allowed values loaded from a server JSON array, as
 * whole-string regular expressions and as case-insensitive exact strings, and strips from a Bundle
 * each parameter that has rules but matches none. The enabled flag gates both sides: loadRules
 * does nothing while it is true, and removeMatchedKeys does nothing while it is false. Each entry
 * point first checks crash shielding and sends thrown errors to its handler instead of letting
 * them escape.
 */
package unnamed

import android.os.Bundle
import org.json.JSONArray
import java.util.Locale

object ParameterRuleFilter {

    @JvmField
    val nonExactRules = HashMap<String, HashSet<String>?>()

    @JvmField
    val exactRules = HashMap<String, HashSet<String>?>()

    @JvmField
    var enabled = false

    // Drops every parameter that has rules but whose value matches none of them
    @JvmStatic
    fun removeMatchedKeys(parameters: Bundle?) {
        // Nothing runs once crash shielding has disabled this object.
        if (CrashShield.disabledObjects.contains(ParameterRuleFilter::class.java)) return
        try {
            if (!enabled || parameters == null) return
            val keysToBeRemoved: MutableList<String> = ArrayList()
            for (key: String in parameters.keySet()) {
                // The value is turned into a string, so a null value is compared as "null" and the
                // number 5 as "5".
                val value = "${parameters.get(key)}"
                // Keys with no rules of either kind are kept untouched.
                if (nonExactRules[key] == null && exactRules[key] == null) continue
                val nonExactSet = nonExactRules[key]
                var matchedByNonExactRules = false
                if (!CrashShield.disabledObjects.contains(this) && nonExactSet != null) {
                    try {
                        // Regex.matches needs the whole value to match, so "\\d+" accepts "42" but
                        // not "a42"; an invalid pattern throws, is handled, and leaves the value
                        // unmatched.
                        matchedByNonExactRules = nonExactSet.any { filter -> Regex(filter).matches(value) }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(this, e)
                    }
                }
                val exactSet = exactRules[key]
                var matchedByExactRules = false
                if (!CrashShield.disabledObjects.contains(this) && exactSet != null) {
                    try {
                        // Exact rules compare with Locale.ROOT lowercase, so "Yes" matches "yes"
                        // whatever the device locale.
                        matchedByExactRules = exactSet.any { filter -> filter.lowercase(Locale.ROOT) == value.lowercase(Locale.ROOT) }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(this, e)
                    }
                }
                if (!matchedByNonExactRules && !matchedByExactRules) {
                    keysToBeRemoved.add(key)
                }
            }
            // Keys are removed after the loop, so the key set is not modified while it is being
            // iterated.
            for (key: String in keysToBeRemoved) {
                parameters.remove(key)
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(ParameterRuleFilter::class.java, e)
        }
    }

    fun loadRules(rulesFromServer: JSONArray?) {
        if (CrashShield.disabledObjects.contains(this) || rulesFromServer == null) return
        try {
            // Rules are loaded only while filtering is off.
            if (enabled) return
            for (i: Int in 0 until rulesFromServer.length()) {
                val rule = rulesFromServer.getJSONObject(i)
                // getString throws when "key" is absent, which ends the whole load through the
                // outer handler; an empty key only skips this rule.
                val key: String? = rule.getString("key")
                if (key == null || key.length == 0) continue
                try {
                    val value: JSONArray = rule.getJSONArray("value")
                    for (j: Int in 0 until value.length()) {
                        val rule = value.getJSONObject(j)
                        val exact = rule.getBoolean("require_exact_match")
                        val rules = rule.getJSONArray("potential_matches")
                        var potentialMatches: HashSet<String>? = parseMatches(rules)
                        // Several value entries for one key merge into one set per kind, so
                        // entries listing "a" and "b" give a set of both.
                        if (exact) {
                            val existing = exactRules[key]
                            if (existing != null) {
                                existing.addAll(potentialMatches!!)
                                potentialMatches = existing
                            }
                            exactRules[key] = potentialMatches
                        } else {
                            val existing = nonExactRules[key]
                            if (existing != null) {
                                existing.addAll(potentialMatches!!)
                                potentialMatches = existing
                            }
                            nonExactRules[key] = potentialMatches
                        }
                    }
                } catch (e: Exception) {
                    // Any failure inside a key's value list drops both its exact and non-exact
                    // sets, including matches merged from earlier entries for that key.
                    exactRules.remove(key)
                    nonExactRules.remove(key)
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
        }
    }

    /**
     * A null conversion result or an Exception gives an empty set; null is returned only when
     * crash shielding is active or a Throwable escapes.
     */
    fun parseMatches(jsonArray: JSONArray?): HashSet<String>? {
        if (CrashShield.disabledObjects.contains(this)) return null
        try {
            try {
                return SdkUtils.toStringSet(jsonArray) ?: HashSet()
            } catch (e: Exception) {
                return HashSet()
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
            return null
        }
    }

}
