/*
 * Checks the API layer without a network. The URL built for a login call must carry the method
 * name, the request as Gson JSON, and a sign that the test recomputes. Sample replies must parse
 * into the models that callers read.
 */
package com.garridex.park.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.common.Config;
import com.garridex.park.api.model.GetFootpathAbstractResponse;
import com.garridex.park.api.model.LoginRequest;
import com.garridex.park.api.model.SmsCodeVerifyResponse;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    @Test
    public void requestCarriesTheSignOfItsOwnFields() throws Exception {
        // A static token, read when the URL is built.
        Config._access_token = "token-1";
        LoginRequest request = new LoginRequest();
        request.setMobile("13800000000");
        // Spaces, &, =, / and a non-ASCII letter must all survive encoding and decoding unchanged.
        request.setNewpwd("a b&c=d/é");
        request.setType(1);

        List<String> segments = new VendingServiceApi()
                .getLogin(RuntimeEnvironment.getApplication(), request).request().url().pathSegments();
        // The whole query is packed into the last path segment, which begins with '?'.
        String query = segments.get(segments.size() - 1);
        assertEquals('?', query.charAt(0));
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : query.substring(1).split("&")) {
            int eq = pair.indexOf('=');
            fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }

        assertEquals("sport.eztracking.login.get", fields.get("method"));
        assertEquals(new Gson().toJson(request), fields.get("param_json"));
        String secret = "YOUR_APP_SECRET";
        StringBuilder plain = new StringBuilder(secret);
        // Keys in alphabetical order, each followed by its value, with the secret at both ends.
        // The MD5 of that string is written as uppercase hex.
        for (String key : new String[]{"access_token", "app_key", "method", "param_json", "serialno", "timestamp", "v"}) {
            plain.append(key).append(fields.get(key));
        }
        plain.append(secret);
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(plain.toString().getBytes("UTF-8"))) {
            sign.append(String.format("%02X", b));
        }
        assertEquals(sign.toString(), fields.get("sign"));
    }

    @Test
    public void repliesParseIntoTheModelsTheCallersRead() {
        Gson gson = new Gson();
        // A failed reply carries its error code and message in a nested object.
        SmsCodeVerifyResponse failed = gson.fromJson(
                "{\"result\":4,\"serialno\":7,\"error\":{\"code\":4,\"message\":\"验证码错误\"}}",
                SmsCodeVerifyResponse.class);
        assertEquals(4, failed.getResult());
        assertEquals("验证码错误", failed.getError().getMessage());

        GetFootpathAbstractResponse list = gson.fromJson(
                "{\"result\":0,\"total\":2,\"walkrun\":[{},{}]}", GetFootpathAbstractResponse.class);
        assertEquals(0, list.getResult());
        assertNotNull(list.getWalkrun());
        assertEquals(2, list.getWalkrun().size());
    }
}
