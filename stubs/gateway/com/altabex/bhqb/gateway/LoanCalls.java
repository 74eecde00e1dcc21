// Stand-in for the lending backend: loan status, next step (jump page), credit card tiers, home
// card amounts and fees, loan applications, and the customer's saved data (identity, bank card,
// contacts, job, photos).
package com.altabex.bhqb.gateway;

import com.altabex.bhqb.gateway.GatewayServer.Access;
import com.altabex.bhqb.gateway.GatewayServer.Call;
import com.altabex.bhqb.gateway.GatewayServer.Refusal;
import com.altabex.bhqb.gateway.GatewayState.Customer;
import com.altabex.bhqb.gateway.GatewayState.Loan;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.altabex.bhqb.gateway.GatewayServer.obj;
import static com.altabex.bhqb.gateway.GatewayState.money;

final class LoanCalls {

    private LoanCalls() {
    }

    static void register(final GatewayServer server) {
        final GatewayState s = server.state;

        // ---- status and next step
        server.route("getLoanStatus", Access.OPTIONAL, call -> loanStatus(s, call.customer));
        server.route("getCardStatus", Access.CUSTOMER, call -> obj("cardStatus", s.cardStatus(call.customer)));
        GatewayServer.Answer jump = call -> {
            Customer c = call.customer;
            String page = s.jumpPage(c);
            Map<String, Object> data = obj("jumpPage", page);
            Loan last = s.lastLoan(c);
            if (GatewayState.DENIED.equals(page) && last != null && last.deniedDate != null) {
                data.put("endTime", GatewayState.date(s.deniedUntil(last)));
                // periodTime is the wait left in milliseconds: LoanStateActivity counts it down.
                data.put("periodTime", String.valueOf(ChronoUnit.DAYS.between(s.today(), s.deniedUntil(last)) * 24L * 3600L * 1000L));
            }
            return data;
        };
        server.route("getCustomerJumpPage", Access.CUSTOMER, jump);
        server.route("getJumpPage", Access.CUSTOMER, jump);
        server.route("getJumpPageAlt", Access.CUSTOMER, jump);

        // ---- credit
        server.route("getHomePageCardInfo", Access.OPTIONAL, call -> obj("cardList", homeCard(s, call.customer)));
        server.route("getCustomerCardList", Access.CUSTOMER, call -> {
            Customer c = call.customer;
            List<Object> cards = new ArrayList<Object>();
            for (int i = 0; i < GatewayState.TIER_NAMES.length; i++) {
                cards.add(obj("cardType", GatewayState.TIER_NAMES[i],
                        "topCredit", String.valueOf(GatewayState.TIER_CREDITS[i]),
                        "cardDetail", "最高可借" + GatewayState.TIER_CREDITS[i] + "元",
                        "customerName", i <= c.tier ? c.name : null,
                        "activeFlag", i <= c.tier));
            }
            return obj("cardList", cards);
        });

        // ---- applications
        server.route("quickLoan", Access.CUSTOMER, call -> quickLoan(s, call));
        server.route("quickLoanRetry", Access.CUSTOMER, call -> quickLoan(s, call));
        GatewayServer.Answer preview = call -> {
            Customer c = call.customer;
            int[] ap = checkApplication(s, c, call.str("requestAmount"), call.str("requestPeriod"), call.str("id"));
            return loanTerms(s, c, ap[0], ap[1], s.today().plusDays(ap[1]));
        };
        server.route("applyLoan", Access.CUSTOMER, preview);
        server.route("applyLoanRetry", Access.CUSTOMER, preview);
        GatewayServer.Answer confirm = call -> {
            Customer c = call.customer;
            int[] ap = checkApplication(s, c, call.str("requestAmount"), call.str("requestPeriod"), call.str("id"));
            createLoan(s, c, ap[0], ap[1]);
            return obj("jumpPage", s.jumpPage(c));
        };
        server.route("confirmLoanApply", Access.CUSTOMER, confirm);
        server.route("confirmLoanApplyAgain", Access.CUSTOMER, confirm);
        server.route("confirmLoanApplyNew", Access.CUSTOMER, confirm);
        server.route("confirmQuickLoan", Access.CUSTOMER, confirm);

        // ---- identity, card, contacts
        server.route("getCustomerInfo", Access.CUSTOMER, call -> {
            Customer c = call.customer;
            if (!c.hasIdentity()) {
                throw new Refusal("W10012", "请先完成实名认证");
            }
            if (!lastSix(c.idNo).equalsIgnoreCase(call.str("password"))) {
                throw new Refusal("W10014", "身份证后六位不正确");
            }
            return obj("name", c.name, "idCardNo", GatewayState.mask(c.idNo), "phone", c.phone);
        });
        server.route("saveIdCard", Access.CUSTOMER, call -> {
            Customer c = call.customer;
            String name = call.str("idCardName");
            String idNo = call.str("idCardNo");
            checkIdentity(name, idNo);
            c.name = name;
            c.idNo = idNo;
            return obj("jumpPage", s.jumpPage(c));
        });
        server.route("checkIdCard", Access.CUSTOMER, call -> {
            Customer c = call.customer;
            if (!c.hasIdentity() || !c.name.equals(call.str("customer_name"))) {
                throw new Refusal("W10010", "姓名与实名信息不一致");
            }
            checkCardNo(call.str("card_number"));
            return null;
        });
        GatewayServer.Answer bind = call -> {
            Customer c = call.customer;
            String holderName = call.str("holderName");
            String phone = call.str("phone");
            String cardNo = call.str("cardNo").replace(" ", "");
            String idCardNo = call.str("idCardNo");
            LoginCalls.checkPhone(phone);
            checkCardNo(cardNo);
            if (c.hasIdentity()) {
                if (!c.name.equals(holderName) || !c.idNo.equalsIgnoreCase(idCardNo)) {
                    throw new Refusal("W10010", "持卡人信息与实名信息不一致");
                }
            } else {
                checkIdentity(holderName, idCardNo);
                c.name = holderName;
                c.idNo = idCardNo;
            }
            GatewayState.Card card = s.bindCard(c, holderName, phone, cardNo, idCardNo);
            return obj("bankName", card.bankName, "bankCode", card.bankCode, "accountNumberLastFour", card.lastFour());
        };
        server.route("bindCard", Access.CUSTOMER, bind);
        server.route("bindCardRetry", Access.CUSTOMER, bind);
        server.route("bindCardSms", Access.CUSTOMER, call -> {
            s.issueCode(call.customer.phone, "BINDCARD_SMS", 6);
            return null;
        });
        server.route("confirmCard", Access.CUSTOMER, call -> {
            String code = s.lastCode("BINDCARD_SMS");
            if (code == null || !code.equals(call.str("code"))) {
                throw new Refusal("E10004", "短信验证码错误");
            }
            return null;
        });
        server.route("getMyCardInfo", Access.CUSTOMER, call -> {
            GatewayState.Card card = call.customer.card;
            return card == null ? null
                    : obj("accountNumberLastFour", card.lastFour(), "bankName", card.bankName, "bankType", card.bankType);
        });
        server.route("getPayCardList", Access.CUSTOMER, call -> {
            List<Object> list = new ArrayList<Object>();
            GatewayState.Card card = call.customer.card;
            if (card != null) {
                list.add(obj("accountNumberLastFour", card.lastFour(), "bankName", card.bankName, "bankType", card.bankType));
            }
            return obj("cardList", list);
        });
        server.route("saveCustomer", Access.CUSTOMER, call -> {
            Customer c = call.customer;
            for (String key : new String[]{"contact_name1", "contact_mobile1", "relation1", "contact_name2",
                    "contact_mobile2", "relation2", "income", "education"}) {
                c.contacts.put(key, call.str(key));
            }
            if (call.str("contact_name1").isEmpty() || call.str("contact_mobile1").isEmpty()) {
                throw new Refusal("E10002", "请填写联系人");
            }
            c.referrerSaved = true;
            return obj("jumpPage", s.jumpPage(c));
        });
        server.route("saveReferrer", Access.CUSTOMER, call -> {
            Customer c = call.customer;
            if (call.str("referName").isEmpty() || call.str("referPhone").isEmpty()) {
                throw new Refusal("E10002", "请填写联系人");
            }
            for (String key : new String[]{"referName", "referPhone", "referRelationship", "referNameAdd",
                    "referPhoneAdd", "referRelationshipAdd"}) {
                c.contacts.put(key, call.str(key));
            }
            c.referrerSaved = true;
            return null;
        });
        server.route("saveJob", Access.CUSTOMER, call -> {
            call.customer.jobSaved = true;
            return obj("androidProviderSkip", call.customer.carrierChecked);
        });
        server.route("checkOfficeWorker", Access.CUSTOMER, call -> obj("officeWorker", call.customer.jobSaved));
        server.route("submitPhoneInfo", Access.CUSTOMER, call -> null);
        server.route("submitPhoneInfoNew", Access.CUSTOMER, call -> null);
        server.route("uploadPhoto", Access.CUSTOMER, call -> {
            Map<String, String> parts = multipart(call);
            String type = parts.containsKey("photoType") ? parts.get("photoType") : "PHOTO";
            int size = parts.containsKey("file") ? parts.get("file").length() : 0;
            if (size == 0) {
                throw new Refusal("E10002", "照片为空");
            }
            call.customer.photos.put(type, size);
            return obj("photoType", type, "size", String.valueOf(size));
        });
    }

