/*
 * Loads the customer list from the server and shows it either for plain management (adding,
 * editing, a toggled manage mode) or for picking customers to return to the calling screen. The
 * launch extras read in initParms choose the mode, the title and the selection limit. doBusiness
 * then fetches page 1 through doGetCustomer, whose callback builds or refreshes a CustomerAdapter
 * in doShow. The adapter reports selection changes back through the CustomerInterface callbacks.
 * The sure button, the toolbar arrow and the back key return the chosen customers through
 * doBackDataToLast, and edits from EditCustomerActivity come back through onActivityResult.
 */
package com.quarono.client.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.customer.CustomerAdapter;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonExtra;
import com.quarono.client.bean.Customer;
import com.quarono.client.bean.CustomerAge;
import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.seat.CustomerManagerBean;
import com.quarono.client.inter.CustomerInterface;
import com.quarono.client.internet.CustomerInternet;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.Utils;
import com.quarono.client.util.order.OrderUtil;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.client.widget.CustomerPtrHandler;
import com.ta.utdid2.android.utils.NetworkUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户管理界面
 */
public class ManageCustomerActivity extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CustomerInterface {

    @Bind(R.id.customer_listview)
    ListView customerListview;
    @Bind(R.id.customer_sure_btn)
    Button customerSureBtn;
    @Bind(R.id.ptrRefresh)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.cutomer_progressView)
    ProgressView customerProgressview;
    @Bind(R.id.add_layout)
    LinearLayout addLayout;
    @Bind(R.id.has_choosed_num_falg)
    TextView hasChoosedNumFalg;
    @Bind(R.id.has_choosed_num_tview)
    TextView hasChoosedNumTview;
    @Bind(R.id.has_choosed_num_layout)
    LinearLayout hasChoosedNumLayout;
    /**
     * Card types the adapter may accept; the whole list is replaced by the "allowCardType" extra,
     * which can be null when the bundle lacks it.
     */
    private ArrayList<String> allowCardTypes = new ArrayList<>();
    private String allowCardTypeDesc;
    /**
     * Filled from the "isInland" extra and handed to the adapter unchanged.
     */
    private boolean isAboard;
    private CustomerAdapter mAdapter;

    /**
     * 添加联系人
     */
    public static final int REQUEST_ADD_CODE = 101;
    /**
     * 修改联系人
     */
    public static int REQUEST_MODIFY_CODE = 102;

    /**
     * These three codes arrive as the "selectCustomerCode" extra and only pick the title in
     * initParms; the adapter also receives the code.
     */
    public static final int REQUEST_CODE_BIND = 10;//批量团绑定出行人
    public static final int REQUEST_CODE_CHARGE = 11;//兑换
    public static final int REQUEST_CODE_PRESELL_PASSENGERS = 12;//选择预售出行人


    private boolean isManagerCustomer = false;
    private boolean isNeedChooseCustomer = false;
    private List<Customer> customers;

    /**
     * Only page 1 is ever requested, so a page size of 1000 means at most 1000 customers are
     * shown.
     */
    private final int PAGE_SIZE = 1000;
    private int mTotalCount = 1;
    private int mCurrentPageNo = 1;
    /**
     * View ids passed with every state change of customerProgressview (loading, content, error,
     * empty).
     */
    private List<Integer> skipIntegers = new ArrayList<>();
    /**
     * Nothing in this class sets this to true, so pull-to-refresh stays disabled.
     */
    private boolean isShouldPullRefresh = false;

    /**
     * 标记需要选择的个数
     */
    private int mStockChooseNumber = 0;
    private boolean isProductMuti = false;

    BaseTextStyleActivityTitle mTitle;
    /**
     * 出行日期
     */
    private long startDate = 0;


    /**
     * Selection passed in by the caller under "customer_array"; when it is non-empty it seeds the
     * adapter and changes what back navigation does.
     */
    private List<Customer> lastChoosed = null;
    /**
     * Set while a list request is in flight, so the retry buttons on the error views don't start a
     * second request.
     */
    private boolean isDoGet = false;
    private int requestCode;
    private List<CustomerAge> mAgs=new ArrayList<>();

    @Override
    public int bindLayout() {
        // The title's right-hand text is the manage label; initView later renames barRight to
        // complete, and onClick swaps which of the two is visible.
        mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.customer), 0, 0, R.string.manager_str, this);
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        mTitle.barRight2.setTextColor(getResources().getColor(R.color.font_color_red));
        mTitle.barRight.setTextColor(getResources().getColor(R.color.font_color_red));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_add_customer;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            isNeedChooseCustomer = parms.getBoolean("isNeedChooseCustomer", false);
            requestCode=parms.getInt("selectCustomerCode", -1);
            isAboard = parms.getBoolean("isInland", false);
            // The "date" extra is multiplied by 1000 before use, so 5 becomes 5000; it is the
            // start time given to the adapter.
            startDate = parms.getLong("date", 0) * 1000;
            allowCardTypes = (ArrayList<String>) parms.getSerializable("allowCardType");
            allowCardTypeDesc = parms.getString("allowCardTypeText");
        }

        skipIntegers.add(R.id.add_layout);
        skipIntegers.add(R.id.has_choosed_num_layout);
        // Hidden by default; only the multi-traveller product case below shows the chosen-count
        // bar.
        hasChoosedNumLayout.setVisibility(View.GONE);
        if (isNeedChooseCustomer) {
            customerSureBtn.setVisibility(View.VISIBLE);
            // Read only in selection mode, where parms is non-null because isNeedChooseCustomer
            // can only be true when a bundle was passed.
            mStockChooseNumber = parms.getInt("numStock");
            // Code 3 is the booker pick, code 2 is the product pick, where the "isProduct" flag
            // makes the user choose exactly mStockChooseNumber travellers; any other code falls
            // back to a default title.
            if(requestCode== 3){
                hasChoosedNumFalg.setText("选择预订人");
                mTitle.setCustomerTitleText("选择预订人");
            }else if (requestCode == 2) {
                isProductMuti = parms.getBoolean("isProduct", false);
                if (isProductMuti) {
                    hasChoosedNumLayout.setVisibility(View.VISIBLE);
                    // Puts the required count into the label and starts the counter at 0 of
                    // mStockChooseNumber, for example 0 of 3.
                    OrderUtil.modifyChoosedNumberSpan(getContext(), hasChoosedNumFalg, mStockChooseNumber);
                    mTitle.setCustomerTitleText("选择出行人");
                    OrderUtil.modifyChoosedNumber(hasChoosedNumTview, 0, mStockChooseNumber);
                } else {
                    mTitle.setCustomerTitleText("选择乘车人");
                }
            }else if (requestCode == REQUEST_CODE_BIND){
                mTitle.setCustomerTitleText("选择待绑定的出行人");
            }else if (requestCode == REQUEST_CODE_CHARGE){
                mTitle.setCustomerTitleText("兑换出行人");
            }else if(requestCode == REQUEST_CODE_PRESELL_PASSENGERS){
                mTitle.setCustomerTitleText("选择出行人");
            }else {
                mTitle.setCustomerTitleText("选择乘车人");
            }
            getLastChooseCustomer(parms);
        } else {
            customerSureBtn.setVisibility(View.GONE);
            // Outside selection mode the sure button is kept out of progress-view state changes so
            // it stays hidden; has_choosed_num_layout is already in the list.
            skipIntegers.add(R.id.customer_sure_btn);
            skipIntegers.add(R.id.has_choosed_num_layout);
        }
    }

    /**
     * 若有上个子界面传回的数据，计算一下
     *
     * @param parms
     */
    private void getLastChooseCustomer(Bundle parms) {
        // Puts the counter at the caller's earlier selection size against the limit, for example 2
        // of 3.
        lastChoosed = (List<Customer>) parms.getSerializable("customer_array");
        if (lastChoosed != null) {
            OrderUtil.modifyChoosedNumber(hasChoosedNumTview, lastChoosed.size(), mStockChooseNumber);
        }
    }

    @Override
    public void initView(View view) {
        // The manage toggle stays inert until a non-empty list loads; doGetCustomer attaches the
        // listener then.
        mTitle.barRight2.setOnClickListener(null);
        mTitle.barRight.setOnClickListener(this);
        mTitle.barRight.setText(R.string.complete);
        customerSureBtn.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        mTitle.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed: with a caller-supplied selection, an empty current
                // selection finishes without a result, and a non-empty one is returned as
                // RESULT_OK.
                if (mAdapter != null && lastChoosed != null && lastChoosed.size() > 0) {
                    if (mAdapter.getmChoosedCustomer().size() == 0) {
                        finish();
                    } else {
                        doBackDataToLast();
                    }
                } else {
                    finish();
                }
            }
        });
        initRefreshHandler();
    }

    @Override
    public void doBusiness(Context mContext) {
        customerProgressview.showLoading(skipIntegers);
        doGetCustomer(mCurrentPageNo);
    }

    /**
     * 请求联系人
     *
     * @param pageNo
     */
    private void doGetCustomer(int pageNo) {
        isDoGet = true;
        // Each response clears isDoGet and ends any running pull refresh before it looks at the
        // payload.
        CustomerInternet.doPostCustomerList(PAGE_SIZE, pageNo, new RCallback<CommonBean<CustomerManagerBean>>(this) {
            @Override
            public void success(CommonBean<CustomerManagerBean> bean) {
                isDoGet = false;
                if (ptr.isRefreshing()) {
                    ptr.refreshComplete();
                }

                if (bean == null) {
                    ToolToast.showShort(getContext(), getString(R.string.unknow_error));
                    // The full-screen error shows only while nothing has loaded yet; after a
                    // successful load a failure only toasts and keeps the old list.
                    if (customers == null) {

                        showError();
                    }
                    return;
                }
                if (!bean.available() || bean.getData() == null) {

                    ToolToast.showShort(getContext(), getString(R.string.get_customer_error));

                    if (customers == null) {

                        showError();

                    }

                    return;

                }

                PagingX<Customer> data = bean.getData().getCustomers();
                mAgs=bean.getData().getAgeRules();
                if (data != null && data.getResult() != null && data.getResult().size() > 0) {
                    // Lists that come back empty never enable the manage toggle.
                    mTitle.barRight2.setOnClickListener(ManageCustomerActivity.this);
                    customerProgressview.showContent(skipIntegers);
                    customers = data.getResult();
                    // mTotalCount is stored but no further page is ever requested.
                    mTotalCount = data.getPageCount();
                    doShow();

                } else {
                    ToolToast.showShort(getContext(), getString(R.string.no_customer_info));
                    // An empty result shows the empty state even when a list was shown before.
                    showEmpty();
                }

            }

            @Override
            public void failure(String errorMessage) {
                isDoGet = false;
                if (ptr.isRefreshing()) {
                    ptr.refreshComplete();
                }

                ToolToast.showShort(getContext(), getString(R.string.get_customer_error));

                if (customers == null) {

                    // Without a connection it shows the network-specific error view; with one, the
                    // generic error view.
                    if (NetworkUtils.isConnectInternet(getContext())) {
                        showError();
                    } else {
                        showErrorNet();
                    }


                }
            }


        });
    }

    private void doShow() {
        // The first load builds and configures the adapter once; later loads only swap in the new
        // customers and age rules, so launch settings and lastChoosed apply only at creation.
        if (mAdapter == null) {
            mAdapter = new CustomerAdapter(getContext(), customers, R.layout.item_contact_2);
            mAdapter.setCustomerAges(mAgs);
            mAdapter.setActivity(this);
            mAdapter.setInter(this);
            mAdapter.setIsAborad(isAboard);
            mAdapter.setStartTime(startDate);
            mAdapter.setRequestCode(requestCode);
            mAdapter.setIsProduct(isProductMuti);
            mAdapter.setAllowCardTypes(allowCardTypes);
            mAdapter.setAllowCardTypeDesc(allowCardTypeDesc);
            if (isNeedChooseCustomer) {
                mAdapter.setNeedChooseCustomer(isNeedChooseCustomer);
                mAdapter.setmNeedChooseNumber(mStockChooseNumber);
                // A non-empty lastChoosed becomes the adapter's chosen list, so a returned result
                // keeps earlier picks unless the user removes them.
                if(lastChoosed!=null&&lastChoosed.size()>0){
                    mAdapter.setmChoosedCustomer(lastChoosed);
                }
            }
            customerListview.setAdapter(mAdapter);
        } else {
            mAdapter.setmDatas(customers);
            mAdapter.setCustomerAges(mAgs);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    private void showErrorNet() {
        customerProgressview.showError(getResources().getDrawable(R.drawable.wifi_no), getString(R.string.network_break_down), "", getString(R.string.refresh), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry is ignored while a request is running; otherwise it shows loading again
                // and reloads page 1.
                mCurrentPageNo = 1;
                if (!isDoGet) {
                    customerProgressview.showLoading(skipIntegers);
                    doGetCustomer(mCurrentPageNo);
                }
            }
        }, skipIntegers);

    }

    private void showError() {
        customerProgressview.showError(getResources().getDrawable(R.drawable.error), getString(R.string.loading_failed_title), "", getString(R.string.refresh), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCurrentPageNo = 1;
                if (!isDoGet) {
                    customerProgressview.showLoading(skipIntegers);
                    doGetCustomer(mCurrentPageNo);
                }
            }
        }, skipIntegers);

    }

    public void showEmpty() {
        Utils.showEmpty(customerProgressview, getResources().getDrawable(R.drawable.passenger_no), getString(R.string.no_customer_info), "", skipIntegers);
    }



    private void initRefreshHandler() {
        // ptr is enabled only when isShouldPullRefresh is true, which this class never sets.
        if (isShouldPullRefresh) {
            ptr.setEnabled(true);
        } else {
            ptr.setEnabled(false);
        }
        CustomerPtrHandler header = new CustomerPtrHandler(this);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.disableWhenHorizontalMove(true);
        ptr.setLastUpdateTimeRelateObject(this);
        // The header stays at least 1000 ms while loading and takes 1500 ms to close.
        ptr.setLoadingMinTime(1000);
        ptr.setDurationToCloseHeader(1500);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 默认实现，根据实际情况做改动

                return PtrDefaultHandler.checkContentCanBePulledDown(frame, customerListview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh always restarts from page 1 and replaces the list through doShow.
                mCurrentPageNo = 1;
                doGetCustomer(mCurrentPageNo);

            }


        });
    }

    /**
     * Leaves manage mode: shows the manage button again, hides complete, restores the sure button
     * to the state of selection mode and removes the item listener; it does nothing outside manage
     * mode.
     */
    private void closeManager() {
        if (isManagerCustomer) {
            isManagerCustomer = !isManagerCustomer;
            mTitle.barRight2.setVisibility(View.VISIBLE);
            mTitle.barRight.setVisibility(View.GONE);
            if (isNeedChooseCustomer) {
                customerSureBtn.setVisibility(View.VISIBLE);
            } else {
                customerSureBtn.setVisibility(View.GONE);
            }
            if (mAdapter != null) {
                mAdapter.doChangeStatus(isManagerCustomer);
            }
            customerListview.setOnItemClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // The add row opens the editor in add mode, right1 (complete) leaves manage mode, right2
        // toggles manage mode and the sure button returns the selection.
        switch (v.getId()) {
            case R.id.add_layout:
                doGoToEditCustomer(0, null);
                break;
            case R.id.toolebar_title_right1:
                closeManager();
                break;
            case R.id.toolebar_title_right2:
                isManagerCustomer = !isManagerCustomer;
                // Entering manage mode hides the sure button and enables item clicks; leaving it
                // goes through right1, since right2 is hidden while managing.
                if (isManagerCustomer) {
                    if (isShouldPullRefresh) {
                        ptr.setEnabled(false);
                    }
                    mTitle.barRight2.setVisibility(View.GONE);
                    mTitle.barRight.setVisibility(View.VISIBLE);
                    customerListview.setOnItemClickListener(this);
                    customerSureBtn.setVisibility(View.GONE);

                }
                if (mAdapter != null) {
                    mAdapter.doChangeStatus(isManagerCustomer);
                }

                break;

            case R.id.customer_sure_btn:
                if (mAdapter == null) {
                    finish();
                    return;
                }
                // An empty selection is refused with a booker-specific message when requestCode is
                // 3 and a general one otherwise.
                if (mAdapter.getmChoosedCustomer().size() == 0) {
                    ToolToast.showShort(getContext(), requestCode==3 ? R.string
                            .not_choose_any_book_people : R.string.not_choose_anynone);
                    return;
                }
                if (isProductMuti) {
                    // Product picks need an exact count: with 3 required and 2 chosen, the toast
                    // asks for 3 travellers and the screen stays open.
                    if (mAdapter.getmChoosedCustomer().size() != mAdapter.getmNeedChooseNumber()) {
                        ToolToast.showShort(getContext(), "请选择" + mAdapter.getmNeedChooseNumber() + "名出行人");
                        return;
                    }
                }
                doBackDataToLast();

                break;

        }
    }

    /**
     * Sends the adapter's chosen customers back, wrapped in a CommonExtra under "customer_list",
     * with RESULT_OK; every caller first checks that mAdapter exists.
     */
    private void doBackDataToLast() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        CommonExtra bean = new CommonExtra();
        bean.setMap(mAdapter.getmChoosedCustomer());
        bundle.putSerializable("customer_list", bean);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void doGoToEditCustomer(int type, Customer customer) {
        Intent intent = new Intent(getContext(), EditCustomerActivity.class);
        intent.putExtra("type", type);
        if (customer != null) {
            intent.putExtra("customer", customer);
        }

        // Type 0 starts the editor for result with REQUEST_ADD_CODE (101), any other type with
        // REQUEST_MODIFY_CODE (102); this class only passes 0.
        startActivityForResult(intent, type == 0 ? REQUEST_ADD_CODE : REQUEST_MODIFY_CODE);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A new customer triggers a reload of page 1 without showing the loading view, while
            // an edit is patched into the current list in place.
            if (REQUEST_ADD_CODE == requestCode) {
                mCurrentPageNo = 1;
                doGetCustomer(mCurrentPageNo);
            } else if (REQUEST_MODIFY_CODE == requestCode) {
                Customer modfiy = (Customer) data.getSerializableExtra("customer");
                if (modfiy != null) {
                    modifyCustomer(modfiy);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Finds the loaded customer with the same id and overwrites it; the scan stops at the first
     * match, and with no match nothing changes.
     */
    private void modifyCustomer(Customer customer) {
        if (customers != null && customers.size() > 0) {
            for (int i = 0; i < customers.size(); i++) {
                Customer cu = customers.get(i);
                if (cu.getId().equals(customer.getId())) {
                    modify(cu, customer);
                    return;
                }
            }
        }
    }

    private void modify(Customer oldValue, Customer newValue) {

        oldValue.setName(newValue.getName());
        oldValue.setIdNo(newValue.getIdNo());
        oldValue.setIdType(newValue.getIdType());
        oldValue.setMobile(newValue.getMobile());
        oldValue.setIdTypeDesc(newValue.getIdTypeDesc());

        // Missing English names are stored as empty strings rather than null.
        oldValue.setFirstNameEn(newValue.getFirstNameEn() == null ? "" : newValue.getFirstNameEn());
        oldValue.setLastNameEn(newValue.getLastNameEn() == null ? "" : newValue.getLastNameEn());

    }

    @Override
    public void doRefresh(boolean isEmpty) {
        if (isEmpty) {
            showEmpty();
        }
    }

    @Override
    public void doUpdateView(int number) {
        // Updates the chosen-count text with the adapter's current count against the required
        // count.
        OrderUtil.modifyChoosedNumber(hasChoosedNumTview, number, mStockChooseNumber);
    }

    @Override
    public void onBackPressed() {
        if (mAdapter != null && lastChoosed != null && lastChoosed.size() > 0) {
            if (mAdapter.getmChoosedCustomer().size() == 0) {
                finish();
            } else {
                doBackDataToLast();
            }
        } else {
            finish();
        }
    }
}
