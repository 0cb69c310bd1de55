/*
 * Runs the home screen: a top image banner, a grid of entry tiles, a two-column paged news list
 * and a query form. The presenter is created in attach and released in detach. initData builds the
 * list adapter and asks the presenter for the first news page and the banner items. The presenter
 * answers through showHomeNews and showTopConvenientNews, which fill the list and the banner. Tile
 * clicks open commonActivity with a fixed web address and a title string. Banner and list clicks
 * open homeNewsDetailActivity with the item's id.
 */
package com.mirevio.peopleheart.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.mirevio.commonlib.base.BaseAdapter;
import com.mirevio.commonlib.base.BaseMvpFragment;
import com.mirevio.peopleheart.R;
import com.mirevio.peopleheart.home.acticity.commonActivity;
import com.mirevio.peopleheart.home.acticity.homeNewsDetailActivity;
import com.mirevio.peopleheart.home.acticity.researchResultActivity;
import com.mirevio.peopleheart.home.adapter.homeRcylerApdater;
import com.mirevio.peopleheart.home.contract.HomeContract;
import com.mirevio.peopleheart.home.presenter.HomePresenter;
import com.mirevio.peopleheart.home.response.homeNewsResponse;
import com.mirevio.peopleheart.home.response.topNewsResponse;
import com.mirevio.peopleheart.widget.ClearEditText;
import com.mirevio.peopleheart.widget.convenientBanner.GlideHolderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HomeContract.View so the presenter can push results back, and the banner's
 * OnItemClickListener so banner taps reach onItemClick; onClick below receives the clicks
 * registered in initListeners.
 */
public class HomeFragment extends BaseMvpFragment implements HomeContract.View ,OnItemClickListener{

    @BindView(R.id.cb_images)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.ll_minshengqiuzhu)
    LinearLayout minshengqiuzhu;
    @BindView(R.id.ll_tousujubao)
    LinearLayout tousujubao;
    @BindView(R.id.ll_zhengcezixun)
    LinearLayout zhengcezixun;
    @BindView(R.id.ll_jianyanxiance)
    LinearLayout jianyanxiance;
    @BindView(R.id.ll_tongzhigonggao)
    LinearLayout tongzhigonggao;
    @BindView(R.id.ll_minshengxinwen)
    LinearLayout minshengxinwen;
    @BindView(R.id.ll_minshengshipin)
    LinearLayout minshengshipin;
    @BindView(R.id.ll_hangfengrexian)
    LinearLayout hangfengrexian;
    @BindView(R.id.ll_bumenliebiao)
    LinearLayout bumenliebiao;
    @BindView(R.id.ll_huiminzhengce)
    LinearLayout huiminzhengce;
    @BindView(R.id.ll_youxiubanjian)
    LinearLayout youxiubanjian;
    @BindView(R.id.ll_shimindianzan)
    LinearLayout shimindianzan;
    @BindView(R.id.ll_manyidu)
    LinearLayout manyidu;
    @BindView(R.id.ll_huifulv)
    LinearLayout huifulv;
    @BindView(R.id.ll_dajiaping)
    LinearLayout dajiaping;
    @BindView(R.id.ll_mianduimianyuyue)
    LinearLayout mianduimian;
    @BindView(R.id.iv_home_yijiantiwen)
    ImageView yijiantiwen;


    @BindView(R.id.et_query_num)
    ClearEditText query_num;
    @BindView(R.id.et_pass)
    ClearEditText query_pass;
    @BindView(R.id.bt_query)
    Button bt_query;
    /**
     * Set in attach with this fragment as its view, and released in detach; it is used to request
     * both the news pages and the banner items.
     */
    private HomePresenter mHomePresenter;
    @BindView(R.id.rv_tushuominzhu)
    RecyclerView homeRcylerView;

    public homeRcylerApdater mHomeRcylerAdapter;

    /**
     * Handed to the adapter when it is built; later pages reach the adapter through updateDatas,
     * not through this field.
     */
    private List<homeNewsResponse.dataBean> pictureList;
    /**
     * Kept so a banner position can be turned back into an item id in onItemClick; its order
     * matches convenientUrl because both are filled from the same response.
     */
    private List<topNewsResponse.dataBean>topNewsList;
