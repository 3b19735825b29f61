/*
 * Robolectric tests that open the bus and train lost-and-found screens after DownloadDB has run.
 * Each test waits on the activity's mode counter until all its pages are in, then compares the
 * items' fields and the list and dialog texts with fixed strings. StandIn.await does the waiting
 * for the asynchronous loads, and tapAndRead is the shared step that taps a row and reads the
 * dialog it opens.
 */
package com.norriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import app.transit.LostBusItem;
import app.transit.TrainLostItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The lost-and-found lists and their two page parsers (FetchTask kinds 0 and 1): each list gathers the kept items of
 * all its pages in order, dropping received (수령) and handed-over ones, with Korean text intact
 * (UTF-8 and EUC-KR pages) and dates as yyyy-MM-dd (a date that does not parse kept as it is); a
 * tap opens the item's dialog with its image.
 */
@RunWith(RobolectricTestRunner.class)
public class LostFoundTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own StandIn rule.
     */
    @Rule public final StandIn standIn = new StandIn();

    /**
     * Clicks the row at position, passing it as both position and id, and waits for a dialog. It
     * checks that the dialog's ImageView holds a bitmap 64 pixels wide and returns the dialog's
     * visible text. getChildAt counts laid-out rows, so position must be a row that is on screen.
     */
    static String tapAndRead(ListView list, int position) throws InterruptedException {
        list.performItemClick(list.getChildAt(position), position, position);
        // The dialog may not exist right after the click, so the latest dialog is waited for
        // instead of being read at once.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Bitmap image = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv)).getDrawable()).getBitmap();
        assertEquals(64, image.getWidth());
        return Launch.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void busItemsOfSixPages() throws Exception {
        Launch.downloadDb();
        LostBusActivity lost = Robolectric.buildActivity(LostBusActivity.class).setup().get();
        // The wait ends only once mode passes 6, the number of pages this test expects for the bus
        // list.
        StandIn.await(() -> lost.mode > 6);
        List<String> rows = new ArrayList<>();
        // Each item becomes title/date/storagePlace, so one string compare checks order, date
        // format and Korean text together.
        for (Object item : lost.items) rows.add(((LostBusItem) item).title + "/" + ((LostBusItem) item).date + "/" + ((LostBusItem) item).storagePlace);
        assertEquals("[검정색 장우산/2024-05-21/대전버스, 흰색 무선 이어폰/2024-05-18/동건운수, 교통카드/2024-05-17/대전버스, "
                + "파란색 백팩/2024-05-15/한일버스, 노트북/2024-05-12/동건운수, 털장갑/2024-05-10/한일버스]", rows.toString());
        // The list rows show title, category and date in turn, and only the opening rows are
        // checked.
        assertTrue(Launch.texts(lost.listView).startsWith("검정색 장우산\n물품종류 : 우산\n습득일자 : 2024-05-21\n흰색 무선 이어폰\n"));

        // Tapping row 1 must open the second item, 흰색 무선 이어폰, with its company and phone lines.
        assertEquals("상세 정보\n흰색 무선 이어폰\n물품종류 : 전자기기\n습득일자 : 2024-05-18\n습득업체 : 동건운수\n연락처 : 042-633-4567\n\n",
                tapAndRead(lost.listView, 1));
    }

    @Test
    public void trainItemsOfThreeEucKrPages() throws Exception {
        Launch.downloadDb();
        LostTrain lost = Robolectric.buildActivity(LostTrain.class).setup().get();
        // There are three train pages here, so the wait ends once mode passes 3.
        StandIn.await(() -> lost.mode > 3);
        List<String> rows = new ArrayList<>();
        for (Object item : lost.items) {
            TrainLostItem t = (TrainLostItem) item;
            rows.add(t.title + "/" + t.category + "/" + t.date + "/" + t.foundPlace + "/" + t.storagePlace);
        }
        // The last item's date 미상 shows a date that would not parse, passed through as it was.
        assertEquals("[검정 가방/가방/2024-05-22/시청역/유실물센터, 체크카드/카드/2024-05-20/유성온천역/유실물센터, "
                + "분홍색 우산/우산/2024-05-19/반석역/반석역 역무실, 안경/기타/2024-05-18/판암역/유실물센터, "
                + "책 세 권/도서/2024-05-16/정부청사역/정부청사역 역무실, 검정 장갑/의류/미상/노은역/유실물센터]", rows.toString());

        assertEquals("상세 정보\n체크카드\n물품종류 : 카드\n습득일자 : 2024-05-20\n습득장소 : 유성온천역\n보관장소 : 유실물센터\n연락번호 : 042-539-3939\n\n",
                tapAndRead(lost.listView, 1));
    }
}
