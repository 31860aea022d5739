/*
 * Read-only view of an API description message, so code can inspect it without caring whether it
 * holds the message or a builder. String fields come in pairs: a String getter and a ByteString
 * getter for the same value. Each repeated field has a full list, an indexed getter and a count.
 * Singular message fields pair a has check with their getter.
 */
package api.proto;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.SourceContext;

import java.util.List;

public interface ApiOrBuilder extends
        MessageLiteOrBuilder {

    String getName();

    com.google.protobuf.ByteString
    getNameBytes();

    String getId();

    com.google.protobuf.ByteString
    getIdBytes();

    String getTitle();

    com.google.protobuf.ByteString
    getTitleBytes();

    String getVersion();

    com.google.protobuf.ByteString
    getVersionBytes();

    /**
     * Indexed getters such as getEnums expect a position from 0 up to one less than the matching
     * count.
     */
    List<ProtoEnum>
    getEnumsList();

    ProtoEnum getEnums(int index);

    int getEnumsCount();

    List<com.google.protobuf.Option>
    getOptionsList();

    com.google.protobuf.Option getOptions(int index);

    int getOptionsCount();

    List<com.google.protobuf.Mixin>
    getMixinsList();

    com.google.protobuf.Mixin getMixins(int index);

    int getMixinsCount();

    List<com.google.protobuf.Method>
    getPartsList();

    com.google.protobuf.Method getParts(int index);

    int getPartsCount();

    List<SignInManager>
    getRequestsList();

    SignInManager getRequests(int index);

    int getRequestsCount();

    List<DetailItem>
    getDetailsList();

    DetailItem getDetails(int index);

    int getDetailsCount();

    List<Comment>
    getCommentsList();

    Comment getComments(int index);

    int getCommentsCount();

    /**
     * hasSourceContext, like each has method below, lets callers check whether the matching
     * message field is set before reading it.
     */
    boolean hasSourceContext();

    SourceContext getSourceContext();

    boolean hasSourceInfo();

    RequestCallback getSourceInfo();

    boolean hasRequest();

    Method getRequest();

    boolean hasResponse();

    IapProvider getResponse();

    boolean hasBody();

    ConnectionViewModel getBody();

    boolean hasRoot();

    Root getRoot();

    boolean hasContext();

    FailedState getContext();

    boolean hasContextInfo();

    ContextInfo getContextInfo();

    boolean hasDocumentation();

    PlaceholderItem getDocumentation();

    boolean hasUsage();

    Usage getUsage();

    boolean hasDetail();

    Detail getDetail();

    boolean hasDisplayFormat();

    DisplayFormatter getDisplayFormat();

    boolean hasMetadata();

    Metadata getMetadata();

    boolean hasSettings();

    Settings getSettings();
}
