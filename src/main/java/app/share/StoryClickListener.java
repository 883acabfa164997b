package app.share;

import android.content.Intent;
import android.view.View;

import com.rallato.sweetsms.LoveStoriesActivity;
import com.rallato.sweetsms.ReadLoveStoriesActivity;

import common.ref.holder.SourceHolder;

/**
 * Turns a click on a story row into a ReadLoveStoriesActivity launch carrying that story's
 * details. Each detail is held in a SourceHolder and read only when the click happens, so the
 * screen gets whatever the holders contain at that moment.
 */
public final class StoryClickListener implements View.OnClickListener {
 public final LoveStoriesActivity.StoryAdapter activityRef;
 public final SourceHolder codeField;
 public final SourceHolder themeField;
 public final SourceHolder dateField;
 public final SourceHolder imageField;
 public final SourceHolder expositionField;
 
        public StoryClickListener(LoveStoriesActivity.StoryAdapter activityRef, SourceHolder codeField,
SourceHolder themeField, SourceHolder dateField, SourceHolder imageField,
SourceHolder expositionField) {
           this.activityRef = activityRef;
           this.codeField = codeField;
           this.themeField = themeField;
           this.dateField = dateField;
           this.imageField = imageField;
           this.expositionField = expositionField;
        }

        // Opens the selected story with its details passed as extras
        @Override
        public final void onClick(View v) {
            // The context on activityRef both builds and starts the intent.
            Intent intent = new Intent(activityRef.context, ReadLoveStoriesActivity.class);
            // The extra keys must match the keys the receiving screen reads. Each holder value
            // must be a String or null: any other type throws ClassCastException, and null is
            // passed on as a null extra.
            intent.putExtra("wblcode", (String) this.codeField.value);
			intent.putExtra("wbltheme", (String) this.themeField.value);
			intent.putExtra("wbldate", (String) this.dateField.value);
			intent.putExtra("wblimage", (String) this.imageField.value);
			intent.putExtra("wblexposition", (String) this.expositionField.value);
            activityRef.context.startActivity(intent);
        }


}
