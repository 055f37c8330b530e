/*
 * Opens CommentActivity for an item id and checks its rows through the adapter, its comment box,
 * and its pull-to-refresh paging against the server replacement. Pulls go through TestSupport,
 * which scrolls the list to one end before dragging on the refresh view, and setOnline toggles the
 * network in between.
 */
package com.solmetix.activity;

import static com.solmetix.TestSupport.drag;
import static com.solmetix.TestSupport.pullDown;
import static com.solmetix.TestSupport.pullUp;
import static com.solmetix.TestSupport.registerNewUser;
import static com.solmetix.TestSupport.setOnline;
import static com.solmetix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An item's comments: posting, paging, the offline placeholder and leaving. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    private CommentActivity open(String id) {
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        shadowOf(comments).setCurrentFocus(comments.findViewById(R.id.comment_edittext_main));
        return comments;
    }

    /**
     * Reads a row as the adapter builds it: the comment text when its item part is visible,
     * otherwise the placeholder text. This is how an empty list shows up as a single row.
     */
    private String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return row.findViewById(R.id.item).getVisibility() == View.VISIBLE
                ? ((TextView) row.findViewById(R.id.comment_text)).getText().toString()
                : ((TextView) row.findViewById(R.id.no_data_container)).getText().toString();
    }

    private void post(CommentActivity comments, String text) {
        ((EditText) comments.findViewById(R.id.comment_edittext)).setText(text);
        comments.findViewById(R.id.comment_submit_button).performClick();
    }

    @Test
    public void postedCommentsListNewestFirstInPagesOfTen() {
        CommentActivity comments = open("33");
        ListView list = (ListView) comments.findViewById(R.id.comment_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("暂无评论", row(list, 0));
        post(comments, "第1条");
        // Posting while logged out opens LoginActivity instead of sending the comment.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(comments).getNextStartedActivity().getComponent().getClassName());

        registerNewUser();
        // Focusing the main field shows the comment container.
        comments.findViewById(R.id.comment_edittext_main).requestFocus();
        assertEquals(View.VISIBLE, comments.findViewById(R.id.comment_container).getVisibility());
        // An empty comment is refused without a reply from the server, with a length toast.
        post(comments, "");
        assertEquals(comments.getString(R.string.comment_word_shorter_3), ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 11; i++) {
            final String text = "第" + i + "条";
            post(comments, text);
            // Each new comment becomes row 0, so waiting on it keeps the eleven posts strictly one
            // after another.
            waitFor(() -> text.equals(row(list, 0)));
        }
        // After the posts the container is hidden again, and the list holds only the newest ten of
        // the eleven comments.
        assertEquals(View.GONE, comments.findViewById(R.id.comment_container).getVisibility());
        assertEquals(10, list.getAdapter().getCount());

        // An offline refresh keeps the paging: the next page is still page 2.
        View pull = comments.findViewById(R.id.main_pull_home_refresh_view);
        setOnline(comments, false);
        pullDown(pull, list);
        setOnline(comments, true);
        // Because the offline refresh changed nothing, this pull loads page 2, which holds only
        // the oldest comment, at index 10.
        pullUp(pull, list);
        waitFor(() -> list.getAdapter().getCount() == 11);
        assertEquals("第1条", row(list, 10));
        pullUp(pull, list);
        // A further pull up leaves pageNumber at 3, one past the page just loaded.
        assertEquals(3, comments.pageNumber);

        pullDown(pull, list);
        // An online refresh goes back to the first ten comments.
        waitFor(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void offlinePlaceholderReloadsAndUnknownItemsAreRefused() {
        CommentActivity comments = open("34");
        setOnline(comments, false);
        // Offline, loading shows the placeholder at once with a toast; clicking it once online
        // hides it and builds the list.
        comments.loadComments();
        View placeholder = comments.findViewById(R.id.no_network);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(comments.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
        setOnline(comments, true);
        placeholder.performClick();
        assertEquals(View.GONE, placeholder.getVisibility());
        waitFor(() -> ((ListView) comments.findViewById(R.id.comment_list)).getAdapter() != null);

        // An id the server does not know also ends with the placeholder shown, together with a
        // toast.
        CommentActivity unknown = open("9999");
        waitFor(() -> unknown.findViewById(R.id.no_network).getVisibility() == View.VISIBLE);
        assertEquals("该商品不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backButtonAndSwipeBackClose() {
        CommentActivity comments = open("35");
        comments.findViewById(R.id.button_back).performClick();
        assertTrue(comments.isFinishing());
        CommentActivity swiped = open("35");
        // A drag to the right across the list closes the screen just as the back button does.
        drag(swiped.findViewById(R.id.comment_list), 40, 200, 280, 210);
        assertTrue(swiped.isFinishing());
    }
}
