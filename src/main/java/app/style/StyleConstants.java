package app.style;

/**
 * <p>
 * Shared format instances.
 * </p>
 */
public abstract class StyleConstants {

	/**
	 * Shared instances. IntStyle compares by value, so new IntStyle(9) equals NINE.
	 */
	public static final NullFormat NONE = new NullFormat();

	public static final IntStyle ZERO = new IntStyle(0);

	public static final IntStyle NINE = new IntStyle(9);

	public static final IntStyle FORTY_ONE = new IntStyle(41);

	public static final IntStyle FORTY_TWO = new IntStyle(42);

	public static final IntStyle FORTY_THREE = new IntStyle(43);

	public static final IntStyle FORTY_FOUR = new IntStyle(44);
}
