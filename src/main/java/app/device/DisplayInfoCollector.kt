/*
 * Hands display metrics to a PreferenceStore under fixed string keys, in call order. Each value
 * comes from a suspend block built from the shared DisplayInfo, and some blocks also use the
 * DataSyncRunner. collectString is used for the two text entries (orientation and
 * user_interface_style) and collect for the numeric ones. Only the last entry carries an API-level
 * requirement.
 */
package app.device

internal class DisplayInfoCollector(
    private val displayInfo: DisplayInfo,
    private val dataSyncRunner: DataSyncRunner
) {
    suspend fun collectDisplay(holder: PreferenceStore) {
        holder.collectString("orientation", block = OrientationLabelCoroutine(displayInfo)::getOrientationLabel)
        holder.collect("bounds_height", block = ScreenHeightLambda(displayInfo)::readScreenHeight)
        holder.collect("bounds_width", block = ScreenWidthLambda2(displayInfo)::fetchScreenWidth)
        holder.collect("size_height", block = ContentHeightResolver(dataSyncRunner, displayInfo)::readContentHeight)
        holder.collect("size_width", block = WidthSuspend(displayInfo))
        // color_depth's block is OneSuspendLambda built with null and cast to a generic suspend
        // producer, so it reads no display data.
        holder.collect("color_depth", block = OneSuspendLambda(null) as suspend () -> Any?)
        holder.collect("density", block = DensityLambda(displayInfo)::readDensity)
        holder.collect("density_dpi", block = DisplayDensityCoroutine(displayInfo)::getDisplayDensity)
        holder.collect("scaled_density", block = ScaledDensityLambda(displayInfo)::invoke)
        holder.collect("xdpi", block = XdpiReader(displayInfo)::fetchXdpi)
        holder.collect("ydpi", block = YdpiReader(displayInfo)::fetchYdpi)
        // Only collected where the requirement for level 29 is met
        holder.collectString(
            "user_interface_style",
            requirement = ApiRequirement.atLeast(29),
            block = NightModeFetcher(dataSyncRunner)::fetchNightMode
        )
    }
}
