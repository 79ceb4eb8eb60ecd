/*
 * Requests one page of images for a watermark id from activityImagesByWidUrl and hands the reply
 * to a WatermarkFetchCallback. The shared instance holds no fields, so the same fetcher serves
 * every request, and each request is bound to its own callback and position.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.prilatia.up.domain.WaterDAO;

import net.tsz.afinal.http.AjaxParams;

/**
 * 获取水印图片
 */
public class WatermarkImageFetcher {


    private static WatermarkImageFetcher instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static WatermarkImageFetcher getInstance() {
        if (instance == null) {
            instance = new WatermarkImageFetcher();
        }
        return instance;
    }

    public interface WatermarkCallback {
        void onSuccess(final WaterDAO waterDAO, int position);

        void onEmpty(int position);

        void onError(int position);
    }

    public void fetchMarkImages(final String wid, final String type, final String next_id, final Context context, final WatermarkCallback callback, final int position) {
        AjaxParams params = new AjaxParams();

        try {
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("wid", aesCipher.encrypt(wid));//id
            params.put("type", aesCipher.encrypt(type));//类型
            // wid and type are encrypted and signed together. next_id travels in plain text under
            // the name min_id and is not signed.
            String sign = SignUtils.signature(wid + type);
            sign = sign.substring(5, sign.length() - 5);
            params.put("sign", sign);//验证字符串
            params.put("min_id", next_id);
            CommonUtils.putCommonParams(aesCipher, params, context);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        HttpClientWrapper httpClientWrapper = new HttpClientWrapper();
        // The full URL, with every parameter, is logged before the post.
        Log.i(WatermarkImageFetcher.class.getSimpleName(), ApiUrls.activityImagesByWidUrl + "?" + params.getParamString());
        httpClientWrapper.post(ApiUrls.activityImagesByWidUrl, params,
                new WatermarkFetchCallback(this, callback, position));

    }

}
