/*
 * Calls HttpClient directly, records its callbacks and then checks the application's ACache. The
 * callbacks add events to one list in call order. LoginApi.codeFor reads the code issued for a
 * phone, so the test can send a right or a deliberately wrong code.
 */
package com.solvovia.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.ACache;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.LoginApi;

/** The request path every screen uses, and the cache that keeps the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void statusZeroReachesOnSuccessOtherStatusReachesOnFail() {
        // The list is shared by both requests; its size tells each wait when the callbacks have
        // run.
        List<String> events = new ArrayList<>();
        HttpClient.getInstance().get_code("13800000002", new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess(ResponseModel<Void> model) {
                events.add("success");
            }

            @Override
            public void onFail(String error) {
                events.add("fail " + error);
            }
        });
        TestSupport.await(() -> events.size() == 2);
        // onStart comes before onSuccess, and onFail is not called.
        assertEquals("[start, success]", events.toString());
        assertTrue(LoginApi.codeFor("13800000002").matches("\\d{4}"));

        // A wrong code: the server's status 400 and its message reach onFail.
        HttpClient.getInstance().phoneCheck("13800000002", "0000".equals(LoginApi.codeFor("13800000002")) ? "1111" : "0000",
                new NormalHttpCallBack<ResponseModel<com.solvovia.xs.model.mine.MemberModel>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseModel<com.solvovia.xs.model.mine.MemberModel> model) {
                        events.add("success");
                    }

                    @Override
                    public void onFail(String error) {
                        events.add("fail " + error);
                    }
                });
        // The second callback's onStart adds nothing, so the third event is its result.
        TestSupport.await(() -> events.size() == 3);
        assertEquals("fail 验证码错误", events.get(2));
    }

    @Test
    public void requestWithoutCallbackStillRuns() {
        // A null callback must not stop the request; the issued code proves the request reached
        // the server.
        HttpClient.getInstance().get_code("13800000003", null);
        TestSupport.await(() -> LoginApi.codeFor("13800000003") != null);
    }

    @Test
    public void cachedObjectExpires() throws InterruptedException {
        ACache cache = MyApplication.INSTANCE.getConstACache();
        // Lifetimes are in seconds: 1 for short and 60 for long.
        cache.put("short", "value", 1);
        cache.put("long", "value", 60);
        assertEquals("value", cache.getAsObject("short"));
        // A wait of 1.1 seconds outlasts the short entry's lifetime but not the long one's.
        Thread.sleep(1100);
        assertNull(cache.getAsObject("short"));
        assertEquals("value", cache.getAsObject("long"));
    }
}
