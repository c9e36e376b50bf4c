package app.style;

public abstract class StyleDefaults {

	public static final ConfigurableStyle SMALL_ARIAL = new ConfigurableStyle(
			format.TextDecoration.SINGLE,
			format.Shade.HIGHLIGHT,
			format.TextPosition.DEFAULT);

	/**
	 * Keep this above the renderers. Static fields initialize in textual order, so moving it down
	 * would pass null.
	 */
	public static final ConfigurableStyle DEFAULT = new ConfigurableStyle();

	public static final StyleRenderer PLAIN_RENDERER = new StyleRenderer(
			DEFAULT,
			StyleConstants.ZERO);

	public static final StyleRenderer SMALL_RENDERER = new StyleRenderer(
			SMALL_ARIAL,
			StyleConstants.ZERO);

	public static final StyleRenderer DATE_RENDERER = new StyleRenderer(
			new DateFormatStyle());	
}
