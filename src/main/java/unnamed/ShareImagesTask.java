/*
 * Prepares a share of a post's images. onPreExecute shows a loading dialog in the owner's
 * loadingDialog, and doInBackground turns each path into a local file path. onPostExecute
 * dismisses that dialog and opens ShareActivity with the chosen target, the owner's ShareImage and
 * the paths. Remote images are taken only from ImageLoader's disk cache.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.activity.other.ShareActivity;
import com.prilatia.up.nums.ShareByType;

import java.io.File;
import java.util.ArrayList;

class ShareImagesTask extends AsyncTask<ArrayList<String>, Void, ArrayList<String>> {
    final SharePopup owner;
    final ShareByType shareType;

    ShareImagesTask(SharePopup owner, ShareByType shareType) {
        this.owner = owner;
        this.shareType = shareType;
    }

    protected void onPreExecute() {
        owner.loadingDialog = ProgressDialogHelper.getSharedInstance().createProgressDialog((Activity) owner.context,"");
        owner.loadingDialog.show();
    }

    protected ArrayList<String> resolveImages(ArrayList<String>... params) {
        ArrayList<String> sourcePaths = params[0];
        ArrayList<String> resultPaths = new ArrayList<String>();
        for (String path : sourcePaths) {
            // Paths beginning with "http" (https too) are remote and are looked up by the sized
            // URL from buildImageUrl; a path under four characters makes subSequence throw.
            if ("http".equals(path.subSequence(0, 4))) {
                String url = CommonUtils.buildImageUrl(path, owner.imageWidth, owner.imageHeight);
                File imageFile = ImageLoader.getInstance().getDiskCache().get(url);
                // A remote image missing from the cache is dropped, so the result can be shorter
                // than the input or empty.
                if (imageFile != null && imageFile.exists()) {
                    resultPaths.add(imageFile.getAbsolutePath());
                }
            } else {
                resultPaths.add(path);
            }
        }
        return resultPaths;
    }

    protected void shareImages(ArrayList<String> paths) {
        owner.loadingDialog.dismiss();
        if (paths.size() > 0) {
        	if (owner.post != null){
        		// Column posts (TYPE_4 or TYPE_5) replace the description with the magazine title.
        		// Other posts without text get the image count appended, e.g. 3 paths add
        		// "(含3张高清图)" to both title and description.
        		if (owner.post.getSub_category().equals(Constants.TYPE_4) || owner.post.getSub_category().equals(Constants.TYPE_5)) { // 专栏
                    owner.shareImage.description = owner.post.getMagazineInfo().getTitle() + " | uper独家";
                } else	if (TextUtils.isEmpty(owner.post.getContent())){ // 分享作品，动态
                owner.shareImage.description += "(含" + paths.size() + "张高清图)";
                owner.shareImage.title += "(含" + paths.size() + "张高清图)";
            	}
        	}
        	
            Intent intent = new Intent(owner.context, ShareActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<Integer> shareByType = new ArrayList<Integer>();
            // ShareActivity receives the target as a one-element integer list.
            shareByType.add(shareType.getType());
            bundle.putIntegerArrayList("ShareByType", shareByType);
            bundle.putSerializable("ShareImage", owner.shareImage);
            bundle.putStringArrayList("ImagePath", paths);
            if (owner.post != null) {
                bundle.putString("snId",owner.post.getSpot_news_id());
            }
            intent.putExtras(bundle);
            owner.context.startActivity(intent);
        } else {
        	// With no usable image, nothing is launched and only a toast is shown.
        	ToastUtils.show(owner.context, "暂时无法分享,请稍后");
        }
    }
    @Override
    protected ArrayList<String> doInBackground(ArrayList<String>[] params) {
        return resolveImages(params);
    }

    @Override
    protected void onPostExecute(ArrayList<String> arr) {
        shareImages(arr);
    }
    
    
  
}
