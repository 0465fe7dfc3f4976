/*
 * Presenter for the edit-profile screen that sends account requests through the RequestManager and
 * reports the results back to the view. Each request method registers its subscriber through
 * addSubscription, which ties the request's lifetime to the presenter's base class. On success,
 * the fetch and save paths store the returned Account in the AccountManager before notifying the
 * view. Every error path passes the HTTP code and response body to showErrorToast. Edited owner
 * models go into a repository that is created on first use and registered with addCloseable.
 */
package com.ralvevex.app397.fragment.account.editprofile;

import android.net.Uri;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.network.ProgressResponseSubscriber;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.db.model.feed.REditOwnerModel;
import com.ralvevex.app397.db.repository.feed.EditOwnerRepository;
import com.ralvevex.app397.model.account.Account;
import com.ralvevex.app397.model.file.UploadedFileModel;
import com.ralvevex.app397.util.Logger;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

class EditProfilePresenter extends EditProfileContract.Presenter {

	private final static String TAG = EditProfilePresenter.class.getSimpleName();

	private final EditProfileContract.View mView;

	private final RequestManager mRequestManager;
	private final AccountManager mAccountManager;

	/**
	 * Null until the first addEditedOwnerModel call creates it.
	 */
	private EditOwnerRepository mEditOwnerRepository;

	/**
	 * Both managers are fetched from the menu controller once, at construction, and reused for
	 * every request.
	 */
	EditProfilePresenter(EditProfileContract.View view, MenuController menuController) {
		mView = view;
		mRequestManager = menuController.getRequestManager();
		mAccountManager = menuController.getAccountManager();
	}

	@Override
	public void addEditedOwnerModel(REditOwnerModel ownerModel) {
		// The first call creates the repository and hands it to addCloseable so the base class can
		// close it; later calls reuse the same instance.
		if (mEditOwnerRepository == null) {
			mEditOwnerRepository = new EditOwnerRepository();
			addCloseable(mEditOwnerRepository);
		}
		mEditOwnerRepository.add(ownerModel);
	}

	@Override
	public void requestGetAccount() {
		addSubscription(mRequestManager.getAccount(new ResponseSubscriber<Account>() {
			@Override
			public void onSuccess(Account account) {
				Logger.v(TAG, "getAccount, onSuccess");
				// The account is stored before the view is told, so the view already sees the
				// updated account through the AccountManager.
				mAccountManager.storeAccount(account);
				mView.onAccountReceived(account);
			}

			@Override
			public void onError(RetrofitException exception, Integer code, String response) {
				Logger.v(TAG, "getAccount, onError");
				mView.showErrorToast(code, response);
			}
		}));
	}

	@Override
	public void requestChangeImage() {
		// The upload always reads the file at Configuration.PICKED_USER_PIC_PATH, so the picked
		// image has to be saved there before this call.
		addSubscription(mRequestManager.uploadImage(Uri.fromFile(new File(Configuration.PICKED_USER_PIC_PATH)), new ProgressResponseSubscriber<List<UploadedFileModel>>() {
			@Override
			public void onProgress(int progress) {
				Logger.v(TAG, "uploadImage, onProgress " + progress);
			}

			@Override
			public void onSuccess(List<UploadedFileModel> model) {
				Logger.v(TAG, "uploadImage, onSuccess");
				// Only the first uploaded file's name reaches the view; for example, a list of two
				// models passes only model.get(0).fileName(), while a null or empty list leaves
				// the view unnotified.
				if ((model != null) && !model.isEmpty()) {
					mView.onImageChanged(model.get(0).fileName());
				}
			}

			@Override
			public void onError(RetrofitException exception, Integer code, String response) {
				Logger.v(TAG, "uploadImage, onError");
				mView.showErrorToast(code, response);
			}
		}));
	}

	@Override
	public void requestChangePassword(String oldPassword, String newPassword) {
		addSubscription(mRequestManager.changePassword(oldPassword, newPassword, new ResponseSubscriber<ResponseBody>() {
			@Override
			public void onSuccess(ResponseBody response) {
				Logger.v(TAG, "changePassword, onSuccess");
				// The response body is ignored; any successful response counts as a changed
				// password.
				mView.onPasswordChanged();
			}

			@Override
			public void onError(RetrofitException exception, Integer code, String response) {
				Logger.v(TAG, "changePassword, onError");
				mView.showErrorToast(code, response);
			}
		}));
	}

	@Override
	public void requestSaveAccount(final Account account) {
		addSubscription(mRequestManager.saveAccount(account, new ResponseSubscriber<Account>() {
			@Override
			public void onSuccess(Account response) {
				Logger.v(TAG, "saveAccount, onSuccess, " + response);
				// The server's response is what gets stored, but the view receives the account
				// that was sent, so the two can differ if the server altered any field.
				mAccountManager.storeAccount(response);
				mView.onAccountSaved(account);
			}

			@Override
			public void onError(RetrofitException exception, Integer code, String response) {
				Logger.v(TAG, "saveAccount, onError");
				mView.showErrorToast(code, response);
			}
		}));
	}
}
