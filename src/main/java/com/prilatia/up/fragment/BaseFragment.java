/*
 * Supplies subclasses with a fixed list of fifty labels, "Item 1" through "Item 50", and binds it
 * to a ListView through an ArrayAdapter that uses the platform's one-line row layout.
 */
package com.prilatia.up.fragment;

import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 工具fragment
 * 
 */
public abstract class BaseFragment extends Fragment
{
	public static ArrayList<String> createItemList()
	{
		final ArrayList<String> list = new ArrayList<String>();
		final int itemsCount = 50;
		for (int i = 1; i <= itemsCount; i++)
		{
			list.add("Item " + i);
		}
		return list;
	}

	protected void bindAdapter(final ListView listView)
	{
		// getActivity() supplies the adapter's context, so this must only be called while the
		// fragment is attached.
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, createItemList()));
	}
}
