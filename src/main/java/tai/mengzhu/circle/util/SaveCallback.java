package tai.mengzhu.circle.util;

/**
 * Told of a download's result: the path written, or a failure.
 */
public interface SaveCallback {
    void onSuccess(String targetPath);

    void onFailure();
}
