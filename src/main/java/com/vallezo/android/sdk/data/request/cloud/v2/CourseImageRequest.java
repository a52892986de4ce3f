/*
 * Fetches the user's courses from the content service, downloads the first course's image with
 * Glide, and writes it as a thumbnail file at the given path. execute runs loadMyCourses, then
 * loadBitmap, then the thumbnail writer. success becomes true only when the file write reports
 * success. It stays false when the course list is empty or the bitmap is null or recycled.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.v2.Course;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.utils.ThumbnailUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

public class CourseImageRequest extends BaseCloudRequest {
    private String savePath;
    private boolean success = false;
    public CourseImageRequest(CloudManager parent, String savePath) {
        super(parent);
        this.savePath = savePath;
    }

    public boolean isSuccess(){
        return success;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        List<Course> courseList = loadMyCourses(parent);
        if (CollectionUtils.isNullOrEmpty(courseList)){
            return;
        }

        // Only the first course in the order returned supplies the image; the other courses are
        // ignored.
        String imageUrl = courseList.get(0).cfaFileUrl;

        Bitmap bitmap = loadBitmap(imageUrl);

        if (bitmap == null || bitmap.isRecycled()){
            return;
        }

        success = ThumbnailUtils.writeBitmapToThumbnailFile(new File(savePath), bitmap);
    }

    private List<Course> loadMyCourses(CloudManager parent) {
        List<Course> courseList = new ArrayList<>();
        // Network and parse failures are swallowed here, so an unreachable service looks like
        // having no courses rather than throwing. A successful response can still carry a null
        // body, which the caller's null-or-empty check receives.
        try {
            Response<List<Course>> response = RetrofitUtils.executeCall(ServiceFactory.getContentService(parent.getCloudConf().getApiBase()).getMyCourses());
            if (response.isSuccessful()) {
                courseList = response.body();
            }
        } catch (Exception ignored) {
        }
        return courseList;
    }

    private Bitmap loadBitmap(String url) throws Exception{
        final RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                ;
        // SIZE_ORIGINAL keeps the source dimensions. get blocks until Glide finishes decoding or
        // throws, so execute has to run off the main thread.
        return Glide.with(getContext()).asBitmap().load(url)
                .apply(options)
                .submit(SIZE_ORIGINAL, SIZE_ORIGINAL).get();
    }
}
