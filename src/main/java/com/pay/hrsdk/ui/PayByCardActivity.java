/*
 * Drives a bank-card payment screen. onCreate finds every view by resource name through
 * ResourceUtils, shows the cardholder's name and ID masked, fills in the card number from
 * SdkConfig and may start a card BIN query. The get-code button validates the phone and card
 * details and sends an SMS request. The confirm button checks everything again, checks the SMS
 * code, the agreement box and which card types the merchant supports, then opens a confirm dialog.
 * Every network callback comes through onResponse, which turns the API name and result code into a
 * numbered Handler message; requestSms must run before submitPayment because only requestSms fills
 * amountFen.
 */
package com.pay.hrsdk.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pay.hrsdk.config.BankNames;
import com.pay.hrsdk.config.SdkConfig;
import com.pay.hrsdk.dialog.LoadingDialog;
import com.pay.hrsdk.net.ApiResponse;
import com.pay.hrsdk.net.CardBinQuery;
import com.pay.hrsdk.net.CreditPayRequest;
import com.pay.hrsdk.net.DebitPayRequest;
import com.pay.hrsdk.net.ResponseListener;
import com.pay.hrsdk.net.SendSmsRequest;
import com.pay.hrsdk.net.SupportCardsResponse;
import com.pay.hrsdk.model.BankInfo;
import com.pay.hrsdk.utils.ClearEditText;
import com.pay.hrsdk.utils.IdCardValidator;
import com.pay.hrsdk.utils.ResourceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, touch and API-response listener, so button handling and network callbacks
 * share the fields below directly.
 */
public class PayByCardActivity extends BaseActivity2 implements View.OnClickListener, View.OnTouchListener, ResponseListener{

	ClearEditText cardNoEdit;
	private Spinner bankSpinner;
	private Spinner cardTypeSpinner;
	private Spinner idTypeSpinner;

	private ClearEditText telEdit, nameEdit, idEdit;
	LinearLayout cardTypeLayout, firstLayout, secondLayout;
	private LinearLayout idTypeLayout;
	private EditText  safeCodeEdit, validEdit, validMonthEdit, validYearEdit;
	private TextView protocolText, titleText;
	LinearLayout creditLayout;
	private CheckBox protocolCheck, bindCardCheck;
	TextView bankNameText, cardTypeText;

	private Button backButton, confirmButton, warmButton;
	Button codeButton;
	/**
	 * Button ids are resolved by name at run time, so onClick compares against these stored ints.
	 */
	private int warmButtonId, codeButtonId; 
	private int confirmButtonId, backButtonId;
	
	//标识信用卡/借记卡的有效标志
	String payType = "0";
	/**
	 * Sent unchanged as bindFlag on both payment requests and also as signFlag on the credit
	 * request; no method of this class assigns it after initialisation.
	 */
	String bindFlag = "0";
	/**
	 * onCreate only starts the initial BIN lookup while this is false, and resets it to false when
	 * the preset number is too short.
	 */
	boolean binQueried = false;

	/**
	 * Stays null until a card type is known; validateCardInfo refuses to continue while it is
	 * null, and both payment requests send it as-is.
	 */
	String cardTypeCode = null;
	/**
	 * Amount in fen as a decimal string, computed only in requestSms and reused by submitPayment,
	 * so it is null if payment is built before any SMS request.
	 */
	private String amountFen;
	/**
	 * The confirm button refuses to go further while this is false; no method of this class sets
	 * it.
	 */
	boolean smsSent = false;
	/**
	 * Result flag of validateCardInfo and validateExpiry: the first resets it and sets true only
	 * on success, the second can only lower it, so they must run in that order.
	 */
	private boolean inputValid = false;
	/**
	 * Cancelled in onResponse when the SMS request fails.
	 */
	SmsTimer smsTimer;
	
	String cardNo;
	private String phone;
	private String holderName, idNumber;
	String bankCode;
	private String smsCode, validYear, validMonth;
	private String cvv;
	CharSequence tipText;
	ArrayList items;
	/**
	 * Reused by all three spinner setup methods; each replaces it, so it refers to whichever
	 * spinner was set up last.
	 */
	private ArrayAdapter spinnerAdapter;
	
