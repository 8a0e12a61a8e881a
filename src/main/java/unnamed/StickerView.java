/*
 * The sticker bitmap is drawn in a box centred on (centerX, centerY) and sized by scale; the
 * centre is put at the view's middle the first time the bounds are needed. ACTION_DOWN chooses
 * remove, resize or drag, or refuses the touch. ACTION_MOVE then moves the centre or rescales, and
 * ACTION_UP or ACTION_CANCEL ends the gesture. V lets the callbacks hand over the concrete
 * subclass.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker picture over the editor's canvas. The view fills the canvas, draws its picture where
 * it was moved and at the size it was given, and takes only the touches that fall on the sticker:
 * a drag moves it, and in edit mode the top-left control removes it and the bottom-right control
 * resizes it. The image and text stickers are made of it.
 */
public abstract class StickerView<V extends StickerView<V>> extends View {
    /**
     * These are the gesture modes: ACTION_DOWN sets one and ACTION_MOVE reads it.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    /** What the editor hears of a sticker: removed, touched (selected) and brought to the front. */
    public interface Listener<V> {
        void onRemove();

        void onSelect(V view);

        void onBringToFront(V view);
    }

    public Bitmap bitmap;
    public boolean inEdit;
    /**
     * NaN marks a centre that has not been placed yet; it can be placed only once the view has a
     * size.
     */
    public float centerX = Float.NaN, centerY = Float.NaN, scale = 1;

    private Listener<V> listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float controlRadius;
    private int mode = NONE;
    private float lastX, lastY, startDistance, startScale;

    public StickerView(Context context) {
        super(context);
        controlRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    protected void setListener(Listener<V> listener) {
        this.listener = listener;
    }

    /** Where the sticker stands now, in the view's coordinates. */
    public RectF getStickerBounds() {
        if (Float.isNaN(centerX)) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
        }
        // With a 200x100 bitmap at scale 1.5 centred on (300, 400), the box runs from (150, 325)
        // to (450, 475).
        float halfWidth = bitmap.getWidth() * scale / 2, halfHeight = bitmap.getHeight() * scale / 2;
        return new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap there is nothing to hit, so every touch passes through.
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        RectF bounds = getStickerBounds();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Remove is tested first, so a tap on the top-left control removes the sticker
                // even though the tap also lies inside the box.
                if (inEdit && near(x, y, bounds.left, bounds.top)) {
                    if (listener != null) listener.onRemove();
                    return true;
                }
                if (inEdit && near(x, y, bounds.right, bounds.bottom)) {
                    mode = RESIZE;
                    startDistance = distance(x, y, centerX, centerY);
                    startScale = scale;
                } else if (bounds.contains(x, y)) {
                    mode = DRAG;
                    // Raising the view within its parent makes it draw over the other stickers and
                    // receive touches before them.
                    bringToFront();
                    if (listener != null) {
                        listener.onSelect(self());
                        listener.onBringToFront(self());
                    }
                } else {
                    // Refusing a touch outside the box lets the parent offer it to the views
                    // beneath.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // lastX and lastY are set at the end of every handled event, so each move adds
                    // only the step since the previous event.
                    centerX += x - lastX;
                    centerY += y - lastY;
                } else if (mode == RESIZE && startDistance > 0) {
                    // Scale follows the finger's distance from the centre relative to the start:
                    // beginning 50 px out at scale 1 and pulling to 100 px gives scale 2.
                    scale = Math.max(0.1f, startScale * distance(x, y, centerX, centerY) / startDistance);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        RectF bounds = getStickerBounds();
        // The whole bitmap is stretched into the box, so scale alone sets its size.
        canvas.drawBitmap(bitmap, null, bounds, null);
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
            canvas.drawRect(bounds, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(bounds.left, bounds.top, controlRadius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(bounds.right, bounds.bottom, controlRadius, paint);
        }
    }

    @SuppressWarnings("unchecked")
    private V self() {
        // The cast is unchecked; the subclasses shown each name themselves as V.
        return (V) this;
    }

    private boolean near(float x, float y, float controlX, float controlY) {
        return distance(x, y, controlX, controlY) <= controlRadius;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }
}
