/*
 * Turns any throwable into the fixed string "0" without reading the exception.
 */
package app.device

private class ExceptionMessageLambda {
    suspend operator fun invoke(exception: Throwable): String {
        return "0"
    }
}
