/*
 * Shows one news item fetched by id. start() passes the id in the intent. initData then shows a
 * loading dialog and asks the presenter for the item, and the presenter answers through one of
 * three View callbacks, each of which closes the dialog. The presenter is created in attach and
 * released in detach.
 */
package com.mirevio.peopleheart.home.acticity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mirevio.commonlib.base.BaseMvpActivity;
import com.mirevio.commonlib.utils.ToastUtils;
import com.mirevio.commonlib.widget.LoadingDialog;
import com.mirevio.peopleheart.R;
import com.mirevio.peopleheart.home.contract.homeNewsDetailContract;
import com.mirevio.peopleheart.home.presenter.homeNewsDetailPresenter;
import com.mirevio.peopleheart.home.response.homeNewsDetailResponse;

public class homeNewsDetailActivity extends BaseMvpActivity implements homeNewsDetailContract.View {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_detail_title)
    TextView detail_title;
    @BindView(R.id.tv_detail_minxin)
    TextView detail_minxin;
    @BindView(R.id.tv_detail_time)
    TextView detail_time;
    @BindView(R.id.tv_detail_content)
    TextView detail_content;
    @BindView(R.id.iv_detail)
    ImageView iv_detail;
    /**
     * Created in initData, and all three callbacks dismiss it, so they depend on initData having
     * run first.
     */
    private LoadingDialog loadingDialog;

    private homeNewsDetailPresenter mHomeNewsDetailPresenter;

    /**
     * The id travels as the "id" extra and is read back in initData.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, homeNewsDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homenews_detail;
    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void initListeners() {
        detail_minxin.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The dialog goes up before the request so it covers the wait until a callback closes it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        String id = getIntent().getStringExtra("id");
        // Uses the presenter set in attach, and if attach has not run by this point the call
        // throws NullPointerException.
        mHomeNewsDetailPresenter.getHomeNewsDetailResponse(id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_detail_minxin:

                break;
        }
    }

    @Override
    protected void attach() {
        mHomeNewsDetailPresenter = new homeNewsDetailPresenter(this);
    }

    @Override
    protected void detach() {
        mHomeNewsDetailPresenter.detach();
    }

    /**
     * Fills the title, content and time as text, then hands the image URL to Glide. Glide loads
     * the image in the background into iv_detail, tied to this activity's lifecycle.
     */
    @Override
    public void showHomeNewsDetailResponse(homeNewsDetailResponse mHomeNewsDetailResponse) {
        loadingDialog.dismiss();
        detail_title.setText(mHomeNewsDetailResponse.getTitle());
        detail_content.setText(mHomeNewsDetailResponse.getContent());
        detail_time.setText(mHomeNewsDetailResponse.getAddtime());
        Glide.with(this).load(mHomeNewsDetailResponse.getUrl()).into(iv_detail);
    }

    @Override
    public void showEmpty() {
        // Only closes the dialog, so the views keep whatever the layout gave them.
        loadingDialog.dismiss();

    }

    @Override
    public void showError(String msg) {
        loadingDialog.dismiss();
        // The presenter's message is shown as a short toast.
        ToastUtils.showShort(homeNewsDetailActivity.this, msg);
    }
}
