/*
 * Runs one of four background jobs, chosen by kind and bound to the target it was built with. Kind
 * 0 scrapes one page of a lost-article table for a LostBusActivity, and kind 1 does the same for a
 * LostTrain. Kind 2 polls an arrivals feed for a TrainFragment on a countdown, and any other kind
 * fetches which buses sit at a BusRouteFragment's stops. doInBackground does the network and
 * parsing work, and new items reach the targets' lists on the main thread. Kinds 0 and 1 then
 * chain a task for the next page, kind 2 reports through progress codes, and the default kind
 * returns a node-to-plate map.
 */
package app.transit;

import android.content.ContentResolver;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.busroute.ArrivalManager;
import app.busroute.NodeInfo;
import app.busroute.RouteNodeItem;
import app.data.BusRegUri;
import app.data.BusRepository;
import app.http.HttpResult;
import app.net.NetworkHelper;
import app.util.StringUtils;

import com.norriro.LostBusActivity;
import com.norriro.LostTrain;
import com.norriro.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.busroute.RouteStopList;

import transit.TrainFragment;

/**
 * kind and target are fixed at construction; every callback switches on kind and casts target to
 * the type that branch expects, so a mismatched pair fails with ClassCastException.
 */
public final class FetchTask extends AsyncTask {
    public final int kind;
    public final Object target;
    public FetchTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        int i = this.kind;
        Object obj = this.target;
        int idx = 0;
        switch (i) {
            case 0: {
                LostBusActivity lostBusActivity = ((LostBusActivity) obj);
                int num = lostBusActivity.mode;
                ArrayList<LostBusItem> items1 = new ArrayList<>();
                HtmlCleaner htmlCleaner = new HtmlCleaner();
                // mode is the page number; it is combined with the list address here, and
                // onPostExecute advances it after each page.
                String URL = StringUtils.prefixInt(num, "http://traffic.daejeon.go.kr/community/lostArticle/commFoundList.do?page=");
                try {
                    // Any exception, including a row with too few cells, ends parsing of this
                    // page; rows gathered before it are still posted below.
                    final URLConnection conn = new URL(URL).openConnection();
                    // Connect and read each give up after 10 seconds, throwing an exception that
                    // the catch below absorbs.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    HttpURLConnection urlConn = (HttpURLConnection) conn;
                    urlConn.setConnectTimeout(10000);
                    urlConn.setReadTimeout(10000);
                    // Any status other than 200 skips parsing and leaves this page's list empty.
                    if(urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = urlConn.getInputStream();
                        TagNode node = htmlCleaner.clean(in, "UTF-8");
                        Object[] trs = node.evaluateXPath("//tr");
                        // Starts at 1 to skip the first row; cells 1 to 6 give the image source,
                        // category, title link text, date, the two-line place cell and a status
                        // image.
                        for(int j = 1; j < trs.length; ++j) {
                            Object[] tds = ((TagNode)trs[j]).evaluateXPath("//td");
                            String a, b, c, d, e, f;
                            f = ((TagNode)((TagNode)tds[1]).evaluateXPath("//img")[0]).getAttributeByName("src");
                            b = ((TagNode) tds[2]).getText().toString();
                            a = ((TagNode)((TagNode) tds[3]).evaluateXPath("//a")[0]).getText().toString();
                            c = ((TagNode)tds[4]).getText().toString();
                            // Cell 5 holds two lines: the first trimmed line becomes the storage
                            // place and the second the found place; a cell with one line throws
                            // and ends the page.
                            d = (((TagNode)tds[5]).getText().toString()).trim().split("\n")[0];
                            d = d.trim();
                            e = (((TagNode)tds[5]).getText().toString()).trim().split("\n")[1];
                            e = e.trim();
                            // A row is kept only when its status image's alt text differs from the
                            // R.string.str_get string.
                            boolean finish = ((TagNode)((TagNode) tds[6]).evaluateXPath("//img")[0]).getAttributeByName("alt").equals(lostBusActivity.getString(R.string.str_get));
                            if(!finish) {
                                LostBusItem tmp = new LostBusItem();
                                tmp.title = a;
                                tmp.category = b;
                                tmp.date = c;
                                tmp.storagePlace = d;
                                tmp.foundPlace = e;
                                tmp.imageUrl = f;
                                items1.add(tmp);
                            }
                        }
                        in.close();
                    }
                    urlConn.disconnect();
                } catch(Exception ex) { ex.printStackTrace(); Log.w("myLog", "Exception"); }
                // The page's rows join the adapter's list on the main thread, just ahead of
                // onPostExecute, which tells the adapter.
                new Handler(Looper.getMainLooper()).post(() -> lostBusActivity.items.addAll(items1));
                return null;
            }
            case 1: {
                LostTrain t = (LostTrain) obj;
                int m = t.mode;
                ArrayList<TrainLostItem> tmp = new ArrayList<>();
                // Target format for the found date; a date that cannot be parsed keeps its
                // stripped text instead.
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                HtmlCleaner htmlCleaner = new HtmlCleaner();
                String targetUrl = StringUtils.prefixInt(m, "http://www.djet.co.kr/lost/sub01_04_02/list.do?gotoPage=");
                try {
                    final URLConnection conn = new URL(targetUrl).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    HttpURLConnection urlConn = (HttpURLConnection) conn;
                    urlConn.setConnectTimeout(10000);
                    urlConn.setReadTimeout(10000);
                    if(urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = urlConn.getInputStream();
                        // This page is decoded as EUC-KR, unlike the UTF-8 used for kind 0.
                        final TagNode node = htmlCleaner.clean(in, "EUC-KR");
                        // Each element with class sub04_List is one item block, and the loop skips
                        // index 0; the block count is logged for each page.
                        TagNode[] tnarr = node.getElementsByAttValue("class", "sub04_List", true, false);
                        Log.w("myLog", tnarr.length + "");
                        for(int j = 1; j < tnarr.length; ++j) {
                            String a, b, c, d, e, f;
                            a = ((TagNode)tnarr[j].evaluateXPath("//h4")[0]).getText().toString();
                            f = ((TagNode)tnarr[j].evaluateXPath("//img")[0]).getAttributeByName("src");
                            // The src comes back with &amp; still escaped; turning it into & gives
                            // a usable query string.
                            f = f.replace("&amp;", "&");
                            // Each li starts with a label word that replace() strips: li 0 is the
                            // category, 1 the date, 2 the found place, 3 the storage place, 4 the
                            // status.
                            b = ((TagNode)tnarr[j].evaluateXPath("//li")[0]).getText().toString();
                            b = b.trim().replace("구분", "").replace("\n", "");
                            b = b.trim();
                            c = ((TagNode)tnarr[j].evaluateXPath("//li")[1]).getText().toString();
                            c = c.trim().replace("습득", "");

                            try {
                                // 날짜 형식 변경 (MMM-dd-yyyy -> yyyy-MM-dd)
                                String numberTime = c;
                                // Tokens 1, 2 and 5 of the space-split text are read as month
                                // name, day and year, then joined with hyphens to match
                                // MMM-dd-yyyy; fewer than six tokens or an unknown month name ends
                                // in the catch.
                                String[] ar = numberTime.split(" ");
                                numberTime = ar[1] + "-" + ar[2] + "-" + ar[5];
                                // Locale.ENGLISH lets English month abbreviations parse whatever
                                // the device locale is.
                                SimpleDateFormat sdformat1 = new SimpleDateFormat("MMM-dd-yyyy", Locale.ENGLISH);
                                Date d1 = sdformat1.parse(numberTime);
                                c = outputFormat.format(d1);
                            } catch(Exception ignored) {
                                Log.w("myLog", "err / " + c);
                            }

                            d = ((TagNode)tnarr[j].evaluateXPath("//li")[2]).getText().toString();
                            d = d.trim().replace("습득장소", "");
                            e = ((TagNode)tnarr[j].evaluateXPath("//li")[3]).getText().toString();
                            e = e.trim().replace("보관장소", "");
                            String g = ((TagNode)tnarr[j].evaluateXPath("//li")[4]).getText().toString().trim().replace("상태", "");
                            String str1 = "보관";
                            // Only items whose stripped status equals str1 are kept; li 3 fills
                            // storagePlace and li 2 fills foundPlace.
                            if(g.equals(str1)) {
                                TrainLostItem tmpItem = new TrainLostItem();
                                tmpItem.title = a;
                                tmpItem.category = b;
                                tmpItem.date = c;
                                tmpItem.storagePlace = e;
                                tmpItem.foundPlace = d;
                                tmpItem.imageUrl = f;
                                tmp.add(tmpItem);
                            }
                        }
                        in.close();
                    }
                    urlConn.disconnect();
                } catch(Exception ex) { ex.printStackTrace(); Log.w("myLog", "Exception"); }
                // Runs even after a caught exception, so items parsed up to the failure still
                // reach t.items.
                new Handler(Looper.getMainLooper()).post(() -> t.items.addAll(tmp));
                return null;
            }
            case 2: {
                TrainFragment trainFragment = (TrainFragment) obj;
                // params[0] is the arrivals request URL, reused for every poll.
                String requestUrl = ((String[]) params)[0];
                // Loops until onPostExecute clears polling or the fragment drops resumed;
                // countdown is shared with the UI thread, which resets it in onProgressUpdate.
                while (trainFragment.polling && trainFragment.resumed) {
                    int remaining = trainFragment.countdown;
                    if(remaining == 0) {
                        // Code 3 makes the UI clear the arrivals, show the loading state and set
                        // countdown to 10000 while the request runs.
                        publishProgress(new Integer[]{3});
                        // getClass() here only throws if networkHelper is null.
                        trainFragment.networkHelper.getClass();
                        // A null result is reported as code 4, a non-200 reply as its own status
                        // code, and a 200 reply as code 1 after the parsed arrivals are posted.
                        HttpResult fetchResult = NetworkHelper.fetch(requestUrl);
                        if (fetchResult == null) {
                            publishProgress(new Integer[]{4});
                        } else if (fetchResult.statusCode != 200) {
                            publishProgress(new Integer[]{fetchResult.statusCode});
                        } else {
                            // The manager is updated on the UI thread, ahead of code 1 that tells the
                            // adapter, so its list never changes under the ListView.
                            new Handler(Looper.getMainLooper()).post(() ->
                            trainFragment.holder.arrivals.update(ArrivalManager.parseArrivals(fetchResult.body)));
                            publishProgress(new Integer[]{1});
                        }
                    } else if (remaining < 0) {
                        trainFragment.countdown = 0;
                    } else if (remaining <= 100) {
                        int next = remaining - 1;
                        trainFragment.countdown = next;
                        publishProgress(new Integer[]{2});
                        try {
                            Thread.sleep(950);
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                    }
                }
                // This 0 only reaches onPostExecute, which then clears polling.
                return 0;
            }
            default: {
                BusRouteFragment routeFragment = (BusRouteFragment) obj;
                String requestUrl = (String) params[0];
                // Like the check in the polling branch, this throws only when networkHelper is
                // null.
                routeFragment.networkHelper.getClass();
                // The map stays empty when the fetch returns null or a non-200 status, so
                // onPostExecute then marks no stop.
                HashMap<String, String> result = new HashMap<>();
                HttpResult fetchResult = NetworkHelper.fetch(requestUrl);
                if(fetchResult != null) {
                    if(fetchResult.statusCode != 200) {
                        // An empty progress array reaches the default branch of onProgressUpdate,
                        // which only calls super.
                        publishProgress(new Integer[0]);
                    } else {
                        RouteStopList routeModel = routeFragment.routeModel.routeInfo;
                        Document doc = fetchResult.body;
                        // routeModel here is the route's stop list; getClass() throws only when it
                        // is null.
                        routeModel.getClass();
                        result = new HashMap<>();
                        NodeList hmm;
                        // A null document gives a null list and an empty map; otherwise entries
                        // are read from the first msgBody under the first ServiceResult element.
                        if(doc == null) {
                            hmm = null;
                        } else {
                            Node node = doc.getElementsByTagName("ServiceResult").item(0);
                            NodeList msgBodies = ((Element) node).getElementsByTagName("msgBody");
                            msgBodies.getLength();
                            hmm = msgBodies;
                        }
                        NodeList itemList = hmm == null ? null : ((Element) hmm.item(0)).getElementsByTagName("itemList");
                        if(itemList != null && itemList.getLength() != 0) {
                            // Entries are read in document order, so a later entry with the same
                            // BUS_NODE_ID overwrites the plate of an earlier one.
                            while(idx < itemList.getLength()) {
                                // EVT_CD 가 1 인 항목만 정류장 ID -> 차량 번호로 담는다
                                if(Integer.parseInt(NetworkHelper.getTagValue(itemList.item(idx), "EVT_CD", 2)) == 1) {
                                    Node n = itemList.item(idx);
                                    String k = NetworkHelper.getTagValue(itemList.item(idx), "BUS_NODE_ID", 1);
                                    String v = NetworkHelper.getTagValue(n, "PLATE_NO", 1);
                                    result.put(k, v);
                                }
                                ++idx;
                            }
                        } else {
                            result = new HashMap<>();
                        }
                    }
                }
                return result;
            }
        }
    }
    @Override
    public void onProgressUpdate(Object[] progress) {
        int i = this.kind;
        switch (i) {
            case 2:
                super.onProgressUpdate(progress);
                TrainFragment trainFragment = (TrainFragment) this.target;
                // Codes that arrive after the fragment stops being resumed are dropped.
                if (trainFragment.resumed) {
                    int code = (int) ((Integer[]) progress)[0];
                    // Code 1 ends a successful refresh: countdown restarts from refreshInterval,
                    // the adapter shows the arrivals posted before this code, and the spinner
                    // stops.
                    if(code == 1) {
                        trainFragment.statusText.setText("");
                        trainFragment.countdown = trainFragment.refreshInterval;
                        trainFragment.waiting = false;
                        trainFragment.adapter.notifyDataSetChanged();
                        trainFragment.swipeRefresh.setRefreshing(false);
                        trainFragment.finished = false;
                    } else {
                        if(code == 2) {
                            trainFragment.statusText.setText(trainFragment.countdown + "초 후 새로고침");
                        } else if(code == 3) {
                            // 10000 is above the 100 ceiling of the countdown branch, so the
                            // polling loop does not tick while the request is out.
                            trainFragment.countdown = 10000;
                            trainFragment.statusText.setText("데이터 받는 중");
                            trainFragment.holder.arrivals.clearItem();
                            trainFragment.adapter.notifyDataSetChanged();
                            trainFragment.swipeRefresh.setRefreshing(true);
                            trainFragment.waiting = true;
                            trainFragment.finished = false;
                        } else if(code == 4) {
                            Toast toast = Toast.makeText(trainFragment.getActivity().getApplicationContext().getApplicationContext(), "서버가 응답하지 않습니다.", Toast.LENGTH_SHORT);
                            toast.show();
                            trainFragment.countdown = trainFragment.refreshInterval;
                            trainFragment.swipeRefresh.setRefreshing(false);
                            trainFragment.finished = true;
                        } else {
                            trainFragment.countdown = trainFragment.refreshInterval;
                            trainFragment.swipeRefresh.setRefreshing(false);
                            trainFragment.finished = true;
                        }
                    }
                }
                return;
            case 3:
                super.onProgressUpdate((Integer[]) progress);
                return;
            default:
                super.onProgressUpdate(progress);
                return;
        }
    }
    @Override // android.os.AsyncTask
    public final void onPostExecute(Object object) {
        int i = this.kind;
        Object target = this.target;
        int page;
        switch (i) {
            case 0:
                LostBusActivity activity = ((LostBusActivity) target);
                // object is null for this kind, so the Integer cast passes.
                super.onPostExecute((Integer) object);
                activity.setProgressBarIndeterminateVisibility(false);
                // The adapter is told only while the activity is visible; the items were added
                // either way.
                if(activity.isVisible) {
                    activity.adapter.notifyDataSetChanged();
                }
                // mode is read and then advanced, and a new task follows while the old value is
                // below 6; a chain whose mode starts at 1 fetches pages 1 to 6 and stops.
                page = activity.mode++;
                if(page < 6) {
                    new FetchTask(activity, 0).execute(new Integer[0]);
                }
                return;
            case 1:
                LostTrain t = ((LostTrain) target);
                super.onPostExecute((Integer) object);
                t.setProgressBarIndeterminateVisibility(false);
                if(t.isVisible) {
                    t.adapter.notifyDataSetChanged();
                }
                page = t.mode++;
                // Same chaining with a limit of 3: starting from mode 1, pages 1 to 3 are fetched.
                if(page < 3) {
                    new FetchTask(t, 1).execute(new Integer[0]);
                }
                return;
            case 2:
                super.onPostExecute(0);
                TrainFragment trainFragment = (TrainFragment) target;
                // polling was set in onPreExecute and turns false once the loop has returned.
                trainFragment.polling = false;
                return;
            default:
                HashMap platesByNode = (HashMap) object;
                BusRouteFragment routeFragment = (BusRouteFragment) target;
                RouteStopList stops = routeFragment.routeModel.routeInfo;
                ArrayList<RouteNodeItem> items = (ArrayList<RouteNodeItem>) stops.items;
                // Walks every stop; stops absent from the map keep the cleared values set in
                // onPreExecute.
                for (int idx = 0; idx < items.size(); idx++) {
                    if (platesByNode.containsKey((items.get(idx)).nodeId)) {
                        String plateNo = (String) platesByNode.get((items.get(idx)).nodeId);
                        RouteNodeItem n = items.get(idx);
                        NodeInfo nodeInfo = stops.info;
                        boolean registered;
                        // An empty plate is never looked up and counts as not registered;
                        // otherwise registered is true when hasRows reports rows in
                        // BusRegUri.CONTENT_URI for that plate with bus_type 2.
                        if (plateNo.equals("")) {
                            registered = false;
                        } else {
                            ContentResolver resolver = nodeInfo.context.getContentResolver();
                            registered = BusRepository.hasRows(resolver.query(BusRegUri.CONTENT_URI, null, "plate_no = ? AND bus_type = 2", new String[]{plateNo}, null));
                        }
                        // hasBus is set for every stop found in the map, even when its plate is
                        // empty.
                        n.hasBus = true;
                        n.registered = registered;
                        n.plateNo = plateNo;
                    }
                }
                // The adapter is notified only when routeList exists; the flags and spinner are
                // reset either way.
                if(routeFragment.routeList != null) {
                    routeFragment.routeAdapter.notifyDataSetChanged();
                }
                routeFragment.fetching = false;
                routeFragment.loaded = true;
                routeFragment.swipeRefresh.setRefreshing(false);
                return;
        }
    }
    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        int i = this.kind;
        boolean active = true;
        switch (i) {
            case 0:
                super.onPreExecute();
                LostBusActivity activity = ((LostBusActivity) this.target);
                // The indeterminate progress indicator stays on until onPostExecute hides it.
                activity.setProgressBarIndeterminateVisibility(true);
                return;
            case 1:
                super.onPreExecute();
                LostTrain t = ((LostTrain) this.target);
                t.setProgressBarIndeterminateVisibility(true);
                return;
            case 2:
                super.onPreExecute();
                TrainFragment trainFragment = ((TrainFragment) this.target);
                // Each run starts from a full refreshInterval countdown, and setting polling lets
                // the loop in doInBackground run.
                trainFragment.countdown = trainFragment.refreshInterval;
                trainFragment.polling = active;
                return;
            default:
                super.onPreExecute();
                BusRouteFragment busRouteFragment = ((BusRouteFragment) this.target);
                busRouteFragment.swipeRefresh.setRefreshing(active);
                busRouteFragment.fetching = active;
                RouteStopList stops = busRouteFragment.routeModel.routeInfo;
                ArrayList<RouteNodeItem> items = (ArrayList<RouteNodeItem>) stops.items;
                // Every stop's bus data is wiped before the request, so stops without a bus in the
                // new result show none.
                for (int j = 0; j < items.size(); j++) {
                    RouteNodeItem item = items.get(j);
                    item.plateNo = "";
                    item.hasBus = false;
                    item.registered = false;
                }
                busRouteFragment.routeAdapter.notifyDataSetChanged();
                return;
        }
    }
}
