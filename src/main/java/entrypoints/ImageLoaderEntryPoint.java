package entrypoints;

import app.messages.ImageLoader;

/**
 * An entry point of the application component: imageLoader() gives the message image loader that
 * the component binds, for the plugin that starts outside injection.
 */
public interface ImageLoaderEntryPoint {
    ImageLoader imageLoader();
}
