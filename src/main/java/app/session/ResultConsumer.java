/*
 * A Consumer whose action depends on mode. Mode 0 ignores its String value and posts
 * ClientActionTask 25 to the session. Any other mode expects a Boolean and calls the session's
 * contact saver only when that value is FALSE.
 */
package app.session;

import java.util.function.Consumer;

public final class ResultConsumer implements Consumer {
    public final ChatSession session;
    public final int mode;

    public ResultConsumer(int mode, ChatSession chatClient) {
        this.mode = mode;
        this.session = chatClient;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                String str = (String) obj;
                ChatSession chatClient = this.session;
                chatClient.getClass();
                chatClient.postTask(new ClientActionTask(25, chatClient));
                break;
            default:
                Boolean bool = (Boolean) obj;
                ChatSession chatClient2 = this.session;
                chatClient2.getClass();
                // A null value fails on this equals call, and TRUE does nothing.
                if (bool.equals(Boolean.FALSE)) {
                    chatClient2.getContactSaver().save();
                    break;
                }
                return;
        }
    }
}
