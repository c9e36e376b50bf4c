// Stand-in for kotlinx.coroutines.ChildHandle (as the bundled kotlinx-coroutines flow copy names
// it): the link of a job to its parent.
package jobs;

public interface ChildHandle {
    Job getParent();
}
