/*
 * Saves statistics records locally and then uploads one batch of records still marked with status
 * 0, marking them 1 once the upload succeeds. execute first saves the list passed to the
 * constructor, so those records are kept even when the upload is skipped. The upload runs only
 * when a base URL, a Wi-Fi connection and a MAC address are all present. The pending records are
 * then loaded through StatisticsUtils, stamped with the device MAC and posted.
 */
package com.vallezo.android.sdk.data.request.cloud;

import android.content.Context;

import com.vallezo.android.sdk.data.StatisticsCloudManager;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel;
import com.vallezo.android.sdk.data.utils.StatisticsUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;

import retrofit2.Response;

public class PushStatisticsRequest extends BaseStatisticsRequest {
    /**
     * Caps how many records one run loads, so 2500 pending records need three successful runs to
     * upload them all.
     */
    private static final int batchSize = 1000;
    private List<OnyxStatisticsModel> statistics;
    private Context context;
    private String url;

    public PushStatisticsRequest(Context context, List<OnyxStatisticsModel> statistic, String base) {
        this.context = context;
        this.statistics = statistic;
        this.url = base;
    }

    @Override
    public void execute(StatisticsCloudManager parent) throws Exception {
        if (statistics != null) {
            StatisticsUtils.saveStatisticsList(context, statistics);
        }
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }
        if (!NetworkUtil.isWiFiConnected(context)) {
            return;
        }
        String macAddress = NetworkUtil.getMacAddress(context);
        if (StringUtils.isNullOrEmpty(macAddress)) {
            return;
        }
        List<OnyxStatisticsModel> needUpload;
        needUpload = StatisticsUtils.loadStatisticsListByStatus(context, batchSize, 0);
        if (needUpload != null && needUpload.size() > 0) {
            applyMacAddress(needUpload, macAddress);
            Response response = null;
            // A failed call leaves response null, so nothing is saved again and the same records
            // are picked up on a later run.
            try {
                response = executeCall(ServiceFactory.getStatisticsService(url).pushStatistics(needUpload));
            } catch (Exception e) {
                // ignore here.
            }
            if (response != null && response.isSuccessful()) {
                for (OnyxStatisticsModel model : needUpload) {
                    model.setStatus(1);
                }
                StatisticsUtils.saveStatisticsList(context, needUpload);
            }
        }
    }

    private void applyMacAddress(List<OnyxStatisticsModel> statistics, String macAddress) {
        for (OnyxStatisticsModel statistic : statistics) {
            statistic.setMac(macAddress);
        }
    }
}
