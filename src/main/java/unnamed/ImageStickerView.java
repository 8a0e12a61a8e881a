/*
 * Loads a drawable resource into the sticker bitmap and narrows the listener type, so picture
 * stickers use StickerView's drag, resize and remove handling.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * A picture sticker from the sticker dialog.
 */
public class ImageStickerView extends StickerView<ImageStickerView> {

    public interface ImageStickerListener extends Listener<ImageStickerView> {
    }

    public ImageStickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(ImageStickerListener listener) {
        setListener(listener);
    }
}
