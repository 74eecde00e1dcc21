// Stand-in for the lending backend's carrier check: it picks the provider (MOXIE, JUXINLI or
// TIANJI, settable by tests) and walks that provider's steps (service password, SMS code, image
// code, query password, finished), issuing and checking each code, and resets the service
// password by SMS (MOXIE also by an image code) where the provider allows it.
package com.altabex.bhqb.gateway;

import com.altabex.bhqb.gateway.GatewayServer.Access;
import com.altabex.bhqb.gateway.GatewayServer.Call;
import com.altabex.bhqb.gateway.GatewayServer.Refusal;
import com.altabex.bhqb.gateway.GatewayState.CarrierSession;
import com.altabex.bhqb.gateway.GatewayState.Customer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.altabex.bhqb.gateway.GatewayServer.obj;

final class ProviderCalls {

    private static final String[] PROVINCES = {"北京", "上海", "广东", "浙江", "江苏", "四川", "湖北", "山东", "河南", "福建"};

    private ProviderCalls() {
    }

    static void register(final GatewayServer server) {
        final GatewayState s = server.state;

        server.route("submitProviderWeight", Access.CUSTOMER, call -> {
            call.customer.carrier = null;
            return obj("status", s.providerStatus, "compony", s.provider,
                    "contractUrl", server.url() + "/files/page/carrier-terms.html");
        });

        // ---- MOXIE
        server.route("submitProviderMXNoPar", Access.CUSTOMER, call -> {
            CarrierSession cs = start(call.customer, "MOXIE");
            return mxStep(s, call.customer, cs, "请输入服务密码");
        });
        server.route("submitProviderMX", Access.CUSTOMER, call -> mxSubmit(s, call, false));
        server.route("submitProviderMXRetry", Access.CUSTOMER, call -> mxSubmit(s, call, true));
        server.route("submitProviderMXAgain", Access.CUSTOMER, call -> {
            Customer c = call.customer;
            CarrierSession cs = session(c, "MOXIE", call.str("taskId"));
            if (cs == null) {
                return mx(c, "1", call.str("type"), "任务已失效");
            }
            String type = s.mxSteps.get(Math.min(cs.step, s.mxSteps.size() - 1));
            if ("sms".equals(type)) {
                cs.smsCode = s.issueCode(c.phone, "CARRIER_SMS", 6);
                return mxData(s, c, cs, "0", type, "验证码已重新发送");
            } else if ("img".equals(type)) {
                Map<String, Object> data = mxData(s, c, cs, "0", type, "请输入图片验证码");
                data.put("imgValue", newImage(s, c, cs));
                return data;
            }
            return mx(c, "2", type, "当前步骤无需验证码");
        });
        server.route("submitProviderMXNoParRetry", Access.CUSTOMER, call -> {
            Customer c = call.customer;
            CarrierSession cs = c.carrier != null ? c.carrier : start(c, "MOXIE");
            if (!s.mxResetPwdSms) {
                return mx(c, "2", "pwd", "请联系运营商客服重置服务密码");
            }
            cs.resetStarted = true;
            return mxReset(s, c, cs, "验证码已发送，请设置新的服务密码");
        });
        server.route("submitProviderMXFinal", Access.CUSTOMER, call -> {
            Customer c = call.customer;
            CarrierSession cs = session(c, "MOXIE", call.str("taskId"));
            if (cs == null || !cs.resetStarted) {
                return mx(c, "1", s.mxResetType, "任务已失效");
            }
            if ("RESEND".equals(call.str("reqType"))) {
                return mxReset(s, c, cs, "验证码已重新发送");
            }
            boolean img = "imgAndpwd".equals(s.mxResetType);
            if (!call.str(img ? "imgCaptcha" : "smsCaptcha").equals(img ? cs.imgCode : cs.resetCode)) {
                return mxData(s, c, cs, "2", s.mxResetType, "验证码错误");
            }
            if (call.str("password").length() != 6) {
                return mxData(s, c, cs, "2", s.mxResetType, "新服务密码须为6位");
            }
            c.servicePassword = call.str("password");
            cs.resetStarted = false;
            return mxData(s, c, cs, "0", "finished", "服务密码已重置");
        });

        // ---- JUXINLI
        server.route("submitProviderJXLNoPar", Access.CUSTOMER, call -> {
            CarrierSession cs = start(call.customer, "JUXINLI");
            return jxlStep(s, call.customer, cs, null);
        });
        server.route("submitProviderJXL", Access.CUSTOMER, call -> {
            Customer c = call.customer;
            CarrierSession cs = session(c, "JUXINLI", call.str("token"));
            if (cs == null) {
                return jxl(s, c, null, 1, call.str("type"), "任务已失效");
            }
            String step = s.jxlSteps.get(Math.min(cs.step, s.jxlSteps.size() - 1));
            String type = call.str("type");
            if ("RESEND_CAPTCHA".equals(type)) {
                if (!"SUBMIT_CAPTCHA".equals(step)) {
                    return jxl(s, c, cs, 2, step, "当前步骤无需短信验证码");
                }
                cs.smsCode = s.issueCode(c.phone, "CARRIER_SMS", 6);
                return jxl(s, c, cs, 0, step, "验证码已重新发送");
            }
            if (!step.equals(type)) {
                return jxl(s, c, cs, 2, step, "请按当前步骤提交");
            }
            boolean right = "SUBMIT_PWD".equals(type) ? call.str("password").equals(c.servicePassword)
                    : "SUBMIT_CAPTCHA".equals(type) ? call.str("captcha").equals(cs.smsCode)
                    : call.str("queryPwd").equals(c.queryPassword);
            if (!right) {
                return jxl(s, c, cs, 2, step, "SUBMIT_PWD".equals(type) ? "服务密码错误"
                        : "SUBMIT_CAPTCHA".equals(type) ? "验证码错误" : "查询密码错误");
            }
            cs.step++;
            return jxlStep(s, c, cs, null);
        });
        server.route("submitProviderJXLRetry", Access.CUSTOMER, call -> {
            Customer c = call.customer;
            CarrierSession cs = session(c, "JUXINLI", call.str("token"));
            if (cs == null) {
                return jxl(s, c, null, 1, call.str("type"), "任务已失效");
            }
            if (s.jxlResetPwd == 0) {
                return jxl(s, c, cs, 2, call.str("type"), "请联系运营商客服重置服务密码");
            }
            String type = call.str("type");
            if ("RESEND_RESET_PWD_CAPTCHA".equals(type) || !cs.resetStarted || call.str("captcha").isEmpty()) {
                cs.resetCode = s.issueCode(c.phone, "RESET_SMS", 6);
                cs.resetStarted = true;
                return jxl(s, c, cs, 0, "RESEND_RESET_PWD_CAPTCHA".equals(type) ? type : "SUBMIT_RESET_PWD",
                        "验证码已发送");
            }
            if (!call.str("captcha").equals(cs.resetCode)) {
                return jxl(s, c, cs, 2, type, "验证码错误");
            }
            if (s.jxlResetPwd == 2) {
                if (call.str("password").isEmpty()) {
                    return jxl(s, c, cs, 2, type, "请输入新的服务密码");
                }
                c.servicePassword = call.str("password");
            } else {
                c.servicePassword = s.issueCode(c.phone, "NEW_PASSWORD", 6);
            }
            cs.resetStarted = false;
            Map<String, Object> data = jxl(s, c, cs, 0, type, "服务密码已重置");
            data.put("finished", true);
            return data;
        });

        // ---- TIANJI
        server.route("submitProviderTJ", Access.CUSTOMER, call -> {
            Customer c = call.customer;
            JsonObject map = call.json.has("map") && call.json.get("map").isJsonObject()
                    ? call.json.getAsJsonObject("map") : new JsonObject();
            CarrierSession cs;
            if (call.str("method").isEmpty()) {
                if (!c.phone.equals(call.str("cellphone"))) {
                    throw new Refusal("E10002", "请使用登录手机号认证");
                }
                cs = start(c, "TIANJI");
                map.addProperty("service_pass", call.str("password"));
            } else {
                cs = session(c, "TIANJI", call.str("method"));
                if (cs == null) {
                    throw new Refusal("506012", "认证会话已过期，请重新认证");
                }
            }
            List<String> keys = tjKeys(s, cs);
            for (String key : keys) {
                String given = str(map, key);
                boolean right = "service_pass".equals(key) ? given.equals(c.servicePassword)
                        : "message_code".equals(key) ? given.equals(cs.smsCode) : given.equals(cs.imgCode);
                if (!right) {
                    return tjStep(s, c, cs, "service_pass".equals(key) ? "服务密码错误" : "验证码错误", false);
                }
            }
            cs.step++;
            return tjStep(s, c, cs, "", true);
        });
        server.route("submitProviderTJSmsOrPic", Access.CUSTOMER, call -> {
            Customer c = call.customer;
            CarrierSession cs = session(c, "TIANJI", call.str("method"));
            if (cs == null) {
                throw new Refusal("506012", "认证会话已过期，请重新认证");
            }
            if (!tjKeys(s, cs).contains("message_code")) {
                throw new Refusal("E10002", "当前步骤无需短信验证码");
            }
            cs.smsCode = s.issueCode(c.phone, "CARRIER_SMS", 6);
            return "验证码已重新发送至" + GatewayState.mask(c.phone);
        });
        server.route("submitProviderTJPic", Access.CUSTOMER, call -> {
            Customer c = call.customer;
            CarrierSession cs = session(c, "TIANJI", call.str("method"));
            if (cs == null) {
                throw new Refusal("506012", "认证会话已过期，请重新认证");
            }
            if (!tjKeys(s, cs).contains("pic_code")) {
                throw new Refusal("E10002", "当前步骤无需图片验证码");
            }
            return newImage(s, c, cs);
        });
    }

