/*
 * Click listener for an UperHeadView that first reports the view's type to Prefetcher and then
 * opens PersonalMessageActivity with the target's id and nickname. It acts only when enabled is
 * true and targetId is not empty. Types 1 to 4 each send their own fixed tag. Every other type
 * sends the friend-recommendation tag together with a map that marks the source.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.activity.me.PersonalMessageActivity;

import java.util.HashMap;
import java.util.Map;

public class UperHeadClickListener implements View.OnClickListener {
    final UperHeadView headView;
    final boolean enabled;
    final String targetId;
    final String nickName;

    public UperHeadClickListener(UperHeadView headView, boolean enabled, String targetId, String nickName) {
        this.headView = headView;
        this.enabled = enabled;
        this.targetId = targetId;
        this.nickName = nickName;
    }

    @Override
    public void onClick(View v) {
        // When enabled is false or targetId is empty, neither the Prefetcher call nor the
        // navigation happens.
        if (this.enabled && !StringUtils.isEmpty(this.targetId)) {
            if (UperHeadView.getHeadViewType(this.headView) == 1) {
                Prefetcher.prefetchWithTag(UperHeadView.getHeadContext(this.headView), "动态详情动态发布人个人主页");
            } else if (UperHeadView.getHeadViewType(this.headView) == 2) {
                Prefetcher.prefetchWithTag(UperHeadView.getHeadContext(this.headView), "动态详情评论/赞的人个人主页");
            } else if (UperHeadView.getHeadViewType(this.headView) == 3) {
                Prefetcher.prefetchWithTag(UperHeadView.getHeadContext(this.headView), "普通消息点击头像");
            } else if (UperHeadView.getHeadViewType(this.headView) == 4) {
                Prefetcher.prefetchWithTag(UperHeadView.getHeadContext(this.headView), "私信消息点击头像");
            } else {
                // For types 5, 6 and 7 the map gets one entry whose key is the same string as the
                // tag. For type 0, 8 or any other value the map stays empty, but
                // prefetchWithParams is still called.
                Map<String, String> events = new HashMap<String, String>();
                if (UperHeadView.getHeadViewType(this.headView) == 5) {
                    events.put("好友推荐进入个人主页","新浪推荐进入个人主页");
                } else if (UperHeadView.getHeadViewType(this.headView) == 6) {
                    events.put("好友推荐进入个人主页","phone推荐进入个人主页");
                } else if (UperHeadView.getHeadViewType(this.headView) == 7) {
                    events.put("好友推荐进入个人主页","Uper推荐进入个人主页");
                }
                Prefetcher.prefetchWithParams(UperHeadView.getHeadContext(this.headView), "好友推荐进入个人主页", events);
            }

            // Every branch reaches this point, so the activity always starts after the Prefetcher
            // call, with the same extras that UperHeadChatListener sends.
            Intent i = new Intent(UperHeadView.getHeadContext(this.headView), PersonalMessageActivity.class);
            i.putExtra("targetId", this.targetId);
            i.putExtra("nickName", this.nickName);
            UperHeadView.getHeadContext(this.headView).startActivity(i);
        }
    }
}
