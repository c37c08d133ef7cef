/*
 * Binds Game entries to item_new_game rows, showing the icon, name, formatted start time and
 * service name, plus an operate button. The button's look comes from ApkStatusUtil using one
 * status value shared by every row, so setStatus redraws the whole list. A button tap reaches the
 * owning fragment through BaseQuickAdapter child-click handling, with the row's Game stored in the
 * button tag.
 */
package com.lanrenia.mgame.android.app.gamedetail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.android.util.ApkStatusUtil;
import com.lanrenia.android.util.DateUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.ServiceArea;

/**
 * 适配器
 *
 */
public class ServiceAreaAdapter extends BaseQuickAdapter<Game, ServiceAreaAdapter.ViewHolder> {

	private Context mContext;
	public static final String TAG = "ServiceAreaAdapter";

	private RecyclerView mListView;
	/**
	 * One status value for all rows rather than one per item; every bind passes it to
	 * ApkStatusUtil.
	 */
	int status;
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
		// A full refresh is needed because every visible row shows the shared status and must be
		// bound again.
		this.notifyDataSetChanged();
	}

	public ServiceAreaAdapter(Context context, RecyclerView listView) {
		// ViewHolder looks up its views by id in this layout, so the two must stay in step.
		super(R.layout.item_new_game);
		mContext = context;
		mListView = listView;
	}

	@Override
	protected void convert(ServiceAreaAdapter.ViewHolder holder, Game item) {
		// Stored on the holder so toString can report which item the row shows.
		holder.mItem = item;
		updateItemView(holder, item);
	}
	/**
	 * 布局适配
	 *
	 */
	private void updateItemView(final ServiceAreaAdapter.ViewHolder holder, Game item) {
		// The same game icon is used as the placeholder during loading and as the image when
		// loading fails.
		ImageLoaderHelper.getInstance().loadImage(mContext, new ImageLoader.Builder()
				.url(item.getAppIcon())
				.placeHolder(R.mipmap.ic_game_144x144)
				.error(R.mipmap.ic_game_144x144)
				.imgView(holder.mImgIcon)
				.strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext))
				.build());
		holder.mTVName.setText(item.getAppName());
		// The raw start time is formatted with DateUtils.Unix2Date before it is shown.
		holder.mTVDate.setText(DateUtils.Unix2Date(item.getStartTime()));
		holder.mTVServiceName.setText(item.getServiceName());

		holder.addOnClickListener(R.id.btn_operate);
		// The tag carries the Game so a click handler that gets only the button view can still
		// find the item; ServiceAreaListFragment passes that view to its ItemClickListener.
		holder.mBtnOperate.setTag(item);
		holder.addOnClickListener(R.id.btn_operate);
		ApkStatusUtil.setButtonStatus(mContext, holder.mBtnOperate,status);
	}

	/**
	 * 更新下载数据
	 * @param downloadInfo
	 */
	public void updateItemView(DownloadInfo downloadInfo) {
		int position = -1;
		for (int i = 0; i<getData().size();++i){
		}
		RecyclerView.LayoutManager layoutManager = mListView.getLayoutManager();
		int firstPos, lastPos;
		// BaseListFragment gives the list a LinearLayoutManager (GridLayoutManager is one too).
		firstPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
		lastPos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
		View view = null;
		// Children are indexed from the first visible row, so position 12 with firstPos 10 maps to
		// child 2.
		if (position >= firstPos && position <= lastPos) {
			view = mListView.getChildAt(position - firstPos);
		}
		if (view != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
		}
	}


	public void updateItemView(ServiceArea gameInfo) {
		int position = -1;
		for (int i = 0; i<getData().size();++i){
		}
		if (position != -1) {
			RecyclerView.LayoutManager layoutManager = mListView.getLayoutManager();
			int fvisiblePos, lvisiblePos;
			fvisiblePos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
			lvisiblePos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
			View view = null;
			if (position >= fvisiblePos && position <= lvisiblePos) {
				view = mListView.getChildAt(position - fvisiblePos);
			}
			if (view != null) {
				ViewHolder holder = (ViewHolder) view.getTag();
			}
		}

	}

	public int getPosition(DownloadInfo downloadInfo) {
		int position = -1;
		for (int i = 0; i<getData().size();++i){
		}
		return position;
	}


	/**
	 * 持有者
	 *
	 */
	public class ViewHolder extends BaseViewHolder {
		/**
		 * 视图
		 */
		public final View mItemView;
		/**
		 * 下载按钮
		 */
		public final Button mBtnOperate;
		/**
		 * 游戏图标
		 */
		public final ImageView mImgIcon;
		/**
		 * 游戏名称
		 */
		public final TextView mTVName;
		/**
		 * 游戏描述
		 */
		public final TextView mTVServiceName;
		/**
		 * 游戏时间
		 */
		public final TextView mTVDate;
		/**
		 * 游戏数据
		 */
		public Game mItem;

		/**
		 * 初始化
		 * @param view
		 */
		public ViewHolder(View view) {
			super(view);
			mItemView = view;
			// The service name is shown in the view whose id is tv_description.
			mTVServiceName = (TextView) view.findViewById(R.id.tv_description);
			mTVDate= (TextView) view.findViewById(R.id.tv_date);
			mBtnOperate = (Button) view.findViewById(R.id.btn_operate);
			mImgIcon = (ImageView) view.findViewById(R.id.img_icon);
			mTVName = (TextView) view.findViewById(R.id.tv_name);
		}

		@Override
		public String toString() {
			return super.toString() + " '" + mItem.toString() + "'";
		}
	}
}
