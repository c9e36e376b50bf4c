// Stand-in for jxl.common.Logger.getLogger (as the bundled JExcelAPI copy names it): hands out
// a logger.
package app.logging;

import app.logging.core.Logger;

public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getLogger() {
        return new Logger();
    }
}
