// Stand-in for a Google datatransport runtime type (not served here), used only by the library
// code copied into app.contacts2.ScopedCallback (apply / execute). Only the members it uses.
package synchronization;

/** A unit of work run while the event store is locked (SynchronizationGuard.CriticalSection). */
public interface CriticalSection {
    Object execute();
}
