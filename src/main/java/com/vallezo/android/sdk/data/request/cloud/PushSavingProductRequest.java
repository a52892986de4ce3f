/*
 * Sends a PushOssProduct to the push service's saving-book endpoint, authenticated with the
 * account session token, and keeps the Product it returns. Callers construct the request with the
 * product, let the CloudManager run execute, then read getResultProduct. That result stays null
 * when the response is unsuccessful.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.Product;
import com.vallezo.android.sdk.data.model.PushOssProduct;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

public class PushSavingProductRequest extends BaseCloudRequest {

    private PushOssProduct ossProduct;
    private Product resultProduct;

    public PushSavingProductRequest(CloudManager parent, PushOssProduct ossProduct) {
        super(parent);
        this.ossProduct = ossProduct;
    }

    public Product getResultProduct() {
        return resultProduct;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        Response<Product> response = executeCall(ServiceFactory.getPushService(parent.getCloudConf().getApiBase()).pushSavingBook(ossProduct, getAccountSessionToken()));
        if (response.isSuccessful()) {
            resultProduct = response.body();
        }
    }

}
