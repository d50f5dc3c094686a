/*
 * Identifies a processing request by its integer id alone.
 */
package capture

class ProcessingRequest(val requestId: Int)
