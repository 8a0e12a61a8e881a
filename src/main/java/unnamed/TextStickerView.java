package unnamed;

import android.content.Context;

/**
 * A text sticker: the typed text, drawn into a bitmap by the text dialog.
 */
public class TextStickerView extends StickerView {
    private TextStickerListener listener;

    public interface TextStickerListener {
        void onRemove();

        void onSelect(TextStickerView view);

        void onBringToFront(TextStickerView view);
    }

    public TextStickerView(Context context) {
        super(context);
    }

    public void setOperationListener(TextStickerListener listener) {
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
