/*
 * Lists NearbySettingActivity.ShowType entries as single-choice rows, showing each entry's key
 * with a fixed colour, padding and size. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilatia.up.activity.other.NearbySettingActivity;

import java.util.List;

public class ShowTypeAdapter extends ArrayAdapter<NearbySettingActivity.ShowType> {
    private LayoutInflater inflater;

    public ShowTypeAdapter(Context context, List<NearbySettingActivity.ShowType> types) {
        // Resource 0 is passed because getView inflates its own row layout and never uses the
        // superclass view.
        super(context, 0, types);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are unique only within the current list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (null == convertView) {
            // Inflating with a null parent skips the parent's layout parameters. The holder is
            // tagged so that recycled rows skip findViewById.
            convertView = inflater.inflate(android.R.layout.simple_list_item_single_choice, null);
            viewHolder = new ViewHolder();
            viewHolder.label = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.label.setText(getItem(position).getKey());
        viewHolder.label.setTextColor(Color.parseColor("#6d7282"));
        // Padding is in pixels, and setTextSize with one float argument uses scaled pixels. Both
        // are reapplied on every bind.
        viewHolder.label.setPadding(15, 25, 15, 25);
        viewHolder.label.setTextSize(20f);

        return convertView;
    }

    static class ViewHolder {
        public TextView label;

        private ViewHolder() {}
    }
}
