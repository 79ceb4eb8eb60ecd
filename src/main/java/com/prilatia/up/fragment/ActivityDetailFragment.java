/*
 * Shows the details of one MeetModel as a single card. newInstance puts the model into the
 * arguments bundle, and onCreate reads it back and builds the avatar image options. onCreateView
 * then inflates the item layout and fills in avatar, nickname, update time, current label,
 * mentioned users, tag name and location. onCreate calls getArguments() without a null check, so
 * the fragment must be created through newInstance or given arguments some other way.
 */
package com.prilatia.up.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.domain.MeetModel;

import unnamed.Constants;
import unnamed.MediaUtils;

/**
 * 成局详情
 */
public final  class ActivityDetailFragment extends Fragment
{
	/**
	 * Read back from the arguments in onCreate; when it is null, onCreateView builds no view at
	 * all.
	 */
	private MeetModel meetModel ;
	private DisplayImageOptions	displayOptions ;

	
	/**
	 * The model goes into the arguments bundle as well, so a fragment that the system recreates
	 * gets it back in onCreate.
	 */
	public  static ActivityDetailFragment newInstance(MeetModel meetModel)
	{
		final ActivityDetailFragment f = new ActivityDetailFragment();
		final Bundle args = new Bundle();
		args.putSerializable("meetModel", meetModel);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		meetModel = (MeetModel) getArguments().getSerializable("meetModel");
		// One option set for the avatar: the same placeholder drawable shows while loading, for an
		// empty URI and on failure, the image is cached in memory and on disk, and EXIF
		// orientation is applied.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.up_item_holt_moren)
				.showImageForEmptyUri(R.drawable.up_item_holt_moren)
				.showImageOnFail(R.drawable.up_item_holt_moren)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Stays null when there is no model, so the fragment then has no view.
		ViewGroup tv = null;
		if(meetModel != null)
		{
			// Inflated with no parent; the fragment manager attaches the returned view to the
			// container itself.
			tv = (ViewGroup) View.inflate(getActivity(), R.layout.activity_other_activity_detail_item, null);
			ImageView header = (ImageView)tv.findViewById(R.id.activity_other_myactivity_item_head);
			TextView name = (TextView)tv.findViewById(R.id.activity_other_myactivity_item_name);
			TextView time = (TextView)tv.findViewById(R.id.activity_other_myactivity_item_time);
			TextView current_label = (TextView)tv.findViewById(R.id.activity_other_myactivity_item_content);
			TextView at_users = (TextView)tv.findViewById(R.id.activity_other_myactivity_item_at_key);
			TextView atusers = (TextView)tv.findViewById(R.id.activity_other_myactivity_item_at_value);
			TextView location = (TextView)tv.findViewById(R.id.activity_other_myactivity_item_map_location);
			TextView tagname = (TextView)tv.findViewById(R.id.activity_other_myactivity_item_tag);

			Button btn = (Button)tv.findViewById(R.id.activity_other_myactivity_item_btn);
			
			// The avatar URL goes through MediaUtils.createVideoThumbnail with
			// Constants.SUFFIX_100, and ImageLoader loads the result; until it arrives, or if it
			// fails, the placeholder from displayOptions is shown.
			String picURL = MediaUtils.createVideoThumbnail(meetModel.getHead_img_url(),Constants.SUFFIX_100);
			ImageLoader.getInstance().displayImage(picURL, header, displayOptions);
			name.setText(meetModel.getNick_name());
			time.setText(meetModel.getUpdate_time());
			current_label.setText(meetModel.getCurrent_label());
			atusers.setText(meetModel.getAt_users());
			tagname.setText(meetModel.getTag_name());
			location.setText(meetModel.getLocation());
		}
		return tv;
	}

}
