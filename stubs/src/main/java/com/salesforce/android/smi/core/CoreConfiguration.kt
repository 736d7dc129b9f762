// Stand-in for the messaging SDK core's configuration (not served by any registry): read from a JSON asset of
// the app, {"preChatFields": [{"name", "label", "type": "Text|Email", "required", "maxLength"} or
// {"name", "label", "required", "choices": [...]}], "hiddenPreChatFields": ["name", ...], "termsAndConditions": {"label", "required"}}.
// The locale map gives the labels to show, by field name, in place of the file's.
package com.salesforce.android.smi.core

import android.content.Context
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import org.json.JSONArray
import org.json.JSONObject

data class CoreConfiguration(
    val userVerificationRequired: Boolean,
    val localeMap: Map<String, String>,
    private val json: String,
) {
    /** The fields the user fills in before the conversation starts, new each time. */
    fun preChatFields(): List<FormField> {
        val config = JSONObject(json)
        val fields = config.optJSONArray("preChatFields").objects().map { field ->
            val name = field.getString("name")
            val label = PreChatField.Labels(localeMap[name] ?: field.optString("label", name))
            val choices = field.optJSONArray("choices")
            if (choices != null) {
                ChoiceListField(name, label, field.optBoolean("required"), ChoiceList(List(choices.length()) { ChoiceListValue(choices.getString(it)) }))
            } else {
                PreChatField(
                    name = name,
                    labels = label,
                    type = PreChatFieldType.valueOf(field.optString("type", PreChatFieldType.Text.name)),
                    isRequired = field.optBoolean("required"),
                    maxLength = field.optInt("maxLength", 255),
                )
            }
        }
        val terms = config.optJSONObject("termsAndConditions") ?: return fields
        return fields + TermsAndConditions(terms.optBoolean("required"), false, terms.getString("label"))
    }

    /** The fields the app's pre-chat values provider fills in, new each time. */
    fun hiddenPreChatFields(): List<PreChatField> {
        val names = JSONObject(json).optJSONArray("hiddenPreChatFields") ?: JSONArray()
        return List(names.length()) { PreChatField(names.getString(it), PreChatField.Labels(names.getString(it)), isHidden = true) }
    }

    companion object {
        @JvmOverloads
        fun fromFile(
            context: Context,
            fileName: String,
            userVerificationRequired: Boolean,
            localeMap: Map<String, String> = emptyMap(),
        ): CoreConfiguration {
            val json = context.assets.open(fileName).bufferedReader().use { it.readText() }
            JSONObject(json)
            return CoreConfiguration(userVerificationRequired, localeMap.toMap(), json)
        }

        private fun JSONArray?.objects(): List<JSONObject> = if (this == null) emptyList() else List(length()) { getJSONObject(it) }
    }
}