//新闻当前页
    private int mCurrentPage = 1;
    //每页条数
    public final int PER_PAGE = 5;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void attach() {
        mHomePresenter = new HomePresenter(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void detach() {
        mHomePresenter.detach();
    }

    @Override
    protected void initListeners() {

        // Every tile and the query button share this fragment as their listener; onClick picks the
        // action by view id, so a view not registered here never reaches its case.
        minshengqiuzhu.setOnClickListener(this);
        tousujubao.setOnClickListener(this);
        zhengcezixun.setOnClickListener(this);
        jianyanxiance.setOnClickListener(this);
        tongzhigonggao.setOnClickListener(this);
        minshengxinwen.setOnClickListener(this);
        minshengshipin.setOnClickListener(this);
        hangfengrexian.setOnClickListener(this);
        bumenliebiao.setOnClickListener(this);
        huiminzhengce.setOnClickListener(this);
        youxiubanjian.setOnClickListener(this);
        shimindianzan.setOnClickListener(this);
        manyidu.setOnClickListener(this);
        huifulv.setOnClickListener(this);
        dajiaping.setOnClickListener(this);
        mianduimian.setOnClickListener(this);
        yijiantiwen.setOnClickListener(this);
        bt_query.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        pictureList = new ArrayList<>();
        // Two columns, so each page of 5 items fills two full rows and a half row.
        homeRcylerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mHomeRcylerAdapter = new homeRcylerApdater(pictureList,getActivity());
        // Load-more starts enabled; after each page, showHomeNews decides whether it stays on.
        mHomeRcylerAdapter.enableLoadMore(true);
        mHomeRcylerAdapter.setLoadMoreListener(new BaseAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                    // Each scroll-to-end asks the presenter for the next news page; the result
                    // arrives in showHomeNews like the first one.
                    mHomePresenter.getHomeNews();
            }
        });
        homeRcylerView.setAdapter(mHomeRcylerAdapter);
        // Both requests are sent once here; their results come back asynchronously through
        // showHomeNews and showTopConvenientNews.
        mHomePresenter.getHomeNews();
        mHomePresenter.getTopConvenientNews();
        // showTopConvenientNews appends to this list, so it has to be non-null by the time that
        // callback arrives.
        convenientUrl = new ArrayList<>();
        mHomeRcylerAdapter.setOnItemClickListener(new homeRcylerApdater.onClickListener() {
            @Override
            public void onRcyItemClick(View view, homeNewsResponse.dataBean mdata) {
                // A list tap opens the detail screen with the tapped item's id.
                homeNewsDetailActivity.start(getActivity(),mdata.getId());
            }
        });

    }
    /**
     * Banner image addresses, one per banner page, in the same order as topNewsList.
     */
    private List<String> convenientUrl;
    @Override
    public void showTopConvenientNews(topNewsResponse data) {
        topNewsList = data.getResData();

        // The count comes from getTotal parsed as an int, not from the list size; with a total of
        // "3", the urls of items 0 to 2 are added.
        for (int i=0;i<Integer.parseInt(data.getTotal());i++){
            convenientUrl.add(data.getResData().get(i).getUrl());
        }
        // Each banner page is a GlideHolderView showing one url. The chain turns on the dots,
        // rotates pages every 2000 ms, uses the two indicator drawables for unselected and
        // selected, centres them and routes taps to onItemClick.
        mConvenientBanner.setPages(new CBViewHolderCreator<GlideHolderView>() {
            @Override
            public GlideHolderView createHolder() {
                return new GlideHolderView();
            }
        }, convenientUrl)
        .setPointViewVisible(true)
                .startTurning(2000)
        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(this)
                .setManualPageable(true);//手动滑动还是自动滚动
    }



    @Override
    public void showHomeNews(homeNewsResponse data) {

        // A null list has two meanings. On a later page it means no more data, so load-more is
        // turned off. On the first page it means nothing at all, so showEmpty is called.
        if (data.getResData()==null){
            if (mCurrentPage!=1){
                mHomeRcylerAdapter.updateDatas(new ArrayList<homeNewsResponse.dataBean>(),false);
                mHomeRcylerAdapter.enableLoadMore(false);
            }else {
                mHomeRcylerAdapter.updateDatas(new ArrayList<homeNewsResponse.dataBean>(),true);
                showEmpty();
            }
        }else {

            // For example, a page of 3 items with PER_PAGE 5 ends paging; a page of exactly 5
            // keeps load-more on.
            if (data.getResData().size()<PER_PAGE){
                mHomeRcylerAdapter.enableLoadMore(false);
            }else {
                mHomeRcylerAdapter.enableLoadMore(true);
            }

            // The first page is passed to updateDatas with true and later pages with false, so the
            // adapter can tell the first load from an appended page.
            if (mCurrentPage == 1) {
                mHomeRcylerAdapter.updateDatas(data.getResData(), true);
            } else {
                mHomeRcylerAdapter.updateDatas(data.getResData(), false);
            }
            // Increments only after a non-null page, so a null later page leaves the counter
            // unchanged.
            mCurrentPage++;

        }
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onItemClick(int position) {
        // The banner position indexes topNewsList directly, which relies on the banner pages
        // having been built in the same order.
        homeNewsDetailActivity.start(getActivity(),topNewsList.get(position).getId());
    }

    @Override
    public void onClick(View view) {

        // The first four tile ids are matched but do nothing; each of the other tiles opens
        // commonActivity with its own web address and its label from string resources as the
        // title.
        switch (view.getId()){
            case R.id.ll_minshengqiuzhu:
                break;
            case  R.id.ll_tousujubao:
                break;
            case  R.id.ll_zhengcezixun:
                break;
            case  R.id.ll_jianyanxiance:
                break;
            case  R.id.ll_tongzhigonggao:
                commonActivity.start(getActivity(),"http://service.example/weixinMinxin/indexToNotice.php",getResources().getString(R.string.tv_tongzhigonggao));
                break;
            case  R.id.ll_minshengxinwen:
                commonActivity.start(getActivity(),"http://service.example/weixinMinxin/indexToLivelihoodNews.php",getResources().getString(R.string.tv_minshengxinwen));
                break;
            case  R.id.ll_minshengshipin:
                commonActivity.start(getActivity(),"http://service.example/weixinMinxin/indexToLivelihoodVideo.php",getResources().getString(R.string.tv_minshengshiping));

                break;
            case  R.id.ll_hangfengrexian:
                commonActivity.start(getActivity(),"http://service.example/weixinMinxin/indexToHotline.php",getResources().getString(R.string.tv_hangfengrexian));

                break;
            case  R.id.ll_bumenliebiao:
                commonActivity.start(getActivity(),"http://service.example/weixinMinxin/indexToDepartmentList.php",getResources().getString(R.string.tv_bumenliebiao));

                break;
            case  R.id.ll_huiminzhengce:
                commonActivity.start(getActivity(),"http://service.example/weixinMinxin/indexToHmpolicy.php",getResources().getString(R.string.tv_huiminzhengce));

                break;
            case  R.id.ll_youxiubanjian:
                commonActivity.start(getActivity(),"http://service.example/weixinMinxin/indexToYxhanding.php",getResources().getString(R.string.tv_youxiubanjian));
                break;
            case  R.id.ll_shimindianzan:
                commonActivity.start(getActivity(),"http://service.example/weixinMinxin/indexToPubPraise.php",getResources().getString(R.string.tv_shimindianzan));

                break;
            case  R.id.ll_manyidu:
                commonActivity.start(getActivity(),"http://service.example/weixinMinxin/indexToSatisfaction.php",getResources().getString(R.string.tv_manyidu));
                break;
            case  R.id.ll_huifulv:
                commonActivity.start(getActivity(),"http://service.example/weixinMinxin/indexToReplyrate.php",getResources().getString(R.string.tv_huifulv));
                break;
            case  R.id.ll_dajiaping:
                commonActivity.start(getActivity(),"http://service.example/weixinMinxin/indexToComment.php",getResources().getString(R.string.tv_dajiaping));
                break;
            case  R.id.ll_mianduimianyuyue:
                commonActivity.start(getActivity(),"http://service.example/weixinMinxin/indexToReservation.php",getResources().getString(R.string.tv_mianduimianyuyue));

                break;
            case R.id.iv_home_yijiantiwen:
                commonActivity.start(getActivity(),"http://service.example/weixinMinxin/keyToQuestion.php",getResources().getString(R.string.tv_ques_one_key));
                break;
            case R.id.bt_query:
                 // Passes the number and password fields' current text straight from the two
                 // ClearEditText views.
                 researchResultActivity.start(getActivity(),query_num.getText(),query_pass.getText());
                break;
            default:
                    break;

        }
    }
}
