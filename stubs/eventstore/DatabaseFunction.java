// Stand-in for a Google datatransport runtime type (not served here), used only by the library
// code copied into app.contacts2.ScopedCallback (apply / execute). Only the members it uses.
package eventstore;

/** A function applied to the open event database inside a transaction. */
public interface DatabaseFunction {
    Object apply(Object database);
}
