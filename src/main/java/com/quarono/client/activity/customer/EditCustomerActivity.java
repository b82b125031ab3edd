/*
 * Lets the user create a customer or edit an existing one, then save it to the server. initParms
 * reads the mode and an optional Customer from the bundle and fills in the form. Saving starts
 * from either the title bar button or the save button. validParams shows a toast for the first
 * invalid field, then doAddCustomer or doModifyCustomer posts the data behind a progress dialog
 * and, on success, returns a result and finishes. The card type row opens a list picker fed by
 * locally saved types, built-in resource arrays or a server request. ListDialogInterface writes
 * the chosen code into cardTypeCode, which controls whether the English name fields are shown.
 */
package com.quarono.client.activity.customer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolRegex;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.Customer;
import com.quarono.client.bean.IDCardType;
import com.quarono.client.config.Constant;
import com.quarono.client.internet.CustomerInternet;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.ListDataSaveUtil;
import com.quarono.client.util.NormalDialogUtil;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.client.widget.CustomProgressDialog;

import java.util.List;

public class EditCustomerActivity extends BaseTitleActivity {

    //用来区分是新建客人还是修改客人的信息
    public static final int TYPE_ADD = 0;
    /**
     * type is compared against these two values, and edit mode expects mCustomer to be set because
     * saving reads its id.
     */
    public static final int TYPE_EDIT = 1;

    /**
     * Stays in add mode when no bundle or no "type" key is passed.
     */
    int type = TYPE_ADD;
    /**
     * Created in bindLayout and used by initParms and initView, which rely on it already existing.
     */
    BaseTextStyleActivityTitle mtitle;


    @Bind(R.id.customer_edit_name_edtView)
    EditText customerEditNameEdtView;
    @Bind(R.id.customer_edit_phone_edtView)
    EditText customerEditPhoneEdtView;
    @Bind(R.id.customer_card_type_icon_imgView)
    ImageView customerCardTypeIconImgView;
    @Bind(R.id.customer_card_type_edtView)
    TextView customerCardTypeEdtView;
    @Bind(R.id.card_arrow_imgView)
    ImageView cardArrowImgView;
    @Bind(R.id.card_type_layout)
    RelativeLayout cardTypeLayout;
    @Bind(R.id.customer_card_icon_imgView)
    ImageView customerCardIconImgView;
    @Bind(R.id.customer_card_edtView)
    EditText customerCardEdtView;
    @Bind(R.id.customer_save_btn)
    Button customerSaveBtn;
    @Bind(R.id.english_name_layout)
    LinearLayout nameAndXingLayout;
    @Bind(R.id.customer_ming_edtView)
    EditText mingEdt;
    @Bind(R.id.customer_xing_edtView)
    EditText xingEdt;
    /**
     * 当前编辑的旅客
     */
    private Customer mCustomer;
    /**
     * 证件类型列表
     */
    private List<IDCardType> mListType;
    /**
     * 证件字符列表，用来解析关联不同的服务器证件类型
     */
    private String[] mTypeArray;

    /**
     * 决定是否可以从本地读取证件类型或者直接调取后台接口读取证件类型
     */
    private boolean isUseLocalType = true;
    /**
     * 当前选择证件类型码值
     */
    private String cardTypeCode = "";
    /**
     * 正在获取证件类型
     */
    private boolean isGetType = false;
    /**
     * 正在向后台上传数据
     */
    private boolean isDoUpload = false;
    /**
     * 进度对话框
     */
    private CustomProgressDialog dialog;

    /**
     * Builds the title bar with the add-customer text and a right-hand save label, then returns
     * the screen layout id.
     */
    @Override
    public int bindLayout() {
        //动态加标题
        mtitle = new BaseTextStyleActivityTitle(getContext(),getString(R.string.add_cutomer2),0,R.string.save,0);
        addActivityHeader(mtitle);
        setSupportActionBar(mtitle.getToolbar());
        //标题栏右侧按钮设为红色
        mtitle.barRight2.setTextColor(getResources().getColor(R.color.font_color_red));
        mtitle.barRight.setTextColor(getResources().getColor(R.color.font_color_red));
        // The back arrow relies on the toolbar installed by setSupportActionBar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_cutmoer_wirte;
    }

