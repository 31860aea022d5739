/*
 * Routes an HTTP client's result to one of two target types, chosen by kind. Kind 0 calls the
 * target's R1 on success and Q1 with the reason on failure. Any other kind joins the response
 * chunks into one array and passes it to the target's invoke on success, and ignores failure.
 */
package app.session;

import app.callbacks.Callback;
import app.net.HttpClient;
import kotlin.collections.ArraysKt;

public final class CallbackAdapter extends Callback
{
    public final Object target;
    public final int kind;

    public CallbackAdapter(Object target, int kind)
    {
        super();
        this.kind = kind;
        this.target = target;
    }

    private final void handleResponse(HttpClient client, int statusCode, String reason, byte[][] responseBodyChunks)
    {
    }

    @Override
    public final void onSuccess(HttpClient client, byte[][] responseBodyChunks)
    {
        switch (this.kind)
        {
            case 0:
                ((com.airbnb.lottie.model.animatable.g) this.target).R1();
                return;

            default:
            {
                // A null or empty chunk array means invoke is not called at all.
                if (responseBodyChunks != null && responseBodyChunks.length != 0)
                {
                    // Concatenate all received chunks into one body
                    byte[] combined = responseBodyChunks[0];
                    int length = responseBodyChunks.length;
                    for (int i = 1; i < length; i++)
                    {
                        // Chunks are appended in order, each append making a new array. For
                        // example, chunks of 3 and 5 bytes give one 8-byte array.
                        combined = ArraysKt.plus(combined, responseBodyChunks[i]);
                    }

                    ((nh.l) this.target).invoke(combined);
                }

                return;
            }
        }
    }

    @Override
    public final void onFailure(HttpClient client, int statusCode, String reason, byte[][] responseBodyChunks)
    {
        switch (this.kind)
        {
            case 0:
            {
                com.airbnb.lottie.model.animatable.g handler = (com.airbnb.lottie.model.animatable.g) this.target;
                handler.Q1(reason);
                return;
            }

            default:
                return;
        }
    }
}
