/*
 * In onCreate, stores itself in activity, sets the layout from getLayoutId and only then calls
 * initView, so a subclass can look up its views there. showLoading and hideLoading drive one
 * ProgressDialog.
 */
package tai.mengzhu.circle.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Sets the subclass's layout, then lets it set up its views; shows and hides a loading dialog.
 */
public abstract class BaseActivity extends Activity {
    protected BaseActivity activity;
    private ProgressDialog loading;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        initView();
    }

    public void showLoading(String text) {
        // A second call replaces the reference, so hideLoading dismisses only the latest dialog.
        loading = ProgressDialog.show(this, null, text);
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
