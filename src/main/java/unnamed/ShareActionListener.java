package unnamed;

import com.prilatia.up.business.ShareBusiness;

/**
 * Reports the stages of a share: image prepared, cancelled, image shared and the final result.
 */
public interface ShareActionListener {
    /** Method to be implemented for the listener to communicate result.
     * @param shareImage the image to be shared
     */
    void onImageReady(ShareBusiness.ShareImage shareImage);

    /** Method to be implemented for the listener to communicate result.
     */
    void onShareCancelled();

    /** Method to be implemented for the listener to communicate result.
     * @param shareImage the shared image
     */
    void onImageShared(ShareBusiness.ShareImage shareImage);

    /** Method to be implemented for the listener to communicate result.
     * @param result the share result
     */
    void onShareResult(ShareBusiness.ShareVideo result);
}
