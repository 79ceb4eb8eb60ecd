/*
 * Routes links of the app's own scheme to activities. dispatch URL-decodes the link, splits it on
 * '&', and takes the text after the first '=' of the first two segments as the link type and the
 * media id. The type selects one of these: a personal page for an id passed through
 * LocationInfo.decrypt, a photo preview built from a comma-separated id list that starts at the
 * position given in the third segment, a console print, or one of two fixed activities. Unknown
 * types do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.me.UpNewsActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.showPhoto.ShowPhotoActivity;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 属于我们定义的scheme的url进行分发
 */
public class UrlRouter {
	
	
	public static void dispatch(String url, Context context){
		
		String decodeUrl = URLDecoder.decode(url);
		// URLDecoder turns '+' into a space; this turns every space back into '+', including
		// spaces that were encoded as %20.
		String changeUrl = decodeUrl.replaceAll(" ", "+");
		// At least two segments are needed or splits[1] throws. For example, "t=X&m=Y" gives link
		// type "X" and media id "Y"; a segment without '=' is used whole, because indexOf gives
		// -1.
		String[] splits = changeUrl.split("&");
		
		String typeUrl = splits[0];
		String linkType = typeUrl.substring(typeUrl.indexOf("=")+1, typeUrl.length());
		String mediaUrl = splits[1];
		String mediaId = mediaUrl.substring(mediaUrl.indexOf("=")+1, mediaUrl.length());
		
		if (AppConstants.LINK_1.equals(linkType)) {
			//1 跳转个人信息页
			LocationInfo easyEnctypt=new LocationInfo(MediaUtils.getFixedKeyBytes());
			String ident=easyEnctypt.decrypt(mediaId);
			System.out.println(ident);
			Intent intent = new Intent(context,PersonalMessageActivity.class);
			intent.putExtra("targetId", ident);
            context.startActivity(intent);
			
		} else if (AppConstants.LINK_2.equals(linkType)) {
			//2 初始化显示图片的position
			String indexUrl = splits[2];
			String index = indexUrl.substring(indexUrl.indexOf("=")+1, indexUrl.length());
			int indexI = 0;
			// An empty index opens nothing; a non-numeric one makes parseInt throw
			// NumberFormatException.
			if (!StringUtils.isEmpty(index)) {
				indexI = Integer.parseInt(index);
				ArrayList<String> picPaths = MediaUtils.splitToStrings(mediaId, ",");
				ArrayList<PICMessageDAO> pics = new ArrayList<PICMessageDAO>();
				if (null != picPaths && picPaths.size() > 0) {
					for (int i = 0; i < picPaths.size(); i++) {
						String path = picPaths.get(i);
						PICMessageDAO pic = new PICMessageDAO();
						pic.setPicPath(path);
						pics.add(pic);
					}
				}
				Intent previewIntent = new Intent(context, ShowPhotoActivity.class);
				previewIntent.putExtra("imageUrls", pics);
				previewIntent.putExtra("position", indexI);
				context.startActivity(previewIntent);
			}
		} else if (AppConstants.LINK_3.equals(linkType)) {
			System.out.println(mediaId);
		} else if (AppConstants.LINK_4.equals(linkType)) {
			//4 跳转up消息
			context.startActivity(new Intent(context, UpNewsActivity.class));
		} else if (AppConstants.LINK_5.equals(linkType)) {
			//5 跳转个人动态
			context.startActivity(new Intent(context, PersonalActionActivity.class));
		}
	}
}
