// Stand-in for the lending backend: what is due on a loan (normal, early, overdue, extension),
// repayments by bank card (YEEPAY, settled at once) or WeChat (a token id, settled only when the
// pay service confirms), the loan records, their agreements and the account figures.
package com.altabex.bhqb.gateway;

import com.altabex.bhqb.gateway.GatewayServer.Access;
import com.altabex.bhqb.gateway.GatewayServer.Call;
import com.altabex.bhqb.gateway.GatewayServer.Refusal;
import com.altabex.bhqb.gateway.GatewayState.Customer;
import com.altabex.bhqb.gateway.GatewayState.Loan;
import com.altabex.bhqb.gateway.GatewayState.Payment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.altabex.bhqb.gateway.GatewayServer.obj;
import static com.altabex.bhqb.gateway.GatewayState.date;
import static com.altabex.bhqb.gateway.GatewayState.money;

final class RepayCalls {

    private RepayCalls() {
    }

    /** What is due on the loan now (normal and overdue repayment), with its status under the given name. */
    private static Map<String, Object> dueInfo(GatewayState s, Loan loan, String statusName, String status) {
        return payWays(s, obj("loanNo", loan.loanNo, "principal", money(loan.amount),
                "dueDate", date(loan.dueDate),
                "payGalleryFee", money(s.payGalleryFee(loan.amount, loan.period)),
                "fastTrackFee", money(s.fastTrackFee(loan.amount, loan.period)),
                "lateFee", money(s.lateFee(loan)), "lateDays", String.valueOf(s.lateDays(loan)),
                "totalAmount", money(s.dueAmount(loan)), statusName, status));
    }

    static void register(final GatewayServer server) {
        final GatewayState s = server.state;

        // ---- what is due
        server.route("getDueRepayInfo", Access.CUSTOMER, call -> {
            Loan loan = loanOf(s, call);
            return dueInfo(s, loan, "status", loan.dueStatus);
        });
        server.route("getOverdueRepayInfo", Access.CUSTOMER, call -> {
            Loan loan = loanOf(s, call);
            return dueInfo(s, loan, "paymentStatus", loan.overdueStatus);
        });
        server.route("getAdvanceInfo", Access.CUSTOMER, call -> {
            Loan loan = loanOf(s, call);
            int used = s.daysUsed(loan);
            return payWays(s, obj("loanNo", loan.loanNo, "paidOffPrincipal", money(loan.amount),
                    "dueDate", date(loan.dueDate),
                    "payGalleryFee", money(s.payGalleryFee(loan.amount, used)),
                    "fastTrackFee", money(s.fastTrackFee(loan.amount, used)),
                    "advanceFee", money(s.advanceFee(loan)),
                    "totalAmount", money(s.advanceAmount(loan)), "advanceStatus", loan.advanceStatus));
        });
        server.route("getDeferInfo", Access.CUSTOMER, call -> {
            Loan loan = loanOf(s, call);
            if (s.deferDone) {
                throw new Refusal("W10013", "该借款已延期");
            }
            double pay = s.extensionAmount(loan);
            String prompt = s.canExtend(loan)
                    ? "展期需支付" + money(pay) + "元，展期后还款日为" + date(s.extendedDueDate(loan))
                    : "每笔借款最多可展期" + s.maxExtensions + "次";
            return payWays(s, obj("loanNo", loan.loanNo, "paidOffPrincipal", money(loan.amount),
                    "dueDate", date(loan.dueDate),
                    "payGalleryFee", money(s.payGalleryFee(loan.amount, loan.period)),
                    "fastTrackFee", money(s.fastTrackFee(loan.amount, loan.period)),
                    "totalAmount", money(pay), "extendStatus", loan.extendStatus,
                    "extendFee", money(s.financeFee(loan.amount, loan.period)),
                    "extendPeriod", String.valueOf(loan.period),
                    "payDate", date(s.extendedDueDate(loan)),
                    "extendPayGalleryFee", money(s.payGalleryFee(loan.amount, loan.period)),
                    "extendFastTrackFee", money(s.fastTrackFee(loan.amount, loan.period)),
                    "extendFinanceFeeAmount", money(s.financeFee(loan.amount, loan.period)),
                    "extendTotalAmount", money(pay),
                    "lateFee", money(s.lateFee(loan)), "lateDays", String.valueOf(s.lateDays(loan)),
                    "promptMessage", prompt));
        });

        // ---- paying
        server.route("repayDue", Access.CUSTOMER, call -> pay(s, call, "due"));
        server.route("repayOverdue", Access.CUSTOMER, call -> pay(s, call, "overdue"));
        server.route("repayAdvance", Access.CUSTOMER, call -> pay(s, call, "advance"));
        server.route("deferAsk", Access.CUSTOMER, call -> pay(s, call, "extend"));

        // ---- records and account
        GatewayServer.Answer list = call -> {
            List<Loan> loans = s.loansOf(call.customer);
            int row = positive(call.str("row"), 10);
            int page = Math.max(0, positive(call.str("pages"), 0));
            List<Object> content = new ArrayList<Object>();
            for (int i = page * row; i < Math.min(loans.size(), (page + 1) * row); i++) {
                content.add(record(server, s, loans.get(i)));
            }
            return obj("content", content);
        };
        server.route("getLoanList", Access.CUSTOMER, list);
        server.route("getLoanListRetry", Access.CUSTOMER, list);
        server.route("getAgreementList", Access.CUSTOMER, call -> {
            Loan loan = s.loan(call.param != null ? call.param : call.str("loanId"));
            if (loan == null || loan.customer != call.customer) {
                throw new Refusal("E10020", "借款不存在");
            }
            return obj("urlList", agreements(server, loan));
        });
        GatewayServer.Answer account = call -> account(s, call.customer);
        server.route("getMyAccount", Access.CUSTOMER, account);
        server.route("getMyAccountRefresh", Access.CUSTOMER, account);
    }

