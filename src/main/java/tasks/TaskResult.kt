package tasks

/** A finished task's outcome; read through functions, as its listeners call them. */
class TaskResult(private val result: Any?, private val exception: Exception?) {
    fun isSuccessful(): Boolean = exception == null

    fun getResult(): Any? = result

    fun getException(): Exception? = exception
}
