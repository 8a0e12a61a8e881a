/*
 * Makes one fixed-height, centre-cropped ImageView per saved file path, reusing a recycled
 * ImageView when one is passed in and decoding the file again each time a cell is shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.List;

/**
 * The creations grid: one cell a saved picture, shown from its file.
 */
public class CreationAdapter extends ItemAdapter<String> {

    public CreationAdapter(Context context, List<String> paths) {
        super(context, paths);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = (int) (150 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding at a quarter of the width and height keeps thumbnails small: a 4000x3000 photo
        // comes back as 1000x750.
        options.inSampleSize = 4;
        cell.setImageBitmap(BitmapFactory.decodeFile(getItem(position), options));
        return cell;
    }
}
