package app.iap

import app.network.CountFlowProvider

/** The network's subscription data that the plan change page reads: the number of its users. */
class IapSubscriptionsRepository(@JvmField val networkUsersAmountLoader: CountFlowProvider)
