/*
 * Records the tapped row of the theme colour list as the settings activity's selected colour
 * number and redraws the colour adapter; SettingsClickListener kind 0 later saves that number.
 */
package app.sim;

import android.view.View;
import android.widget.AdapterView;

import com.ralvarex.simcontacts.Settings_Activity;

public final class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    public final Settings_Activity activity;

    public ThemeItemClickListener(Settings_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The row position is used directly as the colour number, so the adapter's order must
        // match the numbering stored in preferences.
        activity.selectedColorNumber = position;
        activity.colorAdapter.notifyDataSetChanged();
    }
}
