package app.specs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the top-level class that a generated component belongs to. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MatterSpec {
    Class<?> topLevelClass();
}
