/*
 * Tests screens with little logic of their own: SequentialActivity's animation, a MainActivity
 * header button's touch feedback, the intro's login button and Contact us. Each test starts the
 * screen, acts on one view, and checks the started intent, the finishing flag or the resource a
 * drawable was made from.
 */
package com.solrelix.wow;

import static com.solrelix.wow.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solrelix.wow.pager.ViewPagerClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The congratulations animation, the header buttons and the screens that only hand on: the intro and Contact us. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void congratulationsAnimationPlaysOnceThenCloses() {
		// The controller is driven step by step without making the screen visible, so the next
		// check shows the screen has not finished early.
		ActivityController<SequentialActivity> screen = Robolectric.buildActivity(SequentialActivity.class)
				.create().start().resume();
		assertFalse(screen.get().isFinishing());
		// Once drawn, the main looper plays the animation's frames to its end.
		screen.visible();
		assertTrue(screen.get().isFinishing());
	}

	@Test
	public void headerButtonShowsItsPressedIconThenOpensItsScreen() {
		logIn("2", "bob@example.com", "Bob Lim");
		MainActivity main = start(MainActivity.class);
		View button = main.findViewById(R.id.btn_wow);
		View icon = main.findViewById(R.id.img_lucky_disp2);
		// ACTION_DOWN swaps the icon's background to the hover drawable and ACTION_UP restores the
		// normal one; the shadow drawable reports which resource each was created from.
		button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
		assertEquals(R.drawable.gift_hover, shadowOf(icon.getBackground()).getCreatedFromResId());
		button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
		assertEquals(R.drawable.luckyboxicon, shadowOf(icon.getBackground()).getCreatedFromResId());
		// The main looper is drained so the screen started on release is recorded.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Mywowbox.class.getName(), nextScreen(main));
	}

	private static MotionEvent touch(int action) {
		// Down time and event time are both the current uptime, and the touch is at point (1, 1)
		// with no meta state.
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0);
	}

	@Test
	public void introOpensLogin() {
		ViewPagerClass intro = start(ViewPagerClass.class);
		intro.findViewById(R.id.btn_login).performClick();
		assertEquals(Login.class.getName(), nextScreen(intro));
	}

	@Test
	public void contactUsHandsTheMessageToAnEmailApp() {
		Contactus contact = start(Contactus.class);
		((EditText) contact.findViewById(R.id.et_message)).setText("Love the deals");
		contact.findViewById(R.id.btn_send).performClick();
		Intent mail = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The mail intent's data is a mailto URI for the contact address, and the typed message is
		// carried in EXTRA_TEXT.
		assertEquals("mailto:admin@sampleco.example", mail.getDataString());
		assertEquals("Love the deals", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
