// Stand-in backend: the wallet statement by month and type, its month statistics, the withdrawal
// config, withdrawing the balance to the confirmed bank card and the withdrawal records; plus the
// back office's outcome of a withdrawal (/admin/withdraw-result).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps withdrawals per user id in a static map that a reset hook empties, numbering them from 1.
 * Statement queries take the month that starts at the given timestamp in the JVM's zone and list
 * ledger rows newest first. Statistics count types 1 and 5 as income and types 2 and 6 as expense,
 * so pending (4) and returned (7) rows count toward neither. withdraw checks the confirmed card, a
 * positive amount with at most two decimals, the seeded limits and the settable balance, then
 * books the negated amount as type 2 at once. The admin result either marks the withdrawal paid or
 * books the amount back as type 7. Unlike a real payout, no money moves and the fee is only
 * recorded.
 */
public class WalletApi {
    /** A withdrawal; field names are the WithdrawVo JSON keys. */
    static class Withdrawal {
        String id;
        String withdrawAmount;
        /** withdrawAmount x withdrawRatio, kept back from the transfer. */
        String fee;
        /** The balance after it was taken. */
        String balance;
        long withdrawTime = System.currentTimeMillis();
        /** 1 in progress, 2 paid out, 3 failed (the money is returned). */
        int withdrawStatus = 1;
        String withdrawMsg = "";
    }

    /** user id -> withdrawals, oldest first */
    static final Map<String, List<Withdrawal>> withdrawals = new HashMap<>();
    static int nextId;

    static void register() {
        State.onReset(() -> {
            withdrawals.clear();
            nextId = 1;
        });
        Handlers.app("user/wallet/income-detail", WalletApi::incomeDetail);
        Handlers.app("user/wallet/revenue-statistics", WalletApi::statistics);
        Handlers.app("config/withdraw/info", c -> {
            if (!c.str("id").isEmpty() && !c.str("id").equals(c.user.id)) {
                throw new Handlers.Fail("无权查看该用户");
            }
            return Handlers.ok(State.data.get("withdraw"));
        });
        Handlers.app("user/withdraw/withdrawal", WalletApi::withdraw);
        Handlers.app("user/withdraw/page", c -> {
            long from = c.obj().has("beginTime") ? c.obj().get("beginTime").getAsLong() : 0;
            long to = c.obj().has("endTime") ? c.obj().get("endTime").getAsLong() : Long.MAX_VALUE;
            List<Withdrawal> list = new ArrayList<>();
            for (Withdrawal w : of(c.user)) {
                if (w.withdrawTime >= from && w.withdrawTime <= to) {
                    list.add(0, w);
                }
            }
            return Handlers.ok(Handlers.page(list, c.num("pageNum", 1), c.num("pageSize", 20)));
        });
        // The back office pays out (status 2) or refuses (status 3, reason) phone's withdrawal id,
        // or its latest one in progress: {phone, id?, status, reason}.
        Handlers.admin("withdraw-result", WalletApi::result);
    }

