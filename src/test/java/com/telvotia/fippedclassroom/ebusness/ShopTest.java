/*
 * Drives the mall's shop screens under Robolectric as the mall-only account and checks two things:
 * what each screen shows, and what ends up in server.store. The private helpers build on each
 * other. goods opens a goods page after the mall home. cart taps that page's cart icon.
 * checkedCart ticks the cart's one row. checkout goes on to order confirmation and waits for the
 * default address. Each tap that starts a screen is followed by next, which returns the activity
 * just asked for. Results from child screens go back through returnTo. Checks that depend on a
 * load or a request run inside waitFor polls, while checks right after a synchronous tap assert at
 * once.
 */
package com.telvotia.fippedclassroom.ebusness;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.ebusness.view.activity.ConponableActy;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessAdressChoose;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessAdressCreate;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessAdressEdit;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessCartAct;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessComment;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessMainActivity;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessMakeSureOrder;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusniessDetailAct;
import com.telvotia.fippedclassroom.ebusness.view.activity.IntroInfoActy;
import com.telvotia.fippedclassroom.ebusness.view.activity.MyConponableActy;
import com.telvotia.fippedclassroom.ebusness.view.activity.OrdersInfoActy;
import com.telvotia.fippedclassroom.ebusness.view.fragment.CartListFragment;
import com.telvotia.fippedclassroom.ebusness.view.fragment.MallUserFragment;
import com.telvotia.fippedclassroom.ebusness.view.fragment.OrderListFragment;
import com.telvotia.fippedclassroom.fragment.UserFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop side of the mall. */
public class ShopTest extends MallTestSupport {

    /** A row of the mall's "me" page. */
    private static void meRow(EBusinessMainActivity home, int id) {
        // The tab is switched first so MallUserFragment is attached and its view exists; tab()
        // idles the main looper, so the switch has finished before the fragment is looked up.
        tab(home, R.id.rl_me);
        // fragment() searches the child managers of added fragments as well, so this finds the
        // page even when the tab host nests it.
        fragment(home, MallUserFragment.class).getView().findViewById(id).performClick();
    }

    /**
     * A goods page as the app opens it (extra "goodsid"): its only starter is the school home's promo dialog,
     * which shows between 2016/08/31 and 2016/09/10 alone.
     */
    private static EBusniessDetailAct goods(String id) {
        // Opening the mall home first signs the shop account in, so the goods page loads its data
        // for that user.
        mallHome();
        // The goods page is started directly with the same "goodsid" extra the app puts in its
        // intent.
        return start(new Intent(app(), EBusniessDetailAct.class).putExtra("goodsid", id));
    }

    /** The cart, opened from a goods page. */
    private static EBusinessCartAct cart(String goodsId) {
        // The cart icon asks the goods page to start the cart, and next() hands back that started
        // activity.
        goods(goodsId).findViewById(R.id.cart).performClick();
        return next(EBusinessCartAct.class);
    }

