package unnamed;

import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.UpAttentionFragment;
import com.prilatia.up.nums.ShareByType;

import java.util.ArrayList;

/**
 * Video shares of the attention list run one platform after another: each finished platform is
 * taken off the fragment's pending types and the next one is started.
 */
public class ShareResultCallback implements ShareBusiness.ShareResultListener {

	final UpAttentionFragment fragment;
	final ShareBusiness business;
	final AttentionDAO attention;

	public ShareResultCallback(UpAttentionFragment fragment, ShareBusiness business, AttentionDAO attention) {
		this.fragment = fragment;
		this.business = business;
		this.attention = attention;
	}

	@Override
	public void onShareResult(ShareByType shareByType) {
		ArrayList<Integer> shareTypes = UpAttentionFragment.getShareTypes(fragment);
		if (shareTypes == null) {
			return;
		}
		// Removing an Integer object deletes that value, not an index.
		boolean removed = shareTypes.remove(Integer.valueOf(shareByType.getType()));
		// A WeChat result stands for either WeChat type.
		if (ShareByType.WEIXIN_HAOYOU == shareByType && !removed) {
			shareTypes.remove(Integer.valueOf(ShareByType.WEIXIN_PENGYOUQUAN.getType()));
		}
		if (shareTypes.size() > 0) {
			fragment.share(AppConstants.SHARE_TYPE_VIDEO, business, shareTypes.get(0), attention);
		}
	}
}
