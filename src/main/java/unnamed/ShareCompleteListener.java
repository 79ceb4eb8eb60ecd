/*
 * Runs after each share finishes. It removes that share type from the fragment's pending list and,
 * while any types remain, shares the same post with the next one through shareAttentionFor.
 */
package unnamed;

import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.UperFragment;
import com.prilatia.up.nums.ShareByType;

public class ShareCompleteListener implements ShareBusiness.ShareResultListener {

	final UperFragment fragment;
	final ShareBusiness business;
	final AttentionDAO dao;

	public ShareCompleteListener(UperFragment uperFragmentV4, ShareBusiness shareBusiness, AttentionDAO attentionDAO) {
		this.fragment = uperFragmentV4;
		this.business = shareBusiness;
		this.dao = attentionDAO;
	}

	@Override
	public void onShareResult(ShareByType shareByType) {
		// Integer.valueOf makes this call List.remove(Object) rather than removal by index; the
		// result is true only if the type was still pending.
		Boolean isWexinSaved = UperFragment.getShareTypes(fragment).remove(Integer.valueOf(shareByType.getType()));
		// When WEIXIN_HAOYOU was not pending, WEIXIN_PENGYOUQUAN is removed as well.
		if (ShareByType.WEIXIN_HAOYOU == shareByType && !isWexinSaved.booleanValue()) {
			UperFragment.getShareTypes(fragment).remove(
					Integer.valueOf(ShareByType.WEIXIN_PENGYOUQUAN
							.getType()));
		}
		if (UperFragment.getShareTypes(fragment) != null && UperFragment.getShareTypes(fragment).size() > 0) {
			UperFragment.shareAttentionFor(fragment, business, UperFragment.getShareTypes(fragment).get(0), dao);
		}
	}
}
