package nm;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that may be null for documentation and tools; it has no effect at run time. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface t_2 {
}
