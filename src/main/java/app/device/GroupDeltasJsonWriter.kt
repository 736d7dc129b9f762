/*
 * Fills a JSON array with one object per failure group, each written by EventJsonBuilder. Groups
 * follow FailureGroupSortKey, then FailureGroupSecondarySortKey, and the given list itself stays
 * unchanged.
 */
package app.device

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.addJsonObject

internal class GroupDeltasJsonWriter(
    private val groups: List<FailureGroup>
) : (JsonArrayBuilder) -> Unit {
    override fun invoke(builder: JsonArrayBuilder) {
        writeGroups(builder)
    }
    fun writeGroups(
        builder: JsonArrayBuilder
    ) {
        for (group in groups.sortedWith(compareBy<FailureGroup>(FailureGroupSortKey, FailureGroupSecondarySortKey))) {
            builder.addJsonObject(
                EventJsonBuilder(group)::invoke
            )
        }
    }
}
