/*
 * Signs up an account with a CloudManager built from a CloudConf, signs in with the same account,
 * then uses the returned session token to fetch the account's info, printing each result. Every
 * request goes through run, which submits it and waits until its callback sets done, while
 * StandInServerRule is active for the test. The info step depends on the token taken from the
 * sign-in result.
 */
package com.vallezo.android.sdk;

import com.belvator.techexcel.StandInServerRule;
import com.vallezo.android.sdk.common.request.BaseCallback;
import com.vallezo.android.sdk.common.request.BaseRequest;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.OnyxAccount;
import com.vallezo.android.sdk.data.request.cloud.AccountInfoRequest;
import com.vallezo.android.sdk.data.request.cloud.AccountSignInRequest;
import com.vallezo.android.sdk.data.request.cloud.AccountSignUpRequest;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.CloudConf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's SDK example, cloud part (not a test of the suite): a caller signs up and signs in to
 * the cloud through a CloudManager, then reads its account with the session token, against the
 * stand-in cloud on this machine; the results are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSignInExample {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Written by the callback and read by the idle loop. It is reset before each submit so that
     * the previous request's completion cannot end the next wait early.
     */
    private boolean done;

    private void run(CloudManager cloud, BaseCloudRequest request) throws Exception {
        done = false;
        cloud.submit(RuntimeEnvironment.getApplication(), request, new BaseCallback() {
            @Override
            public void done(BaseRequest request, Throwable e) {
                // A failure is only printed, not thrown. done is still set, so run returns and the
                // next step goes on with whatever the request holds.
                if (e != null) {
                    System.out.println("Failed: " + e);
                }
                done = true;
            }
        });
        // Runs pending work until done turns true. Without this wait, the request's result would
        // be read before its callback had run.
        StandInServerRule.idleUntil(() -> done);
    }

    @Test
    public void cloudSignIn() throws Exception {
        CloudManager cloud = new CloudManager(CloudConf.create("https://cloud.example/", "https://cloud.example/api/", "oss"));
        OnyxAccount account = new OnyxAccount();
        account.email = "reader@mail.example";
        account.password = "secret";
        run(cloud, new AccountSignUpRequest(cloud, account));

        AccountSignInRequest signIn = new AccountSignInRequest(cloud, account);
        run(cloud, signIn);
        System.out.println("Signed in as " + signIn.getAccountSignIn().email
                + ", session token " + signIn.getAccountSignIn().sessionToken);

        // The token must be set on the manager before the info request runs, because
        // AccountInfoRequest receives only the manager.
        cloud.setToken(signIn.getAccountSignIn().sessionToken);
        AccountInfoRequest info = new AccountInfoRequest(cloud);
        run(cloud, info);
        System.out.println("Account: " + info.getAccount().email);
    }
}