    // ------------------------------------------------------------------ sessions

    private static CarrierSession start(Customer c, String provider) {
        CarrierSession cs = new CarrierSession();
        cs.provider = provider;
        cs.taskId = "task-" + UUID.randomUUID();
        c.carrier = cs;
        return cs;
    }

    /** The customer's running session of the provider, when the task id (if any) is its own. */
    private static CarrierSession session(Customer c, String provider, String taskId) {
        CarrierSession cs = c.carrier;
        if (cs == null || !provider.equals(cs.provider) || !taskId.isEmpty() && !taskId.equals(cs.taskId)) {
            return null;
        }
        return cs;
    }

    private static String newImage(GatewayState s, Customer c, CarrierSession cs) {
        cs.imgCode = s.digits(4);
        s.codes.add(new GatewayState.Code(c.phone, "CARRIER_IMG", cs.imgCode));
        System.out.println("[gateway] CARRIER_IMG code for " + c.phone + ": " + cs.imgCode);
        return s.files.captcha(cs.imgCode);
    }

    static String carrierName(String phone) {
        if (phone.matches("^134[0-8]\\d{7}$|^(?:13[5-9]|147|15[0-27-9]|178|18[2-478])\\d{8}$")) {
            return "中国移动";
        } else if (phone.matches("^(?:13[0-2]|145|15[56]|176|18[56])\\d{8}$")) {
            return "中国联通";
        }
        return "中国电信";
    }

