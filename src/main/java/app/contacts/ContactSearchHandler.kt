package app.contacts

import androidx.work.impl.UserLookupCompletion
import app.channel.ChatItem
import app.net.ClientSession
import app.session.UserLookupRequest
import app.account3.AccountSupplier
import provider.Provider2

class ContactSearchHandler(private val networkEnvironmentProvider : Provider2<*>, val activeAccount: AccountSupplier) : SearchFunction {

    override fun invoke(query: String, onResult: (List<ContactDetails>?) -> Unit) {
        // Empty queries and those with a platform prefix are answered at once with an empty list,
        // and no lookup request is made.
        if (query.isEmpty() || ChatItem.hasPlatformPrefix(query)) {
            onResult.invoke(emptyList())
        } else {
            // The cast requires the provider to yield a ClientSession; any other type throws
            // ClassCastException here.
            val conn = networkEnvironmentProvider.get() as ClientSession
            val request = UserLookupRequest(conn, query)
            // The result reaches onResult through the UserLookupCompletion callback, which is given
            // the request, this handler, the callback, the connection and the query.
            request.start(null, UserLookupCompletion(request, this, onResult, conn, query))
        }
    }
}
