/*
 * Shared default fonts and styles, built once during static initialization.
 */
package app.style;

public abstract class StyleDefaults {

	public static final ConfigurableStyle HYPERLINK_FONT = new ConfigurableStyle(
			format.UnderlineStyle.SINGLE,
			format.Colour.BLUE,
			format.ScriptStyle.NORMAL_SCRIPT);

	/**
	 * ARIAL_10_PT must stay declared above every StyleRenderer field. The one-argument
	 * StyleRenderer constructor reads it while this class is still initializing, and a later
	 * declaration would hand it null.
	 */
	public static final ConfigurableStyle ARIAL_10_PT = new ConfigurableStyle();

	public static final StyleRenderer NORMAL_STYLE = new StyleRenderer(
			ARIAL_10_PT,
			StyleConstants.DEFAULT);

	public static final StyleRenderer HYPERLINK_STYLE = new StyleRenderer(
			HYPERLINK_FONT,
			StyleConstants.DEFAULT);

	public static final StyleRenderer HIDDEN_STYLE = new StyleRenderer(
			new DateFormatStyle());	
}
