/*
 * Multi-purpose callback with three roles. As a LiveData observer it sets the height of
 * MainFragment's ad strip. As a database function it loads stored events together with their
 * metadata. As a critical section it either deletes events or records dropped counts. onChanged
 * and apply ignore kind and assume fixed types for owner and payload, while execute branches on
 * kind, so the constructor arguments must match the role the instance is used in.
 */
package app.contacts2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import builders.EventBuilder;

import com.google.android.gms.internal.ads.zl;

import contexts.ContextBuilder;

import events.Event;
import events.EventContext;

import eventstore.DatabaseFunction;
import eventstore.DropCounter;
import eventstore.EventStore;
import eventstore.EventStoreConfig;
import eventstore.MetadataEntry;
import eventstore.SqlEventStore;
import eventstore.StoredEvent;

import health.DropReason;

import priority.Priority;

import synchronization.CriticalSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class ScopedCallback implements Observer, CriticalSection, DatabaseFunction {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ScopedCallback(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onChanged(Object o) {
        MainFragment fragment = (MainFragment) owner;
        View view = (View) payload;
        Integer maxHeight = (Integer) o;

        // Converted to dp only for the log: 150 px at a density of 2.5 gives 60 dp.
        float dp = (float) maxHeight / fragment.getResources().getDisplayMetrics().density;
        Log.d("MAX_AD_HEIGHT", "Max height = " + maxHeight + "px (" + dp + "dp)");

        try {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The raw pixel value becomes the view's height; a null value or missing layout params
            // throws and is only logged.
            layoutParams.height = maxHeight;
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            Log.e("Fragment_Main", e.toString());
        }
    }

    @Override
    public Object apply(Object o) {
        SqlEventStore store = (SqlEventStore) owner;
        EventContext request = (EventContext) payload;
        SQLiteDatabase database = (SQLiteDatabase) o;

        EventStoreConfig config = store.config;
        // The requested priority is loaded first, up to the full batch size.
        ArrayList list = store.loadEvents(database, request, config.loadBatchSize);

        for (Priority priority : Priority.values()) {
            if (priority != request.priority) {
                // Other priorities only fill the space left. With a batch size of 100 and 70
                // events loaded, the next priority gets at most 30, and the loop stops once
                // nothing remains.
                int remaining = config.loadBatchSize - list.size();
                if (remaining <= 0) break;

                ContextBuilder copy = EventContext.builder();
                copy.setBackend(request.backend);
                if (priority == null) throw new NullPointerException("Null priority");
                copy.priority = priority;
                // The copy keeps the backend and extras and changes only the priority.
                copy.extras = request.extras;

                list.addAll(store.loadEvents(database, copy.build(), remaining));
            }
        }

        HashMap map = new HashMap();
        StringBuilder builder = new StringBuilder("event_id IN (");
        // Builds a comma-separated id list, so ids 4, 7 and 9 give event_id IN (4,7,9).
        for (int i = 0; i < list.size(); i++) {
            builder.append(((StoredEvent) list.get(i)).id);
            if (i < list.size() - 1) builder.append(',');
        }

        StringBuilder clause = builder.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, clause.toString(), null, null, null, null);

        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Keys are boxed Long values here and in the containsKey lookup below, so the two
                // match.
                Set set = (Set) map.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    map.put(eventId, set);
                }
                set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }

        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            StoredEvent item = (StoredEvent) iterator.next();
            long itemId = item.id;
            // Events with no metadata rows stay as loaded.
            if (!map.containsKey(itemId)) continue;

            EventBuilder eventBuilder = item.event.toBuilder();
            for (MetadataEntry pair : (Set<MetadataEntry>) map.get(itemId)) {
                eventBuilder.addMetadata(pair.name, pair.value);
            }

            EventContext itemRequest = item.context;
            Event built = eventBuilder.build();
            // Replaced in place, keeping the id, the context and the list order.
            iterator.set(new StoredEvent(itemId, itemRequest, built));
        }

        return list;
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 1: {
                zl owner = (zl) this.owner;
                Iterable payload = (Iterable) this.payload;

                EventStore store = (EventStore) owner.b;
                SqlEventStore database = (SqlEventStore) store;

                // The delete runs only for a non-empty id collection; an empty one returns without
                // touching the database.
                if (payload.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + SqlEventStore.inClause(payload);
                    database.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                zl owner = (zl) this.owner;
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.payload).entrySet()) {
                    DropCounter target = (DropCounter) owner.i;
                    // Each entry maps a String key to an Integer count, which is recorded as
                    // dropped for that key with the invalid-payload reason.
                    long count = ((Integer) entry.getValue()).intValue();
                    String key = (String) entry.getKey();
                    ((SqlEventStore) target).recordDropped(count, DropReason.INVALID_PAYLOD, key);
                }
                return null;
            }
        }
    }
}
