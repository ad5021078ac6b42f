/*
 * Lists chargeable devices fetched from the server, lets the user tick devices and change how many
 * months each covers, keeps a running total, and creates a payment order paid through Alipay or
 * WeChat Pay. deviceChargeList is the shared state: row listeners in the adapter change items in
 * place, refreshData redraws the rows and recomputes the total, and order submission reads the
 * same checked items. Each order response stores orderNo. An Alipay result arrives in mHandler
 * and, on a finishing status, posts a ReloadCharge event flagged "ALI" and closes the screen. A
 * ReloadCharge event flagged "WX" received by onEvent also closes the screen.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Event.ReloadCharge;
import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.HttpUtils;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.SimpleCallback;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.adapter.CommonAdapter;
import com.valbezo.haihe.yangyubao.adapter.CommonViewHolder;
import com.valbezo.haihe.yangyubao.javaBean.CreateOrder;
import com.valbezo.haihe.yangyubao.javaBean.CreateOrderResult;
import com.valbezo.haihe.yangyubao.javaBean.DeviceCharge;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belvizo.yunyu.payservice.PayServiceUIHelper;
import com.belvizo.yunyu.payservice.ui.dialog.NoticeQuestionDialog;
import com.zh.android.onepay.alipay.Alipay;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChargeServiceActivity extends BaseActivity implements View.OnClickListener {
	private TitleLayout vTopBar;
	private ListView vRefreshList;
	private View vChooseAll;
	private ImageView vChooseAllSymbol;
	private TextView vTotalPrice;
	private View vSubmitOrder;
	/**
	 * The same list object is handed to the adapter, so items are appended to it and edited in
	 * place rather than replaced.
	 */
	private List<DeviceCharge> deviceChargeList = new ArrayList<>();
	private CommonAdapter<DeviceCharge> mAdapter;
	private String expTemplate = "上次交费：%s  到期时间：%s";
	/**
	 * Parses item end times in year-month-day form. A string that fails to parse leaves the row
	 * marked as not expired.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Mirrors the state of the select-all symbol. toggleChooseAllDevice copies it onto every item.
	 */
	private boolean chooseAll;
	private boolean chooseNull;
	private ImageView question;
	/**
	 * Overwritten by each order-creation response and read later by notifyALiOrder.
	 */
	private String orderNo;
	private IWXAPI api;

	// Receives the Alipay result and shows the matching status text
	private Handler mHandler = new Handler() {
		// msg.obj is expected to be the result map from Alipay.pay. Only "9000" and "8000", which
		// getToast labels as success and as an unknown result still processing, go on to
		// payFinish. Any other status only shows its text.
		public void handleMessage(android.os.Message msg) {
			Map<String, String> map = (Map<String, String>) msg.obj;
			String resultStatus = map.get("resultStatus");
			ToastUtil.showToast(getToast(resultStatus));
			if ("9000".equals(resultStatus) || "8000".equals(resultStatus)) {
				payFinish();
			}
		}
	};

	/**
	 * Any status not listed falls back to the generic payment-error text.
	 */
	private String getToast(String resultStatus) {
		switch (resultStatus) {
			case "9000":
				return "订单支付成功";
			case "8000":
				return "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
			case "4000":
				return "订单支付失败";
			case "5000":
				return "重复请求\n";
			case "6001":
				return "用户中途取消";
			case "6002":
				return "网络连接出错";
			default:
				return "支付错误";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_service);
		// The WeChat API object is created and registered before initView, so it is ready by the
		// time a pay way can be chosen.
		api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("YOUR_WECHAT_APP_ID");
		initView();
	}

	/**
	 * The event is posted before finish, so subscribers still receive the current orderNo.
	 */
	private void payFinish() {
		notifyALiOrder();
		finish();
	}

	/**
	 * onEvent below acts only on the "WX" flag, so this "ALI" post does not trigger a second
	 * finish here.
	 */
	private void notifyALiOrder() {
		ReloadCharge reports = new ReloadCharge();
		reports.setOrderNo(orderNo);
		reports.setFlag("ALI");
		EventBus.getDefault().post(reports);
	}


	@SuppressLint("SetTextI18n")
	private void initView() {
		vTopBar = findViewById(R.id.tl_tile);
		vRefreshList = findViewById(R.id.list);
		vChooseAll = findViewById(R.id.choose_all);
		vChooseAllSymbol = findViewById(R.id.choose_all_symbol);
		vTotalPrice = findViewById(R.id.total_price);
		vSubmitOrder = findViewById(R.id.submit_order);
		question = findViewById(R.id.question);
		vTopBar.setTitle("交费服务");
		vTopBar.setLeftButtonListener(this);
		vTopBar.setRightImageResource(R.drawable.pay_service_top_bar_order_history);
		vTopBar.setRightVisible(View.VISIBLE);
		vTopBar.setRightButtonListener(this);
		vSubmitOrder.setOnClickListener(this);
		question.setOnClickListener(this);
		mAdapter = new CommonAdapter<DeviceCharge>(this, deviceChargeList,
				R.layout.charge_service_device_item) {
			@Override
			public void convert(final CommonViewHolder helper, final DeviceCharge item) {
				helper.setText(R.id.name, item.getDeviceName());
				TextView tv = (TextView) helper.getView(R.id.name);
				// Device type 1 gets the video icon. Every other type gets the controller icon.
				if (item.getDeviceType() == 1) {
					tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.video_icon), null);
				} else {
					tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.controller_icon), null);
				}
				helper.setText(R.id.device_no, item.getDeviceNo());
				// Empty or null times are replaced with "" on the item itself. Otherwise
				// concatenating a null would display the word "null" after the label.
				if (TextUtils.isEmpty(item.getLastPayTime())) {
					item.setLastPayTime("");
				}
				if (TextUtils.isEmpty(item.getUseEndTime())) {
					item.setUseEndTime("");
				}
				helper.setText(R.id.sccz, "上次交费：" + item.getLastPayTime());
				boolean expired = false;
				// An empty end time throws on parse and the exception is swallowed, so expired
				// stays false and the text is grey. Only an end time that parses and lies before
				// now turns the text orange.
				try {
					Date e = sdf.parse(item.getUseEndTime());
					Date d = new Date();
					expired = d.after(e);
				} catch (Exception e) {

				}
				if (expired) {
					helper.setTextColor(R.id.expiredTime, Color.parseColor("#FF6D0B"));
				} else {
					helper.setTextColor(R.id.expiredTime, Color.parseColor("#666666"));
				}
				helper.setText(R.id.expiredTime, "到期时间：" + item.getUseEndTime());
				helper.setText(R.id.info, item.getShowMoney());
				helper.setText(R.id.time, item.getMonth() + "个月");
				// The symbol follows getRealCheck, while the tick handler below flips getChecked.
				// refreshData redraws the row after each tap so the symbol is re-read.
				if (item.getRealCheck()) {
					helper.setImageResource(R.id.choose_symbol, R.drawable.pay_service_choose);
				} else {
					helper.setImageResource(R.id.choose_symbol, R.drawable.pay_service_unchoose);
				}
				helper.getView(R.id.choose_check).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (item.getChecked()) {
							item.setChecked(false);
						} else {
							item.setChecked(true);
						}
						refreshData();
					}
				});
				helper.getView(R.id.add).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Months can be raised without an upper bound. Each change redraws the
						// rows and the total.
						int month = item.getMonth();
						month += 1;
						item.setMonth(month);
						refreshData();
					}
				});
				helper.getView(R.id.minus).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int month = item.getMonth();
						// Months cannot drop below the item's limit. For example, with a limit of
						// 3, a month value of 3 returns unchanged, and a value of 4 becomes 3.
						if (month <= item.getLimitMonth()) {
							return;
						}
						item.setMonth(month - 1);
						refreshData();
					}
				});
			}
		};
		vRefreshList.setAdapter(mAdapter);
		// Tapping select-all flips the flag and its symbol, applies the flag to every item, then
		// redraws.
		vChooseAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (chooseAll) {
					vChooseAllSymbol.setImageResource(R.drawable.pay_service_unchoose);
					chooseAll = false;
				} else {
					vChooseAllSymbol.setImageResource(R.drawable.pay_service_choose);
					chooseAll = true;
				}
				toggleChooseAllDevice();
				refreshData();
			}
		});
		// Runs before the asynchronous fetch, so the total shows ¥0 until data arrives.
		refreshData();
		initData();
	}

	private void initData() {
		// Fetched items are each init()-ed and then appended to the list. A null or empty response
		// leaves the list and the display unchanged.
		RequestParams requestParams = new RequestParams(HttpUtils.DEVICE_CHARGE_LIST);
		HttpUtils.get(requestParams, new SimpleCallback() {
			@Override
			public void doSuccess(JSON result) {
				super.doSuccess(result);
				// The result is cast to an array, so the endpoint is expected to return a JSON
				// array.
				JSONArray json = (JSONArray) result;
				List<DeviceCharge> temp = json.toJavaList(DeviceCharge.class);
				if (temp != null && temp.size() > 0) {
					for (DeviceCharge item : temp) {
						item.init();
					}
					deviceChargeList.addAll(temp);
					refreshData();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.iv_right:
				startActivity(new Intent(this, OrderHistoryActivity.class));
				break;
			case R.id.question:
				NoticeQuestionDialog questionDialog = new NoticeQuestionDialog(this);
				questionDialog.show();
				questionDialog.setCancelable(true);
				break;
			case R.id.submit_order:
				// A zero total stops submission before the pay-way chooser opens. The same total
				// is recomputed inside each callback.
				int total = getTotal();
				if (total == 0) {
					ToastUtil.showToast("支付金额不能为0");
					return;
				}
				// The first callback creates a payWay 1 order paid through Alipay. The second
				// creates a payWay 2 order paid through WeChat. Apart from that the order bodies
				// are built the same way.
				PayServiceUIHelper.showPayWayChoose(this, new Function0<Unit>() {
					@Override
					public Unit invoke() {
						final RequestParams entity = new RequestParams(HttpUtils.CREATE_ORDER);
						CreateOrder postData = new CreateOrder();
						// Amounts are multiplied by 100 before sending. For example, a total of 30
						// is sent as 3000.
						BigDecimal bd = new BigDecimal(100);
						bd = bd.multiply(new BigDecimal(getTotal()));
						postData.setAmount(bd.intValue());
						postData.setPayWay(1);
						postData.setUserId(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", x
								.app()));
						List<CreateOrder.OrderDetailsList> list = new ArrayList<>();
						for (DeviceCharge item : deviceChargeList) {
							// Only items whose getRealCheck is true are included. Each item's
							// price and total fee are also multiplied by 100.
							if (item.getRealCheck()) {
								CreateOrder.OrderDetailsList orderDetailsList = new CreateOrder.OrderDetailsList();
								orderDetailsList.setDeviceId(item.getDeviceId());
								orderDetailsList.setDeviceNo(item.getDeviceNo());
								orderDetailsList.setDeviceType(item.getDeviceType());
								orderDetailsList.setMonths(item.getMonth());
								BigDecimal b = new BigDecimal(100);
								b = b.multiply(new BigDecimal(item.getPrice()));
								orderDetailsList.setPrice(b.intValue());
								BigDecimal b1 = new BigDecimal(100);
								b1 = b1.multiply(new BigDecimal(item.getRealMoney()));
								orderDetailsList.setTotalFee(b1.intValue());
								list.add(orderDetailsList);
							}
						}
						postData.setOrderDetailsList(list);
						HttpUtils.postJson(entity, postData, new SimpleCallback() {
							@Override
							public void doSuccess(JSON result) {
								CreateOrderResult orderResult = ((JSONObject) result).toJavaObject(CreateOrderResult.class);
								// orderNo is stored before the emptiness check. An empty number
								// shows a toast and no payment starts.
								orderNo = orderResult.getOrderNo();
								if (TextUtils.isEmpty(orderNo)) {
									ToastUtil.showToast("订单号为空");
									return;
								}
								// A missing nested field in the response throws here and is
								// reported as a server data-format error.
								try {

									String data = orderResult.getResultData().getParameters().getData();
									// The result of this payment is delivered to
									// mHandler.handleMessage.
									Alipay.pay(ChargeServiceActivity.this, data, mHandler);
								} catch (Exception e) {
									ToastUtil.showToast("支付错误，服务器返回数据格式异常");
								}
							}
						});
						return null;
					}
				}, new Function0<Unit>() {
					@Override
					public Unit invoke() {
						final RequestParams entity = new RequestParams(HttpUtils.CREATE_ORDER);
						CreateOrder postData = new CreateOrder();
						BigDecimal bd = new BigDecimal(100);
						bd = bd.multiply(new BigDecimal(getTotal()));
						postData.setAmount(bd.intValue());
						postData.setPayWay(2);
						postData.setUserId(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", x
								.app()));
						List<CreateOrder.OrderDetailsList> list = new ArrayList<>();
						for (DeviceCharge item : deviceChargeList) {
							if (item.getRealCheck()) {
								CreateOrder.OrderDetailsList orderDetailsList = new CreateOrder.OrderDetailsList();
								orderDetailsList.setDeviceId(item.getDeviceId());
								orderDetailsList.setDeviceNo(item.getDeviceNo());
								orderDetailsList.setDeviceType(item.getDeviceType());
								orderDetailsList.setMonths(item.getMonth());
								BigDecimal b = new BigDecimal(100);
								b = b.multiply(new BigDecimal(item.getPrice()));
								orderDetailsList.setPrice(b.intValue());
								BigDecimal b1 = new BigDecimal(100);
								b1 = b1.multiply(new BigDecimal(item.getRealMoney()));
								orderDetailsList.setTotalFee(b1.intValue());
								list.add(orderDetailsList);
							}
						}
						postData.setOrderDetailsList(list);
						HttpUtils.postJson(entity, postData, new SimpleCallback() {
							@Override
							public void doSuccess(JSON result) {
								CreateOrderResult orderResult = ((JSONObject) result).toJavaObject(CreateOrderResult.class);
								orderNo = orderResult.getOrderNo();
								if (TextUtils.isEmpty(orderNo)) {
									ToastUtil.showToast("订单号为空");
									return;
								}
								try {

									// The WeChat pay request is filled from these keys of the
									// orderResult object. A missing object throws and is caught
									// below.
									JSONObject data = orderResult.getResultData().getParameters().getOrderResult();
									PayReq req = new PayReq();
									req.appId = data.getString("appid");
									req.partnerId = data.getString("partnerid");
									req.prepayId = data.getString("prepayid");
									req.nonceStr = data.getString("noncestr");
									req.timeStamp = data.getString("timestamp");
									req.packageValue = data.getString("packageValue");
									req.sign = data.getString("sign");
									api.sendReq(req);
									// Records the order number under the prepay id in the shared
									// wxOrderKey map, after the request has been sent.
									MyApplication.wxOrderKey.put(req.prepayId, orderNo);
								} catch (Exception e) {
									ToastUtil.showToast("支付错误，服务器返回数据格式异常");
								}
							}
						});
						return null;
					}
				});
				break;
		}
	}

	/**
	 * Sets every item's checked state to the current chooseAll value.
	 */
	private void toggleChooseAllDevice() {
		if (chooseAll) {
			for (DeviceCharge item : deviceChargeList) {
				item.setChecked(true);
			}
		} else {
			for (DeviceCharge item : deviceChargeList) {
				item.setChecked(false);
			}
		}
	}

	@SuppressLint("SetTextI18n")
	private void refreshData() {
		mAdapter.notifyDataSetChanged();
		vTotalPrice.setText("共计：¥" + getTotal());
	}

	/**
	 * Adds getRealMoney for each item whose getRealCheck is true. For example, checked items of 10
	 * and 20 with one unchecked item give 30.
	 */
	private int getTotal() {
		int total = 0;
		for (DeviceCharge item : deviceChargeList) {
			if (item.getRealCheck()) {
				total += item.getRealMoney();
			}
		}
		return total;
	}

	/**
	 * Runs on the main thread. Only the "WX" flag closes the screen, and other flags are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ReloadCharge reloadCharge) {
		if ("WX".equals(reloadCharge.getFlag())) {
			finish();
		}
	}
}
