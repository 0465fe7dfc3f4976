/*
 * Completes a purchase on the given controller in a fixed order: it clears the cart, goes to the
 * home page, attempts the rating dialog, then shows a success toast.
 */
package com.ralvevex.app397.activity.menu;

import com.ralvevex.app397.R;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;

public class PurchaseCompletionHelper {

    public static void onPurchaseCompleted(MenuController controller) {
        controller.getMyCartManager().clear();
        controller.getNavigationController().goHomePage();
        controller.getNavigationController().attemptShowRateDialog();
        ShowToastHelper.show(controller.getActivity(), R.string.PURCHASE_COMPLETED, 
                ToastType.SUCCESS);
    }
}