    /** Taps a dialog's button, on the platform's dialogs and the support library's alike. */
    private static void tap(Dialog d, int which) {
        (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which)).performClick();
        // Idling runs whatever the button's listener posted, such as dismissing the dialog or
        // sending a request, before the caller checks anything.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The child screen closes with its result, which the screen that started it receives. */
    private static void returnTo(Activity parent, Activity child) {
        // The child must have called finish() before its result is read, because shadowOf(child)
        // only holds what it passed to setResult.
        waitFor("the screen to close", child::isFinishing);
        // receiveResult finds the request code the parent used when it started this same intent.
        // It then calls the parent's onActivityResult with the child's result code and data, so
        // the child's own start intent has to be passed here.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Runs any work the parent's result handler posted, such as refreshing the screen, before
        // the test reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Holds only the most recent toast, so tests compare against it inside waitFor: the toast
     * appears only once the request behind it completes.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theGoodsPageShowsPriceAndReviews() {
        // Name, price and the first review all come from the store's data for goods "g1", so each
        // is awaited instead of read right away.
        EBusniessDetailAct detail = goods("g1");
        waitFor("the goods", () -> text(page(detail), R.id.tv_goodsName).equals("儿童绘本套装"));
        // The price is shown with the yuan sign and one decimal place.
        assertEquals("￥48.0", text(page(detail), R.id.tv_price));
        waitFor("the first review", () -> text(page(detail), R.id.tv_content).equals("内容不错，送货慢了点。"));
        detail.findViewById(R.id.bt_watchComments).performClick();
        // The reviews button starts EBusinessComment, and its title carries the review count.
        EBusinessComment reviews = next(EBusinessComment.class);
        waitFor("the review count", () -> title(reviews).equals("买家评价(2)"));
        // rows() waits until at least 2 rows, not counting headers and footers, are in the
        // adapter; row() then lays the list out so row 0 is a real child view.
        ListView list = rows("the reviews", reviews.findViewById(R.id.mListView), 2);
        assertEquals("王老师", text(row(list, 0), R.id.tv_userName));
    }

    @Test
    public void aChosenModelIsAddedToTheCartAndTheBadgeCounts() {
        EBusniessDetailAct detail = goods("g1");
        waitFor("the goods", () -> text(page(detail), R.id.tv_goodsName).equals("儿童绘本套装"));
        detail.findViewById(R.id.tv_addToCart).performClick();
        Dialog models = ShadowDialog.getLatestDialog();
        // The model dialog opens with a count of 1, so one tap on plus makes it 2.
        models.findViewById(R.id.bt_plus).performClick();
        assertEquals("2", ((EditText) models.findViewById(R.id.et_count)).getText().toString());
        // OK sends the chosen model and count to the server; the toast below confirms the reply
        // arrived.
        tap(models, DialogInterface.BUTTON_POSITIVE);
        waitFor("the toast", () -> "添加成功~ 可在购物车查看".equals(toast()));
        // The stored cart row keeps the count and the chosen model's kinds string, which ends with
        // a comma.
        JSONObject row = server.store.find("mallCarts", "goodsId", "g1");
        assertEquals(2, row.getIntValue("count"));
        assertEquals("g1s00,", row.getString("kinds"));
        // The badge on the goods page refreshes from the cart afterwards and shows the added count
        // of 2.
        waitFor("the cart badge", () -> text(page(detail), R.id.tv_cartCount).equals("2"));
    }

    @Test
    public void theCartCountsTheCheckedGoodsAndDeletesThem() {
        // The cart already holds a pencil row (ebcId "mc1") from server.store; the "g1" page is
        // only the way in.
        EBusinessCartAct cart = cart("g1");
        CartListFragment carts = fragment(cart, CartListFragment.class);
        ListView list = rows("the cart", carts.getView().findViewById(R.id.mListView), 1);
        View pencil = row(list, 0);
        assertEquals("自动铅笔", text(pencil, R.id.tv_goodsName));
        assertEquals("蓝色 0.5mm", text(pencil, R.id.tv_kindName));
        // Checking a row adds its price times count to the total: 24.0 here, which the plus step
        // below shows to be 2 pencils at 12 each.
        pencil.findViewById(R.id.checkbox).performClick();
        assertEquals("￥24.0", text(carts.getView(), R.id.total_price));
        // A fresh row() call lays the list out again, because checking may have rebuilt the rows.
        // Plus raises the stored count from 2 to 3, so the total becomes 3 × 12 = 36.0.
        row(list, 0).findViewById(R.id.bt_plus).performClick();
        waitFor("the new count", () -> server.store.find("mallCarts", "ebcId", "mc1").getIntValue("count") == 3);
        waitFor("the new total", () -> text(carts.getView(), R.id.total_price).equals("￥36.0"));
        // The title bar's right button turns the cart into edit mode, where the delete-all button
        // appears.
        tapTitleRight(cart);
        carts.getView().findViewById(R.id.tv_deleteAll).performClick();
        // Deleting asks for confirmation first; only the OK button sends the delete to the server.
        tap(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor("the goods deleted", () -> server.store.find("mallCarts", "ebcId", "mc1") == null);
    }

    /** The cart, opened from a goods page, with its one row checked. */
    private static CartListFragment checkedCart(String goodsId) {
        // Shared start for the total and checkout tests: it opens the cart from the given goods
        // page.
        CartListFragment carts = fragment(cart(goodsId), CartListFragment.class);
        ListView list = rows("the cart", carts.getView().findViewById(R.id.mListView), 1);
        // The row is laid out by row() before its checkbox is clicked, so the click reaches a real
        // child view.
        row(list, 0).findViewById(R.id.checkbox).performClick();
        return carts;
    }

    @Test
    public void theCartTotalFollowsTheCartLoadedAgain() {
        // Starting point: the pencils checked, with a total of 2 × 12 = 24.0.
        CartListFragment carts = checkedCart("g1");
        assertEquals("￥24.0", text(carts.getView(), R.id.total_price));
        // back on the cart, it is loaded again with nothing checked
        leaveAndReturn(carts.getActivity());
        // Waits for the reload triggered on return to finish before reading the totals.
        settle("the cart loaded again");
        // After the reload nothing is checked, so both the price and the item count fall to zero.
        assertEquals("￥0.0", text(carts.getView(), R.id.total_price));
        assertEquals("结算(0件)", text(carts.getView(), R.id.tv_payMoneyTotal));
    }

    /** From a goods page to the checkout of the pencils already in the cart. */
    private static EBusinessMakeSureOrder checkout() {
        // Goods "g2" is only the way in; what gets checked out is the cart's pencil row.
        CartListFragment carts = checkedCart("g2");
        // The total's button is the checkout button, and it starts EBusinessMakeSureOrder with the
        // checked rows.
        carts.getView().findViewById(R.id.tv_payMoneyTotal).performClick();
        EBusinessMakeSureOrder order = next(EBusinessMakeSureOrder.class);
        // The order screen loads the account's default address, and tests rely on it being shown
        // before they go on.
        waitFor("the default address", () -> text(page(order), R.id.tv_userName).equals("张三"));
        return order;
    }

    @Test
    public void anOrderIsPlacedAndThePaymentAppLeavesItUnpaid() {
        EBusinessMakeSureOrder order = checkout();
        // 2 x 12 yuan, below 99: the freight is added
        waitFor("the total with freight", () -> text(page(order), R.id.total_price).equals("￥30.0"));
        // The freight of 6.0 is what turns 24.0 into 30.0.
        assertEquals("+6.0", text(page(order), R.id.tv_express_price));
        // 90 growth wings are worth 9 yuan, but the pencils take at most 1 yuan each off
        waitFor("the growth wings", () -> text(page(order), R.id.tv_exprence).contains("90"));
        ((android.widget.CompoundButton) order.findViewById(R.id.toggleExpence)).setChecked(true);
        // Ticking the wings toggle takes 2 off the total, since 2 pencils allow at most 1 yuan
        // each: 30 − 2 = 28.0. The change is synchronous, so it is asserted at once.
        assertEquals("￥28.0", text(page(order), R.id.total_price));
        order.findViewById(R.id.tv_payMoneyTotal).performClick();
        // Paying sends the order and starts payment. Its cancelled answer shows the paycancle
        // message and closes the order screen.
        waitFor("the payment's answer", () -> order.getString(R.string.paycancle).equals(toast()));
        assertTrue(order.isFinishing());
        // The new order is the third stored one (index 2). State 1 is the unpaid state this test
        // expects.
        JSONObject stored = server.store.list("mallOrders").getJSONObject(2);
        assertEquals(1, stored.getIntValue("state"));
        // The total is stored in cents, so 28.0 yuan becomes 2800.
        assertEquals(2800, stored.getIntValue("totalPrice"));
        // 90 wings are worth 9 yuan, so 10 wings make a yuan. The 2 yuan used cost 20 wings, which
        // leaves 90 − 20 = 70.
        assertEquals(70, server.store.find("users", "userName", "shop").getIntValue("experienceValue"));
        assertEquals("ma1", stored.getString("addressId"));
        // Placing the order also removes the ordered row from the cart.
        assertEquals(null, server.store.find("mallCarts", "ebcId", "mc1"));
    }

    @Test
    public void goodsGoneFromTheCartBeforeTheCheckoutAreReported() {
        CartListFragment carts = checkedCart("g2");
        // Emptying the stored cart after the row was checked means checkout refers to rows the
        // server no longer has.
        server.store.list("mallCarts").clear();
        carts.getView().findViewById(R.id.tv_payMoneyTotal).performClick();
        // The confirmation screen still opens; the failure shows up only as the server's error
        // toast.
        next(EBusinessMakeSureOrder.class);
        waitFor("the error", () -> "服务器提交了一个错误".equals(toast()));
    }

    @Test
    public void anotherAddressIsPickedForTheOrder() {
        EBusinessMakeSureOrder order = checkout();
        order.findViewById(R.id.firstadress).performClick();
        EBusinessAdressChoose choose = next(EBusinessAdressChoose.class);
        ListView list = rows("the addresses", choose.findViewById(R.id.mListView), 2);
        // Item positions include header rows, so the second address is 1 plus the header count,
        // while row() already adds that offset on its own.
        list.performItemClick(row(list, 1), 1 + list.getHeaderViewsCount(), 1);
        // The chooser finishes with the chosen address, and the order screen shows it once it
        // receives the result.
        returnTo(order, choose);
        assertEquals("李四", text(page(order), R.id.tv_userName));
    }

    @Test
    public void aVoucherIsTakenOffTheOrder() {
        EBusinessMakeSureOrder order = checkout();
        waitFor("the total with freight", () -> text(page(order), R.id.total_price).equals("￥30.0"));
        order.findViewById(R.id.rl_vorchoers).performClick();
        ConponableActy vouchers = next(ConponableActy.class);
        ListView list = rows("the usable vouchers", vouchers.findViewById(R.id.lv_listview), 1);
        // Picks the first usable voucher.
        list.performItemClick(row(list, 0), 0, 0);
        // Title bar child 0 is the back button, which closes the voucher screen with its result
        // for the order screen.
        vouchers.getTitleBar().getChildAt(0).performClick();
        returnTo(order, vouchers);
        // the pencils allow 2 yuan off each
        assertEquals("￥-4.0", text(page(order), R.id.tv_conupon_price));
        // 30.0 minus the 4.0 voucher discount gives 26.0.
        assertEquals("￥26.0", text(page(order), R.id.total_price));
    }

    @Test
    public void theGrowthWingNotesOpenFromTheOrder() {
        EBusinessMakeSureOrder order = checkout();
        order.findViewById(R.id.iv_desc_exprence).performClick();
        IntroInfoActy notes = next(IntroInfoActy.class);
        // The notes screen shows its content in fragments, so at least one must have been added.
        assertTrue(notes.getSupportFragmentManager().getFragments().size() > 0);
    }

    @Test
    public void ordersAreListedPaidForAndDeleted() {
        EBusinessMainActivity home = mallHome();
        meRow(home, R.id.rl_myorders);
        OrdersInfoActy orders = next(OrdersInfoActy.class);
        OrderListFragment fragment = fragment(orders, OrderListFragment.class);
        // The orders list is expected to hold at least the unpaid order mo2 and the delivered
        // order mo1, in that order.
        ListView list = rows("the orders", fragment.getView().findViewById(R.id.mListView), 2);
        View unpaid = row(list, 0);
        assertEquals("已经下单，未支付", text(unpaid, R.id.tv_orderState));
        assertEquals("取消订单", text(unpaid, R.id.tv_orderCancleable));
        // Unpaid orders show their state in the shape_green colour.
        assertEquals(orders.getResources().getColor(R.color.shape_green), ((android.widget.TextView) unpaid.findViewById(R.id.tv_orderState)).getCurrentTextColor());
        unpaid.findViewById(R.id.tv_toPay).performClick();
        waitFor("the payment's answer", () -> "支付中止,交易取消".equals(toast()));
        // The payment's cancellation leaves the order in state 1 (unpaid).
        assertEquals(1, server.store.find("mallOrders", "id", "mo2").getIntValue("state"));
        View delivered = row(list, 1);
        // For a delivered order the cancel button turns into a delete button.
        assertEquals("删除订单", text(delivered, R.id.tv_orderCancleable));
        delivered.findViewById(R.id.tv_orderCancleable).performClick();
        tap(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor("the order deleted", () -> server.store.find("mallOrders", "id", "mo1") == null);
        // After the delete the list is loaded again, and one row remains once headers and footers
        // are left out.
        waitFor("the list reloaded", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
    }

    @Test
    public void addressesAreMadeDefaultAndDeleted() {
        EBusinessMainActivity home = mallHome();
        meRow(home, R.id.rl_addressmy);
        EBusinessAdressEdit edit = next(EBusinessAdressEdit.class);
        ListView list = rows("the addresses", edit.findViewById(R.id.mListView), 2);
        // Making the second address default also clears the flag on the first, as the next check
        // shows.
        row(list, 1).findViewById(R.id.ll_changeDefault).performClick();
        waitFor("the new default", () -> "1".equals(server.store.find("mallAddresses", "id", "ma2").getString("isDefault")));
        assertEquals("0", server.store.find("mallAddresses", "id", "ma1").getString("isDefault"));
        // Row 0 is laid out again, and deleting its address asks for confirmation first.
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        tap(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor("the address deleted", () -> server.store.find("mallAddresses", "id", "ma1") == null);
    }

    @Test
    public void aNewAddressIsCheckedSavedAndListed() {
        EBusinessMainActivity home = mallHome();
        meRow(home, R.id.rl_addressmy);
        EBusinessAdressEdit edit = next(EBusinessAdressEdit.class);
        // Waits for the existing two addresses so the count of 3 at the end proves the new one was
        // added.
        rows("the addresses", edit.findViewById(R.id.mListView), 2);
        edit.findViewById(R.id.bt_addnewaddress).performClick();
        EBusinessAdressCreate create = next(EBusinessAdressCreate.class);
        ((EditText) create.findViewById(R.id.edit_username)).setText("王五");
        ((EditText) create.findViewById(R.id.et_phoneNumber)).setText("1380000");
        ((EditText) create.findViewById(R.id.edit_adress)).setText("长安街2号");
        tapTitleRight(create);
        // A 7-digit phone number is refused, so the screen stays open and nothing is saved.
        assertTrue(!create.isFinishing());
        ((EditText) create.findViewById(R.id.et_phoneNumber)).setText("13900000003");
        create.findViewById(R.id.tv_address_province_area).performClick();
        // The area picker opens on its first entries, and tapping its OK button, found by its
        // label, fills in province, city and district together.
        labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市北京市东城区", text(page(create), R.id.tv_address_province_area));
        tapTitleRight(create);
        // A valid save finishes the create screen; handing its result to the edit screen makes
        // that screen reload its list.
        returnTo(edit, create);
        JSONObject stored = server.store.find("mallAddresses", "userName", "王五");
        // The province is stored without the suffix shown on screen.
        assertEquals("北京", stored.getString("province"));
        assertEquals("13900000003", stored.getString("telephone"));
        rows("the new address", edit.findViewById(R.id.mListView), 3);
    }

    @Test
    public void vouchersAreListedByStateAndACodeIsRecharged() {
        EBusinessMainActivity home = mallHome();
        meRow(home, R.id.rl_myConponable);
        MyConponableActy vouchers = next(MyConponableActy.class);
        ListView list = rows("the unused vouchers", vouchers.findViewById(R.id.lv_listview), 1);
        assertEquals("劵号:V10001", text(row(list, 0), R.id.tv_number));
        vouchers.findViewById(R.id.tv_conponable_usered).performClick();
        // The used tab fills the same ListView, so row 0 changes from V10001 to V10002.
        waitFor("the used vouchers", () -> text(row(list, 0), R.id.tv_number).equals("劵号:V10002"));
        tapTitleRight(vouchers);
        // The recharge dialog is a platform AlertDialog, so it is cast that way to read its text
        // box.
        android.app.AlertDialog code = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.et_recharge)).setText("V99999");
        tap(code, DialogInterface.BUTTON_POSITIVE);
        // An unknown code is refused with the server's message, and the dialog is opened again for
        // the next try.
        waitFor("the server's refusal", () -> "券号不存在".equals(toast()));
        tapTitleRight(vouchers);
        code = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.et_recharge)).setText("V20001");
        tap(code, DialogInterface.BUTTON_POSITIVE);
        waitFor("the recharge", () -> "充值成功，获得8元代金券".equals(toast()));
        // After a successful recharge the voucher belongs to user u1009.
        assertEquals("u1009", server.store.find("mallVouchers", "number", "V20001").getString("userId"));
        // The recharged voucher is added to the unused list, which then holds 2 entries.
        waitFor("the new voucher listed", () -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void theSchoolAppsMeTabOpensTheMallsOrders() {
        // A teacher signs in to the school app instead of the mall; its home screen has a tab
        // host.
        MainActivity home = signIn("teacher", "123456", MainActivity.class);
        ((android.support.v4.app.FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        fragment(home, UserFragment.class).getView().findViewById(R.id.rl_myorders).performClick();
        OrdersInfoActy orders = next(OrdersInfoActy.class);
        ListView list = (ListView) fragment(orders, OrderListFragment.class).getView().findViewById(R.id.mListView);
        // An adapter is set only once the orders have loaded; before that the count below would
        // mean nothing.
        waitFor("the teacher's orders", () -> list.getAdapter() != null);
        // This teacher has no mall orders, so the list holds no data rows.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
