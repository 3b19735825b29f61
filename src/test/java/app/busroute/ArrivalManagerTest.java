/*
 * Robolectric tests of ArrivalManager for stop 13110. The answer helper builds bus API XML and
 * runs it through parseArrivals, and update merges the result into one row per route, with extra
 * rows for later buses of the same route. The rows helper flattens each row to its title,
 * destination, time text, message and a 저상 mark when tracked, so whole lists compare as one
 * string.
 */
package app.busroute;

import static org.junit.Assert.assertEquals;

import app.data.BusRepository;

import com.norriro.DownloadDB;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

/** The arrival rows of stop 13110 (routes 1, 102, 301 and B1) as the bus API's answers merge into them. */
@RunWith(RobolectricTestRunner.class)
public class ArrivalManagerTest {
    DownloadDB activity;

    @Before
    public void install() {
        // setup() takes a fresh activity through start-up for each test, giving the repository its
        // context.
        activity = Robolectric.buildActivity(DownloadDB.class).setup().get();
    }

    ArrivalManager manager(boolean sortByTime) {
        // Stop 13110 decides which routes the manager lists, and in what order, before any answer
        // arrives.
        return new ArrivalManager(new NodeItem(activity, "13110"), new BusRepository(activity), sortByTime);
    }

    /** An answer of the bus API, one itemList per entry: route, STATUS_POS, EXTIME_MIN, EXTIME_SEC, MSG_TP, CAR_REG_NO. */
    static ArrayList answer(Object[]... entries) throws Exception {
        // LAST_CAT and DESTINATION are the same in every entry, so each filled row shows 종점 as its
        // destination.
        StringBuilder xml = new StringBuilder("<ServiceResult><msgBody>");
        for (Object[] e : entries) {
            xml.append("<itemList><ROUTE_CD>").append(e[0]).append("</ROUTE_CD><STATUS_POS>").append(e[1]).append("</STATUS_POS><EXTIME_MIN>")
                    .append(e[2]).append("</EXTIME_MIN><EXTIME_SEC>").append(e[3]).append("</EXTIME_SEC><MSG_TP>").append(e[4])
                    .append("</MSG_TP><LAST_CAT>1</LAST_CAT><CAR_REG_NO>").append(e[5]).append("</CAR_REG_NO><DESTINATION>종점</DESTINATION></itemList>");
        }
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.append("</msgBody></ServiceResult>").toString().getBytes(StandardCharsets.UTF_8)));
        return ArrivalManager.parseArrivals(doc);
    }

    static String rows(ArrivalManager manager) {
        List<String> rows = new ArrayList<>();
        for (Object o : manager.items) {
            BusArrivalItem item = (BusArrivalItem) o;
            rows.add(item.destination + "|" + item.carRegNo + "|" + item.detailText + "|" + item.message + (item.isTracked ? "|저상" : ""));
        }
        return String.join("\n", rows);
    }

    @Test
    public void laterBusesOfARouteGetTheirOwnRowAndClearItemUndoesThem() throws Exception {
        ArrivalManager manager = manager(false);
        // Before any update, each of the four routes has one bare row with its own destination and
        // no time or message.
        assertEquals("급행1|충남대학교||\n102|반석역||\n301|대덕테크노밸리||\nB1|반석역||", rows(manager));
        // The two 30300001 buses become two 급행1 rows. MSG_TP 6 on 102 shows 진입 with no minutes,
        // and MSG_TP 7 with no car shows EXTIME_SEC 2359 as a 23:59 departure.
        manager.update(answer(new Object[]{30300001, 2, 4, 240, 3, "대전75자1234"}, new Object[]{30300002, 1, 2, 120, 6, "대전71자5120"},
                new Object[]{30300001, 5, 10, 600, 3, "대전71자4411"}, new Object[]{30300128, 0, 1, 60, 3, "대전71자9000"},
                new Object[]{30300045, 0, 0, 2359, 7, ""}));
        assertEquals("급행1|종점|4분||저상\n급행1|종점|10분|5 정류장 전\n102|종점|진입|\n301|종점||23:59 출발 예정\nB1|종점|1분|이전 정류장을 출발",
                rows(manager));
        // clearItem removes the extra 급행1 row and the times, but keeps the destinations the last
        // answer set.
        manager.clearItem();
        assertEquals("급행1|종점||\n102|종점||\n301|종점||\nB1|종점||", rows(manager));
        // An empty answer still leaves the four base rows.
        manager.update(answer());
        assertEquals(4, manager.items.size());
    }

    @Test
    public void byTimeRowsGoByExpectedSecondsDeparturesAfterThemAndRoutesWithoutBusLast() throws Exception {
        // With sortByTime, timed rows follow EXTIME_SEC 120, 240 and 720, the planned departure
        // comes after them, and 301, missing from the answer, comes last with its original
        // destination.
        ArrivalManager manager = manager(true);
        ArrayList arrivals = answer(new Object[]{30300001, 6, 12, 720, 3, "대전71자4411"}, new Object[]{30300128, 0, 0, 2359, 7, ""},
                new Object[]{30300002, 2, 4, 240, 3, "대전75자2202"}, new Object[]{30300001, 1, 2, 120, 3, "대전75자1234"});
        String byTime = "급행1|종점|2분||저상\n102|종점|4분||저상\n급행1|종점|12분|6 정류장 전\nB1|종점||23:59 출발 예정\n301|대덕테크노밸리||";
        manager.update(arrivals);
        assertEquals(byTime, rows(manager));
        // A refresh with the same buses gives the same rows.
        manager.clearItem();
        manager.update(arrivals);
        assertEquals(byTime, rows(manager));
    }
}
