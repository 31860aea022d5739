/*
 * Protobuf-lite read view of name, title and description, each as String and ByteString.
 */
package timezone;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface SettingsOrBuilder extends MessageLiteOrBuilder {

    String getName();

    String getTitle();

    String getDescription();

    ByteString getNameBytes();

    ByteString getTitleBytes();

    ByteString getDescriptionBytes();
}