    @Override
    public void initParms(Bundle parms) {

        // Without a bundle the screen keeps add mode and the default title.
        if(parms != null){
            type = parms.getInt("type", TYPE_ADD);
            if (type == TYPE_ADD) {
                mtitle.setCustomerTitleText(R.string.add_cutomer2);
            } else {
                mtitle.setCustomerTitleText(R.string.modify_cutomer);
                // The Customer stored under "customer" is kept so that saving can send its id and
                // doValueToLastPage can update it and hand it back.
                mCustomer = (Customer) parms.getSerializable("customer");
                setTextToView(mCustomer);
            }
        }
    }

    /**
     * Null fields become empty strings before setText. Seeding cardTypeCode from the customer lets
     * an edit be saved without opening the picker again.
     */
    private void setTextToView(Customer bean){
        if(bean !=null){
            customerEditNameEdtView.setText(bean.getName() == null ? "" : bean.getName());
            customerCardTypeEdtView.setText(bean.getIdTypeDesc() ==null ? "" : bean.getIdTypeDesc());
            customerEditPhoneEdtView.setText(bean.getMobile() == null ? "" : bean.getMobile());
            customerCardEdtView.setText(bean.getIdNo() == null ? "" : bean.getIdNo());
            cardTypeCode = bean.getIdType() == null ? "" : bean.getIdType();
            // The passport code comes from the card_type_passport string. Only that code shows the
            // English name row and fills it in here.
            if(cardTypeCode.equals(getString(R.string.card_type_passport))){
                nameAndXingLayout.setVisibility(View.VISIBLE);
                xingEdt.setText(bean.getLastNameEn());
                mingEdt.setText(bean.getFirstNameEn());
            }
        }
    }

