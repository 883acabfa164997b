package app.share;

import android.content.Intent;
import android.view.View;

import com.rallato.sweetsms.LoveStoriesActivity;
import com.rallato.sweetsms.ReadLoveStoriesActivity;

import kotlin.jvm.internal.Ref;

/**
 * Turns a click on a story row into a ReadLoveStoriesActivity launch carrying that story's
 * details. Each detail is held in a Ref.ObjectRef and read only when the click happens, so the
 * screen gets whatever the holders contain at that moment.
 */
public final class StoryClickListener implements View.OnClickListener {
 public final LoveStoriesActivity.StoryAdapter adapter;
 public final Ref.ObjectRef codeField;
 public final Ref.ObjectRef themeField;
 public final Ref.ObjectRef dateField;
 public final Ref.ObjectRef imageField;
 public final Ref.ObjectRef expositionField;
 
        public StoryClickListener(LoveStoriesActivity.StoryAdapter adapter, Ref.ObjectRef codeField,
Ref.ObjectRef themeField, Ref.ObjectRef dateField, Ref.ObjectRef imageField,
Ref.ObjectRef expositionField) {
           this.adapter = adapter;
           this.codeField = codeField;
           this.themeField = themeField;
           this.dateField = dateField;
           this.imageField = imageField;
           this.expositionField = expositionField;
        }

        // Opens the selected story with its details passed as extras
        @Override
        public final void onClick(View v) {
            // The context on adapter both builds and starts the intent.
            Intent intent = new Intent(adapter.context, ReadLoveStoriesActivity.class);
            // The extra keys must match the keys the receiving screen reads. Each holder value
            // must be a String or null: any other type throws ClassCastException, and null is
            // passed on as a null extra.
            intent.putExtra("wblcode", (String) this.codeField.element);
			intent.putExtra("wbltheme", (String) this.themeField.element);
			intent.putExtra("wbldate", (String) this.dateField.element);
			intent.putExtra("wblimage", (String) this.imageField.element);
			intent.putExtra("wblexposition", (String) this.expositionField.element);
            adapter.context.startActivity(intent);
        }


}
