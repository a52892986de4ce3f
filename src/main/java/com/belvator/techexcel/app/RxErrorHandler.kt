/*
 * Installs a single global RxJava error handler that sorts incoming errors by type. Undeliverable
 * errors are logged with their cause, and I/O and interruption errors are dropped. Null-pointer,
 * illegal-argument and illegal-state errors go to the current thread's uncaught-exception handler,
 * and anything else is logged.
 */
package com.belvator.techexcel.app

import android.util.Log
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException

object RxErrorHandler {
    @JvmStatic
    fun init() {
        // Setting the handler replaces any earlier one, so the last call to init wins.
        RxJavaPlugins.setErrorHandler { e ->
            if (e is UndeliverableException) {
                // Merely log undeliverable exceptions
                Log.d("TAG", "UndeliverableException="+e.cause!!)
                return@setErrorHandler
            } else if (e is IOException) {
                // Ignored
                return@setErrorHandler
            } else if (e is InterruptedException) {
                // Ignored
                return@setErrorHandler
            } else if (e is NullPointerException || e is IllegalArgumentException) {
                // Hand over to the thread's uncaught exception handler
                Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
                return@setErrorHandler
            } else if (e is IllegalStateException) {
                // Hand over to the thread's uncaught exception handler
                Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
                return@setErrorHandler
            }
            // Reached only when no branch above matched; the error is logged and not rethrown.
            Log.d("TAG", "unknown exception="+e)
        }
    }
}
