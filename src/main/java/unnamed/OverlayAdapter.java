package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The editor's overlay list: one cell an overlay picture, in the order of the array.
 */
public class OverlayAdapter extends ImageResourceAdapter {

    public OverlayAdapter(Context context, int[] overlays) {
        super(context, toList(overlays));
    }

    private static ArrayList<Integer> toList(int[] overlays) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int overlay : overlays) {
            list.add(overlay);
        }
        return list;
    }
}
