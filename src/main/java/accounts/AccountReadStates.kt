package accounts

import app.account3.Account2
import app.account3.AccountManager2
import org.json.JSONArray
import org.json.JSONObject

/**
 * The read state of each account, kept in the stored settings of the account (the one that the
 * account manager holds, not a copy): the channel read times under "channelReadTimes", and whether
 * the account's server supports conversations, as its server config tells.
 */
class AccountReadStates(private val accounts: AccountManager2) : AccountStateProvider {
    override fun forAccount(account: Account2): AccountReadState {
        val stored = accounts.findAccount(account) ?: account
        return object : AccountReadState {
            override fun getChannelReadTimes(): List<ChannelReadTime> {
                val array = stored.settings.get(KEY) ?: return emptyList()
                val times = ArrayList<ChannelReadTime>(array.length())
                for (i in 0 until array.length()) {
                    val entry = array.optJSONObject(i) ?: continue
                    times.add(ChannelReadTime(entry.optString("name"), entry.optLong("time")))
                }
                return times
            }

            override fun setChannelReadTime(channelName: String, time: Long) {
                synchronized(stored) {
                    val array = JSONArray()
                    getChannelReadTimes().filter { it.channelName != channelName }.forEach {
                        array.put(JSONObject().put("name", it.channelName).put("time", it.time))
                    }
                    array.put(JSONObject().put("name", channelName).put("time", time))
                    stored.settings.setArray(KEY, array)
                    stored.settings.save()
                }
            }

            override fun isConversationsSupported(): Boolean =
                stored.getServerConfig().getFeatures()?.conversationsSupported == true
        }
    }

    private companion object {
        const val KEY = "channelReadTimes"
    }
}
