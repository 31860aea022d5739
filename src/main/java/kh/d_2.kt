package kh

import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes
import ug.WasExperimental

/**
 * Needs Kotlin API 2.1. Each callback's FileVisitResult tells the file tree walk how to go on.
 */
@SinceKotlin("2.1")
@WasExperimental(c_2::class)
public interface d_2 {
    public fun a(function: (Path, IOException) -> FileVisitResult): Unit

    public fun b(function: (Path, BasicFileAttributes) -> FileVisitResult): Unit

    public fun c(function: (Path, BasicFileAttributes) -> FileVisitResult): Unit

    public fun d(function: (Path, IOException) -> FileVisitResult): Unit
}
