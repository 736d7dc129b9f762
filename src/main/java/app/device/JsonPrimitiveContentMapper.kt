/*
 * Function object that maps a JSON element to the content string of its primitive; jsonPrimitive
 * throws for any element that is not a primitive.
 */
package app.device

import kotlin.jvm.internal.Lambda
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive

internal object JsonPrimitiveContentMapper : Lambda<CharSequence>(1),
    Function1<JsonElement, CharSequence> {
  override fun invoke(p1: JsonElement): CharSequence = p1.jsonPrimitive.content
}
