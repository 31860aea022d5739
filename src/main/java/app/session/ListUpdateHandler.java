/*
 * Adapts a four-argument callback into a ContactUpdateTask in mode 2, posted on the chat session.
 * The arguments are cast to two lists, a Boolean and a String.
 */
package app.session;

import java.util.List;

public final class ListUpdateHandler implements nh.r_2 {
    public final ChatSession session;

    public ListUpdateHandler(ChatSession chatClient) {
        this.session = chatClient;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        List list = (List) obj;
        List list2 = (List) obj2;
        // A null third argument fails on unboxing here, before any task is posted.
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        String str = (String) obj4;
        ChatSession session = this.session;
        session.getClass();
        session.postTask(new ContactUpdateTask(session, list, list2, booleanValue, str, 2));
        // The same constant is returned on every call, whatever was posted.
        return ug.m0_2.a;
    }
}
