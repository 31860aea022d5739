package historyitems

/**
 * Where the image pump of the recents list asks for an image that its storage does not hold: the
 * message store, which loads it (see com.seldezo.client.recents.ImageLoadRequest.listener).
 */
typealias ImageRequestListener = app.history3.MessageStore
