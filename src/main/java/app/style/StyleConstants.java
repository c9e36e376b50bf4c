package app.style;

/**
 * <p>
 * Shared format instances.
 * </p>
 */
public abstract class StyleConstants {

	/**
	 * Shared instances. IntStyle compares by value, so new IntStyle(9) equals PERCENT_INTEGER.
	 */
	public static final NullFormat DATE_DEFAULT = new NullFormat();

	public static final IntStyle DEFAULT = new IntStyle(0);

	public static final IntStyle PERCENT_INTEGER = new IntStyle(9);

	public static final IntStyle FORMAT5 = new IntStyle(41);

	public static final IntStyle FORMAT6 = new IntStyle(42);

	public static final IntStyle FORMAT7 = new IntStyle(43);

	public static final IntStyle FORMAT8 = new IntStyle(44);
}