    // ------------------------------------------------------------------ answers

    static Map<String, Object> loanStatus(GatewayState s, Customer c) {
        if (c == null) {
            return obj("cardStatus", s.cardStatus(null));
        }
        Map<String, Object> data = obj("cardStatus", s.cardStatus(c), "idCardName", c.name, "idCardNo", c.idNo,
                "extendFlag", false, "overdueFlag", false, "promotionLimit", false);
        if (c.tierTip != null) {
            int tier = c.tier;
            data.put("cardLevelStatus", c.tierTip);
            data.put("title", "恭喜您升级为" + GatewayState.TIER_NAMES[tier]);
            data.put("content", "您的借款额度已提升至" + GatewayState.TIER_CREDITS[tier] + "元");
            c.tierTip = null;
        }
        Loan loan = s.openLoan(c);
        if (loan != null) {
            data.put("loanId", loan.id);
        }
        if (loan != null && GatewayState.ACTIVE.equals(loan.status)) {
            int late = s.lateDays(loan);
            data.put("refundAmount", money(loan.amount + s.financeFee(loan.amount, loan.period)));
            data.put("currentRefundAmount", money(s.dueAmount(loan)));
            data.put("refundDate", GatewayState.date(loan.dueDate));
            data.put("surplusRefundDays", late > 0 ? "0" : String.valueOf(s.daysToDue(loan)));
            data.put("lateDays", String.valueOf(late));
            data.put("lateFees", money(s.lateFee(loan)));
            data.put("extendFlag", s.canExtend(loan));
            data.put("overdueFlag", late > 0);
            if (c.dueMessage != null) {
                data.put("dueMessage", c.dueMessage);
            } else if (late >= s.dueMessageAfterDays) {
                data.put("dueMessage", "您已逾期" + late + "天，请尽快还款");
            }
        }
        return data;
    }

