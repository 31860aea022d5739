package store;

/** The store whose pending operations a result store of kind 3 keeps. */
public class DataStore {
}
