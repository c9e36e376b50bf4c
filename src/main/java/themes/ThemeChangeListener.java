package themes;

/**
 * A screen that repaints its own colours when the app theme changes. themeType is the new theme
 * number (the saved colour index, as in pref_selected_app_color_number).
 */
public interface ThemeChangeListener {
    void onThemeChanged(int themeType);
}
