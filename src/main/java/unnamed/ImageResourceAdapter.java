package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * A list or grid of pictures from resources, one cell each, in the order given. The editor's
 * effect, overlay and sticker lists are made of it.
 */
public class ImageResourceAdapter extends ItemAdapter<Integer> {

    public ImageResourceAdapter(Context context, List<Integer> resources) {
        super(context, resources);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        cell.setAdjustViewBounds(true);
        cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.setPadding(4, 4, 4, 4);
        cell.setImageResource(getItem(position));
        return cell;
    }
}
