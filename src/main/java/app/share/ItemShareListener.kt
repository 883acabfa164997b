/*
 * Click handler that shares a category's memtitle as plain text through the system chooser,
 * started from the adapter's context taken as an Activity.
 */
package app.share

import android.app.Activity
import android.content.Intent
import android.view.View
import app.share.model.Category
import com.rallato.sweetsms.ItemDetailsActivity
import kotlin.jvm.internal.Ref

class ItemShareListener(
    val host: ItemDetailsActivity.ItemsAdapter,
    val itemsHolder: Ref.ObjectRef<Category>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = host.context as Activity

        val item = itemsHolder.element
        // No link is appended here; the title text is sent unchanged.
        val shareBody = item.memtitle

        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_TEXT, shareBody)
        share.type = "text/plain"

        activity.startActivity(Intent.createChooser(share, "Share to : "))
    }
}
