// Stand-in for a Google datatransport runtime type (not served here), used only by the library
// code copied into app.contacts2.ScopedCallback (apply / execute). Only the members it uses.
package events;

import contexts.ContextBuilder;
import priority.Priority;

/** Where events go: the backend name, its extras and the priority. */
public final class EventContext {
    public final String backend;
    public final byte[] extras;
    public final Priority priority;

    public EventContext(String backend, byte[] extras, Priority priority) {
        this.backend = backend;
        this.extras = extras;
        this.priority = priority;
    }

    public static ContextBuilder builder() {
        return new ContextBuilder();
    }
}
