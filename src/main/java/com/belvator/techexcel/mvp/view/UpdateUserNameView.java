/*
 * Two callbacks, each taking a single String value.
 */
package com.belvator.techexcel.mvp.view;

public interface UpdateUserNameView extends KloudView {

    void verificationPwd(String value);

    void modifyUserNameView(String value);

}