    static List<Withdrawal> of(State.User u) {
        return withdrawals.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    /** [start, end) of the local month beginning at the request's currentYearMonthTimestamp. */
    static long[] month(Handlers.Ctx c) {
        JsonElement t = c.obj().get("currentYearMonthTimestamp");
        RealApi.need(t != null && t.isJsonPrimitive(), "请选择月份");
        long start = t.getAsLong();
        long end = Instant.ofEpochMilli(start).atZone(ZoneId.systemDefault()).plusMonths(1).toInstant().toEpochMilli();
        return new long[]{start, end};
    }

    /** The caller's statement rows of the month, newest first, of the given bizType list (all when absent). */
    static Object incomeDetail(Handlers.Ctx c) {
        long[] m = month(c);
        Set<Integer> types = c.ints("bizType");
        List<State.LedgerRow> list = new ArrayList<>();
        for (State.LedgerRow r : c.user.wallet.ledger) {
            if (r.createTime >= m[0] && r.createTime < m[1] && (types.isEmpty() || types.contains(r.bizType))) {
                list.add(0, r);
            }
        }
        return Handlers.ok(Handlers.page(list, c.num("pageNum", 1), c.num("pageSize", 20)));
    }

    /** The month's income (types 1, 5) and expense (types 2, 6), as the statement's filters group them. */
    static Object statistics(Handlers.Ctx c) {
        long[] m = month(c);
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal expense = BigDecimal.ZERO;
        for (State.LedgerRow r : c.user.wallet.ledger) {
            if (r.createTime >= m[0] && r.createTime < m[1]) {
                if (r.bizType == 1 || r.bizType == 5) {
                    income = income.add(new BigDecimal(r.amount));
                } else if (r.bizType == 2 || r.bizType == 6) {
                    expense = expense.add(new BigDecimal(r.amount).abs());
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("expenseAmount", MineApi.yuan(expense));
        o.addProperty("incomeAmount", MineApi.yuan(income));
        return Handlers.ok(o);
    }

    /** Takes the amount from the balance for a transfer to the confirmed card; the fee comes out of the transfer. */
    static Object withdraw(Handlers.Ctx c) {
        JsonObject bank = c.user.bank;
        RealApi.need(bank != null && RealApi.status(bank) == 2, "请先完善银行卡信息");
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.str("withdrawalAmount"));
        } catch (NumberFormatException e) {
            throw new Handlers.Fail("请输入提现金额");
        }
        JsonObject config = State.data.getAsJsonObject("withdraw");
        BigDecimal min = config.get("minAmount").getAsBigDecimal();
        BigDecimal max = config.get("maxAmount").getAsBigDecimal();
        RealApi.need(amount.signum() > 0 && amount.stripTrailingZeros().scale() <= 2, "提现金额格式错误");
        RealApi.need(amount.compareTo(min) >= 0, "提现金额不能小于" + min.stripTrailingZeros().toPlainString() + "元");
        RealApi.need(amount.compareTo(max) <= 0, "最高可提现" + max.stripTrailingZeros().toPlainString() + "元");
        RealApi.need(amount.compareTo(c.user.wallet.settableAmount) <= 0, "可提现余额不足");
        Withdrawal w = new Withdrawal();
        w.id = String.valueOf(nextId++);
        w.withdrawAmount = MineApi.yuan(amount);
        w.fee = MineApi.yuan(amount.multiply(config.get("withdrawRatio").getAsBigDecimal()));
        c.user.wallet.book(2, amount.negate(), "W" + w.id);
        w.balance = MineApi.yuan(c.user.wallet.settableAmount);
        of(c.user).add(w);
        return Handlers.ok(null);
    }

    /** Settles a withdrawal in progress; a refused one returns its amount to the balance (type 7). */
    static Object result(Handlers.Ctx c) {
        State.User u = PurchaseApi.owner(c);
        Withdrawal found = null;
        for (Withdrawal w : of(u)) {
            if (w.withdrawStatus == 1 && (c.str("id").isEmpty() || c.str("id").equals(w.id))) {
                found = w;
            }
        }
        RealApi.need(found != null, "没有进行中的提现");
        int status = c.num("status", 0);
        RealApi.need(status == 2 || status == 3, "状态只能是2或3");
        if (status == 3) {
            RealApi.need(!c.str("reason").isEmpty(), "请填写失败原因");
            found.withdrawMsg = c.str("reason");
            u.wallet.book(7, new BigDecimal(found.withdrawAmount), "W" + found.id);
        }
        found.withdrawStatus = status;
        return Handlers.ok(found);
    }

    /** A sale's proceeds that wait to be unlocked (type 4): counted as pending, not yet in the balance. */
    static void pending(State.User u, BigDecimal amount, String relatedNo) {
        u.wallet.pendingUnlockAmount = u.wallet.pendingUnlockAmount.add(amount);
        State.LedgerRow r = new State.LedgerRow();
        r.bizType = 4;
        r.amount = MineApi.yuan(amount);
        r.frozenBalance = r.amount;
        r.balanceAfter = MineApi.yuan(u.wallet.settableAmount);
        r.relatedNo = relatedNo;
        u.wallet.ledger.add(r);
    }
}
