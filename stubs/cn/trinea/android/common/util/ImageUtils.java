// Stand-in for trinea's ImageUtils (trinea common is served by no registry): unnamed.BitmapLoader imports it but
// calls none of its members, so it holds none.
package cn.trinea.android.common.util;

public class ImageUtils {
}