    /** The home card of the customer's tier (the lowest for a visitor): amounts, periods, fees. */
    static Map<String, Object> homeCard(GatewayState s, Customer c) {
        int tier = c == null ? 0 : c.tier;
        int credit = GatewayState.TIER_CREDITS[tier];
        List<String> amounts = new ArrayList<String>();
        List<Object> amountList = new ArrayList<Object>();
        for (int amount : s.amounts(credit)) {
            amounts.add(String.valueOf(amount));
            List<String> dates = new ArrayList<String>();
            List<Object> fees = new ArrayList<Object>();
            for (int period : s.periods) {
                dates.add(period + "天");
                fees.add(obj("amountValue", String.valueOf(amount), "dateValue", String.valueOf(period),
                        "paymentAmount", money(amount + s.financeFee(amount, period)),
                        "payGalleryFee", money(s.payGalleryFee(amount, period)),
                        "fastTrackFee", money(s.fastTrackFee(amount, period)),
                        "financeFee", money(s.financeFee(amount, period))));
            }
            amountList.add(obj("amountValue", String.valueOf(amount), "dateList", dates, "feeList", fees,
                    "extendPeriod", String.valueOf(s.periods.get(0))));
        }
        return obj("cardType", GatewayState.TIER_NAMES[tier], "levelId", String.valueOf(tier + 1),
                "index", String.valueOf(tier), "topCredit", String.valueOf(credit),
                "defaultAmountIndex", s.defaultAmountIndex != null ? s.defaultAmountIndex : String.valueOf(amounts.size() - 1),
                "defaultDateIndex", "0",
                "amount", amounts, "amountList", amountList, "isShowFeeList", true);
    }

    private static Object quickLoan(GatewayState s, Call call) {
        Customer c = call.customer;
        int[] ap = checkApplication(s, c, call.str("requestAmount"), call.str("requestPeriod"), call.str("id"));
        if (!lastSix(c.idNo).equalsIgnoreCase(call.str("idCardNoLastSix"))) {
            throw new Refusal("W10014", "交易密码错误，请输入身份证后六位");
        }
        Loan loan = createLoan(s, c, ap[0], ap[1]);
        Map<String, Object> data = loanTerms(s, c, loan.amount, loan.period,
                loan.dueDate != null ? loan.dueDate : s.today().plusDays(loan.period));
        data.put("loanId", loan.id);
        return data;
    }

