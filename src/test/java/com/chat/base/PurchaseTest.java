/*
 * Drives a recharge from end to end. The Flutter channel com.df/purchase starts it. A Purchase
 * built here is then handed to PayUtils's private handlePurchaseUpdate, as Google Play's listener
 * would hand it. The server's store, which holds orders, paid tokens and reports, shows what was
 * credited. Each test points the app, saves a logged-in user, sets up MainActivity and then
 * creates the order in the store. The first test checks that only a token the store recorded as
 * paid credits the order. The second checks that a repeated delivery of a paid gold bean purchase
 * is refused and credits nothing more.
 */
package com.chat.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.chat.app.FlutterSide;
import com.chat.app.MainActivity;
import com.chat.app.StandIn;
import com.chat.base.util.pay.PayUtils;
import com.chat.standin.server.StandInStore;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A recharge from the Flutter channel com.df/purchase. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

  /** A purchase as Google Play reports it once paid, for the app's order (p1) of p2 diamonds or gold beans. */
  private static Purchase paid(String token, StandInStore.Order order) throws Exception {
    // The order's id and amount travel as a JSON string inside the account-id field, with the
    // amount turned into a string (60 becomes "60").
    JSONObject json = new JSONObject()
        .put("orderId", "GPA." + token)
        .put("purchaseToken", token)
        .put("purchaseState", 0)
        .put("acknowledged", false)
        .put("obfuscatedAccountId", new JSONObject().put("p1", order.id).put("p2", "" + order.amount).toString())
        .put("obfuscatedProfileId", new JSONObject().put("p3", "USD").put("p4", "0.99").put("p5", "1").toString());
    return new Purchase(json.toString(), "signature");
  }

  /** What the billing client's purchase listener gets from Google Play: test code only. */
  private static void deliver(Purchase purchase) throws Exception {
    // getDeclaredMethod finds the private method by its exact parameter types; if the method is
    // renamed or its types change, this throws NoSuchMethodException.
    Method update = PayUtils.class.getDeclaredMethod("handlePurchaseUpdate", BillingResult.class, List.class);
    update.setAccessible(true);
    update.invoke(PayUtils.INSTANCE, BillingResult.newBuilder()
        .setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(purchase));
  }

  @Test
  public void billingStaysUnpaidAndAPaidPurchaseIsDeliveredOnceItsTokenIsConfirmed() throws Exception {
    StandIn.pointApp();
    StandInStore.User user = FlutterSide.saveLoggedInUser();
    Robolectric.buildActivity(MainActivity.class).setup();
    StandInStore store = StandIn.server.store();
    StandInStore.Order order = store.createOrder(user.uid, 60, false);
    FlutterSide purchase = new FlutterSide("com.df/purchase");

    JSONObject answer = new JSONObject((String) purchase.call("AndroidPurchase", Map.of("product_id", "gems_60",
        "order_id", order.id, "gem_num", "60", "scene", "1")).value());
    // Starting the purchase alone pays nothing: the answer carries a non-zero code and no diamonds
    // are credited.
    assertNotEquals(0, answer.getInt("code"));
    assertEquals(0, user.diamond);

    // A token Google Play never issued is refused; the one it confirms pays the order.
    store.recordPaidPlayPurchase("token-paid", order.id);
    deliver(paid("token-forged", order));
    // The forged token goes first, so paidWithToken below shows which delivery paid; reaching 60
    // diamonds alone would not.
    deliver(paid("token-paid", order));
    StandIn.await("the order to be paid", () -> user.diamond == 60);
    assertEquals("token-paid", order.paidWithToken);
  }

  @Test
  public void aPaidGoldBeanPurchaseCreditsTheBeansOnceAndIsRefusedTheSecondTime() throws Exception {
    StandIn.pointApp();
    StandInStore.User user = FlutterSide.saveLoggedInUser();
    Robolectric.buildActivity(MainActivity.class).setup();
    StandInStore store = StandIn.server.store();
    StandInStore.Order order = store.createOrder(user.uid, 500, true);
    new FlutterSide("com.df/purchase").call("AndroidPurchase", Map.of("product_id", "beans_500",
        "order_id", order.id, "gold_num", "500", "scene", "1")).value();

    store.recordPaidPlayPurchase("token-beans", order.id);
    deliver(paid("token-beans", order));
    StandIn.await("the beans to be credited", () -> user.goldBean == 500);
    // The third createOrder argument was true here, and the beans land in goldBean while diamond
    // stays at 0.
    assertEquals(0, user.diamond);

    // Google Play reporting the same purchase again: the server refuses it, as the app reports.
    deliver(paid("token-beans", order));
    StandIn.await("the second consume refused", () -> store.reports().stream().anyMatch(r ->
        String.valueOf(user.uid).equals(r.get("uid")) && r.get("note").contains("订单已处理")));
    // Once the refusal report has arrived the balance is still 500, so the repeated delivery
    // credited nothing.
    assertEquals(500, user.goldBean);
  }
}