	//所有支持的借记卡和信用卡的列表, ArrayList<BankInfo>
	ArrayList debitBanks = new ArrayList();
	/**
	 * Both lists hold BankInfo objects; setupBankSpinner casts their elements to BankInfo and
	 * shows one list according to payType.
	 */
	ArrayList creditBanks = new ArrayList();
	//根据当前是借记卡还是信用卡情况来显示的清单
	ArrayList currentBanks;

	private SendSmsRequest smsRequest;
	CardBinQuery cardBinRequest;
	CreditPayRequest creditPayRequest;
	DebitPayRequest debitPayRequest;
	SupportCardsResponse supportCardsResponse;
	
	private TextWatcher textWatcher = new InputWatcher(this);
	/**
	 * The Handler is created with the activity, so messages posted from onResponse run on that
	 * thread's looper, where the views can be updated.
	 */
	private Handler handler = new ResponseHandler(this);
	ApiResponse lastResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getResourceId(getApplicationContext(), "layout", "hrpay_activity_paybycard"));

		titleText = (TextView)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "text_top_title"));
		titleText.setText("银行卡支付");

		cardNoEdit = (ClearEditText)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "edit_card_no"));
		cardNoEdit.clearable = true;
		telEdit = (ClearEditText)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "edit_tel"));
		telEdit.clearable = true;
		telEdit.digitsOnly = true;
		
		validEdit = (EditText)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "edit_valid"));

		nameEdit = (ClearEditText)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "edit_name"));
		idEdit = (ClearEditText)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "edit_id"));
		idTypeLayout = (LinearLayout)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "Linear_id_type"));
		// Account type "1" shows the SDK holder name and ID number masked and read-only and hides
		// the ID-type row; any other type masks the customer name and cert number instead.
		if("1".equals(SdkConfig.getAccountType())){
			//verify
			if(!TextUtils.isEmpty(SdkConfig.getHolderName()) && SdkConfig.getHolderName().length()>=2){
				// Replaces only the first character, e.g. the name ABC shows as *BC; a name
				// shorter than two characters leaves the field empty.
				nameEdit.setText("*" + SdkConfig.getHolderName().substring(1));
			}
			nameEdit.setEnabled(false);
			if(!TextUtils.isEmpty(SdkConfig.getIdNumber()) 
					&& SdkConfig.getIdNumber().length()>2){
				// Shows the first and last characters around exactly 16 asterisks, whatever the
				// real length; e.g. an 18-character ID ending in X shows as its first character,
				// 16 asterisks and X.
				idEdit.setText(SdkConfig.getIdNumber().substring(0,1) 
						+ "****************" +
						SdkConfig.getIdNumber().substring(SdkConfig.getIdNumber().length()-1));
			}
			idEdit.setEnabled(false);
			idTypeLayout.setVisibility(View.GONE);
		}
		else{
			// Same masking as above, but from the customer name and cert number, which are also
			// the values validateCardInfo later stores.
			nameEdit.setText("*" + SdkConfig.getCustomerName().substring(1));
			idEdit.setText(SdkConfig.getCertNo().substring(0,1) 
					+ "****************" +
					SdkConfig.getCertNo().substring(SdkConfig.getCertNo().length()-1));
		}
		
		validMonthEdit = (EditText)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "edit_valid_m"));
		validYearEdit = (EditText)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "edit_valid_y"));
		
		safeCodeEdit = (EditText)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "edit_safe_code"));
		
		protocolCheck = (CheckBox)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "checkbox_protocol"));
		bindCardCheck = (CheckBox)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "checkbox_bind_card"));

		warmButtonId = ResourceUtils.getResourceId(getApplicationContext(), "id", "button_warm");
		warmButton = (Button)findViewById(warmButtonId);
		warmButton.setOnClickListener(this);

		codeButtonId = ResourceUtils.getResourceId(getApplicationContext(), "id", "button_code");
		codeButton = (Button)findViewById(codeButtonId);
		codeButton.setOnClickListener(this);
		
		confirmButtonId = ResourceUtils.getResourceId(getApplicationContext(), "id", "button_confirm");
		confirmButton = (Button)findViewById(confirmButtonId);
		confirmButton.setOnClickListener(this);
		
		backButtonId = ResourceUtils.getResourceId(getApplicationContext(), "id", "button_back");
		backButton = (Button)findViewById(backButtonId);
		backButton.setOnClickListener(this);

		protocolText = (TextView)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "text_procotol"));
		protocolText.setOnTouchListener(new ProtocolTouchListener2(this)); 
		
		
		bankSpinner = (Spinner)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "spinner_bank_name"));
		cardTypeSpinner = (Spinner)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "spinner_card_type"));
		idTypeSpinner = (Spinner)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "spinner_id_type"));

		//区分借记卡和信用卡的的布局
		cardTypeLayout = (LinearLayout)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "Linear_card_type"));
		firstLayout = (LinearLayout)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "Linear_1"));
		secondLayout = (LinearLayout)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "Linear_2"));
		creditLayout = (LinearLayout)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "Linear_credit"));

		bankNameText = (TextView)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "text_bank_name"));
		cardTypeText = (TextView)findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "text_card_type"));

		//处理页面中下拉框
		setupIdTypeSpinner();
		
		loadingDialog = new LoadingDialog(this, ResourceUtils.getResourceId(getApplication(), "style", "hr_dialog"));
		telEdit.setFocusable(true);
		telEdit.setFocusableInTouchMode(true);
		telEdit.requestFocus();
		nameEdit.clearFocus();
		// Filled in before the TextWatcher and focus listener are attached at the end of onCreate,
		// so this setText does not fire them.
		cardNoEdit.setText(SdkConfig.getCardNo());
		// Only a preset number longer than 12 characters is considered; spaces are removed before
		// the length-10 check, e.g. "6222 0212 3456" (14 characters) becomes 12 digits and is
		// queried.
		if(!TextUtils.isEmpty(SdkConfig.getCardNo())
				&& SdkConfig.getCardNo().length() > 12){
			String cardNo = cardNoEdit.getText().toString().trim().replace(" ", "");
			if(cardNo.length() >=10 && !binQueried){
				// Assigns the field, not the local of the same name, because queryCardBin reads
				// the field.
				this.cardNo = cardNo;
				queryCardBin();
			}
			else{
				binQueried = false;
			}
		}
		// Runs for both account types, leaving name, ID and ID type read-only after onCreate.
		nameEdit.setEnabled(false);
		idEdit.setEnabled(false);
		idTypeSpinner.setEnabled(false);
		if("1".equals(SdkConfig.getCardLockFlag())){
			cardNoEdit.setEnabled(false);
			cardNoEdit.clearFocus();
		}
		cardNoEdit.setOnFocusChangeListener(new CardNoFocusListener(this));
		cardNoEdit.addTextChangedListener(textWatcher);
	}

	/**
	 * Expects the cardNo field to already hold a number without spaces; the result arrives in
	 * onResponse under QueryCardBin.mob?.
	 */
	final void queryCardBin(){
		cardBinRequest = new CardBinQuery(this);
		cardBinRequest.cardNo = cardNo;
		cardBinRequest.merchantId = SdkConfig.getMerchantId();
		cardBinRequest.userId = SdkConfig.getUserId();
		cardBinRequest.send();
	}
	
	/**
	 * Reads phone, cardNo and payType and, for credit cards, validYear, validMonth and cvv, so the
	 * caller must validate those first, as onClick does.
	 */
	private void requestSms(){
		//发送验证码
		smsRequest = new SendSmsRequest(this);
		smsRequest.merchantId = SdkConfig.getMerchantId();
		smsRequest.clientId = SdkConfig.getClientId();
		smsRequest.appId = SdkConfig.getAppId();
		smsRequest.phone = phone;
		smsRequest.token = SdkConfig.getToken();
		// Converts the yuan amount to whole fen, e.g. "12.34" × 100 = 1234; intValue drops any
		// fraction of a fen.
		amountFen = "" + new BigDecimal(SdkConfig.getAmount()).multiply(new BigDecimal(100)).intValue();
		smsRequest.amount = amountFen;
		smsRequest.userId = SdkConfig.getUserId();

		smsRequest.payMode = "0";
		smsRequest.cardNo = cardNo;
		//信用卡还是借记卡，借记卡=0，信用卡=1
		smsRequest.cardKind = "0";
		
		//信用卡有效期和信用卡安全码
		if("2".equals(payType)){
			smsRequest.cardKind = "1";
		}
		// validYear stays null until validateExpiry has run, so a debit request normally carries
		// no validDate; the literal string "null" is also skipped.
		if(!TextUtils.isEmpty(validYear) 
				&& !"null".equals(validYear)){
			// Year first, then month, e.g. year "27" and month "05" give "2705".
			smsRequest.validDate = validYear + validMonth;//格式yyMM
		}
		smsRequest.cvv = cvv;
		smsRequest.certNo = SdkConfig.getCertNo();
		smsRequest.customerName = SdkConfig.getCustomerName();
		smsRequest.send();		
	}

	/**
	 * Sends a debit request for payType "1" or a credit request for "2" and nothing for any other
	 * value. For account type "1" the holder name and ID come unmasked from SdkConfig; otherwise
	 * they are the values validateCardInfo stored.
	 */
	final void submitPayment(){
		if("1".equals(payType)){
			debitPayRequest = new DebitPayRequest(this);
			debitPayRequest.merchantId = SdkConfig.getMerchantId();
			debitPayRequest.userId = SdkConfig.getUserId();
			debitPayRequest.clientId = SdkConfig.getClientId();
			debitPayRequest.appId = SdkConfig.getAppId();
			debitPayRequest.token = SdkConfig.getToken();
			debitPayRequest.orderNo = SdkConfig.getOrderNo();
			debitPayRequest.amount = amountFen;
			debitPayRequest.cardNo = cardNo;
			debitPayRequest.cardKind = "0";
			debitPayRequest.cardTypeCode = cardTypeCode;
			if("1".equals(SdkConfig.getAccountType())){
				debitPayRequest.holderName = SdkConfig.getHolderName(); 
				debitPayRequest.idNumber = SdkConfig.getIdNumber();
			}
			else{
				debitPayRequest.holderName = holderName;
				debitPayRequest.idNumber = idNumber;
			}
			debitPayRequest.bindFlag = bindFlag;
			debitPayRequest.phone = phone;
			debitPayRequest.smsCode = smsCode;
			// The bind-card checkbox decides whether saveCard is sent as "1" or "0".
			if(bindCardCheck.isChecked()){
				debitPayRequest.saveCard = "1";
			}
			else{
				debitPayRequest.saveCard = "0";
			}
			debitPayRequest.sessionKey = SdkConfig.getSessionKey();
			debitPayRequest.send();
		}
		else if("2".equals(payType)){
			creditPayRequest = new CreditPayRequest(this);
			creditPayRequest.merchantId = SdkConfig.getMerchantId();
			creditPayRequest.clientId = SdkConfig.getClientId();
			creditPayRequest.userId = SdkConfig.getUserId();
			creditPayRequest.appId = SdkConfig.getAppId();
			creditPayRequest.token = SdkConfig.getToken();
			creditPayRequest.orderNo = SdkConfig.getOrderNo();
			creditPayRequest.amount = amountFen;
			creditPayRequest.cardNo = cardNo;
			creditPayRequest.cardKind = "1";
			creditPayRequest.cardTypeCode = cardTypeCode;
			if("1".equals(SdkConfig.getAccountType())){
				creditPayRequest.holderName = SdkConfig.getHolderName(); 
				creditPayRequest.idNumber = SdkConfig.getIdNumber();
			}
			else{
				creditPayRequest.holderName = holderName;
				creditPayRequest.idNumber = idNumber;
			}
			creditPayRequest.bindFlag = bindFlag;
			// Joined without a null check, so the credit path relies on validateExpiry having
			// filled both parts.
			creditPayRequest.validDate = validYear + validMonth;//格式yyMM
			creditPayRequest.cvv = cvv;
			creditPayRequest.phone = phone;
			creditPayRequest.smsCode = smsCode;
			creditPayRequest.signFlag = bindFlag;
			if(bindCardCheck.isChecked()){
				creditPayRequest.saveCard = "1";
			}
			else{
				creditPayRequest.saveCard = "0";
			}
			creditPayRequest.sessionKey = SdkConfig.getSessionKey();
			creditPayRequest.send();
		}
	}
	
	final void setupCardTypeSpinner(){
		String[] cardTypeList = {"选卡类型", "储蓄卡", "信用卡"};
        spinnerAdapter = new ArrayAdapter(this, ResourceUtils.getResourceId(
    			getApplicationContext(), "layout", "hrpay_spinner"), cardTypeList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        cardTypeSpinner.setAdapter(spinnerAdapter);
        cardTypeSpinner.setOnItemSelectedListener(new CardTypeSelectListener(this));
        cardTypeSpinner.setVisibility(View.VISIBLE);
	}
	
	final void setupBankSpinner(){
		// The new empty list is kept only when payType is neither "1" nor "2", which leaves a
		// spinner holding only the prompt; otherwise currentBanks points at the shared list
		// itself.
		currentBanks = new ArrayList();
		if("1".equals(payType)){
			currentBanks = debitBanks;
		}
		else if("2".equals(payType)){
			currentBanks = creditBanks;
		}
		List<String>  list = new ArrayList<String>();
		// The prompt at position 0 shifts every bank by one, so spinner position i maps to
		// currentBanks index i-1.
		list.add("选开户行");
		for(int i=0; i<currentBanks.size(); i++){
			list.add(((BankInfo)currentBanks.get(i)).getName());
		}
        spinnerAdapter = new ArrayAdapter(this, ResourceUtils.getResourceId(
    			getApplicationContext(), "layout", "hrpay_spinner"), list);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        bankSpinner.setAdapter(spinnerAdapter);
        bankSpinner.setOnItemSelectedListener(new BankSelectListener(this));
        bankSpinner.setVisibility(View.VISIBLE);
	}
	
	private void setupIdTypeSpinner(){
		List<String>  list = new ArrayList<String>();
		for(int i=0; i<BankNames.idTypes.length; i++){
			list.add(BankNames.idTypes[i]);
		}
        spinnerAdapter = new ArrayAdapter(this, ResourceUtils.getResourceId(
    			getApplicationContext(), "layout", "hrpay_spinner"), list);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        idTypeSpinner.setAdapter(spinnerAdapter);
        idTypeSpinner.setOnItemSelectedListener(new IdTypeSelectListener(this));
        // The default index arrives from SdkConfig as a string; Integer.valueOf throws
        // NumberFormatException if it is not numeric.
        idTypeSpinner.setSelection(Integer.valueOf(SdkConfig.getDefaultIdType()));
        idTypeSpinner.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Can only lower inputValid, so it must run after validateCardInfo; it also stores validMonth,
	 * validYear and cvv for requestSms and submitPayment.
	 */
	private void validateExpiry(){
		//信用卡时有效期和安全码填写验证
		validMonth = validMonthEdit.getText().toString().trim();
		validYear = validYearEdit.getText().toString().trim();
		int check;
		int yearCheck;
		try {
			// A non-numeric month or year ends validation here with the expiry toast.
			check = Integer.valueOf(validMonth);
			yearCheck = Integer.valueOf(validYear);
		} catch (NumberFormatException e) {
			Toast.makeText(this.getApplicationContext(), "信用卡的有效期错误，或是过期!", Toast.LENGTH_LONG).show();
			inputValid = false;
			return;
		}
		Time time = new Time("GMT+8");
		time.setToNow();
		String currentYear = time.year + "";
		// yearCheck is overwritten with the current two-digit year in GMT+8, e.g. 2031 gives 31;
		// the entered year parsed above is not reused.
		yearCheck = Integer.valueOf(currentYear.substring(2,4));
		
		
		// Rejects a month above 12, a year before the current one, or either field not exactly two
		// characters; e.g. month "5" fails on length, while "05" with year "31" passes in 2031.
		if (check > 12 || yearCheck > Integer.valueOf(validYear) || validMonth.length()!=2 || validYear.length()!=2) {

			Toast.makeText(this.getApplicationContext(), "信用卡的有效期错误，或是过期!", Toast.LENGTH_LONG).show();
			inputValid = false;
		} else {
			// The CVV is read only after the date passes; with spaces removed it must be exactly
			// three characters.
			cvv = safeCodeEdit.getText().toString();
			cvv = cvv.replace(" ", "");
			if(cvv.length() != 3){
				Toast.makeText(this.getApplicationContext(), "请输入3位信用卡安全码!", Toast.LENGTH_LONG).show();
				inputValid = false;
			}
		}					
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, each with its own toast, and only
	 * reaching the end sets inputValid true. Name and ID come from the SdkConfig customer name and
	 * cert number, not from the masked edit fields.
	 */
	private void validateCardInfo(){
		inputValid = false;
		cardNo = cardNoEdit.getText().toString();
		cardNo = cardNo.replace(" ", "");
		if(cardNo.length() == 0){
			Toast.makeText(getApplicationContext(), "请输入银行卡号!", Toast.LENGTH_LONG).show();
		}
		else if(cardNo.length()>0 && cardNo.length()<16){
			Toast.makeText(getApplicationContext(), "请输入正确的银行卡号!", Toast.LENGTH_LONG).show();
		}	
		else if(cardTypeCode == null){
			Toast.makeText(getApplicationContext(), "请选择卡类型和开户行!", Toast.LENGTH_LONG).show();
		}
		else{
			holderName = SdkConfig.getCustomerName();
			holderName = holderName.replace(" ", "");
			if(holderName.length() == 0){
				Toast.makeText(getApplicationContext(), "请输入姓名!", Toast.LENGTH_LONG).show();
			}
			else if(!IdCardValidator.isValidName(holderName) && !"1".equals(SdkConfig.getAccountType())){
				Toast.makeText(getApplicationContext(), "请输入正确的姓名!", Toast.LENGTH_LONG).show();
			}
			else{
				idNumber = SdkConfig.getCertNo();
				idNumber = idNumber.replace(" ", "");
				if(idNumber.length() == 0){
					Toast.makeText(getApplicationContext(), "请输入证件号!", Toast.LENGTH_LONG).show();
				}
				else{
					inputValid = true;
				}
			}
		}
	}

	@Override
	public boolean onResponse(ApiResponse response) {
		lastResponse = response;
		// Only the exact code "00000000" counts as success; any other code, including null, takes
		// the failure branch.
		if("00000000".equals(response.getCode())){
			if("SendSMS.mob?".equals(response.getApiName())){
				smsRequest = (SendSmsRequest)response;
				handler.sendEmptyMessage(10003);
			}
			else if("QueryCardBin.mob?".equals(response.getApiName())){
				cardBinRequest = (CardBinQuery)response;
				// A successful BIN query with a null or empty result posts the same message,
				// 10014, as a failed one.
				if(cardBinRequest.binResult == null || "".equals(cardBinRequest.binResult)){
					handler.sendEmptyMessage(10014);
				}
				else{
					handler.sendEmptyMessage(10012);
				}
			}
			else if("QuerySupportCards.mob?".equals(response.getApiName())){
				supportCardsResponse = (SupportCardsResponse)response;
				handler.sendEmptyMessage(10002);
			}
			else if("PayByCard.mob?".equals(response.getApiName())){
				// Which payment field receives the response depends on payType at the moment the
				// callback arrives.
				if("1".equals(payType)){
					debitPayRequest = (DebitPayRequest)response;
				}
				else if("2".equals(payType)){
					creditPayRequest = (CreditPayRequest)response;
				}
				handler.sendEmptyMessage(10004);
			}
		}
		else{
			if("QueryCardBin.mob?".equals(response.getApiName())){
				handler.sendEmptyMessage(10014);
			}
			else{
				// A failed SMS request cancels the timer and posts 100011 before the general
				// failure message 10001, so the handler receives both, in that order.
				if("SendSMS.mob?".equals(response.getApiName())){
					if(smsTimer != null){
						smsTimer.cancel();
					}
					handler.sendEmptyMessage(100011);
				}
				handler.sendEmptyMessage(10001);
			}
		}
		return false;
	}




	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == warmButtonId){
			new AlertDialog.Builder(this)
			.setTitle("有效期印刷在信用卡号左下方,格式为月/年")
			.setPositiveButton("知道了", new WarmTipListener(this)).show();
		}
		else if(id == codeButtonId){
			// The phone is checked before the card details, so a bad phone number stops the flow
			// before any card toast.
			phone = telEdit.getText().toString().trim();
			phone = phone.replace(" ", "");
			if(phone.length() == 0){
				Toast.makeText(getApplicationContext(), "请输入手机号!", Toast.LENGTH_LONG).show();
			}
			else if(!IdCardValidator.isValidPhone(phone)){
				Toast.makeText(getApplicationContext(), "请输入正确的手机号!", Toast.LENGTH_LONG).show();
			}
			else{
				//validate
				validateCardInfo();
				// Expiry and CVV are checked only for credit cards, payType "2".
				if("2".equals(payType)){
					validateExpiry();
				}
				if(!inputValid){
					return;
				}
				// The button, the card number and the phone field are locked here, so the SMS goes
				// out for the values just validated.
				codeButton.setText("发送中");
				codeButton.setEnabled(false);
				requestSms();
				cardNoEdit.setEnabled(false);
				telEdit.setEnabled(false);
				telEdit.setClickable(false);
			}
			
		}
		else if (id == confirmButtonId){
			// Requires smsSent, then repeats the card, expiry and phone checks from the get-code
			// path before looking at the SMS code.
			if(!smsSent){
				Toast.makeText(getApplicationContext(), "请获取短信验证码!", 
						Toast.LENGTH_LONG).show();
			}
			else{
    			validateCardInfo();
    			if("2".equals(payType)){
    				validateExpiry();
    			}
    			if(!inputValid){
    				return;
    			}
    			phone = telEdit.getText().toString();
    			phone = phone.replace(" ", "");
    			if(phone.length() == 0){
    				Toast.makeText(getApplicationContext(), "请输入手机号!", Toast.LENGTH_LONG).show();
    			}
    			else if(!IdCardValidator.isValidPhone(phone)){
    				Toast.makeText(getApplicationContext(), "请输入正确的手机号!", Toast.LENGTH_LONG).show();
    			}
    			else{
    				// The SMS code is read from validEdit and, with spaces removed, must have at
    				// least six characters.
    				smsCode = validEdit.getText().toString();
    				smsCode = smsCode.replace(" ", "");
    				if(smsCode.length() == 0){
    					Toast.makeText(getApplicationContext(), "请输入短信验证码!", 
    							Toast.LENGTH_LONG).show();
    				}
    				else{
    					if(smsCode.length()<6){
    						Toast.makeText(getApplicationContext(), "请输入完整的短信验证码!", 
    		    					Toast.LENGTH_LONG).show();
    					}
    					else{
	    					if(!protocolCheck.isChecked()){
	        					Toast.makeText(getApplicationContext(), "需要同意并勾选《服务协议》才能完成支付!", 
	        	    					Toast.LENGTH_LONG).show();
	    					}
	    					else{
	    						// Support type "2" rejects debit cards and "1" rejects credit
	    						// cards; any other value allows both.
	    						String supportType = SdkConfig.getSupportType();
	    						if("2".equals(supportType) && "1".equals(payType)){
	    							Toast.makeText(getApplicationContext(), "该商户只支持信用卡支付!", Toast.LENGTH_LONG).show();
	    						}
	    						else if("1".equals(supportType) && "2".equals(payType)){
	    							Toast.makeText(getApplicationContext(), "该商户只支持借记卡支付!", Toast.LENGTH_LONG).show();
	    						}
	    						else{
				    				//提示对话框
				    				new AlertDialog.Builder(this)
				    				.setTitle("确认支付吗?")
				    				.setPositiveButton("确定", new PayConfirmListener(this))
				    				.setNegativeButton("取消", new PayCancelListener(this))
				    				.show();
	    						}			    				
	    					}
    					}
    				}
    			}				
			}
		}
		else if(id == backButtonId){
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {  
		super.onDestroy();
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}  

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
