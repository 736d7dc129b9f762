/*
 * Serializable lists of added and removed categories; both default to empty, so absent fields
 * still decode.
 */
package app.device

import com.belnevio.MalwareCategory
import kotlinx.serialization.Serializable

@Serializable
data class DeltaApplications(val additions: List<MalwareCategory> = listOf(), val deletions: List<MalwareCategory> = listOf())
