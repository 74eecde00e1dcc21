// Stand-in for the lending backend: the calls of the app's start (device activation, app
// version, advertisement, product list, dictionary, statistics) and of the login (captcha, SMS or
// voice code, temporary token, access/refresh tokens).
package com.altabex.bhqb.gateway;

import com.altabex.bhqb.gateway.GatewayServer.Access;
import com.altabex.bhqb.gateway.GatewayServer.Call;
import com.altabex.bhqb.gateway.GatewayServer.Refusal;
import com.altabex.bhqb.gateway.GatewayState.Customer;
import com.altabex.bhqb.gateway.GatewayState.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.altabex.bhqb.gateway.GatewayServer.obj;

final class LoginCalls {

    private LoginCalls() {
    }

    static void register(final GatewayServer server) {
        final GatewayState s = server.state;

        // ---- start
        server.route("submitActiveInfo", Access.PUBLIC, call -> {
            if (call.str("deviceId", "osType").isEmpty()) {
                throw new Refusal("E10002", "设备信息不完整");
            }
            s.activations.add(call.json);
            return null;
        });
        server.route("getAppVersion", Access.PUBLIC, call -> obj(
                "currentVersion", s.currentVersion,
                "lowestVersion", s.lowestVersion,
                "updateUrl", s.updateUrl != null ? abs(server, s.updateUrl)
                        : server.url() + "/files/update/bhqb-" + s.currentVersion + ".apk",
                "updateDetail", s.updateDetail));
        server.route("getAdvertisement", Access.PUBLIC, call -> s.adOn
                ? obj("url", abs(server, s.adUrl), "imgUrl", abs(server, s.adImgUrl), "displayFlag", true)
                : obj("displayFlag", false));
        GatewayServer.Answer products = call -> {
            List<Object> list = new ArrayList<Object>();
            for (Product p : s.products) {
                if (p.on) {
                    list.add(obj("miscellaneousProduct", obj("icon", abs(server, p.icon), "name", p.name,
                            "period", p.period, "sendTime", p.sendTime, "minAmount", p.minAmount,
                            "maxAmount", p.maxAmount, "marks", p.marks, "url", abs(server, p.url))));
                }
            }
            return obj("displaySwitch", s.displaySwitch,
                    "bottomProductPage", obj("size", String.valueOf(list.size()), "productList", list));
        };
        server.route("getFilterList", Access.PUBLIC, products);
        server.route("getFilterListRetry", Access.PUBLIC, products);
        server.route("submitFilterClick", Access.PUBLIC, call -> {
            s.filterClicks.add(call.json);
            return null;
        });
        server.route("sendClickStatistics", Access.PUBLIC, call -> {
            String page = call.str("pageName");
            if (page.isEmpty()) {
                throw new Refusal("E10002", "缺少页面名称");
            }
            s.clickedPages.add(page);
            return null;
        });
        server.route("saveShareFlow", Access.OPTIONAL, call -> {
            String status = call.str("shareStatus");
            if (!"SUCCESS".equals(status) && !"FAILURE".equals(status) || call.str("shareChannel").isEmpty()) {
                throw new Refusal("E10002", "分享记录不完整");
            }
            s.shares.add(call.json);
            return null;
        });
        server.route("getPopupDictionary", Access.PUBLIC, call -> dictionary(s));
        server.route("fetchOcrThreshold", Access.OPTIONAL, call -> obj("idCardThreshold", "0.8", "bankCardThreshold", "0.8"));
        server.route("fetchBaseResult", Access.OPTIONAL, call -> null);
        server.route("fetchBaseResultAlt", Access.OPTIONAL, call -> null);

        // ---- login
        server.route("getVerification", Access.PUBLIC, call -> {
            String codeId = UUID.randomUUID().toString();
            String code = s.digits(4);
            s.captchas.put(codeId, code);
            s.codes.add(new GatewayState.Code("", "CAPTCHA", code));
            System.out.println("[gateway] CAPTCHA code of " + codeId + ": " + code);
            return obj("codeId", codeId, "imageStr", s.files.captcha(code));
        });
        server.route("submitLanding", Access.PUBLIC, call -> {
            String phone = call.str("phoneNumber");
            String receiveType = call.str("receiveType");
            checkPhone(phone);
            String code = s.captchas.get(call.str("codeId"));
            if (code == null || !code.equalsIgnoreCase(call.str("verifyCode"))) {
                throw new Refusal("E10003", "图形验证码错误");
            }
            if (!"SMS".equals(receiveType) && !"VOICE".equals(receiveType)) {
                throw new Refusal("E10002", "不支持的验证码类型");
            }
            s.captchas.remove(call.str("codeId"));
            s.issueCode(phone, receiveType, 6);
            String temporaryToken = "tt-" + UUID.randomUUID();
            s.temporaryTokens.put(temporaryToken, phone);
            return obj("temporaryToken", temporaryToken);
        });
        server.route("loginConfirm", Access.PUBLIC, call -> {
            String phone = s.temporaryTokens.get(call.str("temporaryToken"));
            if (phone == null) {
                throw new Refusal("E10005", "验证码已失效，请重新获取");
            }
            if (!call.str("smsCode").equals(s.lastLoginCode(phone))) {
                throw new Refusal("E10004", "短信验证码错误");
            }
            s.temporaryTokens.remove(call.str("temporaryToken"));
            return tokens(s, s.customer(phone));
        });
        server.route("loginBySms", Access.PUBLIC, call -> {
            String phone = call.str("phone");
            checkPhone(phone);
            String code = s.lastLoginCode(phone);
            if (code == null || !code.equals(call.str("code"))) {
                throw new Refusal("E10004", "短信验证码错误");
            }
            Map<String, Object> data = tokens(s, s.customer(phone));
            String temporaryToken = "tt-" + UUID.randomUUID();
            s.temporaryTokens.put(temporaryToken, phone);
            data.put("temporaryToken", temporaryToken);
            return data;
        });
        server.route("login", Access.PUBLIC, call -> {
            Customer c = s.customers.get(call.str("phone"));
            if (c == null || c.password == null || !c.password.equals(call.str("password"))) {
                throw new Refusal("E10004", "手机号或密码错误");
            }
            return tokens(s, c);
        });
        server.route("refreshToken", Access.PUBLIC, call -> {
            Customer c = s.customerByRefreshToken(call.str("refresh_token"));
            if (c == null) {
                throw new Refusal("E10007", "登录已失效，请重新登录");
            }
            return tokens(s, c);
        });
    }

