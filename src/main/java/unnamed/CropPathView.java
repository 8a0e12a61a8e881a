package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture to crop and the path the finger traces over it. The trace is kept in the
 * static points, in the picture's pixels, for the crop screen to mask with; a new view starts a
 * new trace.
 */
public class CropPathView extends View {
    public static final List<Point> points = new ArrayList<>();
    private static boolean traceClosed;

    private final Bitmap bitmap;
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CropPathView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        points.clear();
        traceClosed = false;
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(5);
        pathPaint.setColor(Color.WHITE);
        pathPaint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
    }

    /**
     * True once the finger has lifted: the trace is then closed back to its start and its inside
     * is kept. An unfinished trace keeps what lies outside it.
     */
    public static boolean shouldKeepInside() {
        return traceClosed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (traceClosed) {
            return false;
        }
        int x = (int) Math.max(0, Math.min(bitmap.getWidth() - 1, event.getX()));
        int y = (int) Math.max(0, Math.min(bitmap.getHeight() - 1, event.getY()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                points.add(new Point(x, y));
                break;
            case MotionEvent.ACTION_UP:
                points.add(new Point(x, y));
                points.add(new Point(points.get(0)));
                traceClosed = true;
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        canvas.drawPath(path, pathPaint);
    }
}
