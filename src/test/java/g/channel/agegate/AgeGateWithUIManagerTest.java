/*
 * Robolectric tests that drive AgeGateWithUIManager through its dialogs on a real activity,
 * reusing AgeGateNoUIManagerTest.startAgeGate for the server and the cloud. ageGate sets the
 * window type and records the passed flag in result. next waits for a new dialog, click presses a
 * visible button, and pickDate or pickYear set a picker and confirm. Window type 1 asks for a
 * birth date, 3 for a birth year and 2 for a yes answer, while 4 passes with no dialog. A stored
 * pass, a too-young answer, a cooling period and a network error each take their own path.
 */
package g.channel.agegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.module.cloud.api.CloudServiceImpl;
import com.bytedance.ttgame.sdk.module.server.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgeGateWithUIManagerTest {

    AccountServer server;
    CloudServiceImpl cloud = new CloudServiceImpl();
    Activity activity;
    /**
     * Null until the manager reports, which lets next stop waiting once a result arrives without a
     * dialog.
     */
    Boolean result;

    @Before
    public void setUp() throws Exception {
        server = AgeGateNoUIManagerTest.startAgeGate(cloud);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void ageGate(int windowType) {
        cloud.setValue("gate_type", windowType);
        // The listener sets result; it stays null while a dialog waits for input.
        AgeGateWithUIManager.ageGateWithUI(activity, passed -> result = passed);
    }

    /** Waits for a dialog other than the last one to show, or for the result. */
    Dialog next(Dialog last) {
        Dialog[] shown = new Dialog[1];
        TestSdk.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Excluding last matters because a dialog that was just clicked can still be the
            // latest one. The isShowing check also skips dialogs that have been dismissed.
            if (dialog != null && dialog != last && dialog.isShowing()) {
                shown[0] = dialog;
            }
            return shown[0] != null || result != null;
        });
        // Null when the result arrived without a new dialog, as with type 4.
        return shown[0];
    }

    static Dialog click(Dialog dialog, int button) {
        View view = dialog.findViewById(button);
        // Fails the test if the button is hidden, for example retry in NotSatisfyDialog once the
        // single re-entry is used up.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        return dialog;
    }

    static Dialog pickDate(Dialog dialog, int year) {
        ((DatePicker) dialog.findViewById(R.id.gsdk_age_gate_date_picker)).updateDate(year, 0, 1);
        return click(dialog, R.id.gsdk_age_gate_positive);
    }

    static Dialog pickYear(Dialog dialog, int year) {
        ((NumberPicker) dialog.findViewById(R.id.gsdk_age_gate_year_picker)).setValue(year);
        return click(dialog, R.id.gsdk_age_gate_positive);
    }

    @Test
    public void storedPassAnswersTrueAtOnce() {
        // A stored pass answers true without asking for the server time, which the zero request
        // count shows.
        AgeGateNoUIManager.modifyAgeGateNoUI(true);
        ageGate(1);
        assertEquals(true, result);
        assertEquals(0, server.requestCount("gsdk/server_time"));
    }

    @Test
    public void oldEnoughBirthDatePassesAndIsStored() throws Exception {
        ageGate(1);
        Dialog date = next(null);
        assertTrue(date instanceof DateSelectDialog);
        pickDate(date, 2000);
        assertEquals(true, result);
        // Passing stores the pass, so a later gate would answer at once.
        assertTrue(AgeGateNoUIManager.queryAgeGateNoUI());
    }

    @Test
    public void birthDateBefore1970Passes() throws Exception {
        ageGate(1);
        // A 1960 birth date gives a negative timestamp, which must still count as old enough.
        pickDate(next(null), 1960);
        assertEquals(true, result);
    }

    @Test
    public void tooYoungMayReenterOnceThenQuits() throws Exception {
        ageGate(1);
        // 2010 fails and opens NotSatisfyDialog, and retry reopens the date dialog. After a second
        // failure, retry is hidden, quit answers false and no pass is stored.
        Dialog notSatisfy = next(pickDate(next(null), 2010));
        assertTrue(notSatisfy instanceof NotSatisfyDialog);
        Dialog date = next(click(notSatisfy, R.id.gsdk_age_gate_positive));
        assertTrue(date instanceof DateSelectDialog);
        notSatisfy = next(pickDate(date, 2010));
        assertEquals(View.GONE, notSatisfy.findViewById(R.id.gsdk_age_gate_positive).getVisibility());
        click(notSatisfy, R.id.gsdk_age_gate_negative);
        assertEquals(false, result);
        assertFalse(AgeGateNoUIManager.queryAgeGateNoUI());
    }

    @Test
    public void ageConfirmYesPasses() throws Exception {
        ageGate(2);
        Dialog confirm = next(null);
        assertTrue(confirm instanceof AgeConfirmDialog);
        click(confirm, R.id.gsdk_age_gate_positive);
        assertEquals(true, result);
    }

    @Test
    public void birthYearWorksLikeBirthDate() throws Exception {
        ageGate(3);
        Dialog notSatisfy = next(pickYear(next(null), 2010));
        assertTrue(notSatisfy instanceof NotSatisfyDialog);
        Dialog year = next(click(notSatisfy, R.id.gsdk_age_gate_positive));
        assertTrue(year instanceof YearSelectDialog);
        // After the retry, a second pick of 2006 passes.
        pickYear(year, 2006);
        assertEquals(true, result);
    }

    @Test
    public void checkboxTypePassesWithoutDialog() throws Exception {
        ageGate(4);
        // Type 4 shows nothing: next returns null once result is set, and no pass is stored.
        assertNull(next(null));
        assertEquals(true, result);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(AgeGateNoUIManager.queryAgeGateNoUI());
    }

    @Test
    public void coolingPeriodShowsNotSatisfy() throws Exception {
        // A judge followed by a cleared pass starts a 600-second cooling, so the gate opens
        // NotSatisfyDialog at once instead of asking for the date.
        cloud.setValue("gate_cd", 600);
        AgeGateNoUIManagerTest.judge();
        AgeGateNoUIManager.modifyAgeGateNoUI(false);
        ageGate(1);
        assertTrue(next(null) instanceof NotSatisfyDialog);
    }

    @Test
    public void networkErrorRetriesOnceServerIsBack() throws Exception {
        // With the server stopped, the first request fails and NetworkErrorDialog opens. Retry
        // after restart reaches the date dialog.
        server.stop();
        ageGate(1);
        Dialog error = next(null);
        assertTrue(error instanceof NetworkErrorDialog);
        server.restart();
        assertTrue(next(click(error, R.id.gsdk_age_gate_positive)) instanceof DateSelectDialog);
    }
}