    /** The rules of an application; answers amount and period. */
    static int[] checkApplication(GatewayState s, Customer c, String amountText, String periodText, String levelId) {
        if (!c.hasIdentity()) {
            throw new Refusal("W10012", "请先完成实名认证");
        }
        if (s.openLoan(c) != null) {
            throw new Refusal("E10012", "您有一笔借款尚未结清，暂不能再次借款");
        }
        Loan last = s.lastLoan(c);
        if (last != null && GatewayState.DENIED.equals(last.status) && s.deniedUntil(last).isAfter(s.today())) {
            throw new Refusal("E10012", "您的申请未通过，请于" + GatewayState.date(s.deniedUntil(last)) + "后再试");
        }
        String missing = s.missingStep(c);
        if ("BINDCARD".equals(missing)) {
            throw new Refusal("W10015", "请先绑定银行卡");
        } else if (missing != null) {
            throw new Refusal("W10021", "请先完成资料认证");
        }
        if (!levelId.isEmpty() && !levelId.equals(String.valueOf(c.tier + 1))) {
            throw new Refusal("W10027", "您的卡片等级已变更，请刷新后重试");
        }
        int amount = number(amountText);
        int period = number(periodText);
        if (amount > s.credit(c)) {
            throw new Refusal("W10029", "借款金额超出您的可用额度" + s.credit(c) + "元");
        }
        if (!s.amounts(s.credit(c)).contains(amount) || !s.periods.contains(period)) {
            throw new Refusal("W10027", "所选借款金额或期限暂不可用");
        }
        return new int[]{amount, period};
    }

    static Loan createLoan(GatewayState s, Customer c, int amount, int period) {
        Loan loan = s.newLoan(c, amount, period);
        if (!s.reviewLoans) {
            s.payOut(loan);
        }
        return loan;
    }

    static Map<String, Object> loanTerms(GatewayState s, Customer c, int amount, int period, java.time.LocalDate due) {
        GatewayState.Card card = c.card;
        return obj("requestAmount", String.valueOf(amount), "requestPeriod", String.valueOf(period),
                "payGalleryFee", money(s.payGalleryFee(amount, period)),
                "fastTrackFee", money(s.fastTrackFee(amount, period)),
                "financeFee", money(s.financeFee(amount, period)),
                "actualAmount", money(amount),
                "paymentAmount", money(amount + s.financeFee(amount, period)),
                "dueDate", GatewayState.date(due),
                "accountHolder", card == null ? c.name : card.holderName,
                "accountIdCardNo", GatewayState.mask(c.idNo),
                "accountPhone", card == null ? c.phone : card.phone,
                "accountNumber", card == null ? null : card.lastFour(),
                "containInterest", "", "containInterestFlag", false,
                "cardBindFlag", card != null, "containVerificationCode", false);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            throw new Refusal("E10002", "借款金额或期限不正确");
        }
    }

    static String lastSix(String idNo) {
        return idNo == null ? "" : idNo.substring(Math.max(0, idNo.length() - 6));
    }

    static void checkIdentity(String name, String idNo) {
        if (name.isEmpty() || !idNo.matches("\\d{17}[\\dXx]")) {
            throw new Refusal("E10002", "请填写正确的姓名和身份证号");
        }
    }

    static void checkCardNo(String cardNo) {
        if (!cardNo.matches("\\d{16,19}")) {
            throw new Refusal("E10002", "请输入正确的银行卡号");
        }
    }

    /** The text parts of a multipart body, and the file part's content (as ISO-8859-1 text). */
    static Map<String, String> multipart(Call call) {
        Map<String, String> parts = new java.util.LinkedHashMap<String, String>();
        String type = call.header("content-type");
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        Pattern name = Pattern.compile("name=\"([^\"]+)\"");
        for (String part : call.body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            Matcher m = name.matcher(part.substring(0, split));
            if (m.find()) {
                String value = part.substring(split + 4);
                value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                // Retrofit sends plain @Part values through its JSON converter: "PHOTO" in quotes.
                if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = com.google.gson.JsonParser.parseString(value).getAsString();
                }
                parts.put(m.group(1), value);
            }
        }
        return parts;
    }
}
