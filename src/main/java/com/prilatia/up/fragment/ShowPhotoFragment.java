/*
 * Shows one photo full screen in a zoomable PhotoView. newInstance stores the picture path.
 * onCreate builds the display options: no memory cache, disk cache on, EXIF orientation applied,
 * exact scaling and a 200 ms delay. onCreateView restores the path from saved state and loads it
 * through ImageLoader, as a URL or as a local file. PhotoLoadingListener then switches the
 * progress bar, the placeholder or error image and zooming as loading moves along.
 */
package com.prilatia.up.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.prilatia.up.R;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.showPhoto.PhotoView;

import unnamed.ImageOptions;
import unnamed.PhotoTapListener;
import unnamed.PhotoViewAttacher;

public class ShowPhotoFragment extends Fragment {
    /**
     * Saved and restored under the key "WatermarkAddFragment:FilePath", because newInstance keeps
     * it in a field rather than in the arguments.
     */
    String filePath="";
    private DisplayImageOptions displayOptions;

    public static ShowPhotoFragment newInstance(PICMessageDAO data){
        ShowPhotoFragment f = new ShowPhotoFragment();
        f.filePath = data.getPicPath();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.image_load_pre)
                .showImageForEmptyUri(R.drawable.image_load_error)
                .showImageOnFail(R.drawable.image_load_error)
                .imageScaleType(ImageScaleType.EXACTLY)
                .delayBeforeLoading(200)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A restored value replaces the field. It is null if the key is absent, and then nothing
        // is loaded.
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString("WatermarkAddFragment:FilePath");
        }
        View mContent = inflater.inflate(R.layout.activity_show_photo_fragment, null);
        PhotoView mPhotoView = (PhotoView) mContent.findViewById(R.id.show_photo_fragment_photoview);
        mPhotoView.setOnViewTapListener(tapListener);
        ProgressBar pb = (ProgressBar)mContent.findViewById(R.id.pb);
        // Hidden at first. onLoadingStarted shows it again.
        pb.setVisibility(View.GONE);
        if(filePath!=null){
            if(filePath.startsWith("http")){
                ImageLoader.getInstance().loadImage(filePath ,ImageOptions.imageSize, displayOptions,
                        createLoadingListener(mPhotoView)
                );
            }else{
                ImageLoader.getInstance().loadImage("file:///"+filePath ,ImageOptions.imageSize, displayOptions,
                        createLoadingListener(mPhotoView)
                );
            }
        }
        return mContent;
    }

    /**
     * Created together with the fragment and attached to the PhotoView in onCreateView.
     */
    private PhotoViewAttacher.OnViewTapListener tapListener = new PhotoTapListener(this);

    @Override
    public void onDestroy()
    {
        // ImageLoader.getInstance() is the shared singleton, so this clears the memory cache for
        // every image in the app, not just this photo.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WatermarkAddFragment:FilePath", filePath);
        super.onSaveInstanceState(outState);
    }

    public PhotoLoadingListener createLoadingListener(PhotoView view){
        return new PhotoLoadingListener(view);
    }

    /**
     * Each callback finds the progress bar by id inside the PhotoView's parent, so the layout must
     * keep pb in that container. On success the bitmap is shown and zoomable. On failure the error
     * image is centered and zoom is off. On start and cancel a placeholder is shown without zoom,
     * with the bar visible only on start.
     */
    class PhotoLoadingListener extends SimpleImageLoadingListener {
        private PhotoView photoView;
        public PhotoLoadingListener(PhotoView photoView){
            this.photoView = photoView;
        }
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if(photoView!=null){
                ViewGroup viewGroup=(ViewGroup)photoView.getParent();
                ProgressBar pb = (ProgressBar)viewGroup.findViewById(R.id.pb);
                pb.setVisibility(View.GONE);
                photoView.setImageBitmap(loadedImage);
                photoView.setZoomable(true);
                photoView.setOrigScaleType(ImageView.ScaleType.MATRIX);
            }
        }
        @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            super.onLoadingFailed(imageUri, photoView, failReason);
            if(photoView!=null){
                ViewGroup viewGroup=(ViewGroup)photoView.getParent();
                ProgressBar pb = (ProgressBar)viewGroup.findViewById(R.id.pb);
                pb.setVisibility(View.GONE);
                photoView.setImageResource(R.drawable.image_load_error);
                photoView.setZoomable(false);
                photoView.setOrigScaleType(ImageView.ScaleType.CENTER);
            }
        }
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            super.onLoadingStarted(imageUri, view);
            if(photoView!=null){
                ViewGroup viewGroup=(ViewGroup)photoView.getParent();
                ProgressBar pb = (ProgressBar)viewGroup.findViewById(R.id.pb);
                pb.setVisibility(View.VISIBLE);
                photoView.setImageResource(R.drawable.select_zhanwei);
                photoView.setZoomable(false);
                photoView.setOrigScaleType(ImageView.ScaleType.MATRIX);
            }
        }
        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            super.onLoadingCancelled(imageUri, view);
            if(photoView!=null){
                ViewGroup viewGroup=(ViewGroup)photoView.getParent();
                ProgressBar pb = (ProgressBar)viewGroup.findViewById(R.id.pb);
                pb.setVisibility(View.GONE);
                photoView.setImageResource(R.drawable.select_zhanwei);
                photoView.setZoomable(false);
                photoView.setOrigScaleType(ImageView.ScaleType.MATRIX);
            }
        }
    }

}
