/*
 * Shows one gallery album's photos in a three-column grid with pull-to-refresh. The album comes
 * from the fragment arguments set by newInstance. Once the view exists, a presenter is created,
 * and both the first load and every refresh go through the same requestAlbumItems call. Results
 * come back through the contract's success and error callbacks, which stop the refresh spinner and
 * then either add items to the adapter or show an error toast. The hosting activity must implement
 * MenuController, which supplies the brand color, the presenter's request source and the adapter's
 * dependency.
 */
package com.ralvevex.app397.fragment.gallery.items;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.gallery.GalleryAlbum;
import com.ralvevex.app397.model.gallery.GalleryItem;
import com.ralvevex.app397.recycler.adapter.gallery.GalleryPhotoAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class GalleryItemsFragment extends BaseFragment implements GalleryItemsContract.View {

    public static final String TAG = GalleryItemsFragment.class.getSimpleName();

    private static final int SPAN_COUNT = 3;
    private static final String ALBUM_EXTRA = "ALBUM_EXTRA";

    private MenuController mMenuController;
    private GalleryPhotoAdapter mAdapter;
    private GalleryItemsContract.Presenter mPresenter;
    private GalleryAlbum mAlbum;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;

    /**
     * The album travels as a Serializable argument, so it is restored with the fragment;
     * onViewCreated reads it back under the same key.
     */
    public static GalleryItemsFragment newInstance(GalleryAlbum album) {
        GalleryItemsFragment fragment = new GalleryItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ALBUM_EXTRA, album);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Cast here in onAttach so that the controller exists before onViewCreated builds the
        // presenter and adapter from it.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_gallery_items, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The fragment must be created through newInstance, since the album's name and id are read
        // below.
        mAlbum = (GalleryAlbum) getArguments().getSerializable(ALBUM_EXTRA);
        mPresenter = new GalleryItemsPresenter(this, mMenuController);

        mPlaceholder.setColor(mMenuController.getBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        mRecycler.setLayoutManager(layoutManager);
        // The adapter gets the album name and controller, not the items; items are added later,
        // when the request succeeds.
        mAdapter = new GalleryPhotoAdapter(mAlbum.name(), mMenuController);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        // The first load starts here, after the refresh listener is set; the spinner is not
        // switched on for it.
        mPresenter.requestAlbumItems(mAlbum.id());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(mAlbum.name());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The null check covers a pause after the bound views have been cleared; otherwise the
        // spinner is stopped so that it does not stay visible when the fragment returns.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // A refresh re-requests the same album id, and the result arrives through the same
        // callbacks as the first load.
        mPresenter.requestAlbumItems(mAlbum.id());
    }

    @Override
    public void onRequestAlbumItemsSuccess(List<GalleryItem> items) {
        Logger.v(TAG, "onRequestAlbumItemsSuccess");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // A null list leaves the adapter as it is; otherwise the items are appended with addAll
        // rather than swapped in.
        if (items != null) {
            mAdapter.addAll(items);
        }
    }

    @Override
    public void onRequestAlbumItemsError(@Nullable @StringRes Integer errorId, String errorMsg) {
        Logger.v(TAG, "onRequestAlbumItemsError");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // The toast receives both the optional string resource id and the raw message.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }
}
