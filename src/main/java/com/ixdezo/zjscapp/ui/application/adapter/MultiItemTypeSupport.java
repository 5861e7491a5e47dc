/*
 * Lets an adapter pick a layout and view type for each item.
 */
package com.ixdezo.zjscapp.ui.application.adapter;

public interface MultiItemTypeSupport<T>
{
	int getLayoutId(int position,T t);

	int getViewTypeCount();

	int getItemViewType(int postion, T t);
}
