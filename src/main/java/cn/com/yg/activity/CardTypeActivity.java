/*
 * Shows the user's recharge cards filtered by one of three states (titled 未充值, 已充值 and 已转让), loads
 * them from a SOAP service and lets the user pick cards to act on. onCreate sets status 1 and
 * schedules a delayed request. The reply reaches handler, whose CardList string getData parses
 * into dalmetraCards and binds to CardAdapter, which adds one footer row after the cards. In
 * status 1, tapping rows toggles cards in tempNetwalkingcards, and the two bottom buttons call
 * toActivity to send their count, total, bonus and ids to CardRechargeAndTransfer. A result of 1
 * from that screen removes those cards from the list, and the popup opened by the load-more button
 * switches status or opens a purchase screen or web page.
 */
package cn.com.yg.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.CardType;
import cn.com.yg.bean.DalmetraCard;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.needtomodified.http.HttpClientV2ForSoap;
import cn.com.yg.utils.DialogUtils;
import cn.com.yg.utils.ServerApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值卡类型界面
 */
public class CardTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView listView;

    private TextView titleView;

    /**
     * Bar holding the transfer and recharge buttons; it is only made visible while currentStatus
     * is 1 and the list has cards, and the scroll listener hides it during touch scrolls.
     */
    private View bottomView;

    /**
     * 充值和转让按钮
     */
    private Button transferBtn, rechargeBtn;

    /**
     * 空白视图(充值卡为空的时候和下面的空白view一起显示)
     */
    private LinearLayout cardEmptyView;
    //充值卡为空的时候显示的试图
    private LinearLayout cardEmptyView1;

    /**
     * Anchor view for popupWindow, which is shown at the bottom of this view.
     */
    private View parentView;

    /**
     * Created lazily by showPopView on first use, so it is null until the load-more button is
     * pressed once.
     */
    private PopupWindow popupWindow;

    /**
     * 我之前的充值卡
     */
    private ArrayList<DalmetraCard> dalmetraCards;

    /**
     * Cards the user has selected; filled only by onItemClick in status 1, cleared when switching
     * to status 2 or 3 and after a successful result in onActivityResult.
     */
    private ArrayList<DalmetraCard> tempNetwalkingcards = new ArrayList<DalmetraCard>();

    /**
     * pop界面
     */
    private Button noRechargeBtn, okRechargeBtn, okTransferBtn, popCancleBtn, pop_pre_cv_recharge, pop_cvn_buy;

    /**
     * 当前卡的状态
     */
    private int currentStatus;

    private CardAdapter cardAdapter;

    /**
     * 加载更多按钮
     */
    private Button loadMoreBtn;

    /**
     * Message code handed to the SOAP helper; handler treats what == 1, the same value, as the
     * reply carrying the JSON string in obj.
     */
    private static final int MSG = 1;

    /**
     * Request parameters, rebuilt on every requestData call.
     */
    private HashMap<String, Object> params;

    private DialogUtils dialogUtils;

    private Gson gson;

    /**
     * 选中的充值卡id，以逗号分隔
     */
    private StringBuffer cardIds;

    /**
     * Starts as the launching intent and is replaced by the purchase intent when pop_cvn_buy is
     * tapped.
     */
    private Intent intent;

    /**
     * Each of these four arrays holds three drawables and is indexed by position % 3, so row
     * colours repeat every three rows, e.g. row 4 uses the second entry.
     */
    private int[] cv_transfter = {
            R.drawable.transfer_blue,
            R.drawable.transfer_yellow,
            R.drawable.transfter_orange,

    };

    private int[] cv_backgound = {
            R.drawable.address_blue,
            R.drawable.address_yellow,
            R.drawable.address_arange,
    };

    private int[] cv_recharage = {
            R.drawable.sv_recharege_blue,
            R.drawable.sv_recharege_yellol,
            R.drawable.sv_recharege_orange,

    };

    private int[] cv_have_recharge = {
            R.drawable.recharge_blue,
            R.drawable.recharge_yellow,
            R.drawable.recharge_oranger,
    };

    /**
     * Sets the first state to 1 and shows its title before the first request, so the list always
     * opens on the 未充值 cards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_type_activity);
        initView();
        intent = getIntent();
        dialogUtils = new DialogUtils(this);
        currentStatus = 1;
        titleView.setText(getCardState(currentStatus));
        requestDataType(currentStatus);
    }

    /**
     * Set to 1 by the back key; requestData then skips showing the progress dialog, which matters
     * because the first request runs 500 ms after onCreate.
     */
    private int sign = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sign = 1;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created while the activity is built on the main thread, so its messages and the delayed
     * requestRunnable run there and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 11117 is treated as a network failure: the dialog is closed and only a toast is
            // shown, leaving the list unchanged.
            if (msg.what == 11117) {
                dialogUtils.close();
                showToast("网络错误,稍后再试");
            } else if (msg.what == 1) {
                dialogUtils.close();
                try {
                    // The reply is a JSON object with a boolean Success, a CardList string on
                    // success and a Message string on failure.
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.getBoolean("Success")) {
                        // CardList arrives as a string holding a JSON array, which getData parses
                        // a second time with Gson.
                        getData(jsonObject.getString("CardList"));
                    } else {
                        cardEmptyView.setVisibility(View.VISIBLE);
                        cardEmptyView1.setVisibility(View.VISIBLE);
                        bottomView.setVisibility(View.GONE);
                        showToast(jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cardEmptyView.setVisibility(View.VISIBLE);
                    cardEmptyView1.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.GONE);
                    showToast("网络错误,稍后再试");
                }
            }
        }
    };

    /**
     * Binds the main layout views; the popup's buttons are bound separately in initPopView because
     * that view is inflated only on demand.
     */
    private void initView() {
        listView = (ListView) findViewById(R.id.card_listview);
        titleView = (TextView) findViewById(R.id.card_type_title);
        bottomView = findViewById(R.id.card_bottom_view);
        transferBtn = (Button) findViewById(R.id.card_transfer);
        rechargeBtn = (Button) findViewById(R.id.card_rechager);
        cardEmptyView = (LinearLayout) findViewById(R.id.card_empty_view);
        cardEmptyView1 = (LinearLayout) findViewById(R.id.card_remind_view);
        parentView = findViewById(R.id.card_parent_view);
        loadMoreBtn = (Button) findViewById(R.id.card_load_more_view);
        transferBtn.setOnClickListener(this);
        rechargeBtn.setOnClickListener(this);
        loadMoreBtn.setOnClickListener(this);
    }

    /**
     * 初始化pop试图
     */
    private void initPopView() {
        View view = getLayoutInflater().inflate(R.layout.pop_view_for_card, null);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popuwindow_Animation);
        // A transparent background drawable is set so the focusable, outside-touchable popup can
        // be dismissed by touching outside it.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.update();
        noRechargeBtn = (Button) view.findViewById(R.id.pop_no_recharge);
        okRechargeBtn = (Button) view.findViewById(R.id.pop_ok_recharge);
        okTransferBtn = (Button) view.findViewById(R.id.pop_ok_transfer);
        popCancleBtn = (Button) view.findViewById(R.id.card_pop_cancle);
        pop_pre_cv_recharge = (Button) view.findViewById(R.id.pop_pre_cv_recharge);
        pop_cvn_buy = (Button) view.findViewById(R.id.pop_cvn_buy);

        pop_pre_cv_recharge.setOnClickListener(this);
        popCancleBtn.setOnClickListener(this);
        noRechargeBtn.setOnClickListener(this);
        okRechargeBtn.setOnClickListener(this);
        okTransferBtn.setOnClickListener(this);
        pop_cvn_buy.setOnClickListener(this);
    }

    private void showPopView() {
        // Inflates the popup only once; later calls reuse the same window and button listeners.
        if (popupWindow == null) {
            initPopView();
        }

        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    private void closePopView() {
        // Only reached from popup buttons, which exist only after initPopView, so popupWindow is
        // not null here.
        popupWindow.dismiss();
    }

    private void requestDataType(int status) {
        initData(status);
    }

    /**
     * 延时请求数据
     */
    private void initData(int status) {
        // The request is posted with a 500 ms delay rather than run directly inside onCreate.
        handler.postDelayed(new requestRunnable(status), 500);
    }

    /**
     * Carries the status value into the delayed post so the request uses the status chosen at
     * scheduling time.
     */
    private class requestRunnable implements Runnable {
        private int status;

        public requestRunnable(int status) {
            this.status = status;
        }

        @Override
        public void run() {
            requestData(status);
        }
    }

    private void requestData(int state) {
        if (sign == 0) {
            dialogUtils.show();
        }
        // Any previous map is emptied and then replaced, so each request sends only dtn, status
        // and auth.
        if (params != null){
            params.clear();
        }
        params = new HashMap<String, Object>();
        params.put("dtn", Constant.dtnInfo.getDtn());
        params.put("status", state);
        params.put("auth", "test");

        // Calls the SOAP method GetChargeCardList and expects its result element
        // GetChargeCardListResult; the reply is delivered to handler with MSG.
        HttpClientV2ForSoap.funtion(handler, ServerApi.dmtUrl(), params, "GetChargeCardList", "GetChargeCardListResult",
                "http://tempuri.org/", MSG);
    }

    private void getData(String data) {
        // Replaces dalmetraCards with the freshly parsed list; the same list object is handed to
        // the new adapter, so later removals through getListData affect both.
        gson = new Gson();
        dalmetraCards = gson.fromJson(data, new TypeToken<List<DalmetraCard>>() {
        }.getType());

        // Three layouts: no cards shows both empty views; cards in status 1 show the action bar;
        // cards in status 2 or 3 hide everything extra.
        if (dalmetraCards.size() == 0) {
            cardEmptyView.setVisibility(View.VISIBLE);
            cardEmptyView1.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
        } else if (dalmetraCards.size() > 0 && currentStatus == 1) {
            cardEmptyView.setVisibility(View.GONE);
            cardEmptyView1.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
        } else if (dalmetraCards.size() > 0 && currentStatus != 1) {
            bottomView.setVisibility(View.GONE);
            cardEmptyView.setVisibility(View.GONE);
            cardEmptyView1.setVisibility(View.GONE);
        }

        // A new adapter is built for every reply instead of updating the old one, so the list
        // always reflects the last loaded status.
        cardAdapter = new CardAdapter(dalmetraCards);
        listView.setAdapter(cardAdapter);

        // Listener is re-registered on every load; only status 1 is affected, where the action bar
        // hides while dragging and returns when scrolling stops.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://空闲状态
                        if (currentStatus == 1){
                            // Count includes the footer row, so this checks whether the footer is
                            // visible at the bottom of the list.
                            if (view.getLastVisiblePosition() == view.getCount() - 1){
                                // Last visible position 1 means one card plus the footer (count
                                // 2), so the bar stays visible; e.g. with five cards scrolled to
                                // the end the last position is 5 and the bar is hidden.
                                if (view.getLastVisiblePosition() != 1){
                                    bottomView.setVisibility(View.GONE);
                                }else {
                                    bottomView.setVisibility(View.VISIBLE);
                                }
                            }else {
                                bottomView.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    // Fling and other states are ignored; only a finger drag hides the bar.
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://滚动状态
                        if (currentStatus == 1) {
                            bottomView.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection works only in the state requested as NORECHARGE, and the footer row, whose
        // position equals the card count, is excluded.
        if (CardType.NORECHARGE.getType() == currentStatus && position != dalmetraCards.size()) {
            // Toggles membership using DalmetraCard's equals, so a second tap on the same row
            // removes it.
            if (!tempNetwalkingcards.contains(cardAdapter.getListData().get(position))) {
                tempNetwalkingcards.add(cardAdapter.getListData().get(position));
            } else {
                tempNetwalkingcards.remove(cardAdapter.getListData().get(position));
            }
            // Redraws rows so the check mark of the tapped card follows tempNetwalkingcards.
            cardAdapter.changeChechedState(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The load-more button opens the state-switch popup instead of loading further pages.
            case R.id.card_load_more_view:
                showPopView();
                break;
            case R.id.card_transfer:// 转让
                // Both bottom buttons go through toActivity, which refuses to continue when
                // nothing is selected; the type passed here becomes the type extra.
                toActivity(CardType.OKRECHARGE.getType());
                break;
            case R.id.card_rechager:// 充值
                toActivity(CardType.NORECHARGE.getType());
                break;
            case R.id.pop_cvn_buy:
                // toLogin opens the login screen and returns true when the user is not logged in,
                // so the purchase screen opens only for logged-in users.
                if (!toLogin(intent)) {
                    String logo = "CardTypeActivity";
                    intent = new Intent(this, PayCzmActivity.class);
                    intent.putExtra("logo", logo);
                    startActivity(intent);
                }
                break;
            case R.id.pop_pre_cv_recharge:
                go_Wait_Charge_CV();
                break;
            case R.id.pop_no_recharge:// 未充值
                // Re-selecting the current state only closes the popup; no new request is sent.
                if (currentStatus != 1) {
                    currentStatus = 1;
                    titleView.setText(getCardState(1));
                    requestData(CardType.NORECHARGE.getType());
                }
                closePopView();
                break;
            case R.id.pop_ok_recharge:// 已充值
                // The selection is cleared when moving to status 2 or 3, since cards can only be
                // selected in status 1.
                if (currentStatus != 2) {
                    requestData(CardType.OKRECHARGE.getType());
                    currentStatus = 2;
                    titleView.setText(getCardState(2));
                    tempNetwalkingcards.clear();
                }
                closePopView();
                break;
            case R.id.pop_ok_transfer:// 已转让
                if (currentStatus != 3) {
                    currentStatus = 3;
                    tempNetwalkingcards.clear();
                    titleView.setText(getCardState(3));
                    requestData(CardType.OKTRANSFER.getType());
                }
                closePopView();
                break;
            case R.id.card_pop_cancle:// 取消pop
                closePopView();
                break;
        }
    }

    /**
     * 判断是否登录，没有就跳到登录界面
     */
    private boolean toLogin(Intent intent) {
        boolean result = false;
        if (!Constant.dtnInfo.isLogoned()) {
            result = true;
            Intent intent1 = new Intent(this, LoginNewActivity.class);
            startActivity(intent1);
        }

        return result;
    }


    /**
     * 打开待充值网页
     */
    private void go_Wait_Charge_CV() {
        Intent intent = new Intent(this, WebActivity.class);
        // Builds the URL as WaitChargeCV() + "?nodeid=" + node id + "&sign=" + MD5 of the node id
        // followed by the literal text test; the local sign hides the back-key field of the same
        // name.
        String tempUrl = ServerApi.WaitChargeCV() + "?";
        tempUrl += "nodeid=" + Constant.dtnInfo.getNodeId();
        String sign = MD5Util.MD5String(Constant.dtnInfo.getNodeId() + "test");
        tempUrl += "&sign=" + sign;
        intent.putExtra("url", tempUrl);
        startActivity(intent);
    }

    /**
     * 返回充值卡金额，同时拼接选中的cardId
     */
    private float getCardTotalMoney() {
        float cardTotalMoney = 0;
        cardIds = new StringBuffer();
        for (DalmetraCard dalmetraCard : tempNetwalkingcards) {
            cardTotalMoney += dalmetraCard.Amount;
            cardIds.append(dalmetraCard.CardId).append(",");
        }
        Log.e("充值金额", cardTotalMoney + "");
        return cardTotalMoney;
    }

    /**
     * 返回充值卡赠送E币
     */
    private int getCardGiveEP() {
        int cardGiveEP = 0;
        for (DalmetraCard dalmetraCard : tempNetwalkingcards) {
            cardGiveEP += dalmetraCard.GiveEp;
        }
        return cardGiveEP;
    }

    /**
     * 转换到充值或转让界面 1.已经选择了充值卡进行
     */
    private void toActivity(int type) {
        // With no selection only a toast is shown, which also keeps cardIds from being empty when
        // its last character is cut below.
        if (tempNetwalkingcards.size() == 0) {
            showToast("你没有选中任何充值卡");
        } else {
            Intent intent = new Intent(this, CardRechargeAndTransfer.class);
            intent.putExtra("cardNum", tempNetwalkingcards.size());
            // getCardTotalMoney is called before cardIds is read, so cardIds holds this selection;
            // the trailing comma is then dropped, turning "12,34," into "12,34".
            intent.putExtra("cardTotalMoney", getCardTotalMoney());
            intent.putExtra("cardGiveEP", getCardGiveEP());
            intent.putExtra("cardIds", cardIds.toString().substring(0, cardIds.toString().length() - 1));
            intent.putExtra("type", type);
            // Request code 1 is the one onActivityResult checks to remove the handled cards.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Shows every card in the list passed in plus one footer row holding the remind view.
     */
    @SuppressWarnings("deprecation")
    private class CardAdapter extends BaseAdapter {

        private ArrayList<DalmetraCard> dalmetraCards;

        public CardAdapter(ArrayList<DalmetraCard> dalmetraCards) {
            this.dalmetraCards = dalmetraCards;
        }

        @Override
        public int getCount() {
            // One extra row for the footer, so positions 0 to size-1 are cards and position size
            // is the footer.
            return dalmetraCards.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(convertView, position);
        }

        private View getCustomView(View view, int position) {
            // A new row is inflated only when no recycled view is given; the holder is kept in the
            // tag and reused afterwards.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.card_list_item, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.cardTitle_tv = (TextView) view.findViewById(R.id.cardTitle_tv);
                viewHolder.card_money = (TextView) view.findViewById(R.id.card_money);
                viewHolder.card_no = (TextView) view.findViewById(R.id.card_no);
                viewHolder.buyTime_tv = (TextView) view.findViewById(R.id.buyTime_tv);
                viewHolder.chargeTime_tv = (TextView) view.findViewById(R.id.chargeTime_tv);
                viewHolder.sv_recharge_backgound = (TextView) view.findViewById(R.id.sv_recharge_backgound);//右侧字符
                viewHolder.rl_chargeTime_tv = (RelativeLayout) view.findViewById(R.id.ll_rca_time2);
                viewHolder.toCvTime_tv = (TextView) view.findViewById(R.id.toCvTime_tv);// 到账时间
                viewHolder.rl_toCvTime_tv = (RelativeLayout) view.findViewById(R.id.rl_toCvTime_tv);
                viewHolder.ll_bg = view.findViewById(R.id.ll_bg);
                viewHolder.divide_line = view.findViewById(R.id.divide_line);//分割线
                viewHolder.giveEp = (TextView) view.findViewById(R.id.txt_Card_GiveEP);
                viewHolder.recharge_iv = (ImageView) view.findViewById(R.id.recharge_iv);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.is_cheked_view);
                viewHolder.remind_view = (LinearLayout) view.findViewById(R.id.card_remind_view);
                viewHolder.is_view = view.findViewById(R.id.is_view_view);
                // The layout's own text colours and background are saved here so type 1 rows can
                // restore them after a recycled row was styled for another type.
                viewHolder.default_money_colors = viewHolder.card_money.getTextColors();
                viewHolder.default_bg = viewHolder.ll_bg.getBackground();
                view.setTag(viewHolder);
            }
            setDataToView((ViewHolder) view.getTag(), position);
            return view;
        }

        private void setDataToView(ViewHolder viewHolder, int position) {
            // Applied to every row, including the footer, using the same three-step colour cycle.
            viewHolder.sv_recharge_backgound.setBackgroundResource(cv_backgound[position % 3]);
            if (position != dalmetraCards.size()) {
                DalmetraCard dalmetraCard = dalmetraCards.get(position);
                int type = dalmetraCard.CardType;
                int status = dalmetraCard.Status;
                if (viewHolder != null) {
                    if (type == 1) {
                        viewHolder.cardTitle_tv.setText(dalmetraCard.CardName);
                        // Recycled rows may carry the red amount and sv_card_bg set by the other
                        // card type, so type 1 restores the saved defaults.
                        viewHolder.divide_line.setBackgroundColor(getResources().getColor(R.color.cv_divide_line_color));
                        viewHolder.card_money.setTextColor(viewHolder.default_money_colors);
                        viewHolder.ll_bg.setBackgroundDrawable(viewHolder.default_bg);
                        // Status 1 hides both time rows; status 2 shows charge and arrival times;
                        // any other status shows transfer time, with a 转让时间 label in this branch.
                        if (status == 1) {
                            viewHolder.recharge_iv.setImageResource(cv_recharage[position % 3]);
                            viewHolder.chargeTime_tv.setVisibility(View.GONE);
                            viewHolder.rl_chargeTime_tv.setVisibility(View.GONE);
                            viewHolder.remind_view.setVisibility(View.GONE);
                            viewHolder.toCvTime_tv.setVisibility(View.GONE);
                            viewHolder.rl_toCvTime_tv.setVisibility(View.GONE);
                            // ll_bg and is_view are set visible in every card branch because a
                            // recycled footer view may have hidden them.
                            viewHolder.ll_bg.setVisibility(View.VISIBLE);
                            viewHolder.is_view.setVisibility(View.VISIBLE);
                        } else if (2 == status) {// 已充值
                            viewHolder.recharge_iv.setImageResource(cv_have_recharge[position % 3]);
                            viewHolder.chargeTime_tv.setVisibility(View.VISIBLE);
                            viewHolder.rl_chargeTime_tv.setVisibility(View.VISIBLE);
                            viewHolder.chargeTime_tv.setText(dalmetraCard.ChargeTime + "");
                            viewHolder.toCvTime_tv.setVisibility(View.VISIBLE);
                            viewHolder.rl_toCvTime_tv.setVisibility(View.VISIBLE);
                            viewHolder.toCvTime_tv.setText(dalmetraCard.ToCvTime + "");
                            viewHolder.remind_view.setVisibility(View.GONE);
                            viewHolder.ll_bg.setVisibility(View.VISIBLE);
                            viewHolder.is_view.setVisibility(View.VISIBLE);
                        } else {// 已转让
                            viewHolder.recharge_iv.setImageResource(cv_transfter[position % 3]);
                            viewHolder.chargeTime_tv.setVisibility(View.VISIBLE);
                            viewHolder.rl_chargeTime_tv.setVisibility(View.VISIBLE);
                            viewHolder.chargeTime_tv.setText("转让时间：" + dalmetraCard.TransferTime);
                            viewHolder.toCvTime_tv.setVisibility(View.VISIBLE);
                            viewHolder.rl_toCvTime_tv.setVisibility(View.VISIBLE);
                            viewHolder.toCvTime_tv.setText(dalmetraCard.ToCvTime + "");
                            viewHolder.remind_view.setVisibility(View.GONE);
                            viewHolder.ll_bg.setVisibility(View.VISIBLE);
                            viewHolder.is_view.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any CardType other than 1 gets sv_card_bg, a red amount and its own
                        // divider colour.
                        viewHolder.ll_bg.setBackgroundResource(R.drawable.sv_card_bg);
                        viewHolder.cardTitle_tv.setText(dalmetraCard.CardName);
                        viewHolder.card_money.setTextColor(Color.RED);
                        viewHolder.divide_line.setBackgroundColor(getResources().getColor(R.color.sv_divide_line_color));
                        if (status == 1) {// 未充值
                            viewHolder.recharge_iv.setImageResource(cv_recharage[position % 3]);
                            viewHolder.chargeTime_tv.setVisibility(View.GONE);
                            viewHolder.rl_chargeTime_tv.setVisibility(View.GONE);
                            viewHolder.toCvTime_tv.setVisibility(View.GONE);
                            viewHolder.rl_toCvTime_tv.setVisibility(View.GONE);
                            viewHolder.remind_view.setVisibility(View.GONE);
                            viewHolder.ll_bg.setVisibility(View.VISIBLE);
                            viewHolder.is_view.setVisibility(View.VISIBLE);
                        } else if (status == 2) {// 已充值
                            viewHolder.recharge_iv.setImageResource(cv_have_recharge[position % 3]);
                            viewHolder.chargeTime_tv.setVisibility(View.VISIBLE);
                            viewHolder.rl_chargeTime_tv.setVisibility(View.VISIBLE);
                            viewHolder.chargeTime_tv.setText(dalmetraCard.ChargeTime + "");
                            viewHolder.toCvTime_tv.setVisibility(View.VISIBLE);
                            viewHolder.rl_toCvTime_tv.setVisibility(View.VISIBLE);
                            // Only this card type prefixes the arrival time with the 到账时间 label
                            // when charged.
                            viewHolder.toCvTime_tv.setText("到账时间：" + dalmetraCard.ToCvTime);
                            viewHolder.remind_view.setVisibility(View.GONE);
                            viewHolder.ll_bg.setVisibility(View.VISIBLE);
                            viewHolder.is_view.setVisibility(View.VISIBLE);
                        } else {// 已转让
                            viewHolder.recharge_iv.setImageResource(cv_transfter[position % 3]);
                            viewHolder.chargeTime_tv.setVisibility(View.VISIBLE);
                            viewHolder.rl_chargeTime_tv.setVisibility(View.VISIBLE);
                            viewHolder.chargeTime_tv.setText(dalmetraCard.TransferTime + "");
                            viewHolder.toCvTime_tv.setVisibility(View.VISIBLE);
                            viewHolder.rl_toCvTime_tv.setVisibility(View.VISIBLE);
                            viewHolder.toCvTime_tv.setText(dalmetraCard.ToCvTime + "");
                            viewHolder.remind_view.setVisibility(View.GONE);
                            viewHolder.ll_bg.setVisibility(View.VISIBLE);
                            viewHolder.is_view.setVisibility(View.VISIBLE);
                        }
                    }
                    // Fields common to both types; the amount is prefixed with three spaces.
                    viewHolder.card_money.setText("   " + dalmetraCard.Amount);
                    viewHolder.card_no.setText(dalmetraCard.CardNo + "");
                    viewHolder.buyTime_tv.setText(dalmetraCard.BuyTime + "");
                    viewHolder.giveEp.setText(dalmetraCard.GiveEp + "");
                    // The check mark is driven by tempNetwalkingcards, so each redraw reflects the
                    // current selection.
                    viewHolder.imageView.setVisibility(tempNetwalkingcards.contains(dalmetraCard) ? View.VISIBLE : View.GONE);
                }
            } else {// 最后一条
                // Footer row: the card body is hidden and the remind view shown; card rows hide
                // the remind view again on reuse.
                if (viewHolder != null) {
                    viewHolder.ll_bg.setVisibility(View.GONE);
                    viewHolder.is_view.setVisibility(View.GONE);
                    viewHolder.remind_view.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Ignores position and redraws all rows; check marks come from tempNetwalkingcards, which
         * the caller updates first.
         */
        public void changeChechedState(int position) {
            notifyDataSetChanged();
        }

        /**
         * Returns the adapter's own list, not a copy, so callers that remove items change what the
         * list shows.
         */
        public ArrayList<DalmetraCard> getListData() {
            return dalmetraCards != null ? dalmetraCards : null;
        }

        private class ViewHolder {
            public TextView cardTitle_tv;
            /**
             * 充值卡金额
             */
            public TextView card_money;
            /**
             * 充值卡号码
             */
            public TextView card_no;
            /**
             * 充值卡购买时间
             */
            public TextView buyTime_tv;
            /**
             * 转让时间或充值时间
             */
            public TextView chargeTime_tv;
            /**
             * 到账时间
             */
            public TextView toCvTime_tv;
            /**
             * 赠送的E币
             */
            public TextView giveEp;
            /**
             * 充值卡状态图片
             */
            public ImageView recharge_iv;

            /**
             * Check mark shown when the card is in tempNetwalkingcards.
             */
            public ImageView imageView;

            /**
             * Shown only in the footer row.
             */
            public LinearLayout remind_view;

            /**
             * Hidden together with ll_bg in the footer row.
             */
            public View is_view;

            public TextView sv_recharge_backgound; //右侧文字

            public RelativeLayout rl_chargeTime_tv;
            public RelativeLayout rl_toCvTime_tv;

            public View ll_bg;
            public View divide_line;    //分割线

            /**
             * Defaults captured from the freshly inflated layout, used to undo per-type styling on
             * recycled rows.
             */
            public ColorStateList default_money_colors;
            public Drawable default_bg;
        }
    }

    /**
     * 如果转让完成或充值完成则需要刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1 for request 1 means the selected cards were handled and are removed
        // locally without a new request.
        if (requestCode == 1 && resultCode == 1) {
            // Removing from the adapter's list also changes dalmetraCards, since getData gave the
            // adapter that same list.
            ArrayList<DalmetraCard> dalmetraCards = cardAdapter.getListData();
            for (DalmetraCard dalmetraCard : tempNetwalkingcards) {
                dalmetraCards.remove(dalmetraCard);
            }
            tempNetwalkingcards.clear();
            cardAdapter.notifyDataSetChanged();
            // When the last card is removed, the same empty layout getData uses is shown.
            if (dalmetraCards.size() == 0) {
                cardEmptyView.setVisibility(View.VISIBLE);
                cardEmptyView1.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps states 1 to 3 to their titles; any other value returns null.
     */
    private String getCardState(int type) {
        String cardStateName = null;
        switch (type) {
            case 1:
                cardStateName = "未充值";
                break;
            case 2:
                cardStateName = "已充值";
                break;
            case 3:
                cardStateName = "已转让";
                break;
        }
        return cardStateName;
    }

    //短时间提示
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
