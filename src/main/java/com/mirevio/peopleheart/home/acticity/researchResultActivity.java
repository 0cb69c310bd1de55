/*
 * Asks the presenter for a search result using an index and password passed in the intent, and
 * stores the answer when it arrives. Clicks on the back image then add a row to the research_frame
 * layout that shows the stored index under a fixed label. Nothing is added while no answer has
 * come.
 */
package com.mirevio.peopleheart.home.acticity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mirevio.commonlib.base.BaseMvpActivity;
import com.mirevio.commonlib.utils.ToastUtils;
import com.mirevio.peopleheart.R;
import com.mirevio.peopleheart.home.contract.researchResultContract;
import com.mirevio.peopleheart.home.presenter.researchResultPresenter;
import com.mirevio.peopleheart.home.response.researchResultResponse;

public class researchResultActivity extends BaseMvpActivity implements researchResultContract.View {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.research_frame)
    LinearLayout mFrameLayout;
    private researchResultPresenter mResearchResultPresenter;
    /**
     * Null until showResearchResult runs, and onClick checks it before use.
     */
    private researchResultResponse mResearchResultResponse;

    /**
     * Holds only the row inflated most recently, while earlier rows stay inside mFrameLayout.
     */
    private View itemView;

    /**
     * Both values go as intent extras under "index" and "password" and are read back in initData.
     */
    public static void start(Context context, String index, String password) {
        Intent intent = new Intent(context, researchResultActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    @Override
    public void showResearchResult(researchResultResponse mResearchResultResponse) {
        // Only stores the answer, and nothing is drawn until the back image is clicked.
        this.mResearchResultResponse = mResearchResultResponse;
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError(String msg) {
        // Errors appear as a short toast, and mResearchResultResponse keeps its previous value.
        ToastUtils.showShort(researchResultActivity.this, msg);
    }

    @Override
    protected void attach() {
        mResearchResultPresenter = new researchResultPresenter(this);
    }

    @Override
    protected void detach() {
        mResearchResultPresenter.detach();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_research_result;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String index = intent.getStringExtra("index");
        String password = intent.getStringExtra("password");
        // Uses the presenter set in attach. The reply comes back through showResearchResult,
        // showEmpty or showError.
        mResearchResultPresenter.getResearchResult(index, password);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Before the answer has come there is no index to show.
                if (mResearchResultResponse == null) {
                    break;
                }
                // Inflating with a null parent gives the row no layout params of its own. addView
                // then applies the LinearLayout's defaults, so the root layout attributes in the
                // row's XML are ignored.
                itemView = LayoutInflater.from(this).inflate(R.layout.item_research_result, null);
                TextView title = itemView.findViewById(R.id.item_research_title);
                TextView content = itemView.findViewById(R.id.item_research_content);
                ImageView iv = itemView.findViewById(R.id.item_research_iv);
                title.setText("索引号");
                content.setText(mResearchResultResponse.getIndex());
                // Each click appends another row, so repeated clicks show the index several times.
                mFrameLayout.addView(itemView);
                break;
        }
    }
}
