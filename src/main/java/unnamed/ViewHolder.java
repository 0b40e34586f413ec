package unnamed;

import android.view.View;

public class ViewHolder {

    /** The child of a list item view with the given id. */
    public static View get(View itemView, int id) {
        return itemView.findViewById(id);
    }
}
