package callbacks

import com.sonimtech.csmlib.CSMServiceProvider

/**
 * The callback that a device integration hands to the Sonim service provider; [kind] tells the
 * integrations apart (1 is the conversations integration).
 */
class ProviderCallbacks(val kind: Int) : CSMServiceProvider.Callback
