package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult.Card_Modle;
import com.belvaza.ecard.model.GetMyCardAndOtherCardParamateData;
import com.belvaza.rest.entities.ecard.EcardServiceCheckReqData;
import com.belvaza.ui.common.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the campus card to recharge: the user's own cards above, other people's cards (which
 * can be swiped open and deleted) below. Choosing a card checks that its school's card service
 * is up and returns the card with the check result ("isok" 0 up, 1 down).
 */
public class ChooseEcardActivity extends AppBaseActivity {

    static final String SERVICE_ACTION = "service_iface40/servicenew.action";

    final Activity thisActivity = this;
    final Activity currentActivity = this;
    View loadingView;
    ListView myCardListView;
    ListView otherCardListView;
    TextView otherCardHintView;
    View addCardTipView;
    OtherCardAdapter cardAdapter;
    SwipeCardAdapter swipeCardAdapter;
    List<SwipeMenuLayout> swipeLayouts;
    final SwipeCardAdapter.OnCardActionListener cardActionListener = new OtherCardItemListener(this);
    List<Card_Modle> allCards;
    final List<Card_Modle> myCards = new ArrayList<Card_Modle>();
    final List<Card_Modle> otherCards = new ArrayList<Card_Modle>();
    /** The rows of the own-card list, in the order shown. */
    final List<Card_Modle> cardList = myCards;
    /** Id of the card chosen last time, if the caller passed one. */
    String defaultCardId;
    boolean showAddCardTip;
    boolean addCardTipShown;
    int addCardTipFlag;
    int tipFlag;
    int checkStatus;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_choose_ecard;
    }

    @Override
    protected void onCreate() {
        setTitleMessage("选择校园卡");
        defaultCardId = getIntent().getStringExtra("userappcfg_id");
        showAddCardTip = EcardPreferences.getInstance().isShowAddOtherCardTip();
        loadingView = getViewById(R.id.choose_ecard_loading);
        myCardListView = getViewById(R.id.choose_ecard_my_list);
        otherCardListView = getViewById(R.id.choose_ecard_other_list);
        otherCardHintView = getViewById(R.id.choose_ecard_other_hint);
        addCardTipView = getViewById(R.id.choose_ecard_add_tip);
        addCardTipShown = showAddCardTip;
        addCardTipView.setOnClickListener(new HideOverlayClickListener(this));
        getViewById(R.id.choose_ecard_close).setOnClickListener(new CloseClickListener(this));
        myCardListView.setOnItemClickListener(new CardItemClickListener(this));
        otherCardListView.setOnTouchListener(new CloseSwipeMenuTouchListener(this));
        loadCards();
    }

    RemoteAccessor getRemoteClient() {
        return BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
    }

    private void loadCards() {
        loadingView.setVisibility(View.VISIBLE);
        GetMyCardAndOtherCardParamateData paramData = new GetMyCardAndOtherCardParamateData();
        getRemoteClient().executeAsync(SERVICE_ACTION, null, paramData.toJsonString(), new CardListCallback(this));
    }

    /** An own card was chosen: same check as for other cards. */
    final void selectCard(int schoolCustomerId, List<Card_Modle> cards, int position) {
        checkCardService(schoolCustomerId, cards, position);
    }

    final void checkCardService(int schoolCustomerId, List<Card_Modle> cards, int position) {
        EcardServiceCheckReqData checkReqData = new EcardServiceCheckReqData();
        checkReqData.setSchoolCustomerId(schoolCustomerId);
        getRemoteClient().executeAsync(checkReqData.getRequestMethod(), null, checkReqData.toJsonString(),
                new CheckCardCallback(this, cards, position));
    }
}
