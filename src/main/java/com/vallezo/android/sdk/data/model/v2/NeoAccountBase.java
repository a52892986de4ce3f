package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.utils.StringUtils;

/**
 * An account of the v2 cloud, with the token it signed in with.
 */
public class NeoAccountBase {
    public String _id;
    public String name;
    public String firstName;
    public String lastName;
    public String email;
    public String token;
    public long expiresIn;

    public void setAuthToken(String token, long expiresIn) {
        this.token = token;
        this.expiresIn = expiresIn;
    }

    /**
     * An account without a name is named from its first and last name, else from its email.
     */
    public static void parseName(NeoAccountBase account) {
        if (account == null || StringUtils.isNotBlank(account.name)) {
            return;
        }
        String fullName = (StringUtils.getBlankStr(account.firstName) + " " + StringUtils.getBlankStr(account.lastName)).trim();
        if (StringUtils.isNotBlank(fullName)) {
            account.name = fullName;
        } else if (account.email != null) {
            account.name = account.email.contains("@") ? account.email.substring(0, account.email.indexOf('@')) : account.email;
        }
    }
}
