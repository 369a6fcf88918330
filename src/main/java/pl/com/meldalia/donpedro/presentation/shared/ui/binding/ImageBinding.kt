/*
 * Helpers that set an ImageView's content from a resource id or from a URL, and clear the image
 * when the input is null.
 */
package pl.com.meldalia.donpedro.presentation.shared.ui.binding

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

fun setImageRes(view: ImageView, resId: Int?) {
    if (resId == null) {
        view.setImageDrawable(null)
    } else {
        view.setImageResource(resId)
    }
}

fun setImageUrl(view: ImageView, url: String?) {
    if (url == null) {
        view.setImageDrawable(null)
    } else {
        // Glide loads the image asynchronously and crops it to a circle. The request is bound to
        // the view, so a newer load into the same view replaces it.
        Glide.with(view)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(view)
    }
}
