package unnamed;

import android.content.Context;

/**
 * A text sticker: the typed text, drawn into a bitmap by the text dialog.
 */
public class TextStickerView extends StickerView<TextStickerView> {

    public interface TextStickerListener extends Listener<TextStickerView> {
    }

    public TextStickerView(Context context) {
        super(context);
    }

    public void setOperationListener(TextStickerListener listener) {
        setListener(listener);
    }
}
