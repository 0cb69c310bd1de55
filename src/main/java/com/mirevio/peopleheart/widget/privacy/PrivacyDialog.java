/*
 * Shows a dialog that cannot be cancelled from outside, with a RecyclerView listing six titled
 * agreement sections built in memory and bound through PrivacyAdapter. The CommonDialog override
 * hooks supply the layout id and a holder for that layout. convertView sizes the dialog and wires
 * the list. It then passes the same holder and dialog to an optional caller-supplied listener, so
 * extra views such as buttons can be handled from outside. Callers create the dialog with init and
 * chain setConvertListener, which must be set before convertView runs to have any effect.
 */
package com.mirevio.peopleheart.widget.privacy;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mirevio.commonlib.utils.dialog.CommonDialog;
import com.mirevio.commonlib.utils.dialog.ViewConvertListener;
import com.mirevio.commonlib.utils.dialog.ViewHolder;
import com.mirevio.peopleheart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私提示弹窗
 */
public class PrivacyDialog extends CommonDialog {

    /**
     * Optional caller hook read in convertView; while it is null, the dialog only shows the
     * section list.
     */
    private ViewConvertListener convertListener;

    /**
     * Each call returns a new instance with no listener set, so chain setConvertListener on the
     * result.
     */
    public static PrivacyDialog init() {
        return new PrivacyDialog();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_privacy;
    }

