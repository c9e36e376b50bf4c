// Stand-in for a Google datatransport runtime type (not served here), used only by the library
// code copied into app.contacts2.ScopedCallback (apply / execute). Only the members it uses.
package eventstore;

import android.database.sqlite.SQLiteDatabase;

import events.EventContext;
import health.DropReason;

import java.util.ArrayList;

/** The SQLite event store; the storage itself belongs to a concrete store. */
public abstract class SqlEventStore implements EventStore, DropCounter {
    public final EventStoreConfig config;

    protected SqlEventStore(EventStoreConfig config) {
        this.config = config;
    }

    /** Loads at most limit stored events of the given context, oldest first. */
    public abstract ArrayList loadEvents(SQLiteDatabase database, EventContext context, int limit);

    public abstract SQLiteDatabase getDatabase();

    public abstract void recordDropped(long count, DropReason reason, String logSource);

    /** "(3,7,9)" from the ids of the given stored events, in order. */
    public static String inClause(Iterable events) {
        StringBuilder builder = new StringBuilder("(");
        boolean first = true;
        for (Object event : events) {
            if (!first) {
                builder.append(',');
            }
            builder.append(((StoredEvent) event).id);
            first = false;
        }
        return builder.append(')').toString();
    }
}
