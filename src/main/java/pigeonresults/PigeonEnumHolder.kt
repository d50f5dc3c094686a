package pigeonresults

/** A Pigeon enum value. */
class PigeonEnumHolder(val raw: Int)
