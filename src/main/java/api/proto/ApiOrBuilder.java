package api.proto;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.u8_2;
import com.google.protobuf.x8_2;

import java.util.List;

/**
 * Repeated fields expose list, indexed and count getters, with index 0 to count minus one;
 * singular message fields pair hasX with getX.
 */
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

    List<ProtoEnum>
    getEnumsList();

    ProtoEnum getEnums(int index);

    int getEnumsCount();

    List<com.google.protobuf.k>
    getOptionsList();

    com.google.protobuf.k getOptions(int index);

    int getOptionsCount();

    List<com.google.protobuf.y3_2>
    getMixinsList();

    com.google.protobuf.y3_2 getMixins(int index);

    int getMixinsCount();

    List<u8_2>
    getPartsList();

    u8_2 getParts(int index);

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
     * getSourceContext returns a default instance when unset, never null; hasSourceContext is the
     * only way to tell unset from default, as for every has/get pair below.
     */
    boolean hasSourceContext();

    x8_2 getSourceContext();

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
