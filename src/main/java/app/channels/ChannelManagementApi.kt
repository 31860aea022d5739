/*
 * Declares the channel management calls, each returning a Flow of ApiResult; the users and
 * channels info queries default to page 1 with 50 entries per page.
 */
package app.channels

import app.availability.ApiResult

import kotlinx.coroutines.flow.Flow

interface ChannelManagementApi {
    fun getAllNetworkUsers(): Flow<ApiResult>
    fun addUsersToChannels(userNames: List<String>, channelNames: List<String>): Flow<ApiResult>
    fun createChannel(channelName: String, userNames: List<String>): Flow<ApiResult>
    fun checkChannelName(channelName: String): Flow<ApiResult>
    fun getUsersInfo(page: Int = 1, pageSize: Int = 50): Flow<ApiResult>
    fun getChannelsInfo(channelNames: List<String>, page: Int = 1, pageSize: Int = 50): Flow<ApiResult>
}
