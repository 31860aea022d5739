/*
 * Empty abstract base whose subclasses can be serialized with Java serialization without declaring
 * Serializable themselves.
 */
package gdpr;

import java.io.Serializable;

public abstract class SerializableBase implements Serializable {
}
