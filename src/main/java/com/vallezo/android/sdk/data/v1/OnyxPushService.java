/*
 * Posts a saved-book product as JSON, signed with the session-token header, and reads the reply as
 * a Product.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.Product;
import com.vallezo.android.sdk.data.model.PushOssProduct;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OnyxPushService {

    @POST("push/saving")
    Call<Product> pushSavingBook(@Body PushOssProduct product, @Header(OnyxAccountService.SESSION_TOKEN) String sessionToken);
}
