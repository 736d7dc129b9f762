package app.device

import java.io.File

/** Invokable function that determines if a file represents a directory */
internal object DirectoryFilter : (File) -> Boolean {

    /** Performs the actual directory determination */
    private fun File.isDirectoryFile() = isDirectory

    /** Invoke method that checks if the passed-in [File] is a directory */
    override fun invoke(file: File): Boolean = file.isDirectoryFile()
}
