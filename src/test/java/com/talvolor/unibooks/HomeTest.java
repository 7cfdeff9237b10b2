/*
 * Robolectric tests of the home screen: the catalog column, the book grid, search, adding and
 * deleting catalogs, and selecting books to move or delete. openHome signs in, creates three
 * custom catalogs and four shelved books through StandIn.post, starts HomePageActivity and waits
 * for its catalog list. RecyclerViews bind rows only after layout, so layout measures and lays the
 * window out at 720×1280 before every row lookup, and item, catalogRows and titles all call it.
 * catalogRows and titles read the screen while saved reads the backend, so most changes are
 * checked on both sides.
 */
package com.talvolor.unibooks;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.talvolor.unibooks.activity.HomePageActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 to 12: the home shelf, search, adding and deleting catalogs, moving and deleting books. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set by openHome; the request helpers in the tests read it.
     */
    private String token;
    /**
     * Id of 三体, kept so a test can remove it behind the screen's back.
     */
    private String santi;
    /**
     * The screen under test; emptyChoicesAndServerRefusalsShowToasts replaces it with a second
     * instance.
     */
    private HomePageActivity home;

    @Before
    public void startStandIn() {
        BackendStandIn.start();
    }

    /** A member with 小说 (活着 being read at page 50, 围城), 科幻 (三体), 空 (empty), 乡土中国 in 未分类; home started. */
    private void openHome(String mobile) {
        token = StandIn.signIn(mobile);
        // Creates 小说, 科幻 and 空 in this order, so the reply's first two ids are 小说 and 科幻 and 空
        // stays empty.
        JsonArray created = StandIn.post("MyBook/AddCatalogs", "{\"Token\":\"" + token
                + "\",\"SystemCatalogIds\":[],\"Names\":[{\"Name\":\"小说\"},{\"Name\":\"科幻\"},{\"Name\":\"空\"}]}").getAsJsonArray("Catalogs");
        String novel = created.get(0).getAsJsonObject().get("BookCatalogId").getAsString();
        String scifi = created.get(1).getAsJsonObject().get("BookCatalogId").getAsString();
        String huozhe = StandIn.shelve(token, "9787506365437", novel);
        StandIn.shelve(token, "9787020024759", novel);
        santi = StandIn.shelve(token, "9787536692930", scifi);
        // An empty catalog id leaves 乡土中国 in 未分类.
        StandIn.shelve(token, "9787301201442", "");
        StandIn.post("MyBook/BeginRead", "{\"Token\":\"" + token + "\",\"MyBookId\":\"" + huozhe + "\"}");
        // Reading 活着 at page 50 puts it in 正在阅读 and gives it a progress bar.
        StandIn.post("MyBook/ChangeReadProgress", "{\"Token\":\"" + token + "\",\"MyBookId\":\"" + huozhe + "\",\"ReadPages\":\"50\"}");
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Six rows: the three fixed rows 全部, 正在阅读 and 未分类, then the three created catalogs.
        StandIn.waitUntil(() -> catalogs().getAdapter().getItemCount() == 6);
        layout();
    }

    private void layout() {
        // Runs pending main-thread work, such as adapter updates, before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        // Exact 720×1280 specs give the lists a size; without a layout they bind no rows and
        // findViewHolderForAdapterPosition returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(int id) {
        return (V) home.findViewById(id);
    }

    private RecyclerView catalogs() {
        return view(R.id.home_catalogs);
    }

    private RecyclerView books() {
        return view(R.id.home_books);
    }

    private View item(RecyclerView list, int position) {
        layout();
        // Only positions that fit in the laid-out list have a holder; any other gives null here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The catalog column as shown: "name count" per row. */
    private List<String> catalogRows() {
        layout();
        List<String> rows = new ArrayList<>();
        // Each row's name view holds the name and the count, such as "小说 2".
        for (int i = 0; i < catalogs().getAdapter().getItemCount(); i++) rows.add(text(item(catalogs(), i), R.id.name));
        return rows;
    }

    /** The grid as shown: the titles. */
    private List<String> titles() {
        layout();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < books().getAdapter().getItemCount(); i++) titles.add(text(item(books(), i), R.id.title));
        return titles;
    }

    /** The stand-in's catalogs as "name: title, title". */
    private List<String> saved() {
        List<String> rows = new ArrayList<>();
        // An empty keyword lists every catalog with its books; 全部 is not among them, as the
        // expected lists show.
        for (JsonElement c : StandIn.post("MyBook/ListBooks", "{\"Token\":\"" + token + "\",\"Keyword\":\"\"}").getAsJsonArray("Catalogs")) {
            StringBuilder row = new StringBuilder(c.getAsJsonObject().get("Name").getAsString()).append(":");
            for (JsonElement b : c.getAsJsonObject().getAsJsonArray("Books")) row.append(" ").append(b.getAsJsonObject().get("Title").getAsString());
            rows.add(row.toString());
        }
        return rows;
    }

    private void click(int id) {
        assertTrue(view(id).performClick());
        // Lays the window out again so the click's effect is visible to the next lookup.
        layout();
    }

    private static void type(EditText edit, String text) {
        edit.setText(text);
        // The popups' edit fields take their text on IME_ACTION_DONE.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void shelfShowsCatalogsWithCountsAndTheTappedCatalogsBooks() {
        openHome("13800020001");
        // 全部 counts all four books and 正在阅读 the one being read.
        assertEquals(List.of("全部 4", "正在阅读 1", "未分类 1", "小说 2", "科幻 1", "空 0"), catalogRows());
        assertEquals(3, ((GridLayoutManager) books().getLayoutManager()).getSpanCount());
        // 全部 is shown first: 未分类's book, then 小说's and 科幻's.
        assertEquals(List.of("乡土中国", "活着", "围城", "三体"), titles());
        View reading = item(books(), 1);
        assertEquals(View.VISIBLE, reading.findViewById(R.id.status).getVisibility());
        ProgressBar progress = (ProgressBar) reading.findViewById(R.id.progressbar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Progress is pages read out of the book's 191 pages: 50 of 191.
        assertEquals(191, progress.getMax());
        assertEquals(50, progress.getProgress());
        // The unread book's status is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, item(books(), 0).findViewById(R.id.status).getVisibility());

        // Row 3 is 小说.
        item(catalogs(), 3).performClick();
        assertEquals(List.of("活着", "围城"), titles());
        // Row 5 is 空, which has no books, so the empty view replaces the grid.
        item(catalogs(), 5).performClick();
        layout();
        assertEquals(View.VISIBLE, view(R.id.home_empty).getVisibility());
        assertEquals(View.GONE, books().getVisibility());
    }

    @Test
    public void searchShowsMatchesAndCancelBringsAllBack() {
        openHome("13800020002");
        EditText search = view(R.id.home_editText);
        search.setText("钱钟书");
        // The search runs on the keyboard's search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitUntil(() -> books().getAdapter().getItemCount() == 1);
        assertEquals(List.of("围城"), titles());
        assertEquals(View.VISIBLE, view(R.id.home_cancel).getVisibility());
        // The cancel button appears with results and brings back 全部's books.
        click(R.id.home_cancel);
        assertEquals(List.of("乡土中国", "活着", "围城", "三体"), titles());

        // From another catalog, cancel brings that catalog's books back.
        item(catalogs(), 4).performClick();
        search.setText("钱钟书");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits on the titles, not the count, because 科幻 already shows one book.
        StandIn.waitUntil(() -> titles().equals(List.of("围城")));
        click(R.id.home_cancel);
        // Cancel returns to the catalog shown before the search, 科幻.
        assertEquals(List.of("三体"), titles());
    }

    @Test
    public void addCatalogsAppendsTypedAndRecommendedCatalogs() {
        openHome("13800020003");
        click(R.id.home_add);
        View pop = popup().getContentView();
        assertTrue(popup().isShowing());
        // Confirming with nothing chosen only shows a toast.
        pop.findViewById(R.id.add_sure).performClick();
        assertEquals("您还没有选择或添加或类别！", ShadowToast.getTextOfLatestToast());

        EditText edit = (EditText) pop.findViewById(R.id.add_edit);
        // The add button reveals the edit field.
        pop.findViewById(R.id.add).performClick();
        assertEquals(View.VISIBLE, edit.getVisibility());
        // A whitespace-only name counts as empty.
        type(edit, " ");
        assertEquals("至少输入一个字！", ShadowToast.getTextOfLatestToast());
        // Nine characters exceed the limit of eight.
        type(edit, "一二三四五六七八九");
        assertEquals("最多可以输入八个字！", ShadowToast.getTextOfLatestToast());
        type(edit, "漫画");
        pop.findViewById(R.id.add).performClick();
        // Submitting 漫画 a second time is refused as a duplicate.
        type(edit, "漫画");
        assertEquals("此类别已经添加！", ShadowToast.getTextOfLatestToast());
        TagFlowLayout recommended = (TagFlowLayout) pop.findViewById(R.id.add_official_tag);
        assertEquals(8, recommended.getChildCount());
        assertEquals("文学经典", ((TextView) recommended.getChildAt(0)).getText().toString());
        recommended.getChildAt(0).performClick();
        pop.findViewById(R.id.add_sure).performClick();
        // One recommended and one typed catalog make 8 rows.
        StandIn.waitUntil(() -> catalogs().getAdapter().getItemCount() == 8);
        // Recommended catalogs come before typed ones.
        assertEquals(List.of("全部 4", "正在阅读 1", "未分类 1", "小说 2", "科幻 1", "空 0", "文学经典 0", "漫画 0"), catalogRows());
        assertTrue(!popup().isShowing());
        // The backend holds the new catalogs in the same order as the screen.
        assertEquals(List.of("正在阅读: 活着", "未分类: 乡土中国", "小说: 活着 围城", "科幻: 三体", "空:", "文学经典:", "漫画:"), saved());
    }

    @Test
    public void deletingACatalogMovesItsBooksToUnsorted() {
        openHome("13800020004");
        // 科幻 is shown before the delete; the end of the test relies on it.
        item(catalogs(), 4).performClick();
        layout();
        // Enters delete mode.
        click(R.id.home_reduce);
        for (int i = 0; i < 6; i++) {
            // The delete icon shows only on the custom catalogs, rows 3 to 5, never on the three
            // fixed rows.
            assertEquals(i >= 3 ? View.VISIBLE : View.GONE, item(catalogs(), i).findViewById(R.id.delete).getVisibility());
        }
        // Deletes 小说 after confirming in the dialog.
        item(catalogs(), 3).findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_delete_sure).performClick();
        StandIn.waitUntil(() -> catalogs().getAdapter().getItemCount() == 5);
        // 小说's two books join 乡土中国 in 未分类: 1 + 2 = 3.
        assertEquals(List.of("全部 4", "正在阅读 1", "未分类 3", "科幻 1", "空 0"), catalogRows());
        // The moved books are listed before 乡土中国.
        assertEquals(List.of("正在阅读: 活着", "未分类: 活着 围城 乡土中国", "科幻: 三体", "空:"), saved());
        // home_view leaves delete mode and brings home_reduce back.
        click(R.id.home_view);
        assertEquals(View.GONE, item(catalogs(), 3).findViewById(R.id.delete).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.home_reduce).getVisibility());
        // 科幻, shown before the delete, moved up one place and is still the catalog that 全选 counts.
        item(books(), 0).performLongClick();
        layout();
        // 全选 selects all books of the shown catalog, 科幻, which has one.
        click(R.id.home_all_select);
        assertEquals("1", ((TextView) view(R.id.home_select_num)).getText().toString());
    }

    @Test
    public void selectedBooksMoveToANewOrAnExistingCatalog() {
        openHome("13800020005");
        // A long press enters selection mode with the pressed book selected.
        item(books(), 0).performLongClick();
        layout();
        TextView counter = view(R.id.home_select_num);
        assertEquals(View.VISIBLE, view(R.id.home_edit_linear).getVisibility());
        assertEquals("1", counter.getText().toString());
        item(books(), 1).performClick();
        assertEquals("2", counter.getText().toString());
        // A second tap on the same book clears it.
        item(books(), 1).performClick();
        assertEquals("1", counter.getText().toString());
        click(R.id.home_all_select);
        // 全选 selects every book in the grid and relabels itself 取消全选.
        assertEquals("4", counter.getText().toString());
        assertEquals("取消全选", text(home.getWindow().getDecorView(), R.id.home_all_select));
        // Pressed again it clears the selection and hides the counter.
        click(R.id.home_all_select);
        assertEquals(View.GONE, counter.getVisibility());

        item(books(), 0).performClick();
        // Selects 乡土中国 and 围城.
        item(books(), 2).performClick();
        click(R.id.home_move_linear);
        View pop = popup().getContentView();
        // The move button reveals the field for a new catalog name.
        pop.findViewById(R.id.move).performClick();
        type((EditText) pop.findViewById(R.id.move_edit), "新书单");
        pop.findViewById(R.id.move_sure).performClick();
        StandIn.waitUntil(() -> catalogs().getAdapter().getItemCount() == 7);
        // The new catalog is appended with the two moved books, leaving 未分类 at 0 and 小说 at 1.
        assertEquals(List.of("全部 4", "正在阅读 1", "未分类 0", "小说 1", "科幻 1", "空 0", "新书单 2"), catalogRows());

        // Selects 三体.
        item(books(), 3).performClick();
        click(R.id.home_move_linear);
        pop = popup().getContentView();
        TagFlowLayout existing = (TagFlowLayout) pop.findViewById(R.id.move_official_tag);
        // The move popup lists existing catalogs as tags, with 空 at index 2.
        assertEquals("空", ((TextView) existing.getChildAt(2)).getText().toString());
        existing.getChildAt(2).performClick();
        pop.findViewById(R.id.move_sure).performClick();
        // Waits for 空 to show its new book.
        StandIn.waitUntil(() -> catalogRows().contains("空 1"));
        assertEquals(List.of("正在阅读: 活着", "未分类:", "小说: 活着", "科幻:", "空: 三体", "新书单: 围城 乡土中国"), saved());
        // Done leaves selection mode and hides the edit bar.
        click(R.id.home_done);
        assertEquals(View.GONE, view(R.id.home_edit_linear).getVisibility());
    }

    @Test
    public void deletedBooksLeaveEveryCatalog() {
        openHome("13800020006");
        item(books(), 1).performLongClick();
        // Selects 活着 by long press and 三体 by tap.
        item(books(), 3).performClick();
        click(R.id.home_delete_relative);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirmation names the number of selected books.
        assertEquals("确定要删除已选中的2本书吗", text(dialog.getWindow().getDecorView(), R.id.dialog_delete_hint));
        dialog.findViewById(R.id.dialog_delete_sure).performClick();
        StandIn.waitUntil(() -> books().getAdapter().getItemCount() == 2);
        assertEquals(List.of("乡土中国", "围城"), titles());
        // Deleting 活着 also empties 正在阅读.
        assertEquals(List.of("全部 2", "正在阅读 0", "未分类 1", "小说 1", "科幻 0", "空 0"), catalogRows());
        assertEquals(List.of("正在阅读:", "未分类: 乡土中国", "小说: 围城", "科幻:", "空:"), saved());
    }

    @Test
    public void emptyChoicesAndServerRefusalsShowToasts() {
        openHome("13800020007");
        item(books(), 3).performLongClick();
        click(R.id.home_move_linear);
        popup().getContentView().findViewById(R.id.move_sure).performClick();
        // Moving with no target catalog only shows a toast.
        assertEquals("您还没有选择或添加或类别！", ShadowToast.getTextOfLatestToast());
        // Dismissed so the next popup lookup does not find this one.
        popup().dismiss();

        // 三体 was removed elsewhere meanwhile: the server refuses, the screen keeps its books.
        StandIn.post("MyBook/RemoveBooks", "{\"Token\":\"" + token + "\",\"MyBookIds\":[\"" + santi + "\"]}");
        click(R.id.home_delete_relative);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_sure).performClick();
        StandIn.waitUntil(() -> "书架上没有这本书".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the grid still shows all four books.
        assertEquals(4, books().getAdapter().getItemCount());

        // A token the backend rejects, for the second home screen.
        UnibooksApplication.userInfo.setToken("nobody");
        // A fresh screen so its first load fails.
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        StandIn.waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The shelf that did not load is empty, and its buttons still work.
        click(R.id.home_cancel);
        click(R.id.home_reduce);
        click(R.id.home_view);
        // The failed shelf shows its empty view.
        assertEquals(View.VISIBLE, view(R.id.home_empty).getVisibility());
    }
}
