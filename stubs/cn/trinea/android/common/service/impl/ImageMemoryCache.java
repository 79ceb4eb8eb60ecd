// Stand-in for trinea's ImageMemoryCache (trinea common is served by no registry). The code calls nothing of the
// cache itself, only ImageMemoryCache.MessageObject: an MD5 helper and the stored Weibo token, which this hands
// on to the app's unnamed.SinaAuthManager.
package cn.trinea.android.common.service.impl;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import unnamed.SinaAuthManager;

public class ImageMemoryCache {

    public static class MessageObject {

        /** The MD5 of the string's UTF-8 bytes, as 32 lower-case hex digits. */
        public static String getMD5Str(String str) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                return String.format("%032x", new BigInteger(1, digest.digest(str.getBytes("UTF-8"))));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The Weibo access token kept by the app. */
        public static Oauth2AccessToken readAccessToken(Context context) {
            return SinaAuthManager.readAccessToken(context);
        }
    }
}
