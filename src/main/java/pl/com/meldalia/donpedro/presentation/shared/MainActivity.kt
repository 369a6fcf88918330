/*
 * Hosts the bottom navigation: each selected item either swaps a fragment into the container or
 * opens an external page in a Custom Tab. On a fresh start the first menu item is selected in
 * code. After setup, the activity passes RemoteConfigHelper's current up-to-date flag to
 * UpdateHelper, which may show an update dialog.
 */
package pl.com.meldalia.donpedro.presentation.shared

import android.databinding.DataBindingUtil
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.customtabs.CustomTabsIntent
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.view.MenuItem
import android.widget.Toast
import dagger.android.AndroidInjection
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.binding.MainLayoutBinding
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.ContainerFragment
import pl.com.meldalia.donpedro.presentation.profile.ProfileFragment
import pl.com.meldalia.donpedro.presentation.shared.ui.base.BaseActivity
import pl.com.meldalia.donpedro.presentation.shared.util.performTransaction

class MainActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener {

    lateinit var binding: MainLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, which may restore fragments, so injected members
        // are set first.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.main_activity)
        binding.navigation.setOnNavigationItemSelectedListener(this)

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // shown fragment itself, and selecting again would replace it.
        if (savedInstanceState == null) {
            var firstItem = binding.navigation.menu.getItem(0)
            onNavigationItemSelected(firstItem)
        }
        // Runs on every onCreate, including recreation, with the flag value read at that moment.
        UpdateHelper.showUpdateDialog(this, RemoteConfigHelper.isUpToDate)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returning true highlights the item; an id outside the three handled ones throws.
        return when (item.itemId) {
            R.id.a_look_for -> showFragment(ContainerFragment())
            R.id.a_person -> showFragment(ProfileFragment())
            R.id.a_taran -> openTaranSite()
            else -> throw IllegalStateException("no such an id")
        }
    }

    private fun showFragment(fragment: Fragment): Boolean{
        supportFragmentManager.performTransaction {
            // Marking it primary lets it take back presses for its child fragments before the
            // activity does.
            setPrimaryNavigationFragment(fragment)
            replace(R.id.container, fragment)
        }
        return true
    }

    private fun openTaranSite(): Boolean {
        val customTabsIntent = CustomTabsIntent.Builder()
                .setToolbarColor(Color.BLACK)
                .enableUrlBarHiding()
                .addDefaultShareMenuItem()
                .setShowTitle(true)
                .setInstantAppsEnabled(true)
                .build()
        try {
            customTabsIntent.launchUrl(this, Uri.parse("http://partner-portal.example/?utm_source=donpedro"))
        } catch (e: Exception) {
            Toast.makeText(this, R.string.no_browser, Toast.LENGTH_LONG).show()
        }
        return false; //do not highlight tab (menu item)
    }
}
