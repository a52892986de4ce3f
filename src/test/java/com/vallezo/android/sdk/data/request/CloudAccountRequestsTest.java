/*
 * Runs the v1 account requests through Runs.run against the server that StandInServerRule
 * provides. The tests read that server's state (accounts, activation and reset tokens, stored
 * files) directly. run returns the request's error, or null when there is none. Several refusals
 * (a wrong password, a reused OAuth code) still return null and show up only as a null result. The
 * sign-up in @Before runs before every test. Requests that need a session read the token stored on
 * the CloudManager with setToken.
 */
package com.vallezo.android.sdk.data.request;

import com.belvator.techexcel.StandInServerRule;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.EmailLoginBody;
import com.vallezo.android.sdk.data.model.OAuthAccountData;
import com.vallezo.android.sdk.data.model.OnyxAccount;
import com.vallezo.android.sdk.data.request.cloud.AccountAvatarUploadRequest;
import com.vallezo.android.sdk.data.request.cloud.AccountForgotPwdRequest;
import com.vallezo.android.sdk.data.request.cloud.AccountGetOAuthCodeRequest;
import com.vallezo.android.sdk.data.request.cloud.AccountInfoRequest;
import com.vallezo.android.sdk.data.request.cloud.AccountOAuthRequest;
import com.vallezo.android.sdk.data.request.cloud.AccountPostActivateRequest;
import com.vallezo.android.sdk.data.request.cloud.AccountResetPwdRequest;
import com.vallezo.android.sdk.data.request.cloud.AccountSignInRequest;
import com.vallezo.android.sdk.data.request.cloud.AccountSignOutRequest;
import com.vallezo.android.sdk.data.request.cloud.AccountSignUpRequest;
import com.vallezo.android.sdk.data.request.cloud.AccountUpdateRequest;
import com.vallezo.android.sdk.data.request.cloud.UserInfoRequest;
import com.vallezo.android.sdk.data.request.cloud.WeChatOauthRequest;
import com.vallezo.android.sdk.data.request.cloud.WeChatUserInfoRequest;
import com.vallezo.android.sdk.data.utils.CloudConf;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static com.vallezo.android.sdk.data.request.Runs.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account requests (v1 cloud) through a CloudManager against the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountRequestsTest {

    /**
     * The tests reach into rule.server.cloud to pick up tokens the server issued and to check what
     * it stored.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * One manager per test instance, so its token carries the session only within a single test.
     */
    private final CloudManager cloud = new CloudManager(CloudConf.create("https://cloud.example/", "https://cloud.example/api/", "oss"));

    private OnyxAccount account(String email, String password) {
        OnyxAccount account = new OnyxAccount();
        account.email = email;
        account.password = password;
        return account;
    }

    /**
     * On a wrong password, run still returns null and getAccountSignIn gives null, so callers must
     * check the account, not the error.
     */
    private OnyxAccount signIn(String email, String password) throws Exception {
        AccountSignInRequest signIn = new AccountSignInRequest(cloud, account(email, password));
        assertNull(run(cloud, signIn));
        return signIn.getAccountSignIn();
    }

    @Before
    public void signUp() throws Exception {
        AccountSignUpRequest signUp = new AccountSignUpRequest(cloud, account("ann@mail.example", "pw1"));
        assertNull(run(cloud, signUp));
        assertEquals("ann@mail.example", signUp.getAccountSignUp().email);
        assertNull(signUp.getAccountSignUp().password);
    }

    @Test
    public void signUpActivateSignInAndOut() throws Exception {
        // Only one account signed up, so the first activation token is its token.
        String activation = rule.server.cloud.activationTokens.keySet().iterator().next();
        assertNull(run(cloud, new AccountPostActivateRequest(cloud, activation)));
        assertEquals(true, rule.server.cloud.accounts.get("ann@mail.example").get("activated"));

        // A wrong password gets no account (401), the right one a session.
        assertNull(signIn("ann@mail.example", "nope"));
        // Storing the session token on the manager lets the email login and sign-out below run as
        // this user.
        cloud.setToken(signIn("ann@mail.example", "pw1").sessionToken);
        EmailLoginBody body = new EmailLoginBody();
        body.email = "ann@mail.example";
        body.password = "pw1";
        // This request is built without a manager and gets it only through run, with its body set
        // by the chained setter.
        LoginWithEmailRequest login = new LoginWithEmailRequest(null).setBody(body);
        assertNull(run(cloud, login));
        assertEquals("ann@mail.example", login.getOnyxAccount().email);

        AccountSignOutRequest signOut = new AccountSignOutRequest(cloud);
        // The first sign-out returns true. Repeating it returns false, and run still reports no
        // error.
        assertNull(run(cloud, signOut));
        assertTrue(signOut.getResult());
        signOut = new AccountSignOutRequest(cloud);
        run(cloud, signOut);
        assertFalse(signOut.getResult());
    }

    @Test
    public void accountInfoUpdateAndUserInfo() throws Exception {
        String token = signIn("ann@mail.example", "pw1").sessionToken;
        cloud.setToken(token);
        AccountInfoRequest info = new AccountInfoRequest(cloud);
        assertNull(run(cloud, info));
        assertEquals("ann@mail.example", info.getAccount().email);
        // The info response carries the session token the request was made with.
        assertEquals(token, info.getAccount().sessionToken);

        // A blank email comes back as an error from run, with the message "email is blank".
        assertEquals("email is blank", run(cloud, new AccountUpdateRequest(cloud, account("", null))).getMessage());
        AccountUpdateRequest update = new AccountUpdateRequest(cloud, account("ann@new.example", null));
        assertNull(run(cloud, update));
        assertEquals("ann@new.example", update.getUpdateAccount().email);
        // The updated account keeps the same session token.
        assertEquals(token, update.getUpdateAccount().sessionToken);

        // UserInfoRequest takes its token directly rather than from the manager; a bad token gives
        // the error "invalid token".
        UserInfoRequest user = new UserInfoRequest(null).setToken(token);
        assertNull(run(cloud, user));
        assertEquals("ann@new.example", user.getOnyxAccount().email);
        assertEquals("invalid token", run(cloud, new UserInfoRequest(null).setToken("bad")).getMessage());
    }

    @Test
    public void avatarUploadGivesItsUrl() throws Exception {
        cloud.setToken(signIn("ann@mail.example", "pw1").sessionToken);
        File picture = File.createTempFile("avatar", ".png");
        // The bytes are compared back byte for byte, so their content does not matter here.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xFF};
        Files.write(picture.toPath(), bytes);
        AccountAvatarUploadRequest upload = new AccountAvatarUploadRequest(cloud, picture);
        assertNull(run(cloud, upload));
        // This is the first file stored in the test, hence id=0 in the URL and index 0 in the
        // server's file list.
        assertTrue(upload.getAvatarUrl().endsWith("/api/files?id=0"));
        assertArrayEquals(bytes, rule.server.cloud.files.get(0));
    }

    @Test
    public void forgotAndResetPassword() throws Exception {
        assertNull(run(cloud, new AccountForgotPwdRequest(cloud, account("ann@mail.example", null))));
        // The forgot-password call leaves exactly one reset token, which the reset request then
        // spends.
        String reset = rule.server.cloud.resetTokens.keySet().iterator().next();
        assertNull(run(cloud, new AccountResetPwdRequest(cloud, reset, "pw2")));
        // Once reset, the old password no longer signs in.
        assertNull(signIn("ann@mail.example", "pw1"));
        assertEquals("ann@mail.example", signIn("ann@mail.example", "pw2").email);
    }

    @Test
    public void weChatSignInToACloudAccount() throws Exception {
        // The chain runs: OAuth token, then user info by openid, then a cloud OAuth code, then
        // that code exchanged for an account. The account's email is the openid plus "@wechat".
        WeChatOauthRequest token = new WeChatOauthRequest(cloud, "app-id", "secret", "code-1");
        assertNull(run(cloud, token));
        WeChatUserInfoRequest user = new WeChatUserInfoRequest(cloud, token.getResp().access_token, token.getResp().openid);
        assertNull(run(cloud, user));
        assertEquals(token.getResp().openid, user.getUserInfo().openid);

        OAuthAccountData data = new OAuthAccountData();
        data.openId = user.getUserInfo().openid;
        data.accessToken = token.getResp().access_token;
        AccountGetOAuthCodeRequest code = new AccountGetOAuthCodeRequest(cloud, "wechat", data);
        assertNull(run(cloud, code));
        AccountOAuthRequest oauth = new AccountOAuthRequest(cloud, code.getOauthCode());
        assertNull(run(cloud, oauth));
        assertEquals(data.openId + "@wechat", oauth.getOnyxAccount().email);
        assertTrue(oauth.getOnyxAccount().sessionToken.length() > 0);
        // The code is good once.
        oauth = new AccountOAuthRequest(cloud, code.getOauthCode());
        assertNull(run(cloud, oauth));
        assertNull(oauth.getOnyxAccount());
    }
}
