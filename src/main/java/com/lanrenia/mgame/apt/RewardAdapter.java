package com.lanrenia.mgame.apt;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Reward;

/**
 * Lists the streak rewards of the check-in screen using the item_reward layout. The icon is the
 * drawable named by Reward.getIcon(); its selector shows the status: claimed (1) disabled,
 * claimable (2) selected, not reached plain.
 */
public class RewardAdapter extends BaseQuickAdapter<Reward, RewardAdapter.ViewHolder> {
    private final Context mContext;

    public RewardAdapter(Context context) {
        super(R.layout.item_reward);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Reward item) {
        holder.mItem = item;
        int icon = mContext.getResources().getIdentifier(item.getIcon(), "drawable",
                mContext.getPackageName());
        holder.mImgIcon.setImageResource(icon);
        // Both states are set on every bind, so a recycled row keeps nothing of its last item.
        holder.mImgIcon.setEnabled(item.getStatus() != 1);
        holder.mImgIcon.setSelected(item.getStatus() == 2);
        holder.mTVName.setText(mContext.getString(R.string.checkin_reward_days, item.getName()));
    }

    public class ViewHolder extends BaseViewHolder {
        public Reward mItem;

        public final ImageView mImgIcon;
        public final TextView mTVName;

        public ViewHolder(View view) {
            super(view);
            mImgIcon = (ImageView) view.findViewById(R.id.img_icon);
            mTVName = (TextView) view.findViewById(R.id.tv_name);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mItem.getName() + "'";
        }
    }
}
