/*
 * Click listener for an UperHeadView that opens PersonalMessageActivity for the stored targetId
 * and nickName. It starts the activity from the head view's context, obtained through
 * getHeadContext. An empty targetId makes the click do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.activity.me.PersonalMessageActivity;

public class UperHeadChatListener implements View.OnClickListener {
    final UperHeadView headView;
    final String targetId;
    final String nickName;

    public UperHeadChatListener(UperHeadView headView, String targetId, String nickName) {
        this.headView = headView;
        this.targetId = targetId;
        this.nickName = nickName;
    }

    @Override
    public void onClick(View v) {
        if (!StringUtils.isEmpty(this.targetId)) {
            Intent i = new Intent(UperHeadView.getHeadContext(this.headView), PersonalMessageActivity.class);
            // The extras use the keys targetId and nickName, the same keys that
            // UperHeadClickListener sends.
            i.putExtra("targetId", this.targetId);
            i.putExtra("nickName", this.nickName);
            UperHeadView.getHeadContext(this.headView).startActivity(i);
        }
    }
}
