/*
 * Tests the support flow from a project's detail: a reward tier leads to order info and then the
 * new order's payment info, a selfless amount leads straight to payment info, and bad amounts or a
 * logged-out order are refused. Each refusal is checked by a toast and by an empty queue of
 * started activities.
 */
package com.example.zhongchouwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 15-16: support a reward tier, or give a selfless amount, and see the order's payment info. */
public class SupportTest extends AppTest {

	private static void noScreenStarted() {
		// Reads the application-wide queue of started activities, which must be empty.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void supportingATierShowsTheNewOrdersPaymentInfo() {
		DetailActivity detail = detailFromHome(loginFromHome(), 0);
		// Row 1 is a reward tier. Row 0 leads to selfless support.
		rewardRow(detail, 1).findViewById(R.id.immediate_support).performClick();
		Intent intent = nextIntent(OrderInfoViewActivity.class);
		assertEquals("2", intent.getStringExtra("support_id"));
		// The captured intent starts the order screen so that its extras are used as they are.
		OrderInfoViewActivity order = start(OrderInfoViewActivity.class, intent);
		waitFor("order info", () -> text(order, R.id.tv_order_project_name).length() > 0);
		assertEquals("智能保温杯", text(order, R.id.tv_order_project_name));
		assertEquals("￥59", text(order, R.id.tv_order_price));

		click(order, R.id.btn_order_confirm);
		waitFor("order added", () -> shadowOf(order).peekNextStartedActivity() != null);
		PayInfoActivity pay = next(PayInfoActivity.class);
		waitFor("pay info", () -> text(pay, R.id.tv_pay_sn).length() > 0);
		assertEquals("订单号：ZC000009", text(pay, R.id.tv_pay_sn));
		assertEquals("金额：￥59", text(pay, R.id.tv_pay_price));
		assertEquals("订单状态：待支付", text(pay, R.id.tv_pay_status));
		assertEquals("收货人：张三", text(pay, R.id.tv_pay_consignee));
		assertEquals("广东省广州市", text(pay, R.id.tv_pay_area));
	}

	@Test
	public void selflessSupportOrdersTheAmountTyped() {
		DetailActivity detail = detailFromHome(loginFromHome(), 0);
		rewardRow(detail, 0).findViewById(R.id.immediate_support).performClick();
		SelflessSupportActivity selfless = next(SelflessSupportActivity.class);
		type(selfless, R.id.et_support_amount, "25");
		click(selfless, R.id.btn_confirm_selfless);
		waitFor("order added", () -> shadowOf(selfless).peekNextStartedActivity() != null);
		PayInfoActivity pay = next(PayInfoActivity.class);
		waitFor("pay info", () -> text(pay, R.id.tv_pay_price).length() > 0);
		assertEquals("金额：￥25", text(pay, R.id.tv_pay_price));
	}

	@Test
	public void anEmptyOrZeroAmountIsRefusedAndOpensNothing() {
		DetailActivity detail = detailFromHome(loginFromHome(), 0);
		rewardRow(detail, 0).findViewById(R.id.immediate_support).performClick();
		SelflessSupportActivity selfless = next(SelflessSupportActivity.class);
		for (String amount : new String[] { "", "0" }) {
			type(selfless, R.id.et_support_amount, amount);
			click(selfless, R.id.btn_confirm_selfless);
			waitFor("refusal", () -> "请输入正确的支持金额".equals(toast()));
			noScreenStarted();
			// Clearing toasts makes the next pass wait for its own refusal and not the previous
			// one.
			org.robolectric.shadows.ShadowToast.reset();
		}
	}

	@Test
	public void aLoggedOutOrderIsRefused() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoViewActivity.class);
		intent.putExtra("project_id", "1");
		intent.putExtra("support_id", "3");
		OrderInfoViewActivity order = start(OrderInfoViewActivity.class, intent);
		// Confirming is meaningful only once the order info has loaded, and with no stored user it
		// is refused.
		waitFor("order info", () -> order.model != null);
		click(order, R.id.btn_order_confirm);
		waitFor("refusal", () -> "请先登录".equals(toast()));
		noScreenStarted();
		assertTrue(!order.isFinishing());
	}
}
