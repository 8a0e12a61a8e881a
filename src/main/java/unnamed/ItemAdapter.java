package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list or grid's items in the order given, one cell each; the subclass makes the cells.
 */
public abstract class ItemAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;

    protected ItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
