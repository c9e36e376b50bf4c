// Stand-in for a Google datatransport runtime type (not served here), used only by the library
// code copied into app.contacts2.ScopedCallback (apply / execute). Only the members it uses.
package eventstore;

/** Counts events dropped before upload (marker: the copied code casts it to SqlEventStore). */
public interface DropCounter {
}
