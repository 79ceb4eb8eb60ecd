package com.prilatia.up.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.GridHeadDataObserver;

/**
 * HeadGridView whose head is written in the layout: the views placed inside it in XML become its
 * header rows. In single choice mode a tap on the checked item unchecks it and tells the
 * OnReleaseItemCheckedListener instead of the OnItemClickListener.
 */
public class GridViewWithHead extends HeadGridView {

	public interface OnReleaseItemCheckedListener {
		void onReleaseItemChecked();
	}

	private OnReleaseItemCheckedListener releaseListener;

	public GridViewWithHead(Context context) {
		super(context);
	}

	public GridViewWithHead(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		child.setLayoutParams(params);
		addHeaderView(child);
	}

	@Override
	DataSetObserver createDataObserver() {
		return new GridHeadDataObserver(this);
	}

	public void setReleaseItemChecked(OnReleaseItemCheckedListener listener) {
		this.releaseListener = listener;
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (getChoiceMode() == CHOICE_MODE_SINGLE && isItemChecked(position)) {
			setItemChecked(position, false);
			if (releaseListener != null) {
				releaseListener.onReleaseItemChecked();
			}
			return true;
		}
		return super.performItemClick(view, position, id);
	}
}
