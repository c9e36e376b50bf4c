// Stand-in for a Google datatransport runtime type (not served here), used only by the library
// code copied into app.contacts2.ScopedCallback (apply / execute). Only the members it uses.
package events;

import builders.EventBuilder;

import java.util.HashMap;
import java.util.Map;

/** An event to upload, with its metadata (name to value). */
public final class Event {
    private final Map<String, String> metadata;

    public Event(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    /** A builder starting from a copy of this event's metadata. */
    public EventBuilder toBuilder() {
        return new EventBuilder(new HashMap<>(metadata));
    }
}
