/*
 * Loads a colleague avatar from an authenticated URL into an ImageView with Glide, cropped to a
 * circle. Every public entry point ends in loadAvatarWithPlaceholders; the shorter ones only pick
 * what shows while loading and what shows on failure. The URL value's token goes out as a request
 * header through AvatarHeaders.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.adapters

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.request.RequestOptions
import pl.com.meldalia.donpedro.domain.usecase.AvatarUrlUseCase
import pl.com.meldalia.donpedro.presentation.shared.network.BearerAuth

object AvatarLoader {
    /**
     * Nothing is shown while loading; fallback appears only if the request fails.
     */
    fun loadAvatar(view: ImageView, url: AvatarUrlUseCase.AvatarUrl.Url, fallback : Drawable?) {
        loadAvatarWithPlaceholders(view, url, null, fallback)
    }

    fun loadAvatarWithFallback(view: ImageView, url: AvatarUrlUseCase.AvatarUrl.Url, placeholder: Drawable?) {
        loadAvatarWithPlaceholders(view, url, placeholder, placeholder)
    }

    fun loadAvatarWithPlaceholders(view: ImageView, url: AvatarUrlUseCase.AvatarUrl.Url, placeholder: Drawable?, fallback : Drawable?) {
        Glide.with(view)
            .load(
                GlideUrl(url.url, AvatarHeaders(url))
            )
            .placeholder(placeholder)
            .error(fallback)
            .apply(RequestOptions.circleCropTransform())
            .into(view)
    }

    private class AvatarHeaders(private val url: AvatarUrlUseCase.AvatarUrl.Url) : Headers {
        override fun getHeaders(): Map<String, String> {
            return mapOf(BearerAuth.bearerHeader(url.token))
        }
    }


}