    /** The customer's paid-out loan named by the path parameter. */
    private static Loan loanOf(GatewayState s, Call call) {
        Loan loan = s.loan(call.param != null ? call.param : call.str("loanId"));
        if (loan == null || loan.customer != call.customer) {
            throw new Refusal("E10020", "借款不存在");
        }
        if (!GatewayState.ACTIVE.equals(loan.status)) {
            throw new Refusal("E10021", GatewayState.PAID.equals(loan.status) ? "该借款已结清" : "该借款尚未放款");
        }
        return loan;
    }

    private static Map<String, Object> payWays(GatewayState s, Map<String, Object> data) {
        data.put("weixinPay", s.weixinPay);
        data.put("cardPayFlag", s.cardPayFlag);
        data.put("priorityWay", s.priorityWay);
        return data;
    }

    /** A repayment or extension of one kind: due, overdue, advance, extend. */
    private static Object pay(GatewayState s, Call call, String kind) {
        Loan loan = loanOf(s, call);
        int late = s.lateDays(loan);
        if ("due".equals(kind) && late > 0) {
            throw new Refusal("W10032", "借款已逾期，请选择逾期还款");
        } else if ("overdue".equals(kind) && late == 0) {
            throw new Refusal("W10033", "借款未逾期，请选择正常还款");
        } else if ("advance".equals(kind) && s.daysToDue(loan) <= 0) {
            throw new Refusal("W10034", "已到还款日，请选择正常还款");
        } else if ("extend".equals(kind) && !s.canExtend(loan)) {
            throw new Refusal("W10031", "每笔借款最多可展期" + s.maxExtensions + "次");
        }
        String type = call.str("paymentType");
        if ("WEIXIN".equals(type)) {
            if (!s.weixinPay) {
                throw new Refusal("W10035", "暂不支持微信支付");
            }
            Payment p = new Payment();
            p.tokenId = "wx-" + UUID.randomUUID();
            p.kind = kind;
            p.paymentType = type;
            p.loan = loan;
            p.amount = amount(s, loan, kind);
            s.payments.put(p.tokenId, p);
            return obj("tokenId", p.tokenId, "extendStatus", "extend".equals(kind) ? loan.extendStatus : null);
        } else if (!"YEEPAY".equals(type)) {
            throw new Refusal("E10002", "不支持的支付方式");
        }
        if (loan.customer.card == null) {
            throw new Refusal("W10015", "请先绑定银行卡");
        }
        double amount = amount(s, loan, kind);
        if (s.cardPaymentFails) {
            setStatus(loan, kind, GatewayState.FAILURE);
            throw new Refusal("W10030", "银行卡扣款失败，请稍后重试");
        }
        s.settle(loan, kind);
        Payment p = new Payment();
        p.tokenId = "card-" + UUID.randomUUID();
        p.kind = kind;
        p.paymentType = type;
        p.loan = loan;
        p.amount = amount;
        p.paid = true;
        s.payments.put(p.tokenId, p);
        String prompt = "extend".equals(kind) ? "展期成功，新的还款日为" + date(loan.dueDate)
                : "已从尾号" + loan.customer.card.lastFour() + "的银行卡扣款" + money(amount) + "元";
        return obj("extendStatus", "extend".equals(kind) ? loan.extendStatus : null, "promptMessage", prompt);
    }

