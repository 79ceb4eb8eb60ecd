/*
 * Registers a new account by uploading a field map through HttpUploader, plus the avatar file when
 * one exists. The result comes back to UserRegistrarListener, which reports it as a Message on the
 * Handler stored by the latest registerUser call. The singleton keeps that handler in a field, so
 * a second registration before the first finishes sends both results to the newer handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class UserRegistrar {
    Handler handler;

    private static UserRegistrar instance;
    public static UserRegistrar getInstance() {
        if (instance == null) {
            instance = new UserRegistrar();
        }
        return instance;
    }

    /**
     * Created once per instance with a back reference, so it reads the handler field at callback
     * time rather than at send time.
     */
    SpotNewsPublisher.PublishCallback listener = new UserRegistrarListener(this);

    public void registerUser (Context context, String loginName, String password, String nickName, String gender, String country, String countrycode, String avatarPath, Handler handler, String userTypeId) {

        this.handler = handler;

        HashMap<String, String> params = new HashMap<String, String>();
        ArrayList<String> paths = new ArrayList<String>();

        // Any exception in this block, including a failed Activity cast, ends the call without any
        // message reaching the handler.
        try {
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("login_name", aesCipher.encrypt(loginName));
            params.put("password", aesCipher.encrypt(password));

            // The sign is the MD5 of plain loginName plus password, with five characters trimmed
            // from each end.
            String uuid = loginName + password;
            uuid = SignUtils.md5(uuid);
            uuid = uuid.substring(5, uuid.length()-5);

            params.put("sign", uuid);
            params.put("nick_name", nickName);
            // These profile fields are always sent as empty strings at registration.
            params.put("location", "");
            params.put("profession", "");
            params.put("company", "");
            params.put("job", "");
            params.put("gender", gender);
            params.put("signature", "");
            params.put("birthday", "");
            params.put("constellation", "");
            params.put("register_type", Constants.TYPE_TWO);
            params.put("country",country);
            params.put("countrycode", countrycode);
            params.put("user_type_id", userTypeId);

            CommonUtils.putCommonParams(aesCipher, params, context);
            // A path to a missing file is dropped, and the possibly empty paths list is still
            // handed to the uploader.
            if(new File(avatarPath).exists()){
                paths.add(avatarPath);
            }
            // The context must be an Activity, since it is cast to read the screen width and
            // height passed to the upload.
            HttpUploader.postFiles(paths, ApiConfig.registerUserUrl, params, null,
                    CommonUtils.getScreenWidth((Activity) context), CommonUtils.getScreenHeight((Activity) context), listener);

        } catch (Exception e) {

        }
    }
}
