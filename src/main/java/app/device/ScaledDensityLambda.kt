package app.device

internal class ProfilePicker(private val screen: DisplayInfo) {
    suspend operator fun invoke(): Float {
        // Reads the density from screen() on every call; nothing is cached.
        val dpr = screen().scaledDensity
        return dpr
    }
}
