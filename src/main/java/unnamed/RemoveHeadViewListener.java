/*
 * Animator listener for a head-view animation on the master page. When the animation ends, it
 * removes the head view from its frame container and broadcasts the attention-animator action
 * through the given activity. The start, cancel and repeat callbacks do nothing.
 */
package unnamed;

import android.content.Intent;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.activity.main.FindActivity;
import com.prilatia.up.fragment.FindMasterFragment;

public class RemoveHeadViewListener implements Animator.AnimatorListener {
	
	final FindMasterFragment fragment;
	final FrameLayout container;
	final UperHeadView headView;
	final FindActivity activity;
	
	public RemoveHeadViewListener(FindMasterFragment fragment, FrameLayout container,
			UperHeadView headView, FindActivity activity) {
		this.fragment = fragment;
		this.container = container;
		this.headView = headView;
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		//动画结束后,移除原来的头像视图
		container.removeView(headView);
		//发送广播,通知动画已结束
		Intent intent = new Intent();
		// The broadcast is sent only after the head view has been removed, so receivers act once
		// the container no longer holds it.
		intent.setAction(Constants.ATTENTION_ANIMATOR_ACTION);
		activity.sendBroadcast(intent);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
}
