package ki

/**
 * Records the names that a lookup resolved, with the file and the scope it was made from; a is true
 * when the tracker needs the position of each lookup.
 */
public interface d_2 {
    public fun a(): Boolean

    public fun b(filePath: String, position: f_2, scopeFqName: String, scopeKind: g, name: String)
}
