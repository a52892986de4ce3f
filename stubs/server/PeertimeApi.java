/*
 * Part of the stand-in server (see StandInServer): the peertime API's calls (AppConfig.URL_PUBLIC),
 * answered with RetCode, ErrorMessage and RetData.
 */
package server;

import android.util.Base64;
import android.util.Log;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static server.StandInServer.ret;

class PeertimeApi {

    static final String BASE = "/peertime/V1/";

    static void register(StandInServer server) {
        Data data = server.data;

        server.route(BASE + "CheckCode/Send", call -> {
            String mobile = call.param("mobile");
            if (data.users.containsKey(mobile)) {
                return ret(-2004, "This phone number is already registered", null);
            }
            String code = data.digits(4);
            data.checkCodes.put(mobile, code);
            // The check code is only written to the log for a test to read, whereas a real
            // registration service would send it to the phone by SMS.
            Log.i("StandInServer", "SMS to " + mobile + ": your check code is " + code);
            return ret(0, "", null);
        });

        server.route(BASE + "CheckCode/ValidateCheckCode", call ->
                ret(0, "", call.param("checkcode") != null
                        && call.param("checkcode").equals(data.checkCodes.get(call.param("mobile")))));

        server.route(BASE + "User/Verify4Register", call -> {
            String mobile = call.param("mobile");
            String code = fromBase64(call.param("checkcode"));
            if (!code.equals(data.checkCodes.get(mobile))) {
                return ret(-1, "The check code is wrong", null);
            }
            String accessCode = UUID.randomUUID().toString();
            data.accessCodes.put(accessCode, mobile);
            return ret(0, "", new JSONObject().put("AccessCode", accessCode));
        });

        server.route(BASE + "User/Register", call -> {
            JSONObject body = call.json();
            String mobile = data.accessCodes.remove(body.optString("AccessCode"));
            if (mobile == null) {
                return ret(-1, "The access code is not valid", null);
            }
            Data.User user = new Data.User();
            user.id = data.nextId();
            user.mobile = mobile;
            user.name = body.optString("UserName");
            user.password = fromBase64(body.optString("Password"));
            data.users.put(mobile, user);
            return ret(0, "", new JSONObject().put("UserID", user.id));
        });

        server.route(BASE + "User/Login", call -> {
            JSONObject body = call.json();
            Data.User user = data.users.get(body.optString("Mobile"));
            if (user == null || !user.password.equals(fromBase64(body.optString("Password")))) {
                return ret(-1, "Wrong phone number or password", null);
            }
            user.token = UUID.randomUUID().toString();
            return ret(0, "", new JSONObject()
                    .put("UserID", user.id)
                    .put("UserName", user.name)
                    .put("UserToken", user.token)
                    .put("RongCloudUserID", user.id));
        });
    }

    static String fromBase64(String value) {
        if (value == null) {
            return "";
        }
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
