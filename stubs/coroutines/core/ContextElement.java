// Stand-in for kotlin.coroutines.AbstractCoroutineContextElement as the bundled
// kotlinx-coroutines copy extends it (no key; no members used).
package coroutines.core;

public abstract class ContextElement {
}
