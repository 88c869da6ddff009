/*
 * Each test builds RUI views from the Robolectric application context and attaches anonymous
 * listeners that append to local lists. It drives the views through public calls only:
 * performClick, setText, updateProps with RUIProps, or raw MotionEvents. It then asserts on what
 * was collected or on the view's state. Beyond the behaviour named in the class comment, the tests
 * also cover the counter clamping its quantity to a max, a checkable text built in code getting a
 * text size, and a cancelled slide reporting one cancel.
 */
package rui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.didi.nova.rui.widget.R;

import rui.action.RUIActionInterceptor;
import rui.action.RUIActionListener;
import rui.prop.RUIProps;

/**
 * RUI views: clicks become actions that an interceptor may swallow, props set the text, a length
 * limit cuts text and reports it, an input box reports each text change, the web navigator's right
 * button reports its text, and the icon typeface comes from the font in assets.
 */
@RunWith(RobolectricTestRunner.class)
public class RUIActionTest {

    /**
     * JUnit makes a new instance per test method, so each test gets the context of its own run.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clickReachesListenerUnlessIntercepted() {
        RUIText text = new RUIText(context);
        // Turned on before the first click because the test relies on it for the click to arrive
        // as ACTION_TYPE_CLICK.
        text.enableClickAction();
        final List<Integer> heard = new ArrayList<>();
        text.setActionListener(new RUIActionListener() {
            @Override
            public void onAction(int actionType, IRUIView view, Object... args) {
                heard.add(actionType);
            }
        });
        text.performClick();
        assertEquals(1, heard.size());
        assertEquals(RUIText.ACTION_TYPE_CLICK, (int) heard.get(0));

        // An interceptor that returns true claims the action. The second click must therefore
        // leave heard at one entry even though the listener is still attached.
        text.setActionInterceptor(new RUIActionInterceptor() {
            @Override
            public boolean onAction(int actionType, IRUIView view, Object... args) {
                return true;
            }
        });
        text.performClick();
        assertEquals(1, heard.size());
    }

    @Test
    public void counterQuantityPastMaxIsClamped() {
        RUICounter counter = new RUICounter(context);
        // Both values go in one props object, and quantity 9 is expected back as 5, the max given
        // alongside it.
        counter.updateProps(RUIProps.obtain().putData(RUICounter.PROP_DATA_MAX_QUANTITY, 5)
                .putData(RUICounter.PROP_DATA_QUANTITY, 9));
        // The explicit <Integer> type argument fixes getProp's generic result so the int cast can
        // unbox it.
        assertEquals(5, (int) counter.<Integer>getProp(RUICounter.PROP_DATA_QUANTITY));
    }

    @Test
    public void propsSetTextAndLengthLimitCutsAndReports() {
        RUIText text = new RUIText(context);
        RUIProps props = RUIProps.obtain();
        props.putData(RUIText.PROP_DATA_TEXT, "hello");
        text.updateProps(props);
        assertEquals("hello", text.getText().toString());

        RUIEditText edit = new RUIEditText(context);
        final List<Object> limits = new ArrayList<>();
        edit.setActionListener(new RUIActionListener() {
            @Override
            public void onAction(int actionType, IRUIView view, Object... args) {
                // Only the max-length action is recorded. Any other action the edit text fires
                // during setText is ignored here.
                if (actionType == RUIEditText.ACTION_TYPE_ON_MAX_TEXT_LENGTH) {
                    limits.add(args[0]);
                }
            }
        });
        // Limit 3, then six characters. The expected "abc" shows the text is cut to its first 3
        // characters, and the reported argument is the limit itself.
        edit.setMaxTextLength(3);
        edit.setText("abcdef");
        assertEquals("abc", edit.getText().toString());
        // The last entry is checked rather than the first, so the test holds whether the action
        // fires once or more during setText.
        assertEquals(3, limits.get(limits.size() - 1));
    }

    @Test
    public void inputBoxForwardsEveryTextChangeAndWebNavigatorItsButtonText() {
        RUIInputBox box = new RUIInputBox(context);
        RUITopWebNavigator navigator = new RUITopWebNavigator(context);
        final List<Object> heard = new ArrayList<>();
        RUIActionListener listener = new RUIActionListener() {
            @Override
            public void onAction(int actionType, IRUIView view, Object... args) {
                // Stores the first argument when there is one, else the action type, so text
                // changes and the button's text share one list.
                heard.add(args.length > 0 ? args[0] : actionType);
            }
        };
        box.setActionListener(listener);
        navigator.setActionListener(listener);
        // The inner edit text is found by its resource id, so this test depends on the box's
        // layout keeping that id.
        RUIEditText edit = (RUIEditText) box.findViewById(R.id.rui_et_input_box_content);
        edit.setText("a");
        edit.setText("ab");
        // Two setText calls must give exactly two entries: one report per change.
        assertEquals(2, heard.size());
        navigator.updateProps(RUIProps.obtain().putData(RUITopWebNavigator.PROP_DATA_RIGHT_BUTTON_DATA,
                RUITopWebNavigator.ButtonData.create().setText("Share")));
        navigator.findViewById(R.id.rui_t_top_web_navigator_right_button).performClick();
        // Index 2 comes after the two text-change entries. "Share" shows the click reports the
        // text set through ButtonData.
        assertEquals("Share", heard.get(2));
    }

    @Test
    public void iconTypefaceLoadsFromAssets() {
        RUIText text = new RUIText(context);
        text.setTypefaceType(2);
        Typeface icon = text.getTypeface();
        assertNotSame(Typeface.DEFAULT, icon);
        text.setTypefaceType(0);
        // assertSame, not assertEquals: type 0 must hand back the shared Typeface.DEFAULT instance
        // itself.
        assertSame(Typeface.DEFAULT, text.getTypeface());
        // A null icon would also pass assertNotSame, so this check is what catches a font that
        // failed to load.
        assertTrue(icon != null);
    }

    @Test
    public void checkableTextMadeInCodeShowsItsText() {
        RUICheckableText checkable = new RUICheckableText(context);
        // Children are searched by type rather than fetched by id, so the test holds wherever the
        // text view sits in the layout.
        for (int i = 0; i < checkable.getChildCount(); i++) {
            if (checkable.getChildAt(i) instanceof RUIText) {
                // A positive size shows the view built in code, without XML attributes, still got
                // a text size.
                assertTrue(((RUIText) checkable.getChildAt(i)).getTextSize() > 0);
                return;
            }
        }
        // Reached only when no child is an RUIText, which fails the test.
        throw new AssertionError("no text child");
    }

    @Test
    public void cancelledSlideReportsCancelOnce() {
        RUISlideButton button = new RUISlideButton(context);
        final List<Integer> heard = new ArrayList<>();
        button.setActionListener(new RUIActionListener() {
            @Override
            public void onAction(int actionType, IRUIView view, Object... args) {
                heard.add(actionType);
            }
        });
        // Down, then cancel at the same point (10, 10) 10 ms later, so the button never moves
        // before the gesture is cancelled.
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        // Exactly one entry: the down event reports nothing and the cancel reports once.
        assertEquals(1, heard.size());
        assertEquals(RUISlideButton.ACTION_TYPE_ON_SLIDE_CANCEL, (int) heard.get(0));
    }
}
