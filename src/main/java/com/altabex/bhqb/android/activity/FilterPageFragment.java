/*
 * A fragment hosted by MainActivityNewActivity that shows a looping loading animation, a count of
 * fallback products and a button. The button opens FilterPageActivity for target page "1" with
 * FROM_DEFAULT. Views and listeners are bound in onStart, so they are bound again on every start.
 * onResume hides the host's bottom layout and, while the host reports filter mode, fetches the
 * product count. onStop clears one shared preference value.
 */
package com.altabex.bhqb.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseFragment;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.FilterListReq;
import com.altabex.bhqb.models.FilterListResp;
import com.altabex.bhqb.models.FilterListRespItem;
import com.altabex.bhqb.view.NoDoubleClickListener;
import com.umeng.analytics.MobclickAgent;

public class FilterPageFragment extends BaseFragment {

    private static final String TAG = FilterPageFragment.class.getSimpleName();
    protected MainActivityNewActivity mainActivity;
    private View rootView;
    private TextView moreButton;
    private ImageView loadingIcon;
    private int pageNo = 1;
    TextView sizeText;
    String size;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity, so
        // it can only live in MainActivityNewActivity.
        mainActivity = (MainActivityNewActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aJ, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        initViews(rootView);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sets the YijianOrModify value to null each time the fragment stops.
        LastingSharedPref.getInstance().setYijianOrModify(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews(View rootView) {
        loadingIcon = (ImageView) rootView.findViewById(R.id.fk);
        moreButton = (TextView) rootView.findViewById(R.id.cq);
        sizeText = (TextView) rootView.findViewById(R.id.cr);
        // Default text that is reset on every start and kept until a successful fetch replaces it
        // with the server's count.
        size = "多";

        Animation loadingAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.q);
        // A linear interpolator keeps the animation at a constant speed throughout each cycle.
        loadingAnimation.setInterpolator(new LinearInterpolator());
        if (loadingAnimation != null) {
            loadingIcon.startAnimation(loadingAnimation);
        }

        moreButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                MobclickAgent.onEvent(mainActivity, "doudi_btn");
                Intent intent = new Intent(mainActivity, FilterPageActivity.class);
                // Tells FilterPageActivity to read its deadline from shared preferences instead of
                // from an intent extra.
                intent.putExtra(FilterPageActivity.FROM_KEY,FilterPageActivity.FROM_DEFAULT);
                intent.putExtra(FilterPageActivity.TARGET_PAGE_KEY,"1");
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        // When no land token is stored, the request is skipped entirely and sizeText keeps its
        // current text.
        if (LastingSharedPref.getInstance().hasLandToken()) {
            // pageNo is never changed here, so the request always asks for target page "1".
            SSRestService.getInstance().getFilterList(new FilterListReq("" + pageNo), new SSRestService.SSCallback<FilterListResp>() {

                @Override
                public void onSuccess(FilterListResp resp) {
                    // isAdded guards getString, which throws IllegalStateException once the
                    // fragment is detached from its activity.
                    if(resp != null && resp.isSuccess() && isAdded()) {
                        FilterListRespItem filterListRespItem = resp.getData();
                        size = filterListRespItem.getBottomProductPage().getSize();
                        sizeText.setText(getString(R.string.bs, size));
                    }
                }

                @Override
                public void onError(ErrKind kind, int errCode) {
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("兜底界面");
        MobclickAgent.onEvent(mainActivity, "doudi");

        mainActivity.setBottomLayoutVisible(false);
        // Loads only in filter mode. Otherwise the count text keeps whatever it showed before.
        if(mainActivity.isFilterMode()) {
            loadData();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("兜底界面");
    }

    @Override
    protected void onKeyboardShown() {

    }

    @Override
    protected void onKeyboardHidden() {

    }

    @Override
    public void onDataReady() {

    }

}
