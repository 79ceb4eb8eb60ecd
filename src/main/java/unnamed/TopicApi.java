/*
 * Builds and posts a page request. The user id and a millisecond timestamp are encrypted, an MD5
 * signature of the two joined is trimmed, and the common parameters are added. The response goes
 * to WatermarkCategoryCallback.
 */
package unnamed;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

public class TopicApi {
	public void fetchPage(Context context,Object tag, String userid, int page, RequestCallback listener) {
		
		AjaxParams params = new AjaxParams();
		
		try {
			LocationInfo locationInfo = new LocationInfo(MediaUtils.getFixedKeyBytes());
			
			params.put("user_id", locationInfo.encrypt(userid));
    		String loginUuid = String.valueOf(System.currentTimeMillis());
    		params.put("login_uuid", locationInfo.encrypt(loginUuid));
    		String su = userid + loginUuid;
			String sign = Md5Util.md5(su);
			// 签名去掉首尾各 5 位
			sign = sign.substring(5, sign.length() - 5);
			params.put("sign", sign);
			
			params.put("page", String.valueOf(page));
			
			MediaUtils.putCommonParams(locationInfo, params,context);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}		
		FileDownloader fileDownload = new FileDownloader();
		fileDownload.post(ApiUrls.packageListInfoUrl,params, new WatermarkCategoryCallback(this,context,listener,tag));
	}
}
