package scopes;

/**
 * The component of the sign-up flow's activity: entry points installed here are filled once for
 * each activity instance.
 */
public interface IapManageActivityModule {
}
