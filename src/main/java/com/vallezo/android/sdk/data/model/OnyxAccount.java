package com.vallezo.android.sdk.data.model;

import java.io.Serializable;

/**
 * A cloud account: sent to and returned by the account service, and kept as JSON in a group
 * member's row.
 */
public class OnyxAccount implements Serializable {
    public String email;
    /** Sent with sign-up and sign-in only. */
    public String password;
    public String sessionToken;
    public String avatarUrl;
}
