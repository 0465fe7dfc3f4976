/*
 * Shows the gallery's albums in a swipe-to-refresh list, with a brand-colored placeholder when the
 * list is empty. The host activity's MenuController, taken in onAttach, provides the brand color,
 * the adapter's dependency and the presenter's network and config access. The presenter is created
 * in onViewCreated and asked for albums there and on every pull-to-refresh. Its success and error
 * callbacks stop the refresh spinner, and each resume sets the title from server config or a
 * bundled fallback.
 */
package com.ralvevex.app397.fragment.gallery.albums;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.gallery.GalleryAlbum;
import com.ralvevex.app397.recycler.adapter.gallery.GalleryAlbumAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class GalleryAlbumsFragment extends BaseFragment implements GalleryAlbumsContract.View {
    public static final String TAG = GalleryAlbumsFragment.class.getSimpleName();

    /**
     * Created in onViewCreated, so it stays null until the view exists; getPresenter hands it to
     * BaseFragment.
     */
    private GalleryAlbumsContract.Presenter mPresenter;

    private MenuController mMenuController;
    // ui
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;

    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    // data
    private GalleryAlbumAdapter mAdapter;

    @BindString(R.string.PHOTO_GALLERY)
    String mTitle;

    public static GalleryAlbumsFragment newInstance() {
        GalleryAlbumsFragment fragment = new GalleryAlbumsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Must be set before onViewCreated, which passes it to the presenter and the adapter.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_gallery_albums, container, false);
        // Bound here rather than in onViewCreated, so every view field is ready before setup
        // starts there.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.v(TAG, "onViewCreated");
        mPresenter = new GalleryAlbumsPresenter(this, mMenuController);

        // init placeholder
        mPlaceholder.setColor(mMenuController.getBrandColor());

        // init recycler view
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The placeholder takes the list's place whenever the adapter has no items.
        mRecycler.setEmptyView(mPlaceholder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        // data
        mAdapter = new GalleryAlbumAdapter(mMenuController);
        mRecycler.setAdapter(mAdapter);

        // init swipe refresh layout
        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        // The contract makes this fragment the refresh listener, so a pull calls onRefresh, which
        // asks the presenter for the list again.
        mRefreshLayout.setOnRefreshListener(this);

        // First load; the result comes back through onRequestAlbumsSuccess or
        // onRequestAlbumsError.
        mPresenter.requestAlbumList();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // update title
        String serverTitle = mPresenter.serverTitle();
        // Uses the bundled gallery title whenever Utils.isEmpty reports the server's title as
        // empty.
        getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stops a running refresh spinner and its animation before the fragment leaves the screen;
        // the null check skips this while no view is bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        // BaseFragment reaches the presenter through this method; it returns null before
        // onViewCreated.
        return mPresenter;
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        mPresenter.requestAlbumList();
    }

    @Override
    public void onRequestAlbumsSuccess(List<GalleryAlbum> albums) {
        Logger.v(TAG, "onRequestAlbumsSuccess");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();

        if (albums != null) {
            // A null response leaves the adapter's current items untouched.
            mAdapter.addAll(albums);
        }
    }

    @Override
    public void onRequestAlbumsError(@StringRes Integer errorId, String errorMsg) {
        Logger.v(TAG, "onRequestAlbumsError");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // An error only raises a toast; the list keeps whatever it already showed.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }
}
