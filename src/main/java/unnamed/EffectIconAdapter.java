package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The editor's effect list: one icon a filter.
 */
public class EffectIconAdapter extends ImageResourceAdapter {

    public EffectIconAdapter(Context context, ArrayList<Integer> icons) {
        super(context, icons);
    }
}
