// Stand-in for the lending backend: its in-memory state (customers, tokens, codes, cards, loans,
// payments, products, settings, a clock tests can shift) and the rules every answer is computed
// by (credit tiers, fees, due dates, late fees, next step of a customer). Tests set scenes and read
// what arrived through the public fields and methods here.
package com.altabex.bhqb.gateway;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class GatewayState {

    /** Credit tiers, lowest first: the app's card names, their tip codes and credit lines. */
    public static final String[] TIER_NAMES = {"普通卡", "金卡", "白金卡", "钻石卡", "黑卡"};
    public static final String[] TIER_CODES = {"GENERAL", "GOLDCARD", "PLATINUMCARD", "DIAMONDCARD", "BLACKCARD"};
    public static final int[] TIER_CREDITS = {1000, 2000, 3000, 5000, 10000};

    /** Loan states. */
    public static final String CREATED = "CREATED", APPROVED = "APPROVED", DENIED = "DENIED",
            ACTIVE = "ACTIVE", PAID = "PAID";
    /** Payment / extension states (the app's R.string.cQ, dt, dZ, bo). */
    public static final String INIT = "INIT", APPLIED = "APPLIED", SUCCESS = "SUCCESS", FAILURE = "FAILURE";

    /** Banks: code, name, card number prefixes. */
    public static final String[][] BANKS = {
            {"ICBC", "中国工商银行", "622202", "621226", "955880"},
            {"ABC", "中国农业银行", "622848", "103", "955998"},
            {"BOC", "中国银行", "621661", "456351", "621785"},
            {"CCB", "中国建设银行", "621700", "436742", "622700"},
            {"CMB", "招商银行", "622588", "621483", "621286"},
            {"BCM", "交通银行", "622260", "622262", "405512"},
            {"PSBC", "中国邮政储蓄银行", "621799", "622188", "621098"},
            {"CIB", "兴业银行", "622909", "438588", "622908"},
            {"CITIC", "中信银行", "622690", "433670", "622696"},
            {"CEB", "中国光大银行", "622660", "622661", "406254"},
            {"SPDB", "浦发银行", "622521", "622522", "456418"},
            {"CMBC", "中国民生银行", "622622", "415599", "421393"},
            {"PAB", "平安银行", "622155", "622156", "621626"},
    };

    public static class Customer {
        public final String phone;
        public String name;
        public String idNo;
        public Card card;
        public boolean carrierChecked;
        public boolean referrerSaved;
        public boolean jobSaved;
        public final Map<String, String> contacts = new LinkedHashMap<String, String>();
        /** The carrier's service password of the phone, and the query password some carriers ask. */
        public String servicePassword = "123456";
        public String queryPassword = "888888";
        /** Credit tier index into TIER_NAMES. */
        public int tier;
        /** A pending tier tip (e.g. "GOLDCARD_TIP"), served once by getLoanStatus. */
        public String tierTip;
        /** Scene overrides: null lets the rules decide. */
        public String jumpPage;
        public String cardStatus;
        public String dueMessage;
        public int messageNumber;
        public String accessToken;
        public String refreshToken;
        public String password;
        public CarrierSession carrier;
        public final Map<String, Integer> photos = new LinkedHashMap<String, Integer>();

        Customer(String phone) {
            this.phone = phone;
        }

        public boolean hasIdentity() {
            return name != null && idNo != null;
        }
    }

    public static class Card {
        public String holderName, phone, cardNo, idCardNo, bankCode, bankName;
        public String bankType = "储蓄卡";

        public String lastFour() {
            return cardNo.substring(Math.max(0, cardNo.length() - 4));
        }
    }

    public static class Loan {
        public String id;
        public String loanNo;
        public Customer customer;
        public int amount;
        public int period;
        public int tier;
        public String status = CREATED;
        public LocalDate applyDate, startDate, dueDate, paidDate, deniedDate;
        public int extendCount, extendDays;
        public double extendFee, extendLateFee, paidAmount, advanceFee;
        public String dueStatus = INIT, advanceStatus = INIT, overdueStatus = INIT, extendStatus = INIT;
    }

    /** A payment begun through WeChat: waits for confirmWeixin. */
    public static class Payment {
        public String tokenId, kind, paymentType;
        public Loan loan;
        public double amount;
        public boolean paid;
    }

    public static class Code {
        public final String phone, kind, value;

        Code(String phone, String kind, String value) {
            this.phone = phone;
            this.kind = kind;
            this.value = value;
        }

        @Override
        public String toString() {
            return kind + " " + phone + " " + value;
        }
    }

    public static class Product {
        public String name, icon, period, sendTime, minAmount, maxAmount, marks, url;
        public boolean on = true;
    }

    /** A carrier check in progress: the provider, its step and the codes it issued. */
    public static class CarrierSession {
        public String provider;
        public int step;
        public String taskId;
        public String smsCode, imgCode;
        public boolean finished;
        public String resetCode;
        public boolean resetStarted;
    }

    final GatewayServer server;
    public final GatewayFiles files;
    private final Random random = new Random();

    // --- clock
    /** Days added to the real date: tests shift time with it. */
    public int dayShift;

    // --- settings a scene may change
    /** Calls answered with HTTP 500, and calls answered as a success without data. */
    public final Set<String> failing = new HashSet<String>(), noData = new HashSet<String>();
    public String currentVersion, lowestVersion, updateDetail, updateUrl;
    public boolean adOn;
    public String adUrl, adImgUrl;
    public boolean displaySwitch;
    public final List<Product> products = new ArrayList<Product>();
    /** Carrier check provider picked by submitProviderWeight: MOXIE, JUXINLI or TIANJI. */
    public String provider;
    public int providerStatus;
    /** Steps of each provider, in order; after the last one the check is finished. */
    public List<String> mxSteps, jxlSteps, tjSteps;
    /** MOXIE: whether a forgotten service password can be reset by SMS; JUXINLI: reset kind (0 none). */
    public boolean mxResetPwdSms;
    /** MOXIE reset step: smsAndpwd (SMS code and new password) or imgAndpwd (image code and new password). */
    public String mxResetType;
    public int jxlResetPwd;
    /** Steps a customer must complete before a loan (IDENTITY, BINDCARD, NET_PROVIDER, REFERENCE). */
    public List<String> requiredSteps;
    /** New loans wait in CREATED for approve()/deny() when set; else they are paid out at once. */
    public boolean reviewLoans;
    public boolean cardPaymentFails;
    public boolean weixinPay, cardPayFlag;
    public String priorityWay;
    public int maxExtensions;
    /** getDeferInfo refuses with W10013, the loan's extension already done, when set. */
    public boolean deferDone;
    public int lateFeeHiddenAfterDays;
    public int dueMessageAfterDays;
    public int deniedWaitDays;
    public boolean displayProductGateway;
    public String gatewayContent;
    /** Rates per day of the amount, late fee rate per day overdue, early repayment fee rate. */
    public double payGalleryRate, fastTrackRate, lateRate, advanceRate;
    public List<Integer> periods;
    /** The home card's preselected amount index; null: the highest amount. */
    public String defaultAmountIndex;

    // --- what the server holds and what arrived
    public final Map<String, Customer> customers = new LinkedHashMap<String, Customer>();
    public final List<Loan> loans = new ArrayList<Loan>();
    public final List<Code> codes = new ArrayList<Code>();
    /** Captcha id -> the code drawn in its image. */
    public final Map<String, String> captchas = new LinkedHashMap<String, String>();
    /** Temporary token of a login -> the phone it was issued for. */
    public final Map<String, String> temporaryTokens = new HashMap<String, String>();
    public final Map<String, Payment> payments = new LinkedHashMap<String, Payment>();
    public final List<JsonObject> activations = new ArrayList<JsonObject>();
    public final List<String> clickedPages = new ArrayList<String>();
    public final List<JsonObject> shares = new ArrayList<JsonObject>();
    public final List<JsonObject> filterClicks = new ArrayList<JsonObject>();
    private int sequence;

    GatewayState(GatewayServer server) {
        this.server = server;
        this.files = new GatewayFiles(this);
        clear();
    }

    /** Back to an empty server with default settings. */
    public synchronized void clear() {
        dayShift = 0;
        currentVersion = "1";
        lowestVersion = "1";
        updateDetail = "修复已知问题";
        updateUrl = null;
        adOn = false;
        adUrl = null;
        adImgUrl = null;
        displaySwitch = false;
        provider = "MOXIE";
        providerStatus = 0;
        mxSteps = new ArrayList<String>(Arrays.asList("pwd", "sms", "img"));
        jxlSteps = new ArrayList<String>(Arrays.asList("SUBMIT_PWD", "SUBMIT_CAPTCHA", "SUBMIT_QUERY_PWD"));
        tjSteps = new ArrayList<String>(Arrays.asList("service_pass", "message_code", "pic_code"));
        mxResetPwdSms = true;
        mxResetType = "smsAndpwd";
        jxlResetPwd = 2;
        requiredSteps = new ArrayList<String>(Arrays.asList("IDENTITY", "BINDCARD", "NET_PROVIDER"));
        reviewLoans = false;
        cardPaymentFails = false;
        weixinPay = true;
        cardPayFlag = true;
        priorityWay = "YEEPAY";
        maxExtensions = 2;
        deferDone = false;
        lateFeeHiddenAfterDays = 30;
        dueMessageAfterDays = 15;
        deniedWaitDays = 7;
        displayProductGateway = false;
        gatewayContent = "更多借款产品";
        payGalleryRate = 0.002;
        fastTrackRate = 0.003;
        lateRate = 0.01;
        advanceRate = 0.01;
        periods = new ArrayList<Integer>(Arrays.asList(7, 14));
        defaultAmountIndex = null;
        customers.clear();
        loans.clear();
        codes.clear();
        captchas.clear();
        temporaryTokens.clear();
        payments.clear();
        activations.clear();
        clickedPages.clear();
        shares.clear();
        filterClicks.clear();
        failing.clear();
        noData.clear();
        products.clear();
        sequence = 0;
        addProduct("速贷通", "7-30天", "最快10分钟", 500, 5000, "无需抵押");
        addProduct("月光宝盒", "14-90天", "1小时", 1000, 20000, "低息");
        addProduct("应急钱包", "7-14天", "当天到账", 300, 3000, "新户专享");
    }

    // ------------------------------------------------------------------ clock

    public LocalDate today() {
        return LocalDate.now().plusDays(dayShift);
    }

    public synchronized void shiftDays(int days) {
        dayShift += days;
    }

    static String date(LocalDate d) {
        return d == null ? "" : d.toString();
    }

    // ------------------------------------------------------------------ scene setting

    /** A logged-in customer with tokens (access token returned). */
    public synchronized Customer customer(String phone) {
        Customer c = customers.get(phone);
        if (c == null) {
            c = new Customer(phone);
            customers.put(phone, c);
        }
        if (c.accessToken == null) {
            issueTokens(c);
        }
        return c;
    }

    /** A customer with identity saved, a card bound and the carrier checked: ready to borrow. */
    public synchronized Customer readyCustomer(String phone, String name, String idNo) {
        Customer c = customer(phone);
        c.name = name;
        c.idNo = idNo;
        bindCard(c, name, phone, "6222020200112233445", idNo);
        c.carrierChecked = true;
        c.referrerSaved = true;
        return c;
    }

    /** Binds a card with the bank its number belongs to. */
    public synchronized Card bindCard(Customer c, String holderName, String phone, String cardNo, String idCardNo) {
        Card card = new Card();
        card.holderName = holderName;
        card.phone = phone;
        card.cardNo = cardNo;
        card.idCardNo = idCardNo;
        String[] bank = bankOf(cardNo);
        card.bankCode = bank[0];
        card.bankName = bank[1];
        c.card = card;
        return card;
    }

    /** A paid-out loan of the customer due in the given number of days (negative: overdue). */
    public synchronized Loan loanDueIn(Customer c, int amount, int period, int dueInDays) {
        Loan loan = newLoan(c, amount, period);
        loan.status = ACTIVE;
        loan.dueDate = today().plusDays(dueInDays);
        loan.startDate = loan.dueDate.minusDays(period);
        loan.applyDate = loan.startDate;
        return loan;
    }

    /** A loan in the given state (CREATED, APPROVED, DENIED, ACTIVE due in its period, PAID). */
    public synchronized Loan loanIn(Customer c, String status, int amount, int period) {
        Loan loan = newLoan(c, amount, period);
        if (ACTIVE.equals(status) || PAID.equals(status)) {
            payOut(loan);
        }
        if (PAID.equals(status)) {
            loan.status = PAID;
            loan.paidDate = today();
            loan.dueStatus = SUCCESS;
        } else if (DENIED.equals(status)) {
            deny(loan);
        } else {
            loan.status = status;
        }
        return loan;
    }

    public synchronized void approve(Loan loan) {
        loan.status = APPROVED;
    }

    public synchronized void deny(Loan loan) {
        loan.status = DENIED;
        loan.deniedDate = today();
    }

    /** Pays the loan out: it runs from today for its period. */
    public synchronized void payOut(Loan loan) {
        loan.status = ACTIVE;
        loan.startDate = today();
        loan.dueDate = today().plusDays(loan.period);
    }

    /** Completes a WeChat payment begun with this token id (the pay service's confirmation). */
    public synchronized void confirmWeixin(String tokenId) {
        Payment p = payments.get(tokenId);
        if (p != null && !p.paid && ACTIVE.equals(p.loan.status)) {
            settle(p.loan, p.kind);
            p.paid = true;
        }
    }

    public synchronized Product addProduct(String name, String period, String sendTime, int min, int max, String marks) {
        Product p = new Product();
        int n = products.size() + 1;
        p.name = name;
        p.period = period;
        p.sendTime = sendTime;
        p.minAmount = String.valueOf(min);
        p.maxAmount = String.valueOf(max);
        p.marks = marks;
        p.icon = "/files/icon/" + n + ".png";
        p.url = "/files/page/product-" + n + ".html";
        products.add(p);
        return p;
    }

    /** Turns the advertisement on, linking to a page and an image this server serves. */
    public synchronized void showAd(String pageName) {
        adOn = true;
        adUrl = "/files/page/" + pageName + ".html";
        adImgUrl = "/files/ad.png";
    }

    // ------------------------------------------------------------------ reading what arrived

    /** The last code of a kind (SMS, VOICE, CAPTCHA, CARRIER_SMS, CARRIER_IMG, RESET_SMS, NEW_PASSWORD). */
    public synchronized String lastCode(String kind) {
        for (int i = codes.size() - 1; i >= 0; i--) {
            if (codes.get(i).kind.equals(kind)) {
                return codes.get(i).value;
            }
        }
        return null;
    }

    /** The last login code (SMS or VOICE) issued to a phone. */
    public synchronized String lastLoginCode(String phone) {
        for (int i = codes.size() - 1; i >= 0; i--) {
            Code c = codes.get(i);
            if (phone.equals(c.phone) && ("SMS".equals(c.kind) || "VOICE".equals(c.kind))) {
                return c.value;
            }
        }
        return null;
    }

    public synchronized Loan openLoan(Customer c) {
        for (int i = loans.size() - 1; i >= 0; i--) {
            Loan l = loans.get(i);
            if (l.customer == c && (CREATED.equals(l.status) || APPROVED.equals(l.status) || ACTIVE.equals(l.status))) {
                return l;
            }
        }
        return null;
    }

    public synchronized Loan lastLoan(Customer c) {
        for (int i = loans.size() - 1; i >= 0; i--) {
            if (loans.get(i).customer == c) {
                return loans.get(i);
            }
        }
        return null;
    }

    public synchronized List<Loan> loansOf(Customer c) {
        List<Loan> found = new ArrayList<Loan>();
        for (int i = loans.size() - 1; i >= 0; i--) {
            if (loans.get(i).customer == c) {
                found.add(loans.get(i));
            }
        }
        return found;
    }

    public synchronized Loan loan(String id) {
        for (Loan l : loans) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ tokens and codes

    Customer customerByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Customer c : customers.values()) {
            if (token.equals(c.accessToken)) {
                return c;
            }
        }
        return null;
    }

    Customer customerByRefreshToken(String token) {
        for (Customer c : customers.values()) {
            if (token != null && token.equals(c.refreshToken)) {
                return c;
            }
        }
        return null;
    }

    void issueTokens(Customer c) {
        c.accessToken = "at-" + UUID.randomUUID();
        c.refreshToken = "rt-" + UUID.randomUUID();
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append((char) ('0' + random.nextInt(10)));
        }
        return b.toString();
    }

    /** Issues a code, keeps it and prints it to the server log (no SMS leaves this machine). */
    String issueCode(String phone, String kind, int length) {
        String value = digits(length);
        codes.add(new Code(phone, kind, value));
        System.out.println("[gateway] " + kind + " code for " + phone + ": " + value);
        return value;
    }

    String nextId() {
        return String.valueOf(++sequence);
    }

    // ------------------------------------------------------------------ banks

    /** The bank a card number belongs to, by prefix; unknown prefixes give a plain bank card. */
    static String[] bankOf(String cardNo) {
        for (String[] bank : BANKS) {
            for (int i = 2; i < bank.length; i++) {
                if (cardNo.startsWith(bank[i])) {
                    return new String[]{bank[0], bank[1]};
                }
            }
        }
        return new String[]{"UNKNOWN", "银行卡"};
    }

    // ------------------------------------------------------------------ credit and fees

    public int credit(Customer c) {
        return TIER_CREDITS[c == null ? 0 : c.tier];
    }

    /** Amounts offered for a credit line: 500 steps up to it. */
    List<Integer> amounts(int credit) {
        List<Integer> list = new ArrayList<Integer>();
        for (int a = 500; a <= credit; a += 500) {
            list.add(a);
        }
        return list;
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", round2(v));
    }

    double payGalleryFee(int amount, int days) {
        return round2(amount * payGalleryRate * days);
    }

    double fastTrackFee(int amount, int days) {
        return round2(amount * fastTrackRate * days);
    }

    /** Period fees: payGalleryFee + fastTrackFee. */
    double financeFee(int amount, int days) {
        return round2(payGalleryFee(amount, days) + fastTrackFee(amount, days));
    }

    Loan newLoan(Customer c, int amount, int period) {
        Loan loan = new Loan();
        loan.id = nextId();
        loan.loanNo = "BH" + today().toString().replace("-", "") + String.format(Locale.ROOT, "%04d", Integer.parseInt(loan.id));
        loan.customer = c;
        loan.amount = amount;
        loan.period = period;
        loan.tier = c.tier;
        loan.applyDate = today();
        loans.add(loan);
        return loan;
    }

    /** Days overdue (0 when not yet due). */
    public int lateDays(Loan loan) {
        if (!ACTIVE.equals(loan.status) || loan.dueDate == null) {
            return 0;
        }
        return (int) Math.max(0, ChronoUnit.DAYS.between(loan.dueDate, today()));
    }

    /** Days until the due date (negative when overdue). */
    public int daysToDue(Loan loan) {
        return (int) ChronoUnit.DAYS.between(today(), loan.dueDate);
    }

    public double lateFee(Loan loan) {
        return round2(loan.amount * lateRate * lateDays(loan));
    }

    /** What repays the loan now: principal, the period's fees and any late fee. */
    public double dueAmount(Loan loan) {
        return round2(loan.amount + financeFee(loan.amount, loan.period) + lateFee(loan));
    }

    /** Early repayment: fees for the days used (at least one), plus the early-repayment fee. */
    int daysUsed(Loan loan) {
        int used = (int) ChronoUnit.DAYS.between(loan.startDate, today());
        return Math.max(1, Math.min(loan.period, used));
    }

    double advanceFee(Loan loan) {
        return round2(loan.amount * advanceRate);
    }

    double advanceAmount(Loan loan) {
        int used = daysUsed(loan);
        return round2(loan.amount + financeFee(loan.amount, used) + advanceFee(loan));
    }

    /** Extension: pays the period's fees and any late fee; the loan then runs one more period. */
    double extensionAmount(Loan loan) {
        return round2(financeFee(loan.amount, loan.period) + lateFee(loan));
    }

    LocalDate extendedDueDate(Loan loan) {
        LocalDate from = loan.dueDate.isBefore(today()) ? today() : loan.dueDate;
        return from.plusDays(loan.period);
    }

    boolean canExtend(Loan loan) {
        return loan != null && ACTIVE.equals(loan.status) && loan.extendCount < maxExtensions;
    }

    /** A paid repayment or extension: the loan is paid off (a tier up when on time) or extended. */
    void settle(Loan loan, String kind) {
        if ("extend".equals(kind)) {
            loan.extendLateFee = round2(loan.extendLateFee + lateFee(loan));
            loan.extendFee = round2(loan.extendFee + financeFee(loan.amount, loan.period));
            loan.paidAmount = round2(loan.paidAmount + extensionAmount(loan));
            loan.dueDate = extendedDueDate(loan);
            loan.extendCount++;
            loan.extendDays += loan.period;
            loan.extendStatus = SUCCESS;
            return;
        }
        boolean onTime = lateDays(loan) == 0;
        if ("advance".equals(kind)) {
            loan.advanceFee = advanceFee(loan);
            loan.paidAmount = round2(loan.paidAmount + advanceAmount(loan));
            loan.advanceStatus = SUCCESS;
        } else {
            loan.paidAmount = round2(loan.paidAmount + dueAmount(loan));
            if ("overdue".equals(kind)) {
                loan.overdueStatus = SUCCESS;
            } else {
                loan.dueStatus = SUCCESS;
            }
        }
        loan.status = PAID;
        loan.paidDate = today();
        Customer c = loan.customer;
        if (onTime && c.tier < TIER_NAMES.length - 1) {
            c.tier++;
            c.tierTip = TIER_CODES[c.tier] + "_TIP";
        }
    }

    // ------------------------------------------------------------------ customer progress

    /** The first required step the customer has not done, or null. */
    String missingStep(Customer c) {
        for (String step : requiredSteps) {
            if ("IDENTITY".equals(step) && !c.hasIdentity()
                    || "BINDCARD".equals(step) && c.card == null
                    || "NET_PROVIDER".equals(step) && !c.carrierChecked
                    || "REFERENCE".equals(step) && !c.referrerSaved) {
                return step;
            }
        }
        return null;
    }

    /** The card status of the home page and account, from the customer's loan and progress. */
    public String cardStatus(Customer c) {
        if (c == null) {
            return "NOLOAN";
        }
        if (c.cardStatus != null) {
            return c.cardStatus;
        }
        Loan loan = openLoan(c);
        if (loan == null) {
            return missingStep(c) == null ? "ACTIVE" : "NOLOAN";
        }
        if (!ACTIVE.equals(loan.status)) {
            return "LOAN";
        }
        int days = daysToDue(loan);
        if (days < 0) {
            return "COLLECTION";
        } else if (days == 0) {
            return "REFUNDC";
        } else if (days <= 2) {
            return "REFUNDS";
        }
        return "REFUNDN";
    }

    /** The next page for the customer: the open application's state, the missing step, or the loan. */
    public String jumpPage(Customer c) {
        if (c.jumpPage != null) {
            return c.jumpPage;
        }
        Loan loan = openLoan(c);
        if (loan != null) {
            return CREATED.equals(loan.status) ? CREATED : APPROVED;
        }
        Loan last = lastLoan(c);
        if (last != null && DENIED.equals(last.status) && deniedUntil(last).isAfter(today())) {
            return DENIED;
        }
        String missing = missingStep(c);
        return missing != null ? missing : "ONEKEY_LOAN_OK";
    }

    LocalDate deniedUntil(Loan loan) {
        return loan.deniedDate.plusDays(deniedWaitDays);
    }

    /** Chinese state of a loan for the records list ("逾期" marks an overdue one). */
    String loanStatusText(Loan loan) {
        if (CREATED.equals(loan.status)) {
            return "审核中";
        } else if (APPROVED.equals(loan.status)) {
            return "放款中";
        } else if (DENIED.equals(loan.status)) {
            return "审核未通过";
        } else if (PAID.equals(loan.status)) {
            return "已还款";
        }
        return lateDays(loan) > 0 ? "逾期" : loan.extendCount > 0 ? "已展期" : "待还款";
    }

    /** Masks the middle of an ID number. */
    static String mask(String s) {
        if (s == null || s.length() < 8) {
            return s;
        }
        StringBuilder b = new StringBuilder(s.substring(0, 4));
        for (int i = 4; i < s.length() - 4; i++) {
            b.append('*');
        }
        return b.append(s.substring(s.length() - 4)).toString();
    }
}
