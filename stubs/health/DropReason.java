// Stand-in for a Google datatransport runtime type (not served here), used only by the library
// code copied into app.contacts2.ScopedCallback (apply / execute). Only the members it uses.
package health;

/** Why an event was dropped (the copied code records only invalid payloads). */
public enum DropReason {
    INVALID_PAYLOD
}
