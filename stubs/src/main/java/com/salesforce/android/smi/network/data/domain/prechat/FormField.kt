// Stand-in for the messaging SDK core's pre-chat form types (not served by any registry): the fields a
// conversation asks for before it starts, as its configuration names them, with what the user entered.
package com.salesforce.android.smi.network.data.domain.prechat

abstract class FormField {
    abstract fun validate(): PreChatErrorType
}

open class PreChatField(
    val name: String,
    val labels: Labels,
    val type: PreChatFieldType = PreChatFieldType.Text,
    val isRequired: Boolean = false,
    val maxLength: Int = 255,
    val isHidden: Boolean = false,
    val isEditable: Boolean = true,
) : FormField() {
    var userInput: String = ""
    var errorType: PreChatErrorType = PreChatErrorType.None

    class Labels(val display: String)

    override fun validate(): PreChatErrorType = when {
        userInput.isBlank() -> if (isRequired) PreChatErrorType.Required else PreChatErrorType.None
        type == PreChatFieldType.Email && !EMAIL.matches(userInput.trim()) -> PreChatErrorType.InvalidEmail
        else -> PreChatErrorType.None
    }

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}

enum class PreChatFieldType { Text, Email, ChoiceList }

enum class PreChatErrorType { None, Required, InvalidEmail }
