/*
 * Group membership row holding an account, nickname and role; Member_Table creates it with the
 * no-argument constructor.
 */
package com.vallezo.android.sdk.data.model;

public class Member extends BaseData {

  public OnyxAccount account;
  public String groupNickname;
  public int role;

  public Member() {
  }

  public Member(String groupNickName) {
    this.groupNickname = groupNickName;
  }
}
