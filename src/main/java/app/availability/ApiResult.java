package app.availability;

/**
 * Common base type of {@link ChannelNameAvailability} and
 * {@link NetworkUsernames}.
 */
public abstract class ApiResult {
}
