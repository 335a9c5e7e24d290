package monitoring

import android.content.Context
import android.util.Log

/**
 * Crash monitoring: an uncaught exception is written to the Android log before the handler that
 * was in place takes it.
 */
object Monitoring {
    fun init(context: Context) {
        // The earlier handler is kept, so the default crash handling still runs after logging.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            Log.e("Monitoring", "Uncaught exception in ${thread.name} (${context.packageName})", throwable)
            // With no earlier handler, the exception is only logged.
            previous?.uncaughtException(thread, throwable)
        }
    }
}
