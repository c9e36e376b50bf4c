// Stand-in for a Google datatransport runtime type (not served here), used only by the library
// code copied into app.contacts2.ScopedCallback (apply / execute). Only the members it uses.
package priority;

/** Upload priority of an event context. */
public enum Priority {
    DEFAULT
}