    private static double amount(GatewayState s, Loan loan, String kind) {
        return "extend".equals(kind) ? s.extensionAmount(loan) : "advance".equals(kind) ? s.advanceAmount(loan) : s.dueAmount(loan);
    }

    private static void setStatus(Loan loan, String kind, String status) {
        if ("extend".equals(kind)) {
            loan.extendStatus = status;
        } else if ("advance".equals(kind)) {
            loan.advanceStatus = status;
        } else if ("overdue".equals(kind)) {
            loan.overdueStatus = status;
        } else {
            loan.dueStatus = status;
        }
    }

    private static int positive(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<Object> agreements(GatewayServer server, Loan loan) {
        List<Object> list = new ArrayList<Object>();
        list.add(obj("title", "借款协议", "url", server.url() + "/files/agreement/" + loan.id + ".html", "fileType", "html"));
        list.add(obj("title", "借款合同", "url", server.url() + "/files/agreement/" + loan.id + ".pdf", "fileType", "pdf"));
        return list;
    }

    private static Map<String, Object> record(GatewayServer server, GatewayState s, Loan loan) {
        boolean out = loan.startDate != null;
        String pg = money(s.payGalleryFee(loan.amount, loan.period));
        String ft = money(s.fastTrackFee(loan.amount, loan.period));
        String total = money(loan.amount + s.financeFee(loan.amount, loan.period));
        Map<String, Object> r = obj("loanId", loan.id, "loanNo", loan.loanNo, "applyTime", date(loan.applyDate),
                "loanStatus", s.loanStatusText(loan), "approvedAmount", money(loan.amount),
                "requestPeriod", String.valueOf(loan.period),
                "accountNumber", loan.customer.card == null ? null : loan.customer.card.lastFour(),
                "loanContractId", loan.loanNo,
                "loanContractUrl", server.url() + "/files/agreement/" + loan.id + ".html",
                "financeFee", money(s.financeFee(loan.amount, loan.period)), "payGalleryFee", pg, "fastTrackFee", ft,
                "paymentAmount", total,
                "expectDueDate", date(out ? loan.startDate.plusDays(loan.period) : null),
                "dueDate", date(loan.dueDate),
                "lateDays", String.valueOf(s.lateDays(loan)), "lateFee", money(s.lateFee(loan)),
                "extendDays", String.valueOf(loan.extendDays), "extendFee", money(loan.extendFee),
                "extendDueDate", loan.extendCount > 0 ? date(loan.dueDate) : "",
                "extendLateFee", money(loan.extendLateFee),
                "currentPayGalleryFee", pg, "currentFastTrackFee", ft,
                "currentPaymentAmount", GatewayState.ACTIVE.equals(loan.status) ? money(s.dueAmount(loan)) : "0.00",
                "advanceFee", money(loan.advanceFee),
                "containInterest", "", "containInterestFlag", false,
                "urlList", agreements(server, loan));
        if (GatewayState.PAID.equals(loan.status)) {
            r.put("actualPayGalleryFee", pg);
            r.put("actualFastTrackFee", ft);
            r.put("actualPaymentAmount", money(loan.paidAmount));
            r.put("actualDueDate", date(loan.paidDate));
        }
        return r;
    }

    static Map<String, Object> account(GatewayState s, Customer c) {
        Loan loan = s.openLoan(c);
        boolean active = loan != null && GatewayState.ACTIVE.equals(loan.status);
        int late = active ? s.lateDays(loan) : 0;
        return obj("cardStatus", s.cardStatus(c),
                "payoffAmount", active ? money(s.dueAmount(loan)) : null,
                "dueDate", active ? date(loan.dueDate) : null,
                "messageNumber", String.valueOf(c.messageNumber),
                "advanceFlag", active && s.daysToDue(loan) > 0,
                "extendFlag", active && s.canExtend(loan),
                "topCredit", String.valueOf(s.credit(c)),
                "loanId", loan == null ? null : loan.id,
                "lateFeeHiddenFlag", late > s.lateFeeHiddenAfterDays,
                "dueDateFlag", active && late == 0,
                "collectionFlag", late > 0,
                "displayProductGateway", s.displayProductGateway,
                "gatewayContent", s.gatewayContent);
    }
}
