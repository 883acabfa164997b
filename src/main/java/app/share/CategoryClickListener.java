/*
 * Starts ItemDetailsActivity when a category row is clicked. It reads the category from a shared
 * Ref holder at the moment of the click and passes that category's title and code as string
 * extras.
 */
package app.share;

import android.content.Intent;
import android.view.View;

import com.rallato.sweetsms.ItemDetailsActivity;
import com.rallato.sweetsms.MainActivity;

import app.share.model.Category;
import kotlin.jvm.internal.Ref;

public final class CategoryClickListener implements View.OnClickListener {
    public final MainActivity.CategoryAdapter adapter;
    public final Ref.ObjectRef categoryField;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context,ItemDetailsActivity.class);
        // Each click casts the holder's element to Category. A null element, title or code throws
        // NullPointerException from toString, and then no activity starts.
        intent.putExtra("catename", ( (Category)categoryField.element ).memtitle.toString());
        intent.putExtra("catecode", ( (Category)categoryField.element ).code.toString());
        adapter.context.startActivity(intent);
    }

    public CategoryClickListener(MainActivity.CategoryAdapter adapter, Ref.ObjectRef categoryField) {
        this.adapter = adapter;
        this.categoryField = categoryField;
    }
}
