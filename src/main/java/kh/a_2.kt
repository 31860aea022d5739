package kh

import java.nio.file.Path

/**
 * Any use of this interface needs an opt-in to c_2, because without it compilation fails.
 */
@c_2
@SinceKotlin("1.8")
public interface a_2 {
    public fun Path.a(target: Path, followLinks: Boolean): b_2
}
