// Stand-in for a Google datatransport runtime type (not served here), used only by the library
// code copied into app.contacts2.ScopedCallback (apply / execute). Only the members it uses.
package builders;

import events.Event;

import java.util.Map;

/** Builds an Event, adding metadata entries one by one. */
public final class EventBuilder {
    private final Map<String, String> metadata;

    public EventBuilder(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public EventBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public Event build() {
        return new Event(metadata);
    }
}
