/*
 * Robolectric tests that drive the statistics, book detail and book edit screens against
 * BackendStandIn, started before each test. Each test signs in with its own mobile number, shelves
 * books and sets their state through StandIn.post, then opens a screen, taps its views and checks
 * both what the screen shows and what the backend then holds. Screen loads are asynchronous, so
 * every check after a load waits with StandIn.waitUntil, mostly for the detail title to become
 * non-empty. Each test must set the token field before the post, info or addCatalog helpers run.
 */
package com.talvolor.unibooks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvolor.unibooks.activity.BookEditActivity;
import com.talvolor.unibooks.activity.BookIntroActivity;
import com.talvolor.unibooks.activity.StatisticsActivity;
import com.talvolor.unibooks.model.MyBookInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import standin.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 to 19: statistics, the book detail, reading, rating and comment, removing and editing a book. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {
    /**
     * ISBNs of books the tests shelve; the assertions show them on screen as 活着 and 三体.
     */
    private static final String HUOZHE = "9787506365437", SANTI = "9787536692930";
    /**
     * Current year, read once when the class loads; the edit screen's year list is checked against
     * it.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Session token from StandIn.signIn, set first in every test; post, info and addCatalog read
     * it, so they must not run before signIn.
     */
    private String token;

    @Before
    public void startStandIn() {
        // Runs before every test, ahead of any sign-in or request.
        BackendStandIn.start();
    }

    /**
     * The body is built by concatenation and fields is pasted in raw after MyBookId, so it must be
     * empty or start with a comma. For example, post("MyBook/ModifyBook", id,
     * ",\"BuyYear\":\"2020\"") sends {"Token":"<token>","MyBookId":"<id>","BuyYear":"2020"}.
     */
    private JsonObject post(String path, String bookId, String fields) {
        return StandIn.post(path, "{\"Token\":\"" + token + "\",\"MyBookId\":\"" + bookId + "\"" + fields + "}");
    }

    /**
     * The book as the backend now holds it; tests read ReadPages, ReadStatus, Comments,
     * BookCatalogId, Source or ErrorMessage from the reply.
     */
    private JsonObject info(String bookId) {
        return post("MyBook/MyBookInfo", bookId, "");
    }

    /**
     * Creates one custom catalog with this name and returns its BookCatalogId, taken from the
     * first element of the reply's Catalogs array.
     */
    private String addCatalog(String name) {
        return StandIn.post("MyBook/AddCatalogs", "{\"Token\":\"" + token + "\",\"SystemCatalogIds\":[],\"Names\":[{\"Name\":\""
                + name + "\"}]}").getAsJsonArray("Catalogs").get(0).getAsJsonObject().get("BookCatalogId").getAsString();
    }

    /**
     * An explicit intent for the screen with one Serializable extra, used to start screens and to
     * hand the edit screen its input.
     */
    private static Intent intent(Class<?> screen, String key, java.io.Serializable value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    /**
     * Toasts follow asynchronous replies, so the test waits until one with exactly this text has
     * been shown.
     */
    private static void waitForToast(String text) {
        StandIn.waitUntil(() -> ShadowToast.showedToast(text));
    }

    /**
     * A missing id fails with a NullPointerException and a view that is not a TextView with a
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * performClick returns true only when a click listener ran, so the assertion also checks that
     * the view is wired.
     */
    private static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
    }

    private static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** Runs an action after which the detail screen reloads the book, and waits for the reload. */
    private static void reload(BookIntroActivity a, Runnable action) {
        ((TextView) a.findViewById(R.id.intro_title)).setText("");
        // The title was cleared first, so a non-empty title afterwards can only come from a load
        // that finished after the action; the action must start such a load or the wait cannot be
        // met.
        action.run();
        StandIn.waitUntil(() -> text(a, R.id.intro_title).length() > 0);
    }

    /** The detail screen of a book, once both loads (onCreate and onResume) have arrived. */
    private static ActivityController<BookIntroActivity> detail(String bookId) {
        // create alone starts the first load of the book.
        ActivityController<BookIntroActivity> c = Robolectric.buildActivity(BookIntroActivity.class, intent(BookIntroActivity.class, "bookId", bookId)).create();
        // Waits for that first load to fill the title.
        StandIn.waitUntil(() -> text(c.get(), R.id.intro_title).length() > 0);
        // start and resume start a second load; waiting for it here keeps its late reply from
        // satisfying a later reload wait by mistake.
        reload(c.get(), () -> c.start().resume().visible());
        // The controller is returned rather than the activity so a test can pause and resume the
        // screen to force another load.
        return c;
    }

    private static int star(BookIntroActivity a, int id) {
        // The resource id the star's drawable was created from; tests compare it with
        // R.mipmap.star_yellow to tell a lit star.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View moreMenu(BookIntroActivity a) {
        // Opens the more menu and returns the latest popup's content, which holds pop_edit,
        // pop_delete and pop_share.
        click(a, R.id.intro_more);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    /** The edit screen, once its catalog tags have arrived. */
    private static BookEditActivity edit(Intent intent, int catalogs) {
        // setup runs create, start, resume and visible; the catalog tags arrive later.
        BookEditActivity e = Robolectric.buildActivity(BookEditActivity.class, intent).setup().get();
        // The tests pass the number of custom catalogs they created, two after 小说 and 历史, one
        // after 小说 alone.
        StandIn.waitUntil(() -> tags(e, R.id.edit_tag_catalog).getChildCount() == catalogs);
        return e;
    }

    private static ViewGroup tags(Activity a, int id) {
        return (ViewGroup) a.findViewById(id);
    }

    private static ListView pickYear(BookEditActivity e, int index) {
        // Opens the year picker, selects the row at index and confirms with the dialog's positive
        // button, button1. Index 1 is the current year and index 0 saves year 0, as the edit tests
        // assert; the list is returned for inspecting its rows.
        click(e, R.id.edit_arrow);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView years = (ListView) picker.findViewById(android.R.id.list);
        years.performItemClick(null, index, index);
        click(picker.getWindow().getDecorView(), android.R.id.button1);
        return years;
    }

    @Test
    public void statisticsShowsTotalsAndYearRowsWhoseCoversOpenTheBook() {
        token = StandIn.signIn("13800030001");
        String read = StandIn.shelve(token, HUOZHE, "");
        String reading = StandIn.shelve(token, SANTI, "");
        // Left unread and without a buy year, this third book fills the unknown-year row.
        StandIn.shelve(token, "9787020024759", "");
        post("MyBook/ModifyBook", read, ",\"BuyYear\":\"2020\"");
        post("MyBook/ModifyBook", reading, ",\"BuyYear\":\"2020\"");
        post("MyBook/BeginRead", read, "");
        // 191 pages, the total the detail screen shows for this book, so it counts as read.
        post("MyBook/ChangeReadProgress", read, ",\"ReadPages\":\"191\"");
        post("MyBook/BeginRead", reading, "");

        StatisticsActivity s = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        // Waits for the total of 3 books, which marks the statistics as loaded.
        StandIn.waitUntil(() -> text(s, R.id.statistics_totalBook).equals("3本"));
        // Joined into one string so a single assertion checks that read, being read and unread
        // each count one book.
        assertEquals("1本1本1本", text(s, R.id.statistics_read) + text(s, R.id.statistics_beRead) + text(s, R.id.statistics_unRead));
        ViewGroup years = tags(s, R.id.statistics_recycler);
        // One row for 2020 and one for books with no buy year.
        StandIn.waitUntil(() -> years.getChildCount() == 2);
        View y2020 = years.getChildAt(0), unknown = years.getChildAt(1);
        assertEquals("2020", text(y2020, R.id.item_year));
        assertEquals("2本", text(y2020, R.id.item_bookCount));
        // The test sets no price, so the ¥43 sum comes from the backend's data for the two 2020
        // books.
        assertEquals("¥43", text(y2020, R.id.item_totalPrice));
        assertEquals("未知年份", text(unknown, R.id.item_year));

        ViewGroup covers = (ViewGroup) y2020.findViewById(R.id.item_recycler);
        assertEquals(2, covers.getChildCount());
        // 三体 was shelved second and is the second cover of the 2020 row.
        assertEquals("三体", text(covers.getChildAt(1), R.id.item_name));
        assertTrue(covers.getChildAt(1).performClick());
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(BookIntroActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a cover opens the detail screen with the book's id in the bookId extra.
        assertEquals(reading, next.getStringExtra("bookId"));
        click(s, R.id.statistics_back);
        assertTrue(s.isFinishing());
    }

    @Test
    public void detailShowsTheShelvedBook() {
        token = StandIn.signIn("13800030002");
        // Shelved straight into a new catalog so the detail can show its name.
        String bookId = StandIn.shelve(token, HUOZHE, addCatalog("小说"));
        // The asserts below show price 25 as "25.0" and process mode 1 as 收藏.
        post("MyBook/ModifyBook", bookId, ",\"BuyPrice\":\"25\",\"ProcessModeAfterRead\":\"1\"");
        // A three-star comment, which lights the third star.
        post("MyBook/WriteComment", bookId, ",\"Content\":\"好书\",\"Star\":\"3\",\"IsPrivate\":\"false\"");

        BookIntroActivity a = detail(bookId).get();
        assertEquals("活着", text(a, R.id.intro_title));
        assertEquals("未读", text(a, R.id.intro_status));
        assertEquals("余华", text(a, R.id.intro_author));
        assertEquals("小说", text(a, R.id.intro_bookCatalogName));
        assertEquals("收藏", text(a, R.id.intro_class));
        // No buy year was set, so the date reads 忘记.
        assertEquals("忘记", text(a, R.id.intro_date_text));
        assertEquals("25.0", text(a, R.id.intro_money_text));
        assertTrue(text(a, R.id.intro_summary).startsWith("一个农家子弟的一生"));
        // The total page count of this book.
        assertEquals("/191", text(a, R.id.intro_all_num));
        assertEquals("好书", text(a, R.id.intro_content));
        assertEquals(R.mipmap.star_yellow, star(a, R.id.intro_star_three));
    }

    @Test
    public void readingProgressIsSetInTheDialogUntilTheBookIsRead() {
        token = StandIn.signIn("13800030003");
        String bookId = StandIn.shelve(token, HUOZHE, "");
        BookIntroActivity a = detail(bookId).get();
        // Starting to read reloads the book, which then shows 在读.
        reload(a, () -> click(a, R.id.intro_unread_start));
        assertEquals("在读", text(a, R.id.intro_status));

        click(a, R.id.intro_reading_relative);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        EditText num = (EditText) d.findViewById(R.id.dialog_read_num);
        SeekBar seek = (SeekBar) d.findViewById(R.id.dialog_seekBar);
        // 100 pages moves the seek bar to 100 and gives 100 / 191 = 0.52356, shown rounded as
        // 52.36%.
        num.setText("100");
        assertEquals(100, seek.getProgress());
        assertEquals("52.36%", ((TextView) d.findViewById(R.id.dialog_percentage)).getText().toString());
        // 500 is above the 191 pages, so a toast warns and the field resets to 0.
        num.setText("500");
        assertEquals("页数设置过大", ShadowToast.getTextOfLatestToast());
        assertEquals("0", num.getText().toString());
        // An emptied field is refilled with 0.
        num.setText("");
        assertEquals("0", num.getText().toString());
        // Moving the seek bar writes its value back into the field.
        seek.setProgress(120);
        assertEquals("120", num.getText().toString());
        // Done saves the progress and reloads the book.
        reload(a, () -> assertTrue(d.findViewById(R.id.dialog_done).performClick()));
        assertEquals("120", text(a, R.id.intro_read_num));
        assertEquals(120, info(bookId).get("ReadPages").getAsInt());

        // Reopening uses d and seek from the first opening, so the same dialog must come back.
        click(a, R.id.intro_reading_relative);
        // 191 is the last page, which completes the book.
        seek.setProgress(191);
        reload(a, () -> assertTrue(d.findViewById(R.id.dialog_done).performClick()));
        assertEquals("已读", text(a, R.id.intro_status));
        // The screen now counts one finished reading.
        assertEquals("您已阅读此书1次", text(a, R.id.intro_unread_hint));
        assertEquals("再读一次", text(a, R.id.intro_unread_start));
        reload(a, () -> click(a, R.id.intro_unread_start));
        assertEquals("在读", text(a, R.id.intro_status));
        // After a second start the backend reports ReadStatus 3.
        assertEquals(3, info(bookId).get("ReadStatus").getAsInt());
    }

    @Test
    public void starsAndCommentAreSavedAndCancelRestoresThem() {
        token = StandIn.signIn("13800030004");
        String bookId = StandIn.shelve(token, HUOZHE, "");
        BookIntroActivity a = detail(bookId).get();
        View panel = a.findViewById(R.id.intro_comment_linear);
        EditText content = (EditText) a.findViewById(R.id.intro_content);

        // Tapping a star shows its label as a toast and opens the comment panel.
        click(a, R.id.intro_star_four);
        assertEquals("满意", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Write enables the comment field for typing.
        click(a, R.id.intro_write);
        assertTrue(content.isEnabled());
        content.setText("值得一读");
        // Done saves the text with the tapped star and hides the panel.
        reload(a, () -> click(a, R.id.intro_done));
        assertEquals(View.GONE, panel.getVisibility());
        JsonObject comment = info(bookId).getAsJsonArray("Comments").get(0).getAsJsonObject();
        assertEquals("值得一读", comment.get("Content").getAsString());
        assertEquals(4, comment.get("Star").getAsInt());

        // One star's label is 非常不满意.
        click(a, R.id.intro_star_one);
        assertEquals("非常不满意", ShadowToast.getTextOfLatestToast());
        click(a, R.id.intro_write);
        content.setText("不好");
        // Cancel drops the typed text and the new star, disables the field and hides the panel.
        click(a, R.id.intro_cancel);
        assertEquals("值得一读", content.getText().toString());
        assertFalse(content.isEnabled());
        assertEquals(View.GONE, panel.getVisibility());
        // The fourth star is still lit, so the saved rating of 4 was put back.
        assertEquals(R.mipmap.star_yellow, star(a, R.id.intro_star_four));
    }

    @Test
    public void deleteInTheMoreMenuRemovesTheBookAndCloses() {
        token = StandIn.signIn("13800030005");
        String bookId = StandIn.shelve(token, HUOZHE, "");
        BookIntroActivity a = detail(bookId).get();
        click(moreMenu(a), R.id.pop_delete);
        // Deleting finishes the screen once the backend replies.
        StandIn.waitUntil(a::isFinishing);
        // The backend no longer finds the book.
        assertEquals("书架上没有这本书", info(bookId).get("ErrorMessage").getAsString());
    }

    @Test
    public void editSavesTheChangesAndTheDetailShowsThemOnResume() {
        token = StandIn.signIn("13800030006");
        String bookId = StandIn.shelve(token, HUOZHE, addCatalog("小说"));
        String history = addCatalog("历史");
        // The controller is kept so the detail screen can be resumed after editing.
        ActivityController<BookIntroActivity> c = detail(bookId);
        click(moreMenu(c.get()), R.id.pop_edit);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(BookEditActivity.class.getName(), next.getComponent().getClassName());

        // Two catalog tags: 小说 and 历史.
        BookEditActivity e = edit(next, 2);
        ViewGroup catalogs = tags(e, R.id.edit_tag_catalog);
        assertEquals("小说", ((TextView) catalogs.getChildAt(0)).getText().toString());
        // The book's current catalog is preselected.
        assertTrue(catalogs.getChildAt(0).isSelected());
        assertEquals("忘记", text(e, R.id.edit_year));
        catalogs.getChildAt(1).performClick();
        // Source tag 1 is saved as Source 2, as checked below.
        tags(e, R.id.edit_tag_source).getChildAt(1).performClick();
        // Dispose tag 3 later shows on the detail screen as 捐赠.
        tags(e, R.id.edit_tag_dispose).getChildAt(3).performClick();
        // Row YEAR - 1979 holds 1980 and row 1 holds YEAR, so the rows after the first count down
        // one year each from the current year to 1980.
        assertEquals("1980", pickYear(e, 1).getItemAtPosition(YEAR - 1979));
        assertEquals(YEAR + "", text(e, R.id.edit_year));
        ((EditText) e.findViewById(R.id.edit_price)).setText("35.5");
        click(e, R.id.edit_done);
        // The success toast comes before the screen finishes.
        waitForToast("修改成功！");
        assertTrue(e.isFinishing());
        JsonObject saved = info(bookId);
        assertEquals(history, saved.get("BookCatalogId").getAsString());
        assertEquals(2, saved.get("Source").getAsInt());

        // Resuming the detail screen reloads the book and shows the edited values.
        reload(c.get(), () -> c.pause().resume());
        assertEquals("历史", text(c.get(), R.id.intro_bookCatalogName));
        assertEquals(YEAR + "", text(c.get(), R.id.intro_date_text));
        assertEquals("35.5", text(c.get(), R.id.intro_money_text));
        assertEquals("捐赠", text(c.get(), R.id.intro_class));
    }

    @Test
    public void editRejectsABadPriceAndSavesForgottenYearNoPriceAndNoCatalog() {
        token = StandIn.signIn("13800030007");
        String bookId = StandIn.shelve(token, HUOZHE, addCatalog("小说"));
        post("MyBook/ModifyBook", bookId, ",\"BuyYear\":\"2015\"");
        // The edit screen takes the whole MyBookInfo, parsed by Gson from the info reply, in the
        // myBookInfo extra rather than a book id.
        Intent book = intent(BookEditActivity.class, "myBookInfo", new Gson().fromJson(info(bookId), MyBookInfo.class));
        // Saved while no catalog tags could load, the book keeps its catalog.
        StandIn.refusing("MyBook/ListBooks", () -> {
            BookEditActivity early = Robolectric.buildActivity(BookEditActivity.class, book).setup().get();
            click(early, R.id.edit_done);
            StandIn.waitUntil(early::isFinishing);
        });
        // The catalog is still 小说 after that save.
        assertEquals("小说", info(bookId).get("BookCatalogName").getAsString());
        // Only 小说 exists as a custom catalog, so one tag loads.
        BookEditActivity e = edit(book, 1);
        assertEquals("2015", text(e, R.id.edit_year));
        EditText price = (EditText) e.findViewById(R.id.edit_price);
        // A lone "." is rejected with a toast and the screen stays open.
        price.setText(".");
        click(e, R.id.edit_done);
        waitForToast("价格格式不正确");
        assertFalse(e.isFinishing());

        // Tapping the selected 小说 tag clears the choice, which saves as 未分类.
        tags(e, R.id.edit_tag_catalog).getChildAt(0).performClick();
        // Row 0 saves a year of 0.
        pickYear(e, 0);
        // An empty price saves as 0.
        price.setText("");

        click(e, R.id.edit_done);
        StandIn.waitUntil(e::isFinishing);
        JsonObject saved = info(bookId);
        assertEquals("未分类", saved.get("BookCatalogName").getAsString());
        assertEquals(0, saved.get("BuyYear").getAsInt());
        assertEquals(0, saved.get("Price").getAsDouble(), 0);
    }

    @Test
    public void serverErrorsAreShown() {
        token = StandIn.signIn("13800030008");
        // An id the backend does not know brings its error message as a toast.
        Robolectric.buildActivity(BookIntroActivity.class, intent(BookIntroActivity.class, "bookId", "gone")).setup();
        waitForToast("书架上没有这本书");
        // A book that could not load: taps are ignored, back closes.
        StandIn.refusing("MyBook/MyBookInfo", () -> {
            BookIntroActivity unloaded = Robolectric.buildActivity(BookIntroActivity.class, intent(BookIntroActivity.class, "bookId", "gone")).setup().get();
            // The tap still reaches a listener, which returns true, while the screen has no book
            // loaded.
            click(unloaded, R.id.intro_star_one);
            click(unloaded, R.id.intro_back);
            assertTrue(unloaded.isFinishing());
        });

        // A token the backend does not accept makes it report an expired login.
        UnibooksApplication.userInfo.setToken("nobody");
        StatisticsActivity s = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        waitForToast("登录已失效，请重新登录");
        // The totals keep 0 books when the load fails.
        assertEquals("0本", text(s, R.id.statistics_totalBook));
    }
}
