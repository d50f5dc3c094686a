package common

/** A value that may only be read on the main thread. */
class FetchTask(val fetch: () -> Any?)
