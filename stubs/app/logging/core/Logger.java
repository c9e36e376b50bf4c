// Stand-in for jxl.common.Logger (as the bundled JExcelAPI copy names it); forwards to it.
package app.logging.core;

public final class Logger {
    public final jxl.common.Logger logger;

    public Logger(jxl.common.Logger logger) {
        this.logger = logger;
    }

    public void warn(Object message) {
        logger.warn(message);
    }
}
