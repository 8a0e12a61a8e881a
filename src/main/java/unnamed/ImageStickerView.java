package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * A picture sticker from the sticker dialog.
 */
public class ImageStickerView extends StickerView {
    private ImageStickerListener listener;

    public interface ImageStickerListener {
        void onRemove();

        void onSelect(ImageStickerView view);

        void onBringToFront(ImageStickerView view);
    }

    public ImageStickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(ImageStickerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void notifyRemove() {
        if (listener != null) listener.onRemove();
    }

    @Override
    protected void notifySelect() {
        if (listener != null) listener.onSelect(this);
    }

    @Override
    protected void notifyBringToFront() {
        if (listener != null) listener.onBringToFront(this);
    }
}
