package injection;

/**
 * The activity-level component that the entry points of the proxy, diagnostics and ad hoc
 * activities are installed in.
 */
public interface IapManageActivityModule extends components.IapManageActivityModule {
}
