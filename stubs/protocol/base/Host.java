// Stand-in for jxl.biff.FontRecord as seen by an XF record (the bundled JExcelAPI copy calls the
// font of a cell format its "host").
package protocol.base;

public abstract class Host {
}
