/*
 * Shows a list of topics as full-width rows, each with an image and a title. The row height is
 * fixed from the screen width at construction. Images load through Universal Image Loader's shared
 * instance, using one options object that is built once. The topic list is held by reference and
 * read on every call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.prilatia.up.R;
import com.prilatia.up.domain.FindTopicModel;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
    private List<FindTopicModel> topics;
    private Context context;
    private int imageHeight;
    /**
     * Images are cached in memory and on disk, and EXIF orientation is honoured. ad_news shows
     * while loading, for empty URIs and on failure. Images are scaled exactly, loading waits 200
     * ms, and each image fades in over 500 ms.
     */
    private final DisplayImageOptions displayOptions;

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    public TopicAdapter(Context context, List<FindTopicModel> topics) {
        this.topics = topics;
        this.context = context;
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).
                considerExifParams(true).showImageOnLoading(R.drawable.ad_news).showImageForEmptyUri
                (R.drawable.ad_news).showImageOnFail
                (R.drawable.ad_news).imageScaleType(ImageScaleType.EXACTLY)
                .delayBeforeLoading(200).displayer(new FadeInBitmapDisplayer(500)).build();
        // context must be an Activity for this cast. The screen width is scaled by the factor and
        // truncated, so a screen 1000 pixels wide gives rows 407 pixels high.
        imageHeight = (int) (CommonUtils.getScreenWidth
                ((Activity) context) * 0.4074074F);
    }

    @Override
    public int getCount() {
        // topics must not be null, and the count follows the list's current size.
        return topics.size();
    }

    public FindTopicModel getTopic(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder;
        if (convertView == null) {
            holder = new TopicViewHolder();
            convertView = View.inflate(context, R.layout.activity_topic_more_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.topic_more_item_iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.topic_more_item_tv);
            // Setting the height only when a row is created is enough, because imageHeight never
            // changes after construction.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, imageHeight));
            convertView.setTag(holder);
        } else{
            holder = (TopicViewHolder) convertView.getTag();
        }
        FindTopicModel t = getTopic(position);
        ImageLoader.getInstance().displayImage(t.getTopic_main_img(), holder.image,
                displayOptions);
        // The title goes through wrapWithHashes before it is shown.
        holder.titleView.setText(CommonUtils.wrapWithHashes(t.getTopic_title()));
        return convertView;
    }

    /**
     * Holds the cached child views of one row, kept in the row's tag.
     */
    class TopicViewHolder {
        ImageView image;
        TextView titleView;
    }
}
