/*
 * Builds sticker and mention lines as SpannableStrings: a fixed label followed by "  #title#" or
 * name segments, each one colored and given a click span. Sticker ids are resolved against the
 * local watermark database; if any id is unknown, a list request is sent with fetchListener
 * instead of rendering. Span offsets are found by walking the segments in order from the label's
 * length, so the text and item list must match in order and length. The constructor's context
 * serves color lookups, database access and the spans' launches.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.R;
import com.prilatia.up.custom.ClickTextView;
import com.prilatia.up.domain.ActionWaterDAO;
import com.prilatia.up.domain.AtUserDAO;
import com.prilatia.up.domain.WatermarkCategoryModel;
import com.prilatia.up.domain.WatermarkModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WatermarkSpanHelper {

  /**
   * showWatermarks sets this field and showWatermarkItems draws into it, so drawing targets the
   * view from the most recent showWatermarks call.
   */
  private TextView textView;
  /**
   * Package types 1 and -1 resolve each id to a single sticker; types above 3 are shown by package
   * title, and any other type is skipped.
   */
  private final int typeWatermark = 1;
  private final int typeNone = -1;
  /**
   * Built with this helper and passed to every WatermarkListRequest this helper sends.
   */
  WatermarkListRequest.WatermarkListListener fetchListener =
      new WatermarkFetchListener(this);
  Context context;

  public WatermarkSpanHelper(Context context) {
    this.context = context;
  }

  public void showWatermarks(String waterMarkIds,
                             TextView textView, Context context, String symbolPlace) {
    textView.setText("");
    this.textView = textView;
    if (!StringUtils.isEmpty(waterMarkIds)) {
      ArrayList<WatermarkItem> watermarks =
          new ArrayList<WatermarkItem>();
      ArrayList<String> colls = new ArrayList<String>();
      String waterMarkId = "";
      String title = "";
      // Both ";" and "," separate ids, and colls skips repeats, so "5;7;5" yields ids 5 and 7 and
      // a waterMarkId of ",5,7" with a leading comma.
      waterMarkIds = waterMarkIds.replace(";", ",");
      ArrayList<String> watermarkIdList =
          CommonUtils.splitToStrings(waterMarkIds, ",");
      ArrayList<String> categoryTitles = new ArrayList<String>();
      boolean hasUnknownPackage = false;
      for (int i = 0; i < watermarkIdList.size(); i++) {
        String watermarkId = watermarkIdList.get(i);
        if (!colls.contains(watermarkId)) {
          colls.add(watermarkId);
          waterMarkId += "," + watermarkId;
          // Each id must be numeric, since Integer.parseInt throws NumberFormatException
          // otherwise.
          WatermarkCategoryModel model = WatermarkDatabase.getInstance(this.context)
              .findPackageByWatermarkId(Integer.parseInt(watermarkId));
          if (model != null) {
            int type = model.getType();
            ArrayList<WatermarkModel> models = model.getModels();
            String packageTitle = model.getTitle();
            if (type == typeWatermark || type == typeNone) {
              if (models != null && models.size() > 0) {
                for (int j = 0; j < models.size(); j++) {
                  WatermarkModel waterModel = models.get(j);
                  int watermark_id = waterModel.getWatermark_id();
                  String watermark_preimg_url =
                      waterModel.getWatermark_preimg_url();
                  // Only the model whose id matches is added, and then the loop stops; a package
                  // without a matching model adds nothing.
                  if (watermarkId.equals(String.valueOf(watermark_id))) {
                    String item = "" + "  #" +
                        waterModel.getTitle() + "#";
                    title += item;
                    WatermarkItem watermarkItem = new WatermarkItem();
                    watermarkItem.setPackageId(watermarkId);
                    watermarkItem.setTitle(item);
                    watermarkItem.setImageUrl(watermark_preimg_url);
                    // SOURCE_1 marks a single sticker and SOURCE_2 a package entry; the value
                    // reaches WaterShowActivity as the type extra.
                    watermarkItem.setType(Constants.SOURCE_1);
                    watermarks.add(watermarkItem);
                    break;
                  }
                }
              }
            } else {
              if (type > 3) {
                String item = "" + "  #" + packageTitle + "#";
                // Several ids from one package add its title once, because categoryTitles rejects
                // the repeated decorated title.
                if (!categoryTitles.contains(item)) {
                  categoryTitles.add(item);
                  title += item;
                  WatermarkItem watermarkItem = new WatermarkItem();
                  watermarkItem.setPackageId(String.valueOf(model.getPackage_id()));
                  watermarkItem.setTitle(item);
                  watermarkItem.setImageUrl(model.getPublicity_img_url());
                  watermarkItem.setDes(model.getDes());
                  watermarkItem.setType(Constants.SOURCE_2);
                  watermarks.add(watermarkItem);
                }
              }
            }
          } else {
            hasUnknownPackage = true;
          }
        }
      }
      // A single unknown id sends the joined id string to the server and skips drawing the locally
      // resolved items; the view is made visible with empty text here.
      if (hasUnknownPackage) {
        this.textView.setVisibility(View.VISIBLE);
        new WatermarkListRequest(context, symbolPlace,
            fetchListener, waterMarkId);
      } else {
        this.textView.setVisibility(View.VISIBLE);
        showWatermarkItems(title, watermarks);
      }
    } else {
      this.textView.setVisibility(View.GONE);
    }
  }
  /**
   * Shows action stickers as the label followed by one "  #title#" segment each, made clickable
   * through ActionWaterClickSpan; a null or empty list hides the view.
   */
  public void showActionWaters(ArrayList<ActionWaterDAO> actionWatersList, TextView textView) {
    textView.setText("");
    if (actionWatersList != null && actionWatersList.size() != 0) {
      textView.setVisibility(View.VISIBLE);
      String name = "";
      for (ActionWaterDAO actionWaterDAO : actionWatersList) {
        String userName = "  #" + actionWaterDAO.getTitle() + "#";
        name +=  userName;
      }
      //转半角
      name = CommonUtils.toHalfWidth(name);

      String statuses = "贴纸" + ":" + name;
      SpannableString ss = new SpannableString(statuses);
      // The label plus colon is three characters, so the first span starts at offset 3.
      int num = 3;
      for (ActionWaterDAO actionWaterDAO : actionWatersList) {
        String userName = "  #" + actionWaterDAO.getTitle() + "#";
        String targetId = actionWaterDAO.getPackage_id();
        String objecType  = actionWaterDAO.getObject_type();
        // Offsets are measured on the unconverted segment, so they line up only if toHalfWidth
        // keeps each segment's length.
        String nameSource = ss.toString().substring(num, num + userName.length());
        ss.setSpan(new ForegroundColorSpan(context.getResources()
                .getColor(R.color.default_font)),
            num, num + userName.length(),
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ActionWaterClickSpan(this, actionWaterDAO, targetId, objecType),
            num, num + userName.length(),
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For example, titles A and BC give segments of 5 and 6 characters, so their spans cover
        // [3,8) and [8,14).
        num += userName.length();
      }
      textView.setMovementMethod(ClickTextView.ClickMovementMethod.getInstance());
      textView.setText(ss);
    } else {
      textView.setVisibility(View.GONE);
    }
  }
  /**
   * Draws the items that showWatermarks collected into the stored text view; an empty title draws
   * nothing and leaves the view as it was.
   */
  void showWatermarkItems(String title,
                                  ArrayList<WatermarkItem> watermarks) {
    if (!StringUtils.isEmpty(title)) {
      title = CommonUtils.toHalfWidth(title);
      String statuses = "贴纸" + ":" + title;
      SpannableString ss = new SpannableString(statuses);
      // Each item's decorated title must sit in title in list order, since spans advance by each
      // title's length from offset 3.
      int num = 3;
      for (int i = 0; i < watermarks.size(); i++) {
        WatermarkItem watermarkItem = watermarks.get(i);
        String userName = watermarkItem.getTitle2();
        String targetId = watermarkItem.getPackageId();
        String imageUrl = watermarkItem.getImageUrl();
        String des = watermarkItem.getDes();
        String type = watermarkItem.getType();
        ss.setSpan(new ForegroundColorSpan(context.getResources()
                .getColor(R.color.default_font)),
            num,
            num + userName.length(),
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(
            new WaterClickSpan(this, userName, targetId, imageUrl, des, type),
            num,
            num + userName.length(),
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        num += userName.length();

      }
      textView.setMovementMethod(ClickTextView.ClickMovementMethod.getInstance());
      textView.setText(ss);
    }
  }

  /**
   * Shows mentioned users as the label followed by atUserName, each name colored and clickable
   * through UserMentionSpan. A null, empty, "{}" or "[]" value hides the view. An empty parsed
   * list or a JSON error returns with the text cleared and the visibility unchanged.
   */
  public void showAtUsers(String atUsers,
                          TextView atTextView,
                          String waterId, int discoverWaterType) {
    atTextView.setText("");
    if (atUsers == null || "".equals(atUsers) || "{}".equals(atUsers) || "[]".equals(atUsers)) {
      atTextView.setVisibility(View.GONE);
    } else {
      try {
        JSONArray jsonArray = new JSONArray(atUsers);
        String atUserName = JsonResponseParser.getInstance().parseAtUserName(jsonArray, waterId, discoverWaterType);
        ArrayList<AtUserDAO> atUserDAOsList = JsonResponseParser.getInstance().parseAtUserList(jsonArray, waterId, discoverWaterType);
        if (atUserDAOsList == null || atUserDAOsList.size() == 0) {
          return;
        }
        String name;
        String statuses = "提到了" + ":" + atUserName;
        SpannableString ss = new SpannableString(statuses);
        // The label plus colon is four characters, and atUserName must be the list's names joined
        // in order with nothing between them, because each span starts where the previous name
        // ended.
        int num = 4;
        for (int i = 0; i < atUserDAOsList.size(); i++) {
          name = atUserDAOsList.get(i).getUserName();
          String userId = atUserDAOsList.get(i).getUserId();
          ss.setSpan(new ForegroundColorSpan(context.getResources()
                  .getColor(R.color.default_font)),
              num,
              num + name.length(),
              SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

          ss.setSpan(new UserMentionSpan(this, userId, name),
              num,
              num + name.length(),
              SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
          num += name.length();

        }
        atTextView.setMovementMethod(ClickTextView.ClickMovementMethod.getInstance());
        atTextView.setText(ss);
        atTextView.setVisibility(View.VISIBLE);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Holds one resolved sticker segment; getTitle2 returns the decorated title that sets the span
   * length and is passed on click.
   */
  class WatermarkItem {
    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public String getDes() {
      return des;
    }

    public void setDes(String des) {
      this.des = des;
    }

    private String type;
    private String title;
    private String packageId;
    private String des;
    public String getImageUrl() {
      return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    private String imageUrl;
    public String getPackageId() {
      return packageId;
    }

    public void setPackageId(String packageId) {
      this.packageId = packageId;
    }

    public String getTitle2() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }
}
