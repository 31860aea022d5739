package mireren

object MirerenLog
{

	// The tag is the class's simple name followed by "Mireren: ".
	@JvmField
	val tag: String = MirerenLog::class.java.simpleName + "Mireren: "
}
