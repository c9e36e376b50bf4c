/*
 * A context element carrying one int that is fixed at construction.
 */
package coroutines.core;

public final class ParallelismKey extends ContextElement {

    public final int value;

    public ParallelismKey(int value) {
        this.value = value;
    }
}
