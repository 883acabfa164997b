/*
 * Click handler that shares a story as plain text. Each click reads the current string from the
 * shared holder, appends a fixed store link, and opens the system share chooser from the adapter's
 * context.
 */
package app.share

import android.app.Activity
import android.content.Intent
import android.view.View
import com.rallato.sweetsms.LoveStoriesActivity
import kotlin.jvm.internal.Ref

class AppShareListener(
    val host: LoveStoriesActivity.StoryAdapter,
    val itemsHolder: Ref.ObjectRef<String>
) : View.OnClickListener {
    override fun onClick(view: View?) {

        // Read at click time, so whatever string the holder holds now is what gets shared.
        val item = itemsHolder.element
        val shareBody =
            item + " - Read more from : https://play.google.com/store/apps/details?id=com.example.messages "

        val activity = host.context as Activity

        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_TEXT, shareBody)
        share.type = "text/plain"
        activity.startActivity(Intent.createChooser(share, "Share to : "))
    }
}