    @Override
    public void initView(View view) {

        // Repeats the save path of onClick for the title bar button, so both paths need to change
        // together.
        mtitle.barRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(isDoUpload) {
                    ToolToast.showShort(getContext(),getString(R.string.upload_data_wait_please));
                }else {
                    String name = customerEditNameEdtView.getText().toString();
                    // Only the name is trimmed, while the card number and mobile are validated and
                    // sent exactly as typed.
                    name = name.trim();
                    String cardno = customerCardEdtView.getText().toString();
                    String mobile = customerEditPhoneEdtView.getText().toString();
                    String xing = xingEdt.getText().toString();
                    String ming = mingEdt.getText().toString();


                    boolean ret = validParams(name,cardno,mobile,cardTypeCode,xing,ming);
                    //验证证件号码和手机号码格式没错
                    if (ret) {
                        if (type == TYPE_ADD) {
                            doAddCustomer(name,cardno,mobile,cardTypeCode,xing,ming);
                        }else{//修改模式
                            // Edit mode sends the stored customer's id so the server updates that
                            // record.
                            String idno = mCustomer.getId();
                            doModifyCustomer(idno,name,cardno,mobile,cardTypeCode,xing,ming);
                        }
                    }
                }
            }
        });
        mtitle.barRight.setText(R.string.save);

    }

    /**
     * 检测输入的信息是否合法
     */
    private boolean validParams(String name, String cardno, String mobile, String cardTypeCode,String xing,String ming) {
            // Checks run in a fixed order and stop at the first failure with one toast. The order
            // is name, mobile, card type, card number, then the English names. For example, a
            // valid name and mobile with an empty cardTypeCode show write_card_type_please and
            // return false without checking the card number.
            if(TextUtils.isEmpty(name)) { //输入姓名为空
                ToolToast.showShort(getContext(),R.string.write_name_please);
                return false;
            }
            // A name of 16 characters is rejected here, before the NAME pattern is tried.
            if(name.length() > 15) { //姓名超过15个字符
                ToolToast.showShort(getContext(),R.string.write_name_error);
                return false;
            }
            if(!ToolRegex.regexk(name,ToolRegex.StringType.NAME)) { //输入姓名不符合规范
                ToolToast.showShort(getContext(),R.string.write_name_error);
                return false;
            }
            if(TextUtils.isEmpty(mobile)){
                ToolToast.showShort(getContext(), R.string.write_phone_please);
                return false;
            }
            boolean isGood =ToolRegex.regexk(mobile,ToolRegex.StringType.MOBILEL);
            if (!isGood){
                ToolToast.showShort(getContext(),R.string.write_phone_is_error);
                return false;
            }
            if (TextUtils.isEmpty(cardTypeCode)){
                ToolToast.showShort(getContext(), R.string.write_card_type_please);
                return false;
            }
        if (TextUtils.isEmpty(cardno)){
            ToolToast.showShort(getContext(), R.string.write_card_num_please);
            return false;
        }
            // Only the literal code "ID" is checked against the IDCARD pattern. Every other code
            // just has a 20-character limit, so a 21-character number of any other type fails.
            if (cardTypeCode.equals("ID")){
                isGood = ToolRegex.regexk(cardno,ToolRegex.StringType.IDCARD);
                if (!isGood) {
                    ToolToast.showShort(getContext(),R.string.write_card_num_error);
                    return false;
                }
            }else{
                if(cardno.length() > 20){
                    ToolToast.showShort(getContext(), R.string.write_card_num_error);
                    return false;
                }
            }

        // The passport code needs both English names to be non-empty and to match ENGLISH_NAME,
        // while other types ignore xing and ming.
        if(cardTypeCode.equals(getString(R.string.card_type_passport))){
            if(TextUtils.isEmpty(ming) || TextUtils.isEmpty(xing)){
                ToolToast.showShort(getContext(), R.string.write_eng_name);
                return false;
            }else {
                isGood = ToolRegex.regexk(ming,ToolRegex.StringType.ENGLISH_NAME);
                boolean b = ToolRegex.regexk(xing,ToolRegex.StringType.ENGLISH_NAME);
                if (!isGood || !b){
                    ToolToast.showShort(getContext(), R.string.write_right_eng_name);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 上传后台修改客户信息
     */
    private void doModifyCustomer(String idno, final String name, final String cardno, final String mobile,final String cardTypeCode,final String xing,final String ming) {
        // Set before the request so that a second save tap shows the wait toast instead of posting
        // again. Both callbacks clear it.
        isDoUpload = true;
        //初始化dialog
        dialog = new CustomProgressDialog(this);
        dialog.show();
        // The request takes its arguments in the order id, name, type code, card number, mobile,
        // xing, ming, which differs from this method's parameter order.
        CustomerInternet.doPostModifyCutomer(new RCallback<CommonBean>(this) {
            @Override
            public void success(CommonBean bean) {
                isDoUpload = false;
                dialog.dismiss();
                // A null response keeps the user on the page with the inputs intact.
                if(bean ==null) {
                    ToolToast.showShort(getContext(),getString(R.string.unknow_error));
                }else{//从后台获取数据成功
                    if(bean.available()) {
                        ToolToast.showShort(getContext(),getString(R.string.modify_customer_success));
                        // ming is passed before xing to match doValueToLastPage's parameter order.
                        doValueToLastPage(name,cardno,mobile,cardTypeCode,ming,xing);
                    }else{
                        // The server's message is preferred, and the generic failure text is used
                        // only when it is null.
                        ToolToast.showShort(getContext(),bean.getErrorMessage() == null ? getString(R.string.modify_customer_failed) : bean.getErrorMessage());
                    }
                }
            }

            @Override
            public void failure(String errorMessage) {
                dialog.dismiss();
                isDoUpload = false;
                ToolToast.showShort(getContext(),getString(R.string.modify_customer_failed));
            }
        },idno,name,cardTypeCode,cardno,mobile,xing,ming);
    }


    /**
     * Copies the saved values into mCustomer before returning it. English names are overwritten
     * only when non-empty. After switching from passport to another type the fields were cleared,
     * so the earlier English names stay on the returned object.
     */
    private void doValueToLastPage(String name, String cardno, String mobile, String cardTypeCode,String ming,String xing) {
        mCustomer.setName(name);
        mCustomer.setIdNo(cardno);
        mCustomer.setMobile(mobile);
        mCustomer.setIdType(cardTypeCode);
        if(!TextUtils.isEmpty(ming)){
            mCustomer.setFirstNameEn(ming);
        }
        if(!TextUtils.isEmpty(xing)){
            mCustomer.setLastNameEn(xing);
        }

        doIntent();
    }

    /**
     * Hands mCustomer back to the caller under "customer" with RESULT_OK and closes the screen.
     */
    private void doIntent(){
        Intent intent = new Intent();
        intent.putExtra("customer",mCustomer);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * 传递至后台，检测用户保存结果
     */
    private void doAddCustomer(final String name, String cardno, final String mobile, String cardTypeCode,String xing,String ming) {
        // Uses the same upload guard and per-call dialog as doModifyCustomer.
        isDoUpload = true;
        dialog = new CustomProgressDialog(this);
        dialog.show();
        // The add request takes name, type code, card number, mobile, xing and ming in that order,
        // with no id.
        CustomerInternet.doPostAddCustomer(new RCallback<CommonBean>(this) {
            @Override
            public void success(CommonBean bean) {
                isDoUpload = false;
                dialog.dismiss();


                if(bean ==null){
                    ToolToast.showShort(getContext(),getString(R.string.unknow_error));
                }else{
                    if(bean.available()) {//添加成功
                        ToolToast.showShort(getContext(), getString(R.string.add_customer_success));
                        // On success the screen closes through doIntent, which sends whatever
                        // mCustomer currently holds.
                        doIntent();
                    }else{
                        if (bean.getErrorMessage() !=null){
                            ToolToast.showShort(getContext(),bean.getErrorMessage());
                        }else{
                            ToolToast.showShort(getContext(), getString(R.string.add_customer_failed));
                        }
                    }

                }
            }

            @Override
            public void failure(String errorMessage) {
                isDoUpload = false;
                dialog.dismiss();
                ToolToast.showShort(getContext(),getString(R.string.add_customer_failed));
            }
        },name,cardTypeCode,cardno,mobile,xing,ming);
    }


    /**
     * These hooks are left empty, and all setup happens in bindLayout, initParms and initView.
     */
    @Override
    public void doBusiness(Context mContext) {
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


    @OnClick({R.id.customer_save_btn, R.id.card_type_layout})
    @Instrumented
    public void onClick(View view) {
        // The click is reported to VdsAgent before any handling.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.customer_save_btn:
                if(isDoUpload){
                    ToolToast.showShort(getContext(),getString(R.string.upload_data_wait_please));
                }else{
                    // Same collection and validation as the title bar save path.
                    String name = customerEditNameEdtView.getText().toString().trim();
                    String cardno = customerCardEdtView.getText().toString();
                    String mobile = customerEditPhoneEdtView.getText().toString();
                    String xing = xingEdt.getText().toString();
                    String ming = mingEdt.getText().toString();
                    //验证输入合法性
                    boolean ret = validParams(name, cardno, mobile, cardTypeCode,xing,ming);
                    //验证证件号码和手机号码格式没错
                    if (ret) {
                        if (type == TYPE_ADD) {
                            doAddCustomer(name,cardno,mobile,cardTypeCode,xing,ming);
                        } else {
                            String idno = mCustomer.getId();
                            doModifyCustomer(idno, name, cardno, mobile, cardTypeCode,xing,ming);
                        }
                    }
                }
                break;
            case R.id.card_type_layout: //选择证件
                if (isUseLocalType) {//使用本地证件
                    // Reads the card types previously saved as a JSON list in shared preferences.
                    ListDataSaveUtil savedata = new ListDataSaveUtil(getContext(), Constant.KEY.SHARED_PREFER_CARD_FILE);

                    mListType = savedata.fromJsonList(Constant.KEY.SHARED_PRE_KEY_CARD, IDCardType.class);
                    //数组注入原型对象
                    List<String[]> type =  CustomerUtil.getCardStringFromBean(mListType);
                    // When the saved list is missing or empty, falls back to the card_type and
                    // card_type_code resource arrays, which are paired by index.
                    if (type == null || type.size() <=0) {//使用本地有问题
                        String[] card = getResources().getStringArray(R.array.card_type);
                        String[] cardID = getResources().getStringArray(R.array.card_type_code);
                        ListDialogInterface codeInterface = new ListDialogInterface(isUseLocalType, card, cardID);
                        // The dialog lists R.array.card_type itself, so the clicked index lines up
                        // with the card and cardID arrays passed to codeInterface.
                        NormalDialogUtil.createListDialog(this, R.string.choose_card_type, R.array.card_type, codeInterface);
                    } else {
                        // Must be set before doFilterSth, because the dialog takes its labels from
                        // mTypeArray.
                        mTypeArray = type.get(0);
                        doFilterSth(type);
                    }
                } else {//直接从服务器获取证件
                    // A null mTypeArray means types were never loaded, so the first tap starts a
                    // fetch. isGetType stops a second fetch while one is running.
                    if (mTypeArray == null && !isGetType) {
                        ToolToast.showShort(getContext(),getString(R.string.get_card_type_from_service));
                        doGetCardType();
                    } else {
                        // An empty array is the marker left when the server returned no types.
                        if((mTypeArray !=null && mTypeArray.length == 0)){
                            ToolToast.showShort(getContext(),getString(R.string.no_card_type));
                        }else {
                            //数组注入原型对象
                            List<String[]> type = CustomerUtil.getCardStringFromBean(mListType);
                            doFilterSth(type);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows mTypeArray as the item labels but maps the chosen index through type.get(0) and
     * type.get(1). Callers keep mTypeArray equal to type.get(0) so that labels and codes line up.
     */
    private void doFilterSth(List<String[]> type) {
        //证件名字数组以及码值数组
        ListDialogInterface selectinterface = new ListDialogInterface(isUseLocalType, type.get(0), type.get(1));
        NormalDialogUtil.createListDialog(getContext(), R.string.choose_card_type, mTypeArray,selectinterface);
    }

    /**
     * 从服务器获取证件类型
     */
    private void doGetCardType() {
        // Marks the fetch as running so taps on the card type row do not start another one.
        isGetType = true;
        CustomerInternet.doGetIdType(new RCallback<CommonListBean<IDCardType>>(this) {
            @Override
            public void success(CommonListBean<IDCardType> iDCardTypeCommonListBean) {
                isGetType = false;
                // A null response or null data is treated like an empty list. Setting mTypeArray
                // to an empty array makes later taps show no_card_type instead of fetching again.
                if (iDCardTypeCommonListBean != null && iDCardTypeCommonListBean.getData() != null) {
                    mListType = iDCardTypeCommonListBean.getData();
                    //数组注入原型对象
                    List<String[]> type = CustomerUtil.getCardStringFromBean(mListType);
                    if (type != null && type.size()>0) {
                        mTypeArray = type.get(0);
                        // Opens the picker as soon as the types arrive.
                        doFilterSth(type);
                    } else {
                        mTypeArray = new String[0];
                        ToolToast.showShort(getContext(),getString(R.string.no_card_type));
                    }
                } else {
                    mTypeArray = new String[0];
                    ToolToast.showShort(getContext(),getString(R.string.no_card_type));
                }
            }

            @Override
            public void failure(String errorMessage) {
                // mTypeArray stays null after a failure, so the next tap retries the request.
                isGetType = false;
                ToolToast.showShort(getContext(),getString(R.string.failed_card_type));
            }
        });
    }

    //证件类型选择回调
    class ListDialogInterface implements DialogInterface.OnClickListener {
        //是否可以使用本地的证件类型获取
        boolean isUseLocal = false;
        /**
         * Display names offered in the dialog.
         */
        String[] types;
        /**
         * Codes at the same indexes as types, so both arrays must have the same length and order.
         */
        String[] typeCodes;

        /**
         * @param useLocal  是否可以使用本地的证件类型
         * @param types     证件类型名称
         * @param typeCodes 证件码值
         */
        public ListDialogInterface(boolean useLocal, String[] types, String[] typeCodes) {
            isUseLocal = useLocal;
            this.types = types;
            this.typeCodes = typeCodes;
        }

        @Override
        @Instrumented
        public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
            // which indexes both arrays, so which = 2 selects types[2] as the label and
            // typeCodes[2] as the code.
            String cardTypeDesc = types[which];
            // Writes the activity's cardTypeCode, which validParams and both upload methods read.
            cardTypeCode = typeCodes[which];
            //编辑模式下同步证件类型描述
            if (type == TYPE_EDIT) {
                // In edit mode the description is stored on mCustomer here, because
                // doValueToLastPage does not set it.
                mCustomer.setIdTypeDesc(cardTypeDesc);
            }
            if (cardTypeCode.equals(getString(R.string.card_type_passport))) {
                //如果是护照，显示输入的英文姓名
                nameAndXingLayout.setVisibility(View.VISIBLE);
            } else {
                // Hiding and clearing the English names keeps old values from being validated or
                // sent with a non-passport type.
                nameAndXingLayout.setVisibility(View.GONE);
                //清空英文姓名
                mingEdt.setText("");
                xingEdt.setText("");
            }
            // The row shows the chosen name, while the code goes only to cardTypeCode.
            customerCardTypeEdtView.setText(cardTypeDesc);
        }
    }

}
