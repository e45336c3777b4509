/*
 * Robolectric tests for adapter behaviour. The first test checks that getSmiledText in
 * AnaSayfaAdapter and CvpBekleyenAdapter turns emoticon codes into ImageSpans while the text stays
 * unchanged. The second checks that ArkadasAdapter rows set their add-friend button tag and label
 * from each item's state, and that the message button reports its row to the callback.
 */
package com.bratatro.apps.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    @Test
    public void emoticonCodesBecomeImages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Spannable text = AnaSayfaAdapter.getSmiledText(activity, "selam :) nasılsın :P");
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        assertEquals("selam :) nasılsın :P", text.toString());
        // Each span covers just its code: ":)" starts at index 6, after "selam ", and ends at 8;
        // ":P" starts at 18.
        assertEquals(6, text.getSpanStart(spans[0]));
        assertEquals(8, text.getSpanEnd(spans[0]));
        assertEquals(18, text.getSpanStart(spans[1]));

        Spannable plain = CvpBekleyenAdapter.getSmiledText(activity, "yüz yok");
        assertEquals(0, plain.getSpans(0, plain.length(), ImageSpan.class).length);
        Spannable cvp = CvpBekleyenAdapter.getSmiledText(activity, ":(");
        assertEquals(1, cvp.getSpans(0, cvp.length(), ImageSpan.class).length);
    }

    @Test
    public void friendRowButtonFollowsTheFriendState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ArkadasItemler> items = new ArrayList<>();
        items.add(new ArkadasItemler("ayse", "merhaba", "", "7", "1", "14"));
        items.add(new ArkadasItemler("ali", "", "", "8", "1", "15"));
        items.add(new ArkadasItemler("veli", "", "", "9", "1", "16"));
        items.add(new ArkadasItemler("can", "", "", "10", "1", "12"));
        ArkadasAdapter adapter = new ArkadasAdapter(activity, R.layout.arklist_ici, items);
        final int[] clicked = {-1};
        adapter.setArkadasAdapterCallBack((position, v) -> clicked[0] = position);
        FrameLayout parent = new FrameLayout(activity);

        // Each pair holds the state code expected as the button tag and the label shown for it, in
        // item order.
        String[][] expected = {{"14", " geri al"}, {"15", " yeni istek"}, {"16", " görüldü"}, {"12", " çıkar"}};
        for (int i = 0; i < expected.length; i++) {
            View row = adapter.getView(i, null, parent);
            TextView button = row.findViewById(R.id.tv_btn_ark_ekle);
            assertEquals(expected[i][0], button.getTag());
            assertEquals(expected[i][1], button.getText().toString());
            assertEquals("10", row.findViewById(R.id.tv_btn_engelle).getTag());
            // Only the third row, state "16", shows the tv_onaylandi_bild indicator; the others
            // are GONE.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_onaylandi_bild).getVisibility());
        }
        // A fresh row for position 1 is built, and clicking its message button goes through the
        // callback set above, which writes the position into the one-element array.
        View row = adapter.getView(1, null, parent);
        row.findViewById(R.id.tv_btn_mesaj).performClick();
        assertEquals(1, clicked[0]);
    }
}
