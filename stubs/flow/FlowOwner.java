// Stand-in for kotlinx.coroutines.flow.FlowCollector as the owner of an aborted flow (as the
// bundled kotlinx-coroutines copy names it).
package flow;

public interface FlowOwner {
}
