package origins;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.annotation.ElementType;

/** Names the top-level class that a generated entry point was made for. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface TopLevelOrigin {
    Class<?> topLevelClass();
}
