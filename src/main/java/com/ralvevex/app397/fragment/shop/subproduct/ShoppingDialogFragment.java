/*
 * Shows a dialog with no title and three buttons that send the user on after a shopping step: back
 * to shop categories, to sub-categories, or to the cart. newInstance stores whether categories
 * exist in the arguments, and onAttach takes the MenuController from the host activity.
 * onCreateDialog inflates the layout, binds the buttons, reads that flag and styles the buttons.
 * The first two buttons post EventBus events for other listeners, while the cart button calls the
 * navigation controller directly. Each button then dismisses the dialog.
 */
package com.ralvevex.app397.fragment.shop.subproduct;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.eventbus.shop.GoToShopCategoriesEvent;
import com.ralvevex.app397.model.eventbus.shop.GoToSubCategoriesEvent;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ColorButtonHelper;
import com.ralvevex.app397.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class ShoppingDialogFragment extends DialogFragment {
    public static final String TAG = ShoppingDialogFragment.class.getName();
    public static final String CATEGORY_EXIST_KEY = "CATEGORY_EXIST_KEY";

    @BindView(R.id.continue_shopping_btn)
    Button mContinueShoppingBtn;
    @BindView(R.id.chose_additional_product_btn)
    Button mChoseAdditionslProductBtn;
    @BindView(R.id.go_to_cart_btn)
    Button mGoToCartBtn;

    private MenuController mMenuController;
    private boolean mIsCategoriesExist;

    /**
     * Keeping the flag in the arguments bundle lets it survive the system recreating the fragment,
     * which a constructor argument would not.
     */
    public static ShoppingDialogFragment newInstance(boolean isCategoriesExist) {
        Bundle args = new Bundle();
        args.putBoolean(CATEGORY_EXIST_KEY, isCategoriesExist);
        ShoppingDialogFragment fragment = new ShoppingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // initViews and the cart click both use this controller, so the host activity must
        // implement MenuController.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog supplies its own container through
        // setView.
        View dialogView = inflater.inflate(R.layout.content_shopping_dialog_fragment, null);
        // ButterKnife.bind pairs this fragment with ShoppingDialogFragment_ViewBinding, which
        // fills the three button fields and routes their clicks to the handlers below.
        ButterKnife.bind(this, dialogView);
        // The flag must be read before initViews, which uses it to decide whether to hide the
        // additional-product button.
        mIsCategoriesExist = getArguments().getBoolean(CATEGORY_EXIST_KEY);
        initViews();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // The feature is requested on the built but not yet shown dialog, because Android accepts
        // window feature requests only before the content is installed.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private void initViews() {
        ColorButtonHelper.setStateDrawable(mMenuController.getBrandColor(), getResources(),
                mChoseAdditionslProductBtn, mContinueShoppingBtn, mGoToCartBtn);
        if (!mIsCategoriesExist) {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
            mChoseAdditionslProductBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.continue_shopping_btn)
    public void onContinueShoppingClicked() {
        EventBus.getDefault().post(new GoToShopCategoriesEvent());
        dismiss();
    }

    @OnClick(R.id.chose_additional_product_btn)
    public void onChoseAdditionslShoppingClicked() {
        EventBus.getDefault().post(new GoToSubCategoriesEvent());
        dismiss();
    }

    @OnClick(R.id.go_to_cart_btn)
    public void onGoToCartClicked() {
        mMenuController.getNavigationController().goMyCart();
        dismiss();
    }
}
