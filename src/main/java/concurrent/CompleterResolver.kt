package concurrent

interface CompleterResolver {
    /** The returned string is only a label. */
    fun attachCompleter(completer: CompleterHandle): Any
}
