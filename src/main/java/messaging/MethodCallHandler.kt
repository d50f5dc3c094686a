/*
 * Declares a handler given a method-call payload and a ResultCallback for its reply.
 */
package messaging

import common.ResultCallback

interface MethodCallHandler {
    fun onMethodCall(methodCall: Any?, result: ResultCallback)
}
