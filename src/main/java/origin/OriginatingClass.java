package origin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.annotation.ElementType;

/** Names the top-level class that a generated component was made for. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface OriginatingClass {
    Class<?> topLevelClass();
}