    @Override
    public void convertView(ViewHolder holder, CommonDialog dialog) {
        // These sizes go to CommonDialog as raw numbers, and their unit is decided there.
        dialog.setHeight(520);
        dialog.setWidth(270);
        // Out-cancel is switched off, so closing is left to views in the layout or to whatever
        // convertListener wires up.
        dialog.setOutCancel(false);
        // The list is rebuilt on every convertView call, so each bind gets a fresh copy of the
        // sections.
        List<PrivacyContent> privacyContents = initData();
        PrivacyAdapter privacyAdapter = new PrivacyAdapter(privacyContents, getActivity());
        RecyclerView recyclerView = holder.getView(R.id.rv_privacy_content);
        // A RecyclerView lays out no items without a layout manager, and this one stacks the
        // sections in a single column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(privacyAdapter);
        // This runs after the built-in setup, so the listener sees a populated list and can still
        // override the size or cancel settings made above.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    /**
     * Returns six sections in a fixed order, and that list order is the on-screen order. The text
     * is hard-coded, so changing the terms means editing these strings.
     */
    private List<PrivacyContent> initData() {
        List<PrivacyContent> privacyContents = new ArrayList<>();
        PrivacyContent content1 = new PrivacyContent();
        content1.setTitle("一、特别提示");
        content1.setContent("尊敬的各位网民朋友，荣成民心网是我市公众反映社情民意，政府了解民情、倾听民声、汇聚民智、提高行政效能、实现便民服务的重要载体。通过荣成民心网，各位网民朋友可以提出求助、投诉、咨询、或建议的帖子。\n" +
                "在此特别提醒您在登录荣成民心网APP之前，请认真阅读本《荣成民心网用户服务协议》（以下简称“协议”），确保您充分理解本协议中各条款。请您审慎阅读并选择同意或不同意本协议。您同意本协议条款后，才能登录并享受荣成民心网APP的各类服务。若您不同意本协议，或对本协议中的条款存在任何疑问，请您立即停止操作荣成民心网APP，并可以选择不使用本网站服务。\n");
        privacyContents.add(content1);

        PrivacyContent content2 = new PrivacyContent();
        content2.setTitle("二、用户声明与保证");
        content2.setContent("一、请您严格遵守国家法律、法规，实事求是、客观公正地反映问题。\n" +
                "二、网民发帖仅代表作者本人的观点，不代表本网站的观点和看法，与本网站立场无关。\n" +
                "三、网络发帖请使用真实姓名，预留真实电话号码，方便信息核实和情况反馈。\n" +
                "四、民心网受理问题的答复时限为3个工作日，情况复杂的会适当延长。\n" +
                "五、对有以下内容的帖子不予受理，敬请谅解：\n" +
                "1、反映涉访、涉诉、涉党风政纪等问题仍按原渠道办理；\n" +
                "2、一个帖子将几个诉求内容罗列在一起；\n" +
                "3、超出荣成市行政管辖范围的问题；\n" +
                "4、其他超出受理范围的问题。\n" +
                "六、对有以下内容的帖子直接删除或修改，并保留追究发帖人法律责任的权利：\n" +
                "1、违反《中华人民共和国网络安全法》等法律法规的；\n" +
                "2、在留言中发布广告或者暗藏广告、推销内容的；\n" +
                "3、对同一问题在规定办理的期限内，出现恶意、连续、重复发布的或者内容空洞无物，留言中恶意复制标点符号或其它字符的；\n" +
                "4、其他不符合规定的问题。\n" +
                "七、对有以下内容的帖子，将以保密形式转交部门：\n" +
                "1、群众提交的涉及个人信息的帖子，在不确定是否属实、需要调查落实的情况下，为保护当事人的合法权益，以保密形式转交给相关部门，用户只能利用问题查询码查看。\n" +
                "2、涉及部门为配合市委、市政府工作而出台的一系列措施引起群众反映的帖子。\n" +
                "3、反映部门内部问题，容易引发社会不稳定因素的帖子。\n" +
                "4、其他不适宜公开的帖子。\n");
        privacyContents.add(content2);

        PrivacyContent content3 = new PrivacyContent();
        content3.setTitle("三、服务的变更、中断");
        content3.setContent("1、鉴于网络服务的特殊性，用户需同意荣成民心网APP会变更、中断部分或全部的网络服务，并删除（不再保存）用户在使用过程中提交的任何资料，而无需通知用户，也无需对任何用户或任何第三方承担任何责任。\n" +
                "2、荣成民心网APP需要定期或不定期地对提供网络服务的平台进行检测或者更新，如因此类情况而造成网络服务在合理时间内的中断，荣成民心网APP无需为此承担任何责任。\n");
        privacyContents.add(content3);

        PrivacyContent content4 = new PrivacyContent();
        content4.setTitle("四、服务条款修改");
        content4.setContent("1、荣成民心网APP有权随时修改本服务条款的任何内容，一旦本服务条款的任何内容发生变动，荣成民心网APP将会通过适当方式向用户提示修改内容。\n" +
                "2、如果不同意荣成民心网APP对本服务条款所做的修改，用户有权停止使用网络服务。\n" +
                "3、如果用户继续使用网络服务，则视为用户接受荣成民心网APP对本服务条款所做的修改。\n");
        privacyContents.add(content4);

        PrivacyContent content5 = new PrivacyContent();
        content5.setTitle("五、免责与赔偿声明");
        content5.setContent("1、若荣成民心网APP已经明示其服务提供方式发生变更并提醒用户应当注意事项，用户未按要求操作所产生的一切后果由用户自行承担。\n" +
                "2、用户明确同意其使用荣成民心网APP所存在的风险将完全由其自己承担，因其使用荣成民心网APP而产生的一切后果也由其自己承担。\n" +
                "3、用户同意保障和维护荣成民心网APP及其他用户的利益，由于用户在使用荣成民心网APP有违法、不真实、不正当、侵犯第三方合法权益的行为，或用户违反本协议项下的任何条款而给荣成民心网APP及任何其他第三方造成损失，用户同意承担由此造成的损害赔偿责任。\n");
        privacyContents.add(content5);

        PrivacyContent content6 = new PrivacyContent();
        content6.setTitle("六、隐私声明");
        content6.setContent("1、适用范围：\n" +
                "在用户使用荣成民心网APP，或访问其相关网页时，荣成民心网APP自动接收并记录的用户浏览器上的服务器数值，包括但不限于IP地址等数据及用户要求取用的网页记录。\n" +
                "2、信息使用：\n" +
                "（1）荣成民心网APP不会向任何人出售或出借用户的个人信息，除非事先得到用户的许可；\n" +
                "（2）荣成民心网APP亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播用户的个人信息。任何用户如从事上述活动，一经发现，荣成民心网APP有权立即终止与该用户的服务协议；\n" +
                "（3）为达到服务用户的目的，荣成民心网APP可能通过使用用户的个人信息，向用户提供服务，包括但不限于向用户发出产品和服务信息，或者与荣成民心网APP合作伙伴共享信息以便他们向用户发送有关其产品和服务的信息。\n" +
                "3、信息披露：用户的个人信息将在下述情况下部分或全部被披露：\n" +
                "（1）经用户同意，向第三方披露；\n" +
                "（2）根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n" +
                "（3）如果用户出现违反中国有关法律或者网站政策的情况，需要向第三方披露；\n" +
                "（4）为提供用户所要求的产品和服务，而必须和第三方分享用户的个人信息；\n" +
                "（5）其它荣成民心网APP根据法律或者网站政策认为合适的披露；\n" +
                "（6）用户使用荣成民心网APP时提供的银行账户信息（如有），荣成民心网APP将严格履行相关保密约定。");
        privacyContents.add(content6);

        return privacyContents;
    }

    /**
     * Returns this for chaining, as in PrivacyDialog.init().setConvertListener(listener). Passing
     * null removes the hook.
     */
    public PrivacyDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
