// Stands in for a library callback interface that the bundled build merged into ContactHelper
// (ContactHelper implements it; no member of it is called).
package base;

public interface BaseCallbacks {
}
