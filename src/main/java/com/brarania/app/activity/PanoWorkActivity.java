/*
 * Lists the user's panorama works page by page with pull-to-refresh and load-more, using the
 * userToken from the starting intent. A refresh empties the list and restarts at page 1, and
 * load-more advances pageNum. Both call getData, which asks PanoPublishUtils for 10 records and
 * appends them to mDatas, the list WorkAdapter shows. An empty or null page sets isAll, which
 * stops further load-more until the next refresh. Tapping a row opens its pano_url in
 * PanoWebActivity, and confirm sends the adapter's selected record back as "result" with
 * RESULT_OK.
 */
package com.brarania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarania.app.R;
import com.brarania.app.adapter.WorkAdapter;
import com.brarania.app.panorama.PanoPublishUtils;
import com.brarania.app.panorama.WorkCallback;
import com.brarania.app.panorama.activity.PanoWebActivity;
import com.brarania.app.panorama.krpano100.WorkRecord;
import com.smart.pressure.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PanoWorkActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.rl_modulename_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.lv)
    ListView mLv;

    /**
     * The adapter is given this same list, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<WorkRecord> mDatas = new ArrayList<>();
    private WorkAdapter mAdapter;
    private String userToken;
    /**
     * One-based number of the last page requested.
     */
    private int pageNum = 1;
    /**
     * Set when a page comes back empty and reset on every refresh.
     */
    private boolean isAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pano_work);
        ButterKnife.bind(this);
        initRefreshLayout();
        userToken = getIntent().getStringExtra("userToken");
        mAdapter = new WorkAdapter(mContext, mDatas);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, PanoWebActivity.class);
                // The row index maps straight into mDatas.
                intent.putExtra("url", mDatas.get(i).getPano_url());
                startActivity(intent);
            }
        });
        // Starting the refresh leads to onBGARefreshLayoutBeginRefreshing, which loads page 1.
        mRefreshLayout.beginRefreshing();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setDelegate(this);

        // 设置下拉刷新和上拉加载更多的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);

        refreshViewHolder.setLoadingMoreText("加载更多数据...");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    @OnClick({R.id.title_back, R.id.title_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_confirm:
                // -1 means nothing is selected; any other value indexes mDatas.
                int position = mAdapter.getSelectedPosition();
                if (position != -1) {
                    Intent intent = new Intent();
                    // Passing a WorkRecord as an extra requires it to be Serializable or
                    // Parcelable.
                    intent.putExtra("result", mDatas.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showToast(mContext, "请选择需要绑定的全景作品");
                }
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Old rows are cleared and redrawn empty before the new request, so stale results do not
        // stay visible.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        pageNum = 1;
        isAll = false;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isAll) {
            Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
            mRefreshLayout.endLoadingMore();
            // Returning false tells the layout not to enter its loading-more state.
            return false;
        }
        // After pages 1 and 2 have loaded, this asks for page 3.
        pageNum++;
        getData();
        return true;
    }

    private void getData() {
        PanoPublishUtils.getPanoWork(userToken, "", pageNum, 10, new WorkCallback() {
            @Override
            public void onSuccess(List<WorkRecord> data) {
                // The same callback serves both refresh and load-more, so both loading states are
                // ended.
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
                // For example, if page 4 comes back empty, isAll is set and the next pull-up only
                // shows the no-more-data toast.
                if (data == null || data.isEmpty()) {
                    isAll = true;
                } else {
                    mDatas.addAll(data);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String error) {
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (pageNum > 1) {
                    pageNum--;
                }
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
                ToastUtils.showToast(mContext, error);
            }
        });
    }
}
