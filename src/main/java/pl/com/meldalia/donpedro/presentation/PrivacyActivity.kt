/*
 * Shows the bundled privacy policy in a web view. Other screens open it through the companion
 * start method, which passes no extras.
 */
package pl.com.meldalia.donpedro.presentation

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.binding.WebViewLayoutBinding

class PrivacyActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PrivacyActivity::class.java))
        }
    }

    lateinit var binding: WebViewLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.privacy_activity)
        // Reads the whole raw HTML file into memory as one string, and use closes the reader even
        // if reading fails.
        val privacyPolicy = resources.openRawResource(R.raw.privacy_policy).reader().use { it.readText() }
        binding.webView.loadData(privacyPolicy, "text/html", "utf-8")
    }
}
