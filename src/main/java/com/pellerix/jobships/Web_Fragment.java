/*
 * Loads one of three pages into a WebView with zoom and JavaScript enabled, choosing it from
 * Session_Data tab flags: a fixed portal page, the news URL or the blog URL. flag and flag2 record
 * which source was chosen, so the client's loading dialog shows the matching message. Back steps
 * through WebView history; when none is left, it clears cache, form data and history, then hands
 * back to the activity. Go Top scrolls the enclosing ScrollView.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

public class Web_Fragment extends Fragment {

	WebView webView;
	View jobs;
	Button btnBack, btnGoTop;
	TabHost_Activity fragmentTabActivity;
	ScrollView scvWeb;
	/**
	 * flag marks the blog page and flag2 the portal page; when both are false, the page is news.
	 */
	boolean flag = false , flag2 = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentTabActivity = ((TabHost_Activity) getActivity());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		jobs = inflater.inflate(R.layout.web_layout, container, false);

		webView = (WebView) jobs.findViewById(R.id.wbBrowser);
		btnBack = (Button) jobs.findViewById(R.id.btnBackWV);
		btnGoTop = (Button) jobs.findViewById(R.id.btnGoTop);
		scvWeb = (ScrollView) jobs.findViewById(R.id.scvWeb);

		webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);

		WebSettings webSettings = webView.getSettings();
		webSettings.setRenderPriority(RenderPriority.HIGH);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);

		// Tab 1 is checked first, so it wins if several tab flags are set.
		if (Session_Data.getTab1Flag() == true) {
			flag2 = true;
			startWebView("https://www.crew-portal.example/global/portal/homepage/change_country.asp");
		} else if (Session_Data.getTab2Flag() == true) {
			startWebView(Session_Data.getnewsUrl());
		} else {
			flag = true;
			startWebView(Session_Data.getblogUrl());
		}

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Back moves through pages visited inside the WebView before leaving the fragment.
				if (webView.canGoBack()) {

					webView.goBack();

				} else {

					webView.clearCache(true);
					webView.clearFormData();
					webView.clearHistory();
					webView.clearAnimation();
					fragmentTabActivity.onBackPressed();

				}

			}
		});

		btnGoTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				scvWeb.scrollTo(0, 0);

			}
		});

		return jobs;
	}

	private void startWebView(String url) {

		// A new client per call, with its own dialog field, starts with no dialog.
		webView.setWebViewClient(new WebViewClient() {
			ProgressDialog progressDialog;

			// Every link is loaded in this same WebView, and returning true marks the URL as
			// handled here.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				view.loadUrl(url);

				return true;
			}

			public void onLoadResource(WebView view, String url) {

				// The dialog is created only once, at the first resource load while the fragment
				// is attached. onPageFinished dismisses it but keeps the reference, so later
				// navigations show no new dialog.
				if (progressDialog == null
						&& (getActivity() != null)) {
					if (flag == false) {
						if (flag2 == true) {
							progressDialog = ProgressDialog
									.show(getActivity(),
											"",
											"Please Wait.. Page Is Being Downloaded..",
											true);
						} else {
							progressDialog = ProgressDialog.show(getActivity(),
									"", "Please Wait.. News Is Being Downloaded..",
									true);
						}

					} else {
						progressDialog = ProgressDialog
								.show(getActivity(),
										"",
										"Please Wait.. Blog Post Is Being Downloaded..",
										true);
					}
					// Cancelable, so the user can dismiss the dialog before the page finishes
					// loading.
					progressDialog.setCancelable(true);
				}
			}

			public void onPageFinished(WebView view, String url) {
				// Null when no resource load happened while the fragment was attached.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});

		webView.loadUrl(url);

	}

}
