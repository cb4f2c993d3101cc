package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

/** NetPay: sign-in, sign-up, cards, payment choice and history, against the NetPay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetPayJobsTest {

	private Class_Global global;

	@Before
	public void setUp() {
		Host.begin();
		StubServer.reset();
		global = new Class_Global(RuntimeEnvironment.getApplication());
		global.setStartLanguage();
		global.setUserName("guest0001");
	}

	/** An account with one card, as the stand-in keeps what the app registered. */
	private static void account(String user, String mail, String password) {
		Map<String, String> a = new LinkedHashMap<>();
		a.put("UserName", user);
		a.put("Email", mail);
		a.put("Password", password);
		a.put("ConfirmNo", "123456");
		a.put("FullName", "山田太郎");
		StubServer.accounts.put(user, a);
		Map<String, String> c = new LinkedHashMap<>();
		c.put("CardNumber", "4111111111111111");
		c.put("CardType", "visa");
		c.put("ExpirationID", "501");
		c.put("Name", "");
		c.put("TimeLimit", "2912");
		StubServer.cards.computeIfAbsent(user, k -> new java.util.ArrayList<>()).add(c);
	}

	private static Activity_NetPayGate gate(String password) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_NetPayGate.class)
				.putExtra("Mode", "GUEST").putExtra("BootFrom", "ORDERCONTENTS").putExtra("IsNetPay", false)
				.putExtra("NetPayTypes", "ca,au,ya,do");
		Activity_NetPayGate gate = Robolectric.buildActivity(Activity_NetPayGate.class, intent).setup().get();
		((EditText) gate.findViewById(R.id.NetPayGate_Mail_Layout).findViewById(R.id.NetPayGate_EditText)).setText("taro@example.jp");
		((EditText) gate.findViewById(R.id.NetPayGate_Password_Layout).findViewById(R.id.NetPayGate_EditText)).setText(password);
		gate.findViewById(R.id.NetPayGate_MemberSignIn_Button).performClick();
		Host.settle(2500);
		return gate;
	}

	@Test
	public void signInFromTheOrderSheetStoresTheAccountAndCardsAndShowsThePaymentMethods() throws Exception {
		account("np0100", "taro@example.jp", "secret12");
		Activity_NetPayGate gate = gate("secret12");
		assertTrue(global.getIsSignin());
		assertEquals("np0100", global.getMemberName());
		assertEquals("secret12", global.getMemberPassword());
		assertNotEquals("secret12", RuntimeEnvironment.getApplication().getSharedPreferences("", 0).getAll().toString());
		assertEquals("501", global.getCardID(0));
		assertTrue(StubServer.requests.toString(), StubServer.requests.toString().contains("PUT app.stand-in.test/mob/customer/member/"));
		assertEquals(View.VISIBLE, gate.findViewById(R.id.NetPayGate_PaymentMethodCredit_Layout).getVisibility());
	}

	@Test
	public void wrongPasswordShowsTheCodesMessage() throws Exception {
		account("np0100", "taro@example.jp", "secret12");
		gate("wrong999");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("アカウントまたはパスワードが正しくありません。", shadowOf(dialog).getMessage().toString());
		assertTrue(!global.getIsSignin());
	}
}
