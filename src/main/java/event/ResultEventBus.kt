/*
 * Keeps a list of owner, type and listener entries. publish posts to the main looper, and when the
 * post runs it calls every listener whose type accepts the event. Each observe call also registers
 * a lifecycle observer that removes all of that owner's entries on ON_DESTROY, so no separate
 * unsubscribe is needed. One bus is created lazily in the companion.
 */
package event

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's one bus for request changes: the AI video requests (VideoManager publishes each
 * GetVideoRequest it adds, names, finishes or fails) and the outcome of a processing request
 * (the AI hugging wait screen). A screen observes the events of one type until it is destroyed;
 * events are delivered on the main thread, whatever thread publishes them.
 */
class ResultEventBus private constructor() {

    /** Hears the events of the type it was observed for. */
    fun interface Listener<in T> {
        fun onResult(event: T)
    }

    /**
     * type is matched with isInstance, so a listener for a supertype also hears events of its
     * subclasses.
     */
    private class Observer(val owner: LifecycleOwner, val type: Class<*>, val listener: Listener<Any>)

    /**
     * CopyOnWriteArrayList lets publish loop over a snapshot while observe or removeObserver
     * change the list, even from inside a listener.
     */
    private val observers = CopyOnWriteArrayList<Observer>()
    /**
     * Bound to the main looper at construction, so the bus can be first created on any thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Tells listener each event of type published from now until owner is destroyed (main thread). */
    fun <T : Any> observe(owner: LifecycleOwner, type: Class<T>, listener: Listener<T>) {
        @Suppress("UNCHECKED_CAST")
        observers.add(Observer(owner, type, listener as Listener<Any>))
        /**
         * Every observe call adds its own lifecycle observer. The first ON_DESTROY removes all of
         * the owner's entries, and the later ones find nothing left to remove.
         */
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) removeObserver(owner)
            }
        })
    }

    /** Kotlin callers: the event type is the listener's. */
    inline fun <reified T : Any> observe(owner: LifecycleOwner, listener: Listener<T>) =
        observe(owner, T::class.java, listener)

    /** Delivers event, on the main thread, to the listeners observing its type. */
    fun publish(event: Any) {
        // Posting happens even when publish is called on the main thread, so listeners run after
        // the current message and never inside publish.
        mainHandler.post {
            for (observer in observers) {
                // The snapshot can still hold an entry removed after the post was queued or during
                // this loop. The contains check skips such entries, so a destroyed screen hears
                // nothing more.
                if (observer.type.isInstance(event) && observers.contains(observer)) {
                    observer.listener.onResult(event)
                }
            }
        }
    }

    /** Stops every listener owner observes with. */
    fun removeObserver(owner: LifecycleOwner) {
        // Owners are compared by identity, so only entries added with this exact owner are
        // removed.
        observers.removeAll { it.owner === owner }
    }

    companion object {
        @JvmStatic
        val instance: ResultEventBus by lazy { ResultEventBus() }
    }
}
