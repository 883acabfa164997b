/*
 * Click handler that copies a category's memtitle to the clipboard as plain text and confirms with
 * a short toast, reading the item from the holder on each click.
 */
package app.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import app.share.model.Category
import kotlin.jvm.internal.Ref

class CopyTextListener(
    val itemsHolder: Ref.ObjectRef<Category>
) : View.OnClickListener {
    override fun onClick(v: View?) {

        var item = itemsHolder.element
        val shareBody = item.memtitle

        // The clicked view's context serves both the clipboard lookup and the toast below.
        val clipboard: ClipboardManager =
            v!!.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        val clip = ClipData.newPlainText("Copied", shareBody.toString())
        clipboard.setPrimaryClip(clip)

        Toast.makeText(v.context, "Text_Copied", Toast.LENGTH_SHORT).show()

    }
}
