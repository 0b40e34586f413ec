package unnamed;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Pop-up menus of the height units (cm, ft+in) and weight units (kg, lb, st+lb); the chosen
 * unit's index is stored under the key that CalcHelper and the screens read it from.
 */
public class UnitPickerMenu {
    private static UnitPickerMenu instance = null;

    public interface OnUnitChangedListener {
        void onUnitChanged();
    }

    public static UnitPickerMenu getInstance() {
        if (instance == null) {
            instance = new UnitPickerMenu();
        }
        return instance;
    }

    public void showHeightUnitPicker(Activity activity, View anchor, OnUnitChangedListener listener) {
        show(activity, anchor, StringConstants.PREF_HEIGHT_UNIT, listener,
                CalcHelper.getHeightUnitLabelFor(0), CalcHelper.getHeightUnitLabelFor(1));
    }

    public void showWeightUnitPicker(Activity activity, View anchor, OnUnitChangedListener listener) {
        show(activity, anchor, StringConstants.PREF_WEIGHT_UNIT, listener,
                CalcHelper.getWeightUnitLabelFor(0), CalcHelper.getWeightUnitLabelFor(1), CalcHelper.getWeightUnitLabelFor(2));
    }

    private void show(Activity activity, View anchor, final String key, final OnUnitChangedListener listener, String... labels) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        for (int i = 0; i < labels.length; i++) {
            menu.getMenu().add(Menu.NONE, i, i, labels[i]);
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                PrefStore.putInt(key, item.getItemId());
                listener.onUnitChanged();
                return true;
            }
        });
        menu.show();
    }
}
