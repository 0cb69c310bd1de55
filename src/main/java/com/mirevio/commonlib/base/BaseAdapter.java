/*
 * Shows one list of items in a RecyclerView, each row inflated from the single layout a subclass
 * names and filled by its convert method. onCreateViewHolder wraps the inflated row in a
 * BaseViewHolder, and onBindViewHolder passes holder, position and item to convert before checking
 * whether to ask for more data. updateDatas changes the shared list and redraws every row.
 */
package com.mirevio.commonlib.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 通用适配器：一个数据列表，一个条目布局，可选加载更多
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Held by reference, so updateDatas clears and fills the caller's own list.
     */
    protected List<T> mDatas;
    protected Context mContext;
    private boolean mLoadMoreEnable = false;
    private LoadMoreListener mLoadMoreListener;

    public BaseAdapter(List<T> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder holder, int position, T item);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, position, mDatas.get(position));
        // 滑到最后一条时请求加载更多
        if (mLoadMoreEnable && mLoadMoreListener != null && position == mDatas.size() - 1) {
            // With 10 items this fires on binding position 9, and again whenever that row is
            // rebound, so the listener has to cope with repeat calls.
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * @param refresh true 替换全部数据，false 追加到末尾
     */
    public void updateDatas(List<T> datas, boolean refresh) {
        if (refresh) {
            mDatas.clear();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void enableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
