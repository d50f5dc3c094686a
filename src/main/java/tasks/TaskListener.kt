/*
 * Declares a callback that receives a TaskResult through onComplete.
 */
package tasks

interface TaskListener {
    fun onComplete(task: TaskResult)
}
