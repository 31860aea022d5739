package scopes;

/**
 * The component of each fragment of the sign-up flow: entry points installed here are filled once
 * for each fragment instance, within the activity's {@link IapManageActivityModule}.
 */
public interface IapManageFragmentModule {
}