    /** New access and refresh tokens for the customer; the old ones stop working. */
    private static Map<String, Object> tokens(GatewayState s, Customer c) {
        s.issueTokens(c);
        return obj("access_token", c.accessToken, "refresh_token", c.refreshToken);
    }

    static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal("E10002", "请输入正确的手机号");
        }
    }

    /** A path served here made absolute; other URLs as they are. */
    static String abs(GatewayServer server, String url) {
        return url != null && url.startsWith("/") ? server.url() + url : url;
    }

    private static Map<String, Object> dictionary(GatewayState s) {
        List<Object> banks = new ArrayList<Object>();
        for (String[] bank : GatewayState.BANKS) {
            banks.add(obj("name", bank[1], "code", bank[0], "items", new ArrayList<Object>()));
        }
        List<Object> linkman = new ArrayList<Object>();
        linkman.add(obj("name", "直系亲属", "code", "FAMILY", "items", items("FAMILY",
                "父亲", "FATHER", "母亲", "MOTHER", "配偶", "SPOUSE", "子女", "CHILD")));
        linkman.add(obj("name", "其他联系人", "code", "OTHER", "items", items("OTHER",
                "朋友", "FRIEND", "同事", "COLLEAGUE", "同学", "CLASSMATE")));
        List<Object> prompts = new ArrayList<Object>();
        prompts.add(obj("field", "cardNo", "message", "请填写本人名下的借记卡"));
        prompts.add(obj("field", "reservedPhone", "message", "请填写银行预留手机号"));
        prompts.add(obj("field", "paymentsInfo", "message", "逾期每日产生滞纳金，请尽快还款"));
        List<Object> occupation = new ArrayList<Object>();
        occupation.add(obj("name", "上班族", "code", "EMPLOYEE", "items", items("EMPLOYEE",
                "企业职员", "STAFF", "公务员", "CIVIL_SERVANT", "教师", "TEACHER")));
        occupation.add(obj("name", "个体经营", "code", "SELF_EMPLOYED", "items", items("SELF_EMPLOYED",
                "店主", "SHOP_OWNER", "自由职业", "FREELANCER")));
        return obj(
                "occupation", occupation,
                "education", options("本科及以上", "BACHELOR", "大专", "COLLEGE", "高中及以下", "HIGH_SCHOOL"),
                "maritalStatus", options("未婚", "SINGLE", "已婚", "MARRIED", "离异", "DIVORCED"),
                "registered", options("本地", "LOCAL", "外地", "NONLOCAL"),
                "loanUsages", options("日常消费", "CONSUME", "教育", "EDUCATION", "医疗", "MEDICAL", "其他", "OTHER"),
                "bankList", banks,
                "linkmanType", linkman,
                "promptMessage", prompts,
                "displayProductGateway", s.displayProductGateway);
    }

    /** First-level dictionary entries without second-level items. */
    private static List<Object> options(String... pairs) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            list.add(obj("name", pairs[i], "code", pairs[i + 1], "items", new ArrayList<Object>()));
        }
        return list;
    }

    private static List<Object> items(String type, String... pairs) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            list.add(obj("name", pairs[i], "code", pairs[i + 1], "type", type));
        }
        return list;
    }
}
