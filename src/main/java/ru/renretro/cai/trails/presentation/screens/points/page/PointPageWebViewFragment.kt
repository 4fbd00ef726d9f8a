/*
 * Shows a point's web page in an embedded WebView with JavaScript and DOM storage disabled. The
 * URL goes from the fragment arguments into the view model through init, which publishes it as a
 * Success state, and handleSuccessState loads any String payload into the WebView. The toolbar's
 * back arrow hands navigation to the view model.
 */
package ru.renretro.cai.trails.presentation.screens.points.page

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FPointPageWebviewBinding
import ru.zendafen.template.presentation.screens.base.ScreenState
import ru.zendafen.template.presentation.screens.base.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class PointPageWebViewFragment :
    Hilt_PointPageWebViewFragment<IPointPageWebViewVm>(R.layout.f_point_page_webview) {

    override val vm: IPointPageWebViewVm by viewModels<PointPageWebViewVm>()
    private val binding by viewBinding(FPointPageWebviewBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { vm.onBack() }
        // Only the copy item is reported as handled
        binding.toolbar.setOnMenuItemClickListener {
            // The listener returns true only for the copy id; any other item returns false and
            // gets no handling here.
            it.itemId == android.R.id.copy
        }

        // A missing argument becomes an empty string, so init always gets a non-null URL.
        val url = requireArguments().getString(ARG_URL).orEmpty()
        vm.init(url)

        with(binding) {
            webView.setupWebView()
        }
    }

    override fun handleSuccessState(state: ScreenState.Success<*>) {
        // Any payload that is not a String is ignored, so no load happens.
        val url = state.data as? String ?: return
        binding.webView.loadUrl(url)
    }

    private fun WebView.setupWebView() {
        with(settings) {
            javaScriptEnabled = false
            domStorageEnabled = false
        }
        with(this) {
            // With a client set, links open inside this WebView instead of being handed to an
            // external browser.
            webViewClient = object : WebViewClient() {}
        }
    }

    companion object {
        private const val ARG_URL = "ARG_URL"
        /**
         * The URL is stored under ARG_URL, the same key onViewCreated reads back.
         */
        fun newInstance(url: String) =
            PointPageWebViewFragment().apply {
                arguments = Bundle().also {
                    it.putString(ARG_URL, url)
                }
            }
    }
}
