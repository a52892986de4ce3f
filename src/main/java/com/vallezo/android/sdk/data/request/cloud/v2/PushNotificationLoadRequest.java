/*
 * Loads push notifications from the cloud content service or from the local table, chosen by the
 * fetch policy in queryArgs. For cloud-part policies, fetchNotifications calls the cloud, can sync
 * the reply into the local table, and falls back to the local query on failure unless the policy
 * is cloud-only. Syncing copies local read flags onto the cloud items, deletes cached rows of the
 * queried type, then saves the new items. When useMap is set, the final list is also indexed by
 * productId. Callers configure the request, call execute, then read the getters.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.DataManagerHelper;
import com.vallezo.android.sdk.data.QueryArgs;
import com.vallezo.android.sdk.data.QueryResult;
import com.vallezo.android.sdk.data.SortBy;
import com.vallezo.android.sdk.data.SortOrder;
import com.vallezo.android.sdk.data.common.ContentException;
import com.vallezo.android.sdk.data.converter.QueryArgsFilter;
import com.vallezo.android.sdk.data.db.PushDatabase;
import com.vallezo.android.sdk.data.model.common.FetchPolicy;
import com.vallezo.android.sdk.data.model.v2.PushNotification;
import com.vallezo.android.sdk.data.model.v2.PushNotification_Table;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.JSONObjectParseUtils;
import com.vallezo.android.sdk.data.utils.QueryBuilder;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class PushNotificationLoadRequest extends BaseCloudRequest {

    /**
     * When false, clearCachedByType skips its delete, so new cloud items are saved alongside the
     * rows already stored.
     */
    private boolean clearBeforeSave = true;
    private List<String> idList;
    /**
     * queryArgs.query holds JSON parsed as a PushNotification; only its type is used, both as the
     * local filter and as the type whose cached rows are cleared.
     */
    private QueryArgs queryArgs = new QueryArgs();
    private QueryResult<PushNotification> queryResult = new QueryResult<>();
    /**
     * Never cleared between runs, so entries from an earlier execute remain unless a later item
     * has the same productId.
     */
    private Map<String, PushNotification> notificationMap = new HashMap<>();
    private boolean useMap;


    public PushNotificationLoadRequest(CloudManager parent, QueryArgs args) {
        super(parent);
        queryArgs = args;
    }

    public PushNotificationLoadRequest(CloudManager parent, List<String> idList, boolean useMap) {
        super(parent);
        this.idList = idList;
        this.useMap = useMap;
        queryArgs.fetchPolicy = 5;
    }

    public PushNotificationLoadRequest setQueryType(String queryType) {
        queryArgs.query = queryType;
        return this;
    }

    public PushNotificationLoadRequest setUseMap(boolean hasMap) {
        useMap = hasMap;
        return this;
    }

    public List<PushNotification> getNotificationList() {
        return queryResult.getEnsureList();
    }

    public Map<String, PushNotification> getNotificationMap() {
        return notificationMap;
    }

    public QueryResult<PushNotification> getQueryResult() {
        return queryResult;
    }

    public void setClearBeforeSave(boolean clearBeforeSave) {
        this.clearBeforeSave = clearBeforeSave;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // The fetched result replaces any previous one before the map is filled from its list.
        queryResult = fetchNotifications(parent);
        cacheNotificationMap(queryResult.list);
    }

    private QueryResult<PushNotification> fetchNotifications(CloudManager parent) {
        QueryResult<PushNotification> result = new QueryResult<>();
        if (FetchPolicy.isCloudPartPolicy(queryArgs.fetchPolicy)) {
            try {
                result = fetchFromCloud(parent);
                // isSaveToLocal comes from the base request; an exception thrown while syncing
                // also leads into the fallback below.
                if (isSaveToLocal()) {
                    syncFetchedResult(result);
                }
            } catch (Exception e) {
                // Non-cloud-only policies fall back to the local query; cloud-only policies return
                // an empty result that carries the wrapped exception.
                if (!FetchPolicy.isCloudOnlyPolicy(queryArgs.fetchPolicy)) {
                    result = queryLocal();
                } else {
                    result.setException(ContentException.createException(e));
                }
            }
        } else {
            result = queryLocal();
        }
        return result;
    }

    private QueryResult<PushNotification> queryLocal() {
        Where<PushNotification> where = new Select()
                .from(PushNotification.class)
                .where();

        OperatorGroup inIdOperatorGroup = createProductIdCondition();

        if (inIdOperatorGroup != null) {
            where.and(inIdOperatorGroup);
        }

        // The limit is never below the number of requested ids, and an id lookup always starts at
        // offset 0: 3 ids with limit 10 give limit 10 and offset 0, while no ids with limit 20 and
        // offset 40 give limit 20 and offset 40.
        int limit = Math.max(CollectionUtils.getSize(idList), queryArgs.limit);
        int offset = CollectionUtils.isNullOrEmpty(idList) ? queryArgs.offset : 0;
        // If nothing parses, the query gets no type filter.
        PushNotification notification = JSONObjectParseUtils.parseObject(queryArgs.query, PushNotification.class);
        if (notification != null) {
            where.and(PushNotification_Table.type.eq(notification.type));
        }
        // Rows are sorted by createdAt, with the ascending flag set only when queryArgs.order is
        // Asc.
        List<PushNotification> list = where.orderBy(createOrder(queryArgs))
                .limit(limit)
                .offset(offset)
                .queryList();

        QueryResult<PushNotification> result = new QueryResult<>();
        result.list = list;
        result.count = CollectionUtils.getSize(list);
        // Local results get fetchSource 0, while cloud replies get 1 in fetchFromCloud.
        result.fetchSource = 0;
        return result;
    }

    private QueryResult<PushNotification> fetchFromCloud(CloudManager parent) throws Exception {
        // The filter maps every SortBy value to the createdAt column name when queryArgs is
        // serialized for the server.
        String json = JSON.toJSONString(queryArgs, new QueryArgsFilter() {
            @Override
            protected String getString(SortBy sortBy) {
                return getName(PushNotification_Table.createdAt);
            }
        }, new SerializerFeature[0]);
        Response<QueryResult<PushNotification>> response = executeCall(ServiceFactory.getContentService(parent.getCloudConf().getApiBase()).getPushNotificationResult(json));
        // An unsuccessful response yields an empty result instead of an exception, so the local
        // fallback is not taken.
        if (response.isSuccessful()) {
            QueryResult<PushNotification> result = response.body();
            result.fetchSource = 1;
            return result;
        }
        return new QueryResult<>();
    }

    private void cacheNotificationMap(final List<PushNotification> list) {
        if (!useMap || CollectionUtils.isNullOrEmpty(list)) {
            return;
        }
        for (PushNotification one : list) {
            // A later item with the same productId overwrites an earlier one.
            notificationMap.put(one.productId, one);
        }
    }

    private void syncFetchedResult(final QueryResult<PushNotification> result) {
        // Only results that are valid and marked as fetched from the cloud are written locally.
        if (!QueryResult.isValidQueryResult(result) || !result.isFetchFromCloud()) {
            return;
        }
        syncNotifications(result.list);
    }

    private void syncNotifications(final List<PushNotification> cloudNotificationList) {
        // Read flags must be copied before clearCachedByType deletes the local rows they come
        // from, and saving comes last so the cleared rows are replaced.
        mergeReadState(cloudNotificationList);
        clearCachedByType();
        saveNotificationsToLocal(cloudNotificationList);
    }

    // Keeps the locally stored read flag for notifications fetched again from the cloud
    private void mergeReadState(List<PushNotification> cloudNotificationList) {
        // The local query applies the same id, type, limit and offset filters, so only rows in
        // that page are matched. Each matched local row is removed so later cloud items scan a
        // shorter list, and the outer loop stops once none remain.
        List<PushNotification> localList = queryLocal().list;
        if (CollectionUtils.isNullOrEmpty(localList)) {
            return;
        }

        for (PushNotification cloud : cloudNotificationList) {
            for (PushNotification local : localList) {
                // A null _id on either side never matches, so that cloud item keeps the read flag
                // it arrived with.
                if (isSameId(local._id, cloud._id)) {
                    cloud.isReaded = local.isReaded;
                    localList.remove(local);
                    break;
                }
            }

            if (CollectionUtils.isNullOrEmpty(localList)) {
                break;
            }
        }
    }

    private void saveNotificationsToLocal(final List<PushNotification> cloudNotificationList) {
        if (CollectionUtils.isNullOrEmpty(cloudNotificationList)) {
            return;
        }

        StoreUtils.saveToLocal(PushDatabase.class, cloudNotificationList);
    }

    private void clearCachedByType() {
        if (!clearBeforeSave) {
            return;
        }
        // Every stored row of the queried type is removed, not only the rows the new reply
        // replaces.
        deleteWhere(PushNotification_Table.type.eq(getQueryType()));
    }

    private void deleteWhere(final Operator... operators) {
        From<PushNotification> from = new Delete().from(PushNotification.class);
        Where<PushNotification> where = from.where();
        // With no operators the delete carries no condition at all.
        if (null != operators && operators.length > 0) {
            for (Operator operator : operators) {
                where.and(operator);
            }
        }
        where.execute();
    }

    private boolean isSameId(Object obj1, Object obj2) {
        if (obj1 == null || obj2 == null) {
            return false;
        }
        return obj1.equals(obj2);
    }

    private String getQueryType() {
        PushNotification notification = JSONObjectParseUtils.parseObject(queryArgs.query, PushNotification.class);
        if (notification == null) {
            return null;
        }
        return notification.type;
    }

    private OrderBy createOrder(QueryArgs queryArgs) {
        return QueryBuilder.ascDescOrder(OrderBy.fromProperty(PushNotification_Table.createdAt), queryArgs.order == SortOrder.Asc);
    }

    private OperatorGroup createProductIdCondition() {
        return DataManagerHelper.getPropertyOrCondition(idList, PushNotification_Table.productId);
    }
}
