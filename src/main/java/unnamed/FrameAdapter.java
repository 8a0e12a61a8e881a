package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The sticker dialog's grid: one cell a sticker picture.
 */
public class FrameAdapter extends ImageResourceAdapter {

    public FrameAdapter(Context context, ArrayList<Integer> stickers) {
        super(context, stickers);
    }
}
