// Stand-in for jxl.common.Logger (as the bundled JExcelAPI copy names it; only held, no members
// used).
package app.logging.core;

public final class Logger {
}
