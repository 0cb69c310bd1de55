/*
 * Reuses the whole CaseFragment web tab, changing only the start page it loads and checks against.
 */
package com.mirevio.peopleheart.info;

import com.mirevio.peopleheart.cases.CaseFragment;

/**
 * 资讯选项卡：与办件选项卡相同的网页界面（由 CaseFragment_ViewBinding 绑定），首页为政策资讯
 */
public class InfoFragment extends CaseFragment {

    @Override
    protected String getStartUrl() {
        return "http://news.example/weixinMinxin/policyNews.php";
    }
}