    static String province(String phone) {
        return PROVINCES[Integer.parseInt(phone.substring(3, 7)) % PROVINCES.length];
    }

    // ------------------------------------------------------------------ MOXIE

    private static Object mxSubmit(GatewayState s, Call call, boolean code) {
        Customer c = call.customer;
        CarrierSession cs = session(c, "MOXIE", code ? call.str("taskId") : "");
        if (cs == null || cs.step >= s.mxSteps.size()) {
            return mx(c, "1", call.str("type"), "任务已失效");
        }
        String type = s.mxSteps.get(cs.step);
        if (!type.equals(call.str("type"))) {
            return mxData(s, c, cs, "2", type, "请按当前步骤提交");
        }
        if ("pwd".equals(type) && !call.str("password").equals(c.servicePassword)) {
            return mxData(s, c, cs, "2", type, "服务密码错误");
        } else if ("sms".equals(type) && !call.str("smsCaptcha").equals(cs.smsCode)) {
            return mxData(s, c, cs, "2", type, "短信验证码错误");
        } else if ("img".equals(type) && !call.str("imgCaptcha").equals(cs.imgCode)) {
            Map<String, Object> data = mxData(s, c, cs, "2", type, "图片验证码错误");
            data.put("imgValue", newImage(s, c, cs));
            return data;
        }
        cs.step++;
        return mxStep(s, c, cs, "");
    }

    /** The answer for the session's current step, issuing the step's code. */
    private static Map<String, Object> mxStep(GatewayState s, Customer c, CarrierSession cs, String result) {
        if (cs.step >= s.mxSteps.size()) {
            finish(c, cs);
            return mxData(s, c, cs, "0", "finished", "认证成功");
        }
        String type = s.mxSteps.get(cs.step);
        Map<String, Object> data = mxData(s, c, cs, "0", type, result);
        if ("sms".equals(type)) {
            cs.smsCode = s.issueCode(c.phone, "CARRIER_SMS", 6);
            data.put("result", "验证码已发送至" + GatewayState.mask(c.phone));
        } else if ("img".equals(type)) {
            data.put("imgValue", newImage(s, c, cs));
        }
        return data;
    }

