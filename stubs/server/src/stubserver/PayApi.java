// Stand-in backend: paying a purchase batch (pay types, the payment password check, balance and
// UnionPay payment), plus the back office's UnionPay payment notice and its view of a wallet.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class PayApi {
    /** How long a passed password check allows one balance payment. */
    private static final long CHECK_TTL = 5 * 60 * 1000L;
    /** user id -> time of the last passed payment password check */
    private static final Map<String, Long> checked = new HashMap<>();

    static void register() {
        State.onReset(checked::clear);
        Handlers.app("pay/page", c -> Handlers.ok(Handlers.page(State.data.getAsJsonArray("payTypes").asList(), 1, 0)));
        Handlers.app("user/real/balance-pwd-check", PayApi::pwdCheck);
        Handlers.app("pay/order-pay", PayApi::orderPay);
        // UnionPay's notice that the transaction paySn is paid: {paySn}.
        Handlers.admin("unionpay-notify", c -> {
            for (State.PurchaseBatch b : State.batches.values()) {
                if (c.str("paySn").equals(b.paySn) && b.orderStatus == State.PurchaseOrder.UNPAID) {
                    paid(b);
                    return Handlers.ok(null);
                }
            }
            throw new Handlers.Fail("交易不存在或已支付");
        });
        // phone's wallet figures and statement: {phone}.
        Handlers.admin("wallet", c -> {
            State.User u = State.userByPhone(c.str("phone"));
            if (u == null) {
                throw new Handlers.Fail("用户不存在");
            }
            return Handlers.ok(u.wallet);
        });
    }

    /** The shown name of the pay type sign. */
    static String typeName(String sign) {
        for (JsonElement t : State.data.getAsJsonArray("payTypes")) {
            if (t.getAsJsonObject().get("sign").getAsString().equals(sign)) {
                return t.getAsJsonObject().get("typeName").getAsString();
            }
        }
        return sign;
    }

    static Object pwdCheck(Handlers.Ctx c) {
        if (c.user.balancePwd.isEmpty()) {
            throw new Handlers.Fail("请先设置支付密码");
        }
        if (!c.user.balancePwd.equals(c.str("balancePwd").toLowerCase())) {
            throw new Handlers.Fail("支付密码错误");
        }
        checked.put(c.user.id, System.currentTimeMillis());
        return Handlers.ok(null);
    }

    /** Pays the caller's unpaid batch: from the balance after a password check, or by a UnionPay transaction. */
    static Object orderPay(Handlers.Ctx c) {
        State.PurchaseBatch b = State.batches.get(c.str("cartCode"));
        if (b == null || !b.userId.equals(c.user.id)) {
            throw new Handlers.Fail("订单不存在");
        }
        if (b.orderStatus != State.PurchaseOrder.UNPAID) {
            throw new Handlers.Fail("订单已支付");
        }
        String sign = c.str("paySign");
        if (sign.equals("unionPay")) {
            b.paySign = sign;
            b.paySn = OrderApi.newCode("");
            JsonObject r = new JsonObject();
            r.addProperty("paySn", b.paySn);
            return Handlers.ok(r);
        }
        if (!sign.equals("balance")) {
            throw new Handlers.Fail("不支持的支付方式");
        }
        Long at = checked.remove(c.user.id);
        if (at == null || System.currentTimeMillis() - at > CHECK_TTL) {
            throw new Handlers.Fail("请先验证支付密码");
        }
        BigDecimal amount = new BigDecimal(b.payAmount);
        if (c.user.wallet.settableAmount.compareTo(amount) < 0) {
            throw new Handlers.Fail("账户余额不足");
        }
        c.user.wallet.book(6, amount.negate(), b.cartCode);
        b.paySign = sign;
        paid(b);
        return Handlers.ok(null);
    }

    /** Marks the batch and its orders paid (status 3). */
    static void paid(State.PurchaseBatch b) {
        b.orderStatus = 3;
        b.payTimeStamp = System.currentTimeMillis();
        for (State.PurchaseOrder o : b.orders) {
            o.orderStatus = 3;
            o.paySign = typeName(b.paySign);
            o.payTimestamp = b.payTimeStamp;
        }
    }
}
