/*
 * Tests the daily sign-in screen. The screen fills its radio buttons with words from the server,
 * and checking one copies its word into the text field. Submitting first needs network, then a
 * login, then a long enough word. Success swaps the sign form for a signed view with the total day
 * count. That day's signed state is stored per user, so a reopened screen shows it without a
 * request, while another user sees the form again.
 */
package com.solmetix.activity;

import static com.solmetix.TestSupport.registerNewUser;
import static com.solmetix.TestSupport.setOnline;
import static com.solmetix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solmetix.R;
import com.solmetix.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    private static String text(SignActivity sign, int id) {
        return ((TextView) sign.findViewById(id)).getText().toString();
    }

    @Test
    public void aChosenWordSignsTheUserInForTheDay() {
        registerNewUser();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        RadioButton second = (RadioButton) sign.findViewById(R.id.radiosignword1);
        // The radio buttons start empty and are filled once the server answers, so the test waits
        // before using one.
        waitFor(() -> second.getText().length() > 0);
        EditText word = (EditText) sign.findViewById(R.id.signword);
        word.setText("ab");
        sign.findViewById(R.id.sign_submit).performClick();
        // "ab" is refused with the sign_word_shorter_3 toast, and the form stays in place.
        assertEquals(sign.getString(R.string.sign_word_shorter_3), ShadowToast.getTextOfLatestToast());

        // Checking the radio button writes its word into the field, so the word submitted is the
        // one chosen.
        second.setChecked(true);
        assertEquals(second.getText().toString(), word.getText().toString());
        sign.findViewById(R.id.sign_submit).performClick();
        waitFor(() -> sign.findViewById(R.id.signedcontainer).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sign.findViewById(R.id.signcontainer).getVisibility());
        // A newly registered user's first sign-in counts one day, and the chosen word is shown
        // back.
        assertEquals("您已累计签到1天", text(sign, R.id.signed_times));
        assertEquals(second.getText().toString(), text(sign, R.id.signed_word));

        // Later the same day the stored state shows without asking the server.
        setOnline(sign, false);
        ShadowToast.reset();
        SignActivity again = Robolectric.buildActivity(SignActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.signedcontainer).getVisibility());
        assertEquals(second.getText().toString(), text(again, R.id.signed_word));
        // No toast at all shows the reopened screen read the stored state and did not try the
        // missing network.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Another user has not signed today.
        setOnline(sign, true);
        // Registering replaces the logged-in user. The new user's screen loads its words and keeps
        // the signed view hidden.
        registerNewUser();
        SignActivity other = Robolectric.buildActivity(SignActivity.class).setup().get();
        waitFor(() -> ((TextView) other.findViewById(R.id.radiosignword0)).getText().length() > 0);
        assertEquals(View.GONE, other.findViewById(R.id.signedcontainer).getVisibility());
    }

    @Test
    public void submitChecksTheNetworkThenTheLoginThenTheWord() {
        registerNewUser();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        setOnline(sign, false);
        // With the network off, submit stops at no_net even though a user is logged in, so the
        // network is checked first.
        sign.findViewById(R.id.sign_submit).performClick();
        assertEquals(sign.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());

        setOnline(sign, true);
        // Removing the stored encoded user id counts as logged out, so submit opens LoginActivity.
        PreferenceStore.getInstance(sign).remove("loginuseridencode");
        sign.findViewById(R.id.sign_submit).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(sign).getNextStartedActivity().getComponent().getClassName());

        sign.findViewById(R.id.button_back).performClick();
        assertTrue(sign.isFinishing());
    }
}
