/*
 * Checks the parameters APIParameter builds and the User-Agent header that the client set up in
 * GApp adds to real requests.
 */
package com.jaldatra.fitbutler.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldatra.fitbutler.GApp;
import com.jaldatra.fitbutler.LocalServer;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.common.LoginManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

public class APIParameterTest extends LocalServer {

    @Test
    public void parametersCarryLangTokenOnlyWhenSignedInAndRepeatedMemberships() {
        // Read before login in this test, so the token key must be missing while lang and platform
        // are still present.
        Map<String, String> signedOut = APIParameter.getParameters();
        assertEquals(GApp.getAppContext().getString(R.string.api_lang), signedOut.get("lang"));
        assertEquals("android", signedOut.get("platform"));
        assertFalse(signedOut.containsKey("user_token"));

        LoginManager.login("token-anna");
        HttpParams params = APIParameter.getHttpParams();
        // Passing false appends instead of replacing, so the repeated membership_ids[] key carries
        // both ids as one list.
        params.put("membership_ids[]", 101, false);
        params.put("membership_ids[]", 102, false);
        // After login, the token goes in as a one-element list under user_token.
        assertTrue(params.entries().contains(Map.entry("user_token", List.of("token-anna"))));
        assertTrue(params.entries().contains(Map.entry("membership_ids[]", List.of(101, 102))));
    }

    @Test
    public void everyRequestSendsTheUserAgent() throws Exception {
        // Sends a real call to the clock URL through OkGo's client. response.request() is the
        // request after the interceptor ran, so it holds the added header.
        try (Response response = OkGo.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(APIUrls.System.GET_CLOCK).build()).execute()) {
            assertEquals(APIParameter.getUserAgent(), response.request().header("User-Agent"));
        }
    }
}
