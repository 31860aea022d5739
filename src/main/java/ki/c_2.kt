package ki

/**
 * a always returns false, and b ignores every argument.
 */
public object c_2 : d_2 {
    public override fun a(): Boolean {
        return false
    }

    public override fun b(
        filePath: String,
        position: f_2,
        scopeFqName: String,
        scopeKind: g,
        name: String,
    ) {
    }
}
