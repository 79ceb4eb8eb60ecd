/*
 * Shows a paged picker of faces loaded from a database by version code: records are grouped eight
 * to a page and laid out as four-column grids in a ViewPager, with a blank page on each side and a
 * dot indicator row. When inflation finishes, the default set is loaded and the child views are
 * bound. Checking the second radio button then triggers onCheckedChanged, which builds pages, dots
 * and pager. Later radio changes rebuild them from a per-set cache. A grid tap only forwards the
 * chosen FaceModel to the CustomFaceListener, looked up by the currentPage field that the static
 * setter exposes.
 */
package com.prilatia.up.face;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.prilatia.up.R;
import com.prilatia.up.domain.FaceDAO;

import java.util.ArrayList;
import java.util.List;

import unnamed.Constants;
import unnamed.DatabaseManager;
import unnamed.FaceGridAdapter;
import unnamed.FaceModel;
import unnamed.FacePageListener;
import unnamed.FacePagerAdapter;

/**
 * One instance serves as click, item-click and radio checked-change listener; bindViews and
 * setupPages attach it.
 */
public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 自定义表情监听器
     */
    private CustomFaceListener corpusListener;
    private ViewPager viewPager;
    /**
     * Holds the leading blank, one grid per face page, then the trailing blank. For example, two
     * face pages give four views.
     */
    private ArrayList<View> pageViews;
    private LinearLayout dotContainer;
    /**
     * Parallel to pageViews, index for index. The dots at both ends are hidden because they belong
     * to the blank pages.
     */
    private ArrayList<ImageView> dots;
    private View faceLayout;
    private EditText commentInput;
    /**
     * The adapter at index i feeds pager position i + 1. onItemClick reads it by currentPage.
     */
    private List<FaceGridAdapter> gridAdapters;

    private RadioGroup faceGroup;
    private RadioButton radioButton0;
    private RadioButton radioButton1;

    // 当前表情模式，1 为图片表情
    private int mode;
    //一页的表情数
    private int pageSize = 8;
    //当前页
    private int currentPage = 0;


    /**
     * Page lists for the CODE_4 set, filled in onFinishInflate and kept for later radio_button1
     * checks.
     */
    private List<List<FaceModel>> emojiRows;
    /**
     * Page lists for the CODE_3 set, queried only when radio_button0 is first checked.
     */
    private List<List<FaceModel>> stickerRows;

    private Context context;

    public FaceRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    //setCurrentPage
    public static int setCurrentPage(FaceRelativeLayout container, int currentPage) {
        // Expects a grid index, which is pager position minus one, because onItemClick indexes
        // gridAdapters with it.
        container.currentPage = currentPage;
        return currentPage;
    }

    //getDots
    public static ArrayList getDots(FaceRelativeLayout container) {
        // Hands out the field itself as a raw ArrayList, so elements need an ImageView cast.
        return container.dots;
    }

    //getViewPager
    public static ViewPager getViewPager(FaceRelativeLayout container) {
        return container.viewPager;
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setOnCorpusSelectedListener(CustomFaceListener listener) {
        // The item-click handler calls this listener without a null check, so set it before faces
        // can be tapped.
        corpusListener = listener;
    }

    /**
     * Child views from XML exist by the time this runs, so the findViewById calls in init are done
     * here.
     */
    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        // 默认表情
        emojiRows = new ArrayList<List<FaceModel>>();
        // Filling emojiRows first lets the radio_button1 check fired at the end of bindViews reuse
        // it instead of querying again.
        loadFaces(Constants.CODE_4, emojiRows);

        init();
    }

    /**
     * 根据版本号加载表情并按页分组
     *
     * @param versionCode
     */
    private void loadFaces(String versionCode, List<List<FaceModel>> allRows) {

        ArrayList<FaceDAO> daos = DatabaseManager.getInstance(context).getFacesByVersion(versionCode);

        // 计算页数
        int pageCount = daos.size() / pageSize;
        // For example, 10 faces give 10 / 8 = 1 page plus lastCount 2, so 2 pages in total. 8
        // faces give exactly 1 page with lastCount 0.
        int lastCount = daos.size() % pageSize;
        if (lastCount != 0) {
            pageCount += 1;
        }

        // 下一页的起始位置
        int start = 0;

        for (int i = 0; i < pageCount; i++) {
            List<FaceModel> rows = new ArrayList<FaceModel>();
            if (i == pageCount - 1) {
                if (lastCount != 0) {
                    // start is the end index of the previous page, set in the earlier iteration,
                    // or 0 for a single page. With 10 faces z runs 8..9.
                    for (int z = start; z < start + lastCount; z++) {
                        // name becomes description, desc becomes name, path becomes file path, and
                        // sortID becomes image URL.
                        FaceModel p = new FaceModel();
                        p.setDescription(daos.get(z).getName());
                        p.setName(daos.get(z).getDesc());
                        p.setFilePath(daos.get(z).getPath());
                        p.setImageUrl(daos.get(z).getSortID());
                        rows.add(p);
                    }
                } else {
                    // A full last page covers the same range a middle page would. With 16 faces, i
                    // = 1 covers 8..15.
                    start = pageSize * i + pageSize;
                    for (int z = pageSize * i; z < start; z++) {
                        FaceModel p = new FaceModel();
                        p.setDescription(daos.get(z).getName());
                        p.setName(daos.get(z).getDesc());
                        p.setFilePath(daos.get(z).getPath());
                        p.setImageUrl(daos.get(z).getSortID());
                        rows.add(p);
                    }
                }
            } else {
                // Covers pageSize * i up to pageSize * (i + 1), excluding the end, and leaves that
                // end in start.
                start = pageSize * i + pageSize;
                for (int y = pageSize * i; y < start; y++) {
                    FaceModel p = new FaceModel();
                    p.setDescription(daos.get(y).getName());
                    p.setName(daos.get(y).getDesc());
                    p.setFilePath(daos.get(y).getPath());
                    p.setImageUrl(daos.get(y).getSortID());
                    rows.add(p);
                }
            }
            // allRows grows by exactly pageCount lists. An empty query adds none.
            allRows.add(rows);
        }

    }

    // ======================================================================================
    // Initialization
    // ======================================================================================


    /**
     * 初始化
     */
    private void init() {
        bindViews();
    }

    /**
     * 初始化视图控件
     */
    private void bindViews() {
        // These ids must exist under this layout, since the results are dereferenced right away.
        viewPager = (ViewPager) findViewById(R.id.vp_personal_action);

        commentInput = (EditText) findViewById(R.id.et_personal_action_commend);

        dotContainer = (LinearLayout) findViewById(R.id.activity_home_ll);

        commentInput.setOnClickListener(this);
        findViewById(R.id.iv_personal_action_face).setOnClickListener(this);
        faceLayout = findViewById(R.id.ll_facechoose);

        //rediobutton
        faceGroup = (RadioGroup) findViewById(R.id.face_group);
        // Registered before the setChecked call below so that the first check is delivered.
        faceGroup.setOnCheckedChangeListener(this);
        radioButton0 = (RadioButton) findViewById(R.id.radio_button0);
        radioButton1 = (RadioButton) findViewById(R.id.radio_button1);
        radioButton1.setChecked(true);
    }

    /**
     * 表情页切换时，更改dot图片
     *
     * @param position
     */
    public void setSelectedDot(int position) {
        // Index 0 is skipped because it is the hidden blank's dot. A position of 2 lights the
        // second grid's dot and dims all the others.
        for (int i = 1; i < dots.size(); i++) {
            if (position == i) {
                dots.get(i).setBackgroundResource(R.drawable.d2);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.d1);
            }
        }
    }

    /**
     * 初始化显示表情的viewpager
     */
    private void setupPages(List<List<FaceModel>> rows) {
        pageViews = new ArrayList<View>();

        // left, add a empty page
        View nullView1 = new View(context);
        // An alpha of 0 makes these pages and grids transparent.
        nullView1.setBackgroundColor(0x000000);
        pageViews.add(nullView1);

        if (mode == 1) {

            // A fresh list restarts at index 0, in step with currentPage being reset to 0.
            gridAdapters = new ArrayList<FaceGridAdapter>();

            // middle, face views
            GridView grid;
            for (int i = 0; i < rows.size(); i++) {
                grid = new GridView(context);
                FaceGridAdapter adapter = new FaceGridAdapter(context, rows.get(i), mode);
                grid.setAdapter(adapter);
                gridAdapters.add(adapter);
                // Every grid reports to the same handler, which relies on currentPage to know
                // which adapter was tapped.
                grid.setOnItemClickListener(this);
                // Eight faces per page over four columns make two rows.
                grid.setNumColumns(4);
                grid.setBackgroundColor(0x000000);
                grid.setHorizontalSpacing(1);
                grid.setVerticalSpacing(1);
                grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                grid.setCacheColorHint(0);
                grid.setPadding(0, 0, 0, 0);
                // A transparent selector, so a pressed face shows no highlight.
                grid.setSelector(new ColorDrawable(0x000000));
                grid.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                grid.setGravity(Gravity.CENTER);
                pageViews.add(grid);
            }
        } else if (mode == 2) {

        }

        // right, add an empty page
        View nullView2 = new View(context);
        nullView2.setBackgroundColor(0x000000);
        pageViews.add(nullView2);
    }

    /**
     * 添加表情页标签图片
     */
    private void addIndicators() {
        // Callers must clear dotContainer first. onCheckedChanged does this once dots exists.
        dots = new ArrayList<ImageView>();
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView mImageView = new ImageView(context);
            mImageView.setBackgroundResource(R.drawable.d1);

            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // Margins, width and height are raw pixel values.
            mLayoutParams.leftMargin = 10;
            mLayoutParams.rightMargin = 10;
            mLayoutParams.width = 8;
            mLayoutParams.height = 8;

            dotContainer.addView(mImageView, mLayoutParams);

            // add a empty view in the left and in the right
            if (i == 0 || i == pageViews.size() - 1) {
                mImageView.setVisibility(GONE);
            }

            // set the default display page
            if (i == 1) {
                // Matches setCurrentItem(1), the first face grid.
                mImageView.setBackgroundResource(R.drawable.d2);
            }
            dots.add(mImageView);
        }
    }

    /**
     * 设置表情页viewpager
     */
    private void setupViewPager() {
        FacePagerAdapter mPagerViewAdapter = new FacePagerAdapter(pageViews);
        viewPager.setAdapter(mPagerViewAdapter);
        // Skips the leading blank. currentPage 0 then names the same grid in gridAdapters.
        viewPager.setCurrentItem(1);
        currentPage = 0;

        // The page listener receives this instance and can reach the dots, the pager and
        // currentPage only through the static accessors.
        viewPager.setOnPageChangeListener(new FacePageListener(this));
    }

    // ======================================================================================
    // Event Handler
    // ======================================================================================

    /**
     * 自定义表情监听器
     */
    public interface CustomFaceListener {
        /**
         * 选择自定义表情
         *
         * @param customFace
         */
        void onCustomFace(FaceModel customFace);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case resets the dots, loads its set once, then builds the pages, indicators and
        // pager in that order, because the last two depend on pageViews.
        switch (checkedId) {
            case R.id.radio_button0:
                mode = 1;
                // The first build finds dots null. Later builds clear both the list and the
                // container's children so that only one row of dots remains.
                if (dots != null) {
                    dots.clear();
                    dotContainer.removeAllViews();
                }
                // An empty result is treated as not yet loaded, so the next switch queries again.
                if (stickerRows == null || stickerRows.size() == 0) {
                    stickerRows = new ArrayList<List<FaceModel>>();
                    loadFaces(Constants.CODE_3, stickerRows);
                }
                setupPages(stickerRows);
                addIndicators();
                setupViewPager();
                break;
            case R.id.radio_button1:
                mode = 1;
                if (dots != null) {
                    dots.clear();
                    dotContainer.removeAllViews();
                }
                if (emojiRows == null || emojiRows.size() == 0) {
                    emojiRows = new ArrayList<List<FaceModel>>();
                    loadFaces(Constants.CODE_4, emojiRows);
                }
                setupPages(emojiRows);
                addIndicators();
                setupViewPager();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_personal_action_face:
                if (faceLayout.getVisibility() == View.VISIBLE) {
                    faceLayout.setVisibility(View.GONE);
                } else {
                    faceLayout.setVisibility(View.VISIBLE);
                }
                break;

            // The input click only ever hides the panel.
            case R.id.et_personal_action_commend:
                if (faceLayout.getVisibility() == View.VISIBLE) {
                    faceLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The int parameter named id is the position of the tapped item within its grid. The long
     * named position is the row id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int id, long position) {

        if (mode == 1) {
            // 图片表情
            FaceModel faceText = (FaceModel) gridAdapters.get(currentPage).getItem(id);
            // The face is passed straight to the listener and nothing is written into
            // commentInput.
            corpusListener.onCustomFace(faceText);
        }
    }
}
