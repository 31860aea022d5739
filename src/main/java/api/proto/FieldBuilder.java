/*
 * Builder over a GroupButton message, exposed through ButtonHandler. Each getter casts the wrapped
 * instance to GroupButton and returns its settings, enabled flag, name or options.
 */
package api.proto;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Collections;
import java.util.List;

public final class FieldBuilder extends
        GeneratedMessageLite.Builder implements
        ButtonHandler {

    /**
     * The default instance passed here must be a GroupButton, or each getter's cast throws.
     */
    public FieldBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public GroupSettings getSettings() {
        return ((GroupButton) instance).getSettings();
    }

    /**
     * Lets callers check whether settings are set before calling getSettings.
     */
    @Override
    public boolean hasSettings() {
        return ((GroupButton) instance).hasSettings();
    }

    @Override
    public boolean getEnabled() {
        return ((GroupButton) instance).getEnabled();
    }

    @Override
    public String getName() {
        return ((GroupButton) instance).getName();
    }

    @Override
    public com.google.protobuf.ByteString
            getNameBytes() {
        return ((GroupButton) instance).getNameBytes();
    }

    @Override
    public List<FieldOption> getOptionsList() {
        // Unmodifiable wrapper, so options can't be changed through this list.
        return Collections.unmodifiableList(
                ((GroupButton) instance).getOptionsList());
    }

    @Override
    public int getOptionsCount() {
        return ((GroupButton) instance).getOptionsCount();
    }

    @Override
    public FieldOption getOptions(int index) {
        return ((GroupButton) instance).getOptions(index);
    }
}
