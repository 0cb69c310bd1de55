/*
 * Binds a list of privacy entries to rows, showing each entry's title and content in two text
 * views of one fixed row layout.
 */
package com.mirevio.peopleheart.widget.privacy;

import android.content.Context;
import android.widget.TextView;

import com.mirevio.commonlib.base.BaseAdapter;
import com.mirevio.commonlib.base.BaseViewHolder;
import com.mirevio.peopleheart.R;

import java.util.List;

public class PrivacyAdapter extends BaseAdapter<PrivacyContent> {

    public PrivacyAdapter(List<PrivacyContent> list, Context mContext) {
        super(list, mContext);
    }


    @Override
    public void convert(BaseViewHolder holder, int position, PrivacyContent item) {
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_content = holder.getView(R.id.tv_content);

        // A null entry leaves both text views untouched rather than clearing them.
        if (item != null) {
            tv_title.setText(item.getTitle());
            tv_content.setText(item.getContent());
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must hold tv_title and tv_content, which convert looks up by id.
        return R.layout.item_privacy_dialog;
    }

}
