package com.prilatia.up.UIService;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.VideoCompletionListener;

public class UperSurfaceView extends SurfaceView
        implements MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {


    private SurfaceHolder holder;

    private int videoWidth;

    private String dataSource;


    private SurfaceEventListener callback;

    public MediaPlayer mediaPlayer;

    private VideoSizeListener surfaceListener;

    /**
     * Static accessor for the private listener; returns null until setSurfaceListener is called.
     */
    public static VideoSizeListener getSurfaceListener(UperSurfaceView view) {
        return view.surfaceListener;
    }

    public UperSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initHolder();
    }

    public UperSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initHolder();
    }

    /**
     * Only this constructor sets callback; the XML constructors leave it null, so surface events
     * are then not forwarded.
     */
    public UperSurfaceView(Context context, SurfaceEventListener callback) {
        super(context);

        this.callback = callback;

        initHolder();
    }

    /**
     * 初始化holder
     */
    private void initHolder() {
        // 获取surfaceHolder
        this.holder = getHolder();
        // 需要为holder添加回调
        this.holder.addCallback(this);
        // 设备将自己管理Surface的缓冲区
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * 设置视频的参数
     *
     * @param videoWidth 视频的宽度
     */
    public void setParams(int videoWidth, String source) {
        // videoWidth is the width the view is laid out at; if this is never called it stays 0 and
        // the resized view gets zero size.
        this.videoWidth = videoWidth;

        this.dataSource = source;
    }

    /**
     * 设置Surface的回调，当视频控件的宽高发生改变的时候，获取的监听
     *
     * @param listener 监听设备
     */
    public void setSurfaceListener(VideoSizeListener listener) {
        this.surfaceListener = listener;
    }

    /**
     * 对视频进行重新定位
     *
     * @param mp     媒体管理
     * @param width  新生成的视频宽度
     * @param height 新生成的视频高度
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // LinearLayout params, which suit a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A zero width is skipped, which avoids dividing by zero.
        if (width != 0) {
            // Keeps the aspect ratio: a 640x360 video at videoWidth 1080 gives 1080 * 0.5625 =
            // 607.5, truncated to 607.
            int newHeight = (int) (videoWidth * ((float) height / width));
            layoutParams.height = newHeight;
            layoutParams.width = videoWidth;
            // 更新Layout
            this.setLayoutParams(layoutParams);
            // setSurfaceListener must have been called before the player reports a non-zero width.
            surfaceListener.onSizeChanged(videoWidth, newHeight);
        }
    }

    /**
     * 创建完成的回调，可以进行UI的重绘
     *
     * @param holder 用于UI重绘等操作的SurfaceHolder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new MediaPlayer is made every time the surface is created and is drawn on this view's
        // holder.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDisplay(this.holder);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        // Any exception from the completion listener or the callback is caught and logged, so
        // surfaceCreated never throws it.
        try {
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            if (callback != null)
                callback.onSurfaceCreated(this, holder);
        } catch (Exception e) {
            Log.e("UperSurfaceView", "surfaceCreated callback failed", e);
        }
    }

    /**
     * Surface的格式或宽高发生改变的回调
     *
     * @param holder 用于UI重绘等操作的SurfaceHolder
     * @param format 新的像素格式
     * @param width  最新获取的SurfaceView的宽度
     * @param height 最新获取的SurfaceView的高度
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Forwarded only when a callback was given to the constructor.
        if (callback != null)
            callback.onSurfaceChanged(this, holder, format, width, height);
    }

    /**
     * SurfaceHolder即将被销毁的事件回调
     *
     * @param holder 即将被销毁的Holder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Forwarded only when a callback was given to the constructor.
        if (callback != null)
            callback.onSurfaceDestroyed(this, holder);
    }

    /**
     * 视频大小改变时候的回调
     */
    public interface VideoSizeListener {
        /**
         * 视频尺寸改变以后的回调
         *
         * @param newWidth  新的宽度
         * @param newHeigth 新的高度
         */
        void onSizeChanged(int newWidth, int newHeigth);

        /**
         * 影片播放完成以后的回调
         */
        void onVideoCompleted();
    }

    /**
     * SurfaceView 生成事件监听
     */
    public interface SurfaceEventListener {

        /**
         * 当SurfaceHolder创建时的回调
         *
         * @param view   SurfaceView
         * @param holder SurfaceView.getHolder()对象的生成
         */
        void onSurfaceCreated(UperSurfaceView view, SurfaceHolder holder);

        /**
         * 当SurfaceHolder发生变化时候的回调
         *
         * @param view   SurfaceView
         * @param holder 当前的SurfaceHolder
         * @param format 新的像素格式
         * @param width  最新获取的宽度
         * @param height 最新获取的高度
         */
        void onSurfaceChanged(UperSurfaceView view, SurfaceHolder holder, int format, int width, int height);

        /**
         * 当SurfaceHolder准备销毁的回调
         *
         * @param view   SurfaceView
         * @param holder 当前的SurfaceHolder
         */
        void onSurfaceDestroyed(UperSurfaceView view, SurfaceHolder holder);
    }

    /**
     * View尺寸改变以后的回调
     */
    public interface ViewResizeListener {
        /**
         * View尺寸改变以后的回调
         *
         * @param view       需要更新的View
         * @param newsLength 需要更新的长度
         */
        void onViewResized(View view, int newsLength);
    }
}
