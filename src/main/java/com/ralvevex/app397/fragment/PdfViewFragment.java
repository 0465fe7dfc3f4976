/*
 * Downloads a PDF from the URL given in the arguments, saves it to a file and shows it in a
 * vertically scrolling PDFView, with a progress spinner until the download ends. onAttach takes
 * the request manager from the host activity, which must implement MenuController. onViewCreated
 * uses that manager to start the download. onDestroyView cancels the subscription. The title from
 * the arguments is applied again each time the fragment resumes.
 */
package com.ralvevex.app397.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ExternalFilePathUtils;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.Utils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.joanzapata.pdfview.PDFView;

import java.io.File;

import okhttp3.ResponseBody;

import rx.Subscription;

public class PdfViewFragment extends Fragment {

    public static final String TAG = PdfViewFragment.class.getSimpleName();
    /**
     * Each download is saved under this one file name, whatever URL it came from.
     */
    public static final String BUSINESS_TERMS_OF_USE_PDF = "businessTermsOfUse.pdf";

    private static final String PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA";
    private static final String TITLE_EXTRA = "TITLE_EXTRA";

    private Subscription mDownloadFileSubscription;
    private RequestManager mRequestManager;
    private MenuController mMenuController;

    /**
     * The URL is stored under PDF_FILE_NAME_EXTRA and is read back from that key as the download
     * address in onViewCreated.
     */
    public static PdfViewFragment newInstance(String url, String title) {
        PdfViewFragment fragment = new PdfViewFragment();

        Bundle args = new Bundle();
        args.putString(PDF_FILE_NAME_EXTRA, url);
        args.putString(TITLE_EXTRA, title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The cast requires the host to implement MenuController. The request manager is fetched
        // here because onViewCreated needs it and runs after attach.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
        mRequestManager = mMenuController.getRequestManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pdf_view, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final CircularProgressView progressView = (CircularProgressView) view.findViewById(R.id.progress_bar);
        // The spinner takes the host's brand color.
        progressView.setColor(mMenuController.getBrandColor());
        final PDFView pdfView = (PDFView) view.findViewById(R.id.pdfView);

        String pdfUrl = getArguments().getString(PDF_FILE_NAME_EXTRA);
        mDownloadFileSubscription = mRequestManager.downloadFile(pdfUrl,
                new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // The helper writes the response body to storage and returns a path, which is
                // wrapped in a File for the viewer.
                final File pdfFile = new File(ExternalFilePathUtils.saveResponseToFile(
                        PdfViewFragment.this.getContext(), BUSINESS_TERMS_OF_USE_PDF, response));
                pdfView.fromFile(pdfFile)
                        .swipeVertical(true)
                        .load();
                // The spinner is hidden once loading has been started.
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorResId, @Nullable String message) {
                // On failure only the spinner is hidden, so the PDF area stays empty and no
                // message is shown.
                progressView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set in onResume rather than once, so it is restored whenever the user comes
        // back to this screen.
        getActivity().setTitle(getArguments().getString(TITLE_EXTRA));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing when the view is destroyed stops a late response from touching the
        // progress and PDF views after they are gone.
        Utils.tryRxUnsubscribe(mDownloadFileSubscription);
    }
}
