package events

/**
 * The outcome of a processing request (the AI hugging), published on event.ResultEventBus:
 * isSuccess once the result is ready; a failure with isCancelled is the retry the wait screen
 * publishes itself; isFromResult carries the screen's "from_result" extra along.
 */
data class ProcessingResultEvent(
    val isSuccess: Boolean,
    val isCancelled: Boolean,
    val isFromResult: Boolean
)
