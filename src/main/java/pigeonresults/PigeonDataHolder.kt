package pigeonresults

/** A Pigeon data-class value. */
class PigeonDataHolder(val values: List<Any?>)