    /** The reset step's answer, issuing its code: an SMS code, or a new image for imgAndpwd. */
    private static Map<String, Object> mxReset(GatewayState s, Customer c, CarrierSession cs, String result) {
        Map<String, Object> data = mxData(s, c, cs, "0", s.mxResetType, result);
        if ("imgAndpwd".equals(s.mxResetType)) {
            data.put("imgValue", newImage(s, c, cs));
        } else {
            cs.resetCode = s.issueCode(c.phone, "RESET_SMS", 6);
        }
        return data;
    }

    private static Map<String, Object> mxData(GatewayState s, Customer c, CarrierSession cs, String errorCode, String type, String result) {
        return obj("errorCode", errorCode, "type", type, "result", result, "taskId", cs.taskId,
                "resetPwdSms", s.mxResetPwdSms, "province", province(c.phone), "carrierName", carrierName(c.phone));
    }

    private static Map<String, Object> mx(Customer c, String errorCode, String type, String result) {
        return obj("errorCode", errorCode, "type", type, "result", result,
                "province", province(c.phone), "carrierName", carrierName(c.phone));
    }

    private static void finish(Customer c, CarrierSession cs) {
        cs.finished = true;
        c.carrierChecked = true;
    }

    // ------------------------------------------------------------------ JUXINLI

    private static Map<String, Object> jxlStep(GatewayState s, Customer c, CarrierSession cs, String message) {
        if (cs.step >= s.jxlSteps.size()) {
            finish(c, cs);
            Map<String, Object> data = jxl(s, c, cs, 0, "FINISHED", "认证成功");
            data.put("finished", true);
            return data;
        }
        String type = s.jxlSteps.get(cs.step);
        if ("SUBMIT_CAPTCHA".equals(type)) {
            cs.smsCode = s.issueCode(c.phone, "CARRIER_SMS", 6);
            message = "验证码已发送至" + GatewayState.mask(c.phone);
        } else if (message == null) {
            message = "SUBMIT_PWD".equals(type) ? "请输入服务密码" : "请输入查询密码";
        }
        return jxl(s, c, cs, 0, type, message);
    }

    private static Map<String, Object> jxl(GatewayState s, Customer c, CarrierSession cs, int errorCode, String type, String message) {
        return obj("errorCode", errorCode, "website", "JXL-" + carrierName(c.phone), "finished", false,
                "token", cs == null ? null : cs.taskId, "id_card_num", c.idNo, "resetPwd", s.jxlResetPwd,
                "name", c.name, "account", c.phone, "type", type, "message", message,
                "province", province(c.phone), "carrierName", carrierName(c.phone));
    }

    // ------------------------------------------------------------------ TIANJI

    private static List<String> tjKeys(GatewayState s, CarrierSession cs) {
        if (cs.step >= s.tjSteps.size()) {
            return new ArrayList<String>();
        }
        return Arrays.asList(s.tjSteps.get(cs.step).split(","));
    }

    /** The TIANJI answer: finished, or the current step's inputs (fresh codes when entering it). */
    private static Map<String, Object> tjStep(GatewayState s, Customer c, CarrierSession cs, String errMessage, boolean entering) {
        Map<String, Object> data = obj("cellphone", c.phone, "method", cs.taskId);
        if (cs.step >= s.tjSteps.size()) {
            finish(c, cs);
            data.put("result", "true");
            data.put("errMessage", "");
            return data;
        }
        List<Object> information = new ArrayList<Object>();
        String hint = "";
        for (String key : tjKeys(s, cs)) {
            String value = "";
            if ("message_code".equals(key) && entering) {
                cs.smsCode = s.issueCode(c.phone, "CARRIER_SMS", 6);
                hint = "验证码已发送至" + GatewayState.mask(c.phone);
            } else if ("pic_code".equals(key)) {
                value = newImage(s, c, cs);
            }
            information.add(obj("key", key, "value", value));
        }
        data.put("map", obj("hint", hint));
        data.put("information", information);
        data.put("errMessage", errMessage);
        data.put("result", "false");
        return data;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
