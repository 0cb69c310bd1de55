package com.mirevio.commonlib.utils.Decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirevio.commonlib.utils.CommonUtils;

/**
 * Adds a fixed gap of width dp to every item, the last one included.
 */
public class WideLineDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERICAL_LIST = LinearLayoutManager.VERTICAL;

    public static final int[] ATRRS = new int[]{
            android.R.attr.listDivider
    };

    private int mOrientation;
    private Context mContext;
    private int width; // unit dp

    public WideLineDecoration(Context context, int orientation, int width) {
        mContext = context;
        this.width = width;
        setOrientation(orientation);
    }

    /**
     * Only the two LinearLayoutManager constants are accepted. The constructor calls this, so a
     * bad orientation fails at construction.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // nothing is drawn; the gap comes from the item offsets only
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap goes to the right of the item for HORIZONTAL_LIST and below it otherwise. width
        // is converted to pixels on every call.
        if (mOrientation == HORIZONTAL_LIST) {
            outRect.set(0, 0, CommonUtils.dp2px(width), 0);
        } else {
            outRect.set(0, 0, 0, CommonUtils.dp2px(width));
        }
    }
}
