package app.files.slave

/** A request for a file: named by the file it asks for. */
class FileRequest(@JvmField val name: String)
