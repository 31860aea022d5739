/*
 * Builder over a Method message with two repeated EventSink fields, options and parameters. Each
 * getter casts the wrapped instance to Method and reads that field.
 */
package api.proto;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Collections;
import java.util.List;

public final class MethodBuilder extends
        GeneratedMessageLite.Builder implements
        MethodOrBuilder {

    /**
     * The default instance must be a Method, or the cast in every getter throws.
     */
    public MethodBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public List<EventSink> getOptionsList() {
        // Unmodifiable wrapper, so callers can't change options through it; getParametersList does
        // the same for parameters.
        return Collections.unmodifiableList(
                ((Method) instance).getOptionsList());
    }

    @Override
    public int getOptionsCount() {
        return ((Method) instance).getOptionsCount();
    }

    @Override
    public EventSink getOptions(int index) {
        return ((Method) instance).getOptions(index);
    }

    @Override
    public List<EventSink> getParametersList() {
        return Collections.unmodifiableList(
                ((Method) instance).getParametersList());
    }

    @Override
    public int getParametersCount() {
        return ((Method) instance).getParametersCount();
    }

    @Override
    public EventSink getParameters(int index) {
        return ((Method) instance).getParameters(index);
    }
}
