package nullness;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that is never null for documentation and tools; it has no effect at run time. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NeverNull {
}
