// Stand-in for the three live hosts the app reads, which cannot be reached here: the city's bus API
// (openapitraffic.daejeon.go.kr: bus positions by route, arrivals by stop) and the two lost-and-found
// sites (traffic.daejeon.go.kr, UTF-8 pages; www.djet.co.kr, EUC-KR pages), with the items' images.
// One small HTTP server on 127.0.0.1:80 (stubs/hosts points the three names at it); it tells the
// hosts apart by the Host header and computes every answer per request from its data files
// (buses.tsv, lostbus.tsv, losttrain.tsv in its folder, read anew each time) and the transit
// database the app installed (the route's stops in order, the turning stop and terminal names).
package standin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

public final class StandInServer {
    /** Lost items on one list page. */
    static final int PAGE_SIZE = 5;
    /** A bus takes two minutes from one stop to the next. */
    static final int SECONDS_PER_STOP = 120;

    private final File database;
    private final File dataDir;
    private HttpServer server;

    /** database: the installed transit database; dataDir: the folder holding the data files. */
    public StandInServer(File database, File dataDir) {
        this.database = database;
        this.dataDir = dataDir;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                reply(exchange, 500, "text/plain", new byte[0]);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws Exception {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (host.equals("openapitraffic.daejeon.go.kr") && path.equals("/api/rest/busposinfo/getBusPosByRtid")) {
            reply(exchange, 200, "text/xml; charset=UTF-8", busPositions(query.get("busRouteId")).getBytes(StandardCharsets.UTF_8));
        } else if (host.equals("openapitraffic.daejeon.go.kr") && path.equals("/api/rest/arrive/getArrInfoByStopID")) {
            reply(exchange, 200, "text/xml; charset=UTF-8", arrivals(query.get("BusStopID")).getBytes(StandardCharsets.UTF_8));
        } else if (host.equals("traffic.daejeon.go.kr") && path.equals("/community/lostArticle/commFoundList.do")) {
            reply(exchange, 200, "text/html; charset=UTF-8", busLostPage(Integer.parseInt(query.get("page"))).getBytes(StandardCharsets.UTF_8));
        } else if (host.equals("www.djet.co.kr") && path.equals("/lost/sub01_04_02/list.do")) {
            reply(exchange, 200, "text/html; charset=EUC-KR", trainLostPage(Integer.parseInt(query.get("gotoPage"))).getBytes("EUC-KR"));
        } else if (host.equals("traffic.daejeon.go.kr") && path.matches("/community/lostArticle/photo/\\d+\\.png")) {
            image(exchange, rows("lostbus.tsv"), Integer.parseInt(path.replaceAll("\\D", "")));
        } else if (host.equals("www.djet.co.kr") && path.equals("/lost/sub01_04_02/photo.do")) {
            image(exchange, rows("losttrain.tsv"), Integer.parseInt(query.get("no")));
        } else {
            reply(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** Each bus on the route at the stop it has reached: EVT_CD 1 (arrived), BUS_NODE_ID, PLATE_NO. */
    private String busPositions(String routeId) throws IOException {
        Map<Integer, String> stops = new HashMap<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT seq, node_id FROM nodelist WHERE _ID = ?", new String[]{routeId});
        while (cursor.moveToNext()) {
            stops.put(cursor.getInt(0), cursor.getString(1));
        }
        cursor.close();
        db.close();
        StringBuilder items = new StringBuilder();
        for (String[] bus : rows("buses.tsv")) {
            String nodeId = stops.get(Integer.parseInt(bus[2]));
            if (bus[0].equals(routeId) && nodeId != null) {
                items.append("<itemList><BUS_NODE_ID>").append(nodeId).append("</BUS_NODE_ID><EVT_CD>1</EVT_CD><PLATE_NO>").append(bus[1])
                        .append("</PLATE_NO></itemList>");
            }
        }
        return serviceResult(items.toString());
    }

    /**
     * For each route serving the stop, each of its buses still before the stop, nearest first:
     * STATUS_POS stops away, the expected time in minutes and seconds, MSG_TP 6 (entering) for a bus
     * at the stop before, else 3 (running), and the terminal it heads to from this stop.
     */
    private String arrivals(String stopId) throws IOException {
        List<String[]> buses = rows("buses.tsv");
        List<Object[]> found = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT nodelist._ID, nodelist.seq, route.start_node_name, route.end_node_name, route.turn_seq"
                + " FROM nodelist JOIN route ON route._ID = nodelist._ID WHERE nodelist.node_id = ?", new String[]{stopId});
        while (cursor.moveToNext()) {
            String routeId = cursor.getString(0);
            int seq = cursor.getInt(1);
            // Stops before the turning stop head to the end terminal, the rest back to the start.
            String destination = seq < cursor.getInt(4) ? cursor.getString(3) : cursor.getString(2);
            for (String[] bus : buses) {
                int away = seq - Integer.parseInt(bus[2]);
                if (bus[0].equals(routeId) && away > 0) {
                    found.add(new Object[]{routeId, away, bus[1], destination});
                }
            }
        }
        cursor.close();
        db.close();
        found.sort((a, b) -> Integer.compare((Integer) a[1], (Integer) b[1]));
        StringBuilder items = new StringBuilder();
        for (Object[] arrival : found) {
            int away = (Integer) arrival[1];
            int seconds = away * SECONDS_PER_STOP;
            items.append("<itemList><ROUTE_CD>").append(arrival[0]).append("</ROUTE_CD><STATUS_POS>").append(away)
                    .append("</STATUS_POS><EXTIME_MIN>").append(seconds / 60).append("</EXTIME_MIN><EXTIME_SEC>").append(seconds)
                    .append("</EXTIME_SEC><MSG_TP>").append(away == 1 ? 6 : 3).append("</MSG_TP><LAST_CAT>1</LAST_CAT><CAR_REG_NO>")
                    .append(arrival[2]).append("</CAR_REG_NO><DESTINATION>").append(arrival[3]).append("</DESTINATION></itemList>");
        }
        return serviceResult(items.toString());
    }

    private static String serviceResult(String items) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ServiceResult><msgHeader><headerCd>0</headerCd></msgHeader><msgBody>"
                + items + "</msgBody></ServiceResult>";
    }

    /**
     * lostbus.tsv: title, category, date, company, phone, status (보관 kept, 수령 received). A table
     * with a header row, then one row of seven cells per item of the page.
     */
    private String busLostPage(int page) throws IOException {
        List<String[]> items = rows("lostbus.tsv");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"></head><body><table>\n"
                + "<tr><th>번호</th><th>사진</th><th>분류</th><th>습득물</th><th>습득일</th><th>습득업체</th><th>상태</th></tr>\n");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, items.size()); i++) {
            String[] item = items.get(i);
            html.append("<tr><td>").append(items.size() - i).append("</td><td><img src=\"/community/lostArticle/photo/").append(i + 1)
                    .append(".png\" alt=\"사진\"></td><td>").append(item[1]).append("</td><td><a href=\"#\">").append(item[0])
                    .append("</a></td><td>").append(item[2]).append("</td><td>\n    ").append(item[3]).append("<br>\n    ").append(item[4])
                    .append("\n</td><td><img src=\"/images/lost_").append(item[5].equals("보관") ? "keep" : "get").append(".gif\" alt=\"")
                    .append(item[5]).append("\"></td></tr>\n");
        }
        return html.append("</table></body></html>").toString();
    }

    /**
     * losttrain.tsv: title, category, date found (yyyy-MM-dd HH:mm, written on the page the way
     * java.util.Date prints it), found place, storage place, status. A count block, then one
     * sub04_List block per item of the page.
     */
    private String trainLostPage(int page) throws Exception {
        List<String[]> items = rows("losttrain.tsv");
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat out = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
        in.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        out.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        StringBuilder html = new StringBuilder("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=euc-kr\"></head><body>\n"
                + "<div class=\"sub04_List\"><p>총 " + items.size() + "건</p></div>\n");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, items.size()); i++) {
            String[] item = items.get(i);
            String date;
            try {
                date = out.format(in.parse(item[2]));
            } catch (ParseException e) {
                date = item[2];
            }
            html.append("<div class=\"sub04_List\"><h4>").append(item[0]).append("</h4><img src=\"/lost/sub01_04_02/photo.do?page=").append(page)
                    .append("&amp;no=").append(i + 1).append("\" alt=\"").append(item[0]).append("\"><ul>\n<li><span>구분</span>\n")
                    .append(item[1]).append("</li>\n<li><span>습득</span>").append(date).append("</li>\n<li><span>습득장소</span>")
                    .append(item[3]).append("</li>\n<li><span>보관장소</span>").append(item[4]).append("</li>\n<li><span>상태</span>")
                    .append(item[5]).append("</li>\n</ul></div>\n");
        }
        return html.append("</body></html>").toString();
    }

    /** A small PNG for item number no (1-based), its colour taken from the item's title. */
    private static void image(HttpExchange exchange, List<String[]> items, int no) throws IOException {
        if (no < 1 || no > items.size()) {
            reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(items.get(no - 1)[0].hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 48);
        g.setColor(Color.WHITE);
        g.fillRect(8, 8, 6 * no % 48 + 4, 32);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        reply(exchange, 200, "image/png", png.toByteArray());
    }

    /** The tab-separated lines of a data file, without blank lines and # comments. */
    private List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
