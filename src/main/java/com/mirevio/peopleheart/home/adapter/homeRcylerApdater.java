/*
 * Binds each news item to one list row by loading the item's image URL into the row's image view
 * with Glide and setting its title text. Row taps are forwarded, with the item bound to that row,
 * to the listener registered through setOnItemClickListener. The base adapter holds the data list;
 * this class supplies only the row layout and the per-position fill.
 */
package com.mirevio.peopleheart.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirevio.commonlib.base.BaseAdapter;
import com.mirevio.commonlib.base.BaseViewHolder;
import com.mirevio.peopleheart.R;
import com.mirevio.peopleheart.home.response.homeNewsResponse;

import java.util.List;

public class homeRcylerApdater extends BaseAdapter<homeNewsResponse.dataBean> {

    Context mContext;

    public homeRcylerApdater(List<homeNewsResponse.dataBean> dataList, Context context) {
        super(dataList, context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_rcyler;
    }

    @Override
    public void convert(BaseViewHolder holder, int position, final homeNewsResponse.dataBean data) {
        ImageView iv_tushuominzhu = holder.getItemView().findViewById(R.id.iv_tushuominzhu);
        TextView tv_tushuominzhu = holder.getItemView().findViewById(R.id.tv_tushuominzhu);
        Glide.with(mContext).load(data.getUrl()).into(iv_tushuominzhu);
        tv_tushuominzhu.setText(data.getTitle());

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, not at bind time, so it must be set
                // before any row is tapped. It receives the item captured when this row was last
                // bound.
                mOnClickListener.onRcyItemClick(view,data);
            }
        });
    }

    onClickListener mOnClickListener;

    public void setOnItemClickListener(onClickListener mOnItemClickListener) {
        this.mOnClickListener = mOnItemClickListener;
    }

    /**
     * The callback gets the tapped view and its item, so a caller can open that item without
     * looking up the position.
     */
    public interface onClickListener {
        void onRcyItemClick(View view, homeNewsResponse.dataBean data);
    }
}
