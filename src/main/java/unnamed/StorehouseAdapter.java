/*
 * Lists downloadable watermark categories, one row each with an icon, a new badge, a title, a
 * sticker count and size, and a download button whose text follows the download status. While a
 * download is running, a progress bar replaces the button. Button clicks go through a separate
 * click listener class, which reads this adapter's listener field and passes the row view and
 * position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.domain.WatermarkCategoryModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class StorehouseAdapter extends ArrayAdapter<WatermarkCategoryModel> {

    /**
     * Package-private and read directly by StorehouseItemClickListener; when it is null, rows get
     * no click handler.
     */
    StorehouseAdapter.DownloadListener listener;

    public interface DownloadListener {
        public void OnDownloadClick(ViewGroup clickedView, int position);
    }

    class ViewHolder {
        ImageView newBadge;
        ImageView icon;
        TextView title;
        TextView subtitle;
        Button downloadButton;
        ProgressBar progress;
        TextView progressTitle;
    }

    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    private Context context;

    public StorehouseAdapter(Context context, List<WatermarkCategoryModel> categorys, StorehouseAdapter.DownloadListener listener) {
        super(context, R.layout.activity_watermark_storehouse_item, categorys);
        this.context = context;
        this.listener = listener;

        inflater = LayoutInflater.from(context);
        // Uses the same placeholder for loading, empty URLs and failed loads; images are cached in
        // memory and on disk and follow EXIF orientation.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.up_item_holt_moren)
                .showImageForEmptyUri(R.drawable.up_item_holt_moren)
                .showImageOnFail(R.drawable.up_item_holt_moren).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        StorehouseAdapter.ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.activity_watermark_storehouse_item, null);
            holder = new StorehouseAdapter.ViewHolder();

            holder.icon = (ImageView) view.findViewById(R.id.watermark_storehouse_icon);
            holder.newBadge = (ImageView) view.findViewById(R.id.watermark_storehouse_itemNew);
            holder.downloadButton = (Button) view.findViewById(R.id.watermark_storehouse_item_download);
            holder.title = (TextView) view.findViewById(R.id.watermark_storehouse_title);
            holder.subtitle = (TextView) view.findViewById(R.id.watermark_storehouse_subtitle);
            holder.progress = (ProgressBar) view.findViewById(R.id.watermark_storehouse_item_progress);
            holder.progressTitle = (TextView) view.findViewById(R.id.watermark_storehouse_item_progress_title);
            view.setTag(holder);

        } else {
            holder = (StorehouseAdapter.ViewHolder) view.getTag();
        }

        // Reset on every bind, since recycled views move between positions.
        view.setId(position);
        WatermarkCategoryModel category = getItem(position);

        if (category.isNew()) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(category.getPackage_icon_url(), holder.icon, imageOptions);

        holder.title.setText(category.getTitle());
        // Divides the size by 1024 twice and rounds up to one decimal: 1,500,000 gives about 1.43
        // and shows as 1.5MB.
        BigDecimal b = new BigDecimal(category.getPackage_size() / 1024f / 1024f);
        b = b.setScale(1, RoundingMode.CEILING);
        // Without a thumbnail list the subtitle is not set, so a recycled row keeps its previous
        // text.
        if(category.getThumbnail_urls() != null) {
            holder.subtitle.setText(category.getThumbnail_urls().size() + "贴纸/" + b.floatValue() + "MB");
        }

        // Status 4 (uninstall) and 3 (failed) are activated; 1 and 2 blank the text and 0 shows
        // download, all not activated. Any other value leaves the button as the recycled row had
        // it.
        switch (category.getDownloadStatus()) {
            case 4:
                holder.downloadButton.setText("卸载");
                holder.downloadButton.setActivated(true);
                break;
            case 1:
            case 2:
                holder.downloadButton.setText("");
                holder.downloadButton.setActivated(false);
                break;
            case 0:
                holder.downloadButton.setText("下载");
                holder.downloadButton.setActivated(false);
                break;
            case 3:
                holder.downloadButton.setText("失败");
                holder.downloadButton.setActivated(true);
                break;
            default:
                break;
        }

        // A positive current amount hides the button and shows the progress bar's parent; the
        // bar's max is the package size, so the current amount reads as a share of it.
        if (category.getCurrentDownload() > 0) {
            holder.downloadButton.setVisibility(View.GONE);
            ((View) holder.progress.getParent()).setVisibility(View.VISIBLE);
            holder.progress.setMax(category.getPackage_size());
            holder.progress.setProgress(category.getCurrentDownload());
            holder.progressTitle.setText("下载中");
        } else {
            holder.downloadButton.setVisibility(View.VISIBLE);
            ((View) holder.progress.getParent()).setVisibility(View.GONE);
            // Max and progress are reset even while hidden, so a recycled row does not carry
            // another row's progress.
            holder.progress.setMax(category.getPackage_size());
            holder.progress.setProgress(0);
            holder.progressTitle.setText("");
        }
        if (listener != null) {
            // A new listener is made on each bind, capturing this row's current position.
            holder.downloadButton.setOnClickListener(new StorehouseItemClickListener(this, (ViewGroup) view, position));
        }

        return view;

    }
}
