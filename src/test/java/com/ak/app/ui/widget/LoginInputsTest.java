/*
 * Exercises LoginEditLayout and VerifyCodeEditText as inflated from the real login layouts inside
 * a bare activity. The edit type picks the row's behaviour: 1 is a phone number with a length
 * limit, 2 is plain text, and 3 is a masked password with an eye toggle. Every edit or input
 * callback appends to the shared events list, so each test asserts the exact sequence of values
 * reported, including that ignored input reports nothing.
 */
package com.ak.app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aikesaisi.lx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The login input row and the verify-code cells as the login screens inflate them. */
@RunWith(RobolectricTestRunner.class)
public class LoginInputsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity and an empty
     * events list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private LoginEditLayout row(int id, int type) {
        // The page is inflated without a parent; the row's watchers and click handlers work
        // without it being attached.
        View page = LayoutInflater.from(activity).inflate(R.layout.fragment_login, null);
        LoginEditLayout row = page.findViewById(id);
        row.setEditType(type);
        row.setOnEditListener(events::add);
        return row;
    }

    @Test
    public void numberAndTextRowsLimitDropSpacesAndClear() {
        LoginEditLayout phone = row(R.id.edt_phone, 1);
        EditText edt = phone.findViewById(R.id.edt);
        View clear = phone.findViewById(R.id.img_clear);
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(InputType.TYPE_CLASS_NUMBER, edt.getInputType());
        // The text is appended in three steps. "138" is kept, and the space is dropped without an
        // event. The 13 further digits are cut so the total stays at 11, which is 16 typed
        // characters reduced to 13800000000.
        edt.append("138");
        edt.append(" ");
        edt.append("0000000012345");
        assertEquals("13800000000", phone.getString());
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Clearing empties the field, hides the icon and reports an empty string as the third
        // event.
        clear.performClick();
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(Arrays.asList("138", "13800000000", ""), events);

        LoginEditLayout name = row(R.id.edt_username, 2);
        EditText nameEdt = name.findViewById(R.id.edt);
        // A lone space is dropped, so the field stays empty and the clear icon stays hidden until
        // real text arrives.
        nameEdt.append(" ");
        assertEquals(View.GONE, name.findViewById(R.id.img_clear).getVisibility());
        nameEdt.append("ab");
        assertEquals(View.VISIBLE, name.findViewById(R.id.img_clear).getVisibility());
        assertEquals(InputType.TYPE_CLASS_TEXT, nameEdt.getInputType());
    }

    @Test
    public void passwordRowTogglesMaskingAndKeepsTheCursorAtTheEnd() {
        LoginEditLayout passwd = row(R.id.edt_passwd, 3);
        EditText edt = passwd.findViewById(R.id.edt);
        ImageView eye = passwd.findViewById(R.id.img_pass);
        assertEquals(View.VISIBLE, eye.getVisibility());
        assertTrue(edt.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, edt.getInputType());
        edt.append("abc");
        // The cursor is moved to 1 first, so the check after the toggle shows it was moved to the
        // end of the three characters.
        edt.setSelection(1);
        eye.performClick();
        assertTrue(edt.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(3, edt.getSelectionStart());
        assertEquals(R.drawable.ic_edit_passwd_visible, shadowOf(eye.getDrawable()).getCreatedFromResId());
        // The password row never shows the clear icon, even with text in it.
        assertEquals(View.GONE, passwd.findViewById(R.id.img_clear).getVisibility());
        eye.performClick();
        assertTrue(edt.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_edit_passwd_invisible, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void codeCellsFillInOrderAndCompleteOnTheLast() {
        View page = LayoutInflater.from(activity).inflate(R.layout.fragment_login_phone, null);
        // The code widget is attached to the activity so that requestFocus can take effect on its
        // hidden field.
        activity.setContentView(page);
        VerifyCodeEditText code = page.findViewById(R.id.edt_code);
        code.setOnInputListener(events::add);
        EditText edt = code.findViewById(R.id.edt);
        ViewGroup cells = code.findViewById(R.id.ll_container);
        assertEquals(6, cells.getChildCount());
        edt.requestFocus();
        // The space is dropped, so "1 2" fills the first two cells. Cell 2, the next to fill, gets
        // a background distinct from the one that filled cell 0 and empty cell 3 share.
        edt.setText("1 2");
        assertEquals("2", ((TextView) cells.getChildAt(1)).getText().toString());
        assertEquals("", ((TextView) cells.getChildAt(2)).getText().toString());
        assertNotSame(cells.getChildAt(0).getBackground(), cells.getChildAt(2).getBackground());
        assertSame(cells.getChildAt(0).getBackground(), cells.getChildAt(3).getBackground());
        // Appending up to seven characters fills cells through index 4 without completing; the
        // listener stays silent.
        edt.append("34567");
        assertEquals("5", ((TextView) cells.getChildAt(4)).getText().toString());
        assertTrue(events.isEmpty());
        // Setting the same seven characters fills the sixth cell and reports only the first six
        // digits, exactly once.
        edt.setText("1234567");
        assertEquals("6", ((TextView) cells.getChildAt(5)).getText().toString());
        assertEquals(Arrays.asList("123456"), events);
    }
}
