// Stand-in for AndroidX Hilt's HiltWorker annotation (androidx.hilt.work, not served): marks a
// worker that HiltWorkerFactory builds through its assisted factory.
package androidx.hilt.work;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface HiltWorker {
}
