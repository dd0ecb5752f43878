/*
 * Opens the provider profile screen as the writers list does and checks the three outcomes of its
 * server reply. A filled profile shows its texts and links to the posts and the image slider. An
 * empty profile forwards straight to the tag search and finishes. Showing a profile again after an
 * edit brings back an about text that was hidden. open waits until either the screen finishes or
 * imagePath is set, which marks that the reply has been handled. FixedReply swaps in a
 * hand-written JSON reply so the about text can change between two loads.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrovex.bytesofindia.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityProviderProfileTest {
    @Before
    public void setUp() {
        TestServer.start();
        Constant.LangaugeId = "1";
    }

    /** The profile as ActivityWriters opens it, once its reply has shown. */
    private static ActivityProviderProfile open(String profileId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityProviderProfile.class)
                .putExtra("providerprofileid", profileId).putExtra("ProviderName", name).putExtra("profileImage", "");
        ActivityProviderProfile profile = Robolectric.buildActivity(ActivityProviderProfile.class, intent).setup().get();
        // The wait covers both outcomes: an empty profile finishes the screen, while a filled one
        // sets imagePath once its reply is shown.
        TestServer.waitFor(() -> profile.isFinishing() || !profile.imagePath.isEmpty());
        return profile;
    }

    /**
     * Joins the views' texts with a '|' after each, so one assertEquals checks them in order; two
     * views holding "a" and "b" give "a|b|".
     */
    private static String text(ActivityProviderProfile profile, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) text.append(((TextView) profile.findViewById(id)).getText()).append('|');
        return text.toString();
    }

    @Test
    public void showsTheProfileItsPostsAndItsImage() {
        ActivityProviderProfile profile = open("2", "Meera Joshi");
        assertEquals("Ms. Meera Joshi|Technology writer|Writes on technology, science and health.|View Meera's Post|",
                text(profile, R.id.tv_fname, R.id.tv_occupation, R.id.tv_about, R.id.btn_Register));
        // No sign-in happens in this class, so the edit icon stays hidden for this profile.
        assertEquals(View.GONE, profile.findViewById(R.id.img_EditProfile).getVisibility());
        profile.findViewById(R.id.btn_Register).performClick();
        assertEquals("Meera Joshi", TagScreens.tagSearched(profile));
        profile.findViewById(R.id.img_ProfileEdit).performClick();
        // The slider receives a one-element list: the server's image path appended to
        // Constant.ProfileImage.
        assertEquals(List.of(Constant.ProfileImage + "Profile_Images/meera_joshi.png"),
                TagScreens.started(profile, ActivityImageSlider.class).getStringArrayListExtra("imagesArray"));
    }

    @Test
    public void anEmptyProfileForwardsToThePosts() throws Exception {
        // The new profile has only a name, number and country, so it holds no occupation or about
        // text; the screen then forwards to the tag search for the name.
        String id = TestServer.post("registerprofile", "", "&FirstName=Neha&LastName=Kale&MobileNo=9000000017&CountryName=India")
                .getJSONObject("data").getJSONArray("profiledata").getJSONObject(0).getString("ProfileId");
        ActivityProviderProfile profile = open(id, "Neha Kale");
        assertTrue(profile.isFinishing());
        assertEquals("Neha Kale", TagScreens.tagSearched(profile));
    }

    @Test
    public void aReloadShowsTheAboutTextThatWasEmpty() throws Exception {
        String reply = "{\"status\":\"true\",\"data\":{\"dtData\":[{\"ProfileId\":\"9\",\"Salutation\":\"\",\"FirstName\":\"Asha\","
                + "\"LastName\":\"Kale\",\"eMailAddress\":\"\",\"AboutMe\":\"%s\",\"Occupation\":\"Editor\",\"profileImage\":\"\"}]}}";
        // Inside the try, requests are answered with the fixed JSON. The first answer has an empty
        // AboutMe, which the screen shows by hiding the about view.
        try (FixedReply server = new FixedReply(String.format(reply, ""))) {
            ActivityController<ActivityProviderProfile> profile = Robolectric.buildActivity(ActivityProviderProfile.class,
                    new Intent(RuntimeEnvironment.getApplication(), ActivityProviderProfile.class).putExtra("providerprofileid", "9")).setup();
            TextView about = profile.get().findViewById(R.id.tv_about);
            TestServer.waitFor(() -> about.getVisibility() == View.GONE);
            server.reply = String.format(reply, "Edits the city pages.");
            // Setting the static changed flag before pause and resume leads the screen to fetch
            // again, which picks up the second reply with the about text.
            ActivityProviderProfile.changesmadetomyprofile = true;
            profile.pause().resume();
            TestServer.waitFor(() -> about.getText().toString().equals("Edits the city pages."));
            assertEquals(View.VISIBLE, about.getVisibility());
        }
    }
}
