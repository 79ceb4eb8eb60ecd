/*
 * Posts a string of watermark ids as added_watermark_ids. WatermarkListResponseHandler then builds
 * the returned watermark list for the WatermarkListListener.
 */
package unnamed;

import android.content.Context;

import com.prilatia.up.domain.WatermarkModel;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

public class WatermarkListRequest {

    public WatermarkListRequest(Context ctx, String userId, final WatermarkListListener callback, String watermarkIds) {

        AjaxParams params = new AjaxParams();

        try{
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", aesCipher.encrypt(userId));
            params.put("added_watermark_ids", aesCipher.encrypt(watermarkIds));
            // Both userId and watermarkIds are encrypted; the sign is the MD5 of their plain
            // concatenation with five characters trimmed at each end.
            String signText = SignUtils.md5(userId + watermarkIds);
            signText = signText.substring(5, signText.length() - 5);
            params.put("sign", signText);

            CommonUtils.putCommonParams(aesCipher, params, ctx);
        }catch(Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        HttpClientWrapper fh = new HttpClientWrapper();
        fh.doPost(ApiConfig.weatherNameByIdUrl, params, new WatermarkListResponseHandler(this, callback));
    }

    public static interface WatermarkListListener {

        public void onSuccess(ArrayList<WatermarkModel> watermarks);

        public void onError();
    }
}
