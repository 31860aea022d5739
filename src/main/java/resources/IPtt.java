package resources;

/**
 * The PTT service's side of its binder interface: the binder that the service hands out, found
 * again under the descriptor "com.seldezo.IPtt".
 */
public interface IPtt extends PttInterface {
    String DESCRIPTOR = "com.seldezo.IPtt";
}
