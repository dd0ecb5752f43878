/*
 * Builds two adapter rows directly, one with every field filled and one with empty and null
 * fields, and reads six text views from each. shown records a view's text only while it is visible
 * and null otherwise, so each list checks both the content and the hiding. The full row shows all
 * six fields, while the bare row keeps only the name and the about text and also hides the
 * organisation and who-I-am labels.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.calrovex.bytesofindia.adapter.AdapterNationalWriters;
import com.calrovex.bytesofindia.classes.NationalWiters;
import com.calrovex.bytesofindia.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterNationalWritersTest {
    private static List<String> shown(View row) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.txt_WriterName, R.id.txt_ContactNo, R.id.txt_Email, R.id.txt_WriterOrganization, R.id.txt_WhoIam, R.id.txt_Aboutus}) {
            TextView view = row.findViewById(id);
            texts.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : null);
        }
        return texts;
    }

    @Test
    public void rowsShowTheWritersAndHideWhatTheyLeaveEmpty() {
        TestServer.start();
        Constant.LangaugeId = "1";
        AdapterNationalWriters adapter = new AdapterNationalWriters(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(
                new NationalWiters("1", "Asha Kale", "9000000001", "asha@mail.example", "Daily Post", "Writes on food.", "Columnist"),
                new NationalWiters("2", "Vikram Rane", "", null, "", "Poet.", null))));
        View full = adapter.getView(0, null, null), bare = adapter.getView(1, null, null);
        // The seventh constructor argument shows in txt_WhoIam and the sixth in txt_Aboutus, so
        // they swap places against the argument order.
        assertEquals(List.of("Asha Kale", "9000000001", "asha@mail.example", "Daily Post", "Columnist", "Writes on food."), shown(full));
        // Arrays.asList is used because List.of rejects nulls. An empty string and a null are
        // hidden alike: the contact and organisation are empty, while the email and who-I-am are
        // null.
        assertEquals(Arrays.asList("Vikram Rane", null, null, null, null, "Poet."), shown(bare));
        assertEquals(View.GONE, bare.findViewById(R.id.txt_LabelIam).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.txt_LabelOrganisation).getVisibility());
    }
}
