// Stand-in for a Google datatransport runtime type (not served here), used only by the library
// code copied into app.contacts2.ScopedCallback (apply / execute). Only the members it uses.
package contexts;

import events.EventContext;
import priority.Priority;

/** Builds an EventContext. */
public final class ContextBuilder {
    private String backend;
    public byte[] extras;
    public Priority priority = Priority.DEFAULT;

    public ContextBuilder setBackend(String backend) {
        if (backend == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backend = backend;
        return this;
    }

    public EventContext build() {
        return new EventContext(backend, extras, priority);
    }
}
