/*
 * Pairs two untyped slots, payload and state, with an int kind, and each method casts the slots to
 * the types its job needs. A method therefore works only on an instance built with matching
 * contents; otherwise the cast or a null dereference throws. The uses shown include an ad-request
 * sender with a Hashtable response cache and ViewHolder animation records. Others are a runnable
 * queue, action-mode and font callbacks, ConstraintSet XML parsing, CardView padding and an
 * HTTP/1.x stream codec over a ConnectionStream. kind is read only by toString; the int
 * constructor switches on its argument to choose the collections.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;
import android.view.ActionMode;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.cardview.widget.CardView;

import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.WeakHashMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import androidx.appcompat.view.SupportActionModeWrapper.CallbackWrapper;
import appcompat.ActivityDelegate;
import appcompat.FadeOutListener;
import bufio.BufferUtil;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import common.Headers;
import constraints.AttributeParser;
import constraints.ConstraintEntry;
import constraints.ConstraintSetModel;
import core.HttpAddress;
import core.HttpProtocol;
import core.HttpRequest;
import core.HttpResponse;
import core.RequestLine;
import dispatch.DispatchRunnable;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;
import fontrequest.FontResult;
import androidx.core.graphics.Insets;
import internal.InternalAccess;
import logging.Logger2;
import recycler.HolderRecord;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import transport.BodySource;
import transport.ChunkedSource;
import transport.ConnectionStream;
import transport.HeaderUtils;
import transport.HttpExchange;
import transport.StreamCodec;
import transport.StreamingBody;
import transport.UnknownLengthSource;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class MultiHolder implements StreamCodec, OnCompleteListener {
    public static MultiHolder primary;
    public static MultiHolder secondary;
    /**
     * Fixed at construction. Apart from toString, no method checks it before casting the slots.
     */
    public final int kind;
    public Object payload;
    public Object state;

    public MultiHolder(int kind, Object payload, Object state) {
        this.kind = kind;
        this.payload = payload;
        this.state = state;
    }

    /**
     * The Animator goes into state and the Animation into payload, both with kind 2, so which slot
     * is non-null tells the two apart.
     */
    public MultiHolder(Animator animator) {
        this.kind = 2;
        this.payload = null;
        this.state = animator;
    }

    public MultiHolder(Animation animation) {
        this.kind = 2;
        this.payload = animation;
        this.state = null;
    }

    /**
     * payload is left null; setCardPadding reads the card from state.
     */
    public MultiHolder(CardView card) {
        this.kind = 10;
        this.state = card;
    }

    /**
     * Kind 5 gets the record map plus the LongSparseArray that addPendingInfo, consumeInfo and removeInfo
     * use; every other kind gets two SparseIntArrays.
     */
    public MultiHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5: {
                this.payload = new SimpleArrayMap();
                this.state = new LongSparseArray();
                break;
            }
            default: {
                this.payload = new SparseIntArray();
                this.state = new SparseIntArray();
                break;
            }
        }
    }

    /**
     * Leaves both slots null; the boolean only selects this overload.
     */
    public MultiHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * The argument order is state, payload, kind, the reverse of the first constructor.
     */
    public MultiHolder(Object state, Object payload, int kind, boolean unused) {
        this.kind = kind;
        this.state = state;
        this.payload = payload;
    }

    /**
     * Records a request's outcome under key in the holder's Hashtable and creates the table on
     * first use. A new entry starts with retry count 0, a 60-second ttl and the current time. For
     * status 300, a previous entry's count moves up by one until it reaches 3 and then wraps: 0
     * becomes 1, 2 becomes 3 and 3 becomes 0. Any exception, such as state holding another type,
     * is swallowed.
     */
    public static void cacheResponse(MultiHolder holder, String key, int status) {
        try {
            // Casting null succeeds, so a null state reaches this check and is replaced before
            // use.
            if (((Hashtable) holder.state) == null) {
                holder.state = new Hashtable<>();
            }

            CachedResult entry = new CachedResult();
            entry.retryCount = 0;
            entry.ttlSeconds = 60;
            entry.status = status;
            entry.requestedAt = new Date();
            if (status == 300) {
                CachedResult previous = (CachedResult) ((Hashtable) holder.state).get(key);
                if (previous != null) {
                    int retryCount = previous.retryCount;
                    if (retryCount < 3) {
                        entry.retryCount = retryCount + 1;
                    } else {
                        entry.retryCount = 0;
                    }
                }
            }

            ((Hashtable) holder.state).put(key, entry);
        } catch (Exception e) {
        }
    }

    /**
     * Counts the rows that items fill at perRow per row. When perRow is 1 or more, the result
     * equals count / perRow rounded down. For count 5 and perRow 2, rows close after the 2nd and
     * 4th items, column ends at 1, and 2 is returned. The else branch and the final +1 fire only
     * when perRow is 0 or less; each item then adds a row and one more is added, giving count + 1.
     */
    public static int countWraps(int count, int perRow) {
        int column = 0;
        int rows = 0;
        for (int i = 0; i < count; i++) {
            if (++column == perRow) {
                rows++;
                column = 0;
            } else if (column > perRow) {
                rows++;
                column = 1;
            }
        }

        return column + 1 > perRow ? rows + 1 : rows;
    }

    /**
     * Runs on any completion, whether success, failure or cancellation. payload must hold the
     * TaskCompletionSource and state the zaad instance.
     */
    @Override
    public void onComplete(Task task) {
        ((zaad) this.state).b.remove((TaskCompletionSource) this.payload);
    }

    /**
     * Builds an ad request from the JSON fields and either answers it from the response cache or
     * sends it asynchronously. The query starts from the config manager's builder for the Context
     * in payload. It then adds key, type, prod, width, height, an optional house=Y and the three
     * e_ values. The md5 of the full URL is the cache key, and the response handler receives this
     * holder, the JSON and that key. state must already hold a Hashtable here, unlike in
     * cacheResponse.
     */
    public void sendAdRequest(JSONObject object) {
        try {
            // Any missing field makes get, getInt or getString throw. That lands in the catch
            // block, which reports error 100 if the listener can be read.
            AdListener listener = (AdListener) object.get("adListener");
            String url = object.getString("url");
            String mediaKey = object.getString("mediaKey");
            int type = object.getInt("type");
            int prod = object.getInt("prod");
            int width = object.getInt("width");
            int height = object.getInt("height");
            if (url == null || mediaKey == null || listener == null) {
                return;
            }

            Uri.Builder builder = AdlibConfigManager.getInstance().buildRequestParams((Context) this.payload);
            builder.appendQueryParameter("key", mediaKey);
            builder.appendQueryParameter("type", "" + type);
            builder.appendQueryParameter("prod", "" + prod);
            builder.appendQueryParameter("width", "" + width);
            builder.appendQueryParameter("height", "" + height);
            // isNull guards against an absent or JSON-null flag, so house ads must be asked for
            // explicitly.
            if (!object.isNull("isHouseAd") && object.getBoolean("isHouseAd")) {
                builder.appendQueryParameter("house", "Y");
            }

            builder.appendQueryParameter("e_client", object.getString("eClient"));
            builder.appendQueryParameter("e_load", object.getString("eLoad"));
            builder.appendQueryParameter("e_auto", object.getString("eAuto"));
            // requestUrl only feeds the cache key; the request itself is sent from url and
            // builder.
            String requestUrl = url + "?" + builder.build().getEncodedQuery();
            Logger2.getInstance().debug(MultiHolder.class, "send() url >> ".concat(url));
            AdlibConfigManager.getInstance();
            String cacheKey = AdlibConfigManager.md5(requestUrl);

            AdResponseHandler handler = new AdResponseHandler(this, object, cacheKey);
            if (((Hashtable) this.state).containsKey(cacheKey)) {
                CachedResult cached = (CachedResult) ((Hashtable) this.state).get(cacheKey);
                Date now = new Date();
                // A cached 300 is answered with onError for RETRY_DELAYS[retryCount] seconds after
                // it was recorded. After that window the entry is kept and the request is sent
                // again.
                if (cached.status == 300) {
                    // retried responses back off by the configured delay for their retry count
                    if (cached.requestedAt.getTime() >= now.getTime() - CachedResult.RETRY_DELAYS[cached.retryCount] * 1000) {
                        listener.onError(cached.status);
                        return;
                    }
                } else {
                    // Any other status is answered from cache for ttlSeconds. With a ttl of 60, an
                    // entry made 30 s ago returns its status to onError; at 61 s it is removed and
                    // the request goes out.
                    if (cached.requestedAt.getTime() >= now.getTime() - cached.ttlSeconds * 1000) {
                        listener.onError(cached.status);
                        return;
                    }
                    ((Hashtable) this.state).remove(cacheKey);
                }
            }

            // The request runs asynchronously; the result reaches the listener through
            // AdResponseHandler.
            new AsyncHttpRequest(handler).enqueue(url, builder, 1);
            return;
        } catch (Exception e) {
            // The listener is looked up again inside its own try, so a second failure here is
            // ignored and the original error is still logged.
            try {
                AdListener adListener = (AdListener) object.get("adListener");
                if (adListener != null) {
                    adListener.onError(100);
                }
            } catch (Exception ignored) {
            }

            Logger2.getInstance().error(MultiHolder.class, "[send] e:" + e.toString() + ", msg:" + e.getMessage());
        }
    }

    /**
     * Stores post-layout info for a holder. It reuses the holder's record or takes one from the
     * pool, and sets bit 8, the bit that consumeInfo(holder, 8) checks.
     */
    public void addPendingInfo(ViewHolder holder, ViewBounds info) {
        SimpleArrayMap records = (SimpleArrayMap) this.payload;
        HolderRecord record = (HolderRecord) records.getOrDefault(holder, null);
        if (record == null) {
            record = HolderRecord.obtain();
            records.put(holder, record);
        }

        record.postInfo = info;
        record.flags |= 8;
    }

    /**
     * Takes the first Runnable queued in state, records it in payload and starts it on a new
     * thread, so one call starts at most one task. Locking on the state list serialises concurrent
     * drains. A null entry is removed and skipped. If starting the thread runs out of memory, the
     * runnable is removed from payload, so it is no longer queued or recorded. Other exceptions
     * are swallowed.
     */
    public void drainTaskQueue() {
        synchronized ((ArrayList) this.state) {
            Runnable runnable = null;
            try {
                if (((ArrayList) this.state).isEmpty()) {
                    return;
                }

                runnable = (Runnable) ((ArrayList) this.state).get(0);
                ((ArrayList) this.state).remove(0);
                if (runnable != null) {
                    ((ArrayList) this.payload).add(runnable);
                    new Thread(runnable).start();
                }
            } catch (OutOfMemoryError e) {
                ((ArrayList) this.payload).remove(runnable);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only the payload array is cleared; state keeps its entries.
     */
    public void clearSparse() {
        ((SparseIntArray) this.payload).clear();
    }

    /**
     * The wrapped callback finishes first, then the delegate's action-mode UI is torn down. A
     * pending popup show is unposted, and any running fade is cancelled before a new fade to alpha
     * 0 starts, so two animations never drive the view at once. The new animator is stored in
     * fadeAnim so a later call can cancel it. Finally actionMode is cleared, insets are
     * re-requested on the sub-decor and the back-callback state is updated.
     */
    public void onDestroyActionMode2(androidx.appcompat.view.ActionMode mode) {
        CallbackWrapper wrapper = (CallbackWrapper) this.payload;
        wrapper.onDestroyActionMode(mode);
        ActivityDelegate delegate = (ActivityDelegate) this.state;
        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }

        if (delegate.actionModeView != null) {
            ViewPropertyAnimatorCompat previous = delegate.fadeAnim;
            if (previous != null) {
                previous.cancel();
            }

            ViewPropertyAnimatorCompat fade = ViewCompat.animate(delegate.actionModeView);
            fade.alpha(0.0F);
            delegate.fadeAnim = fade;
            fade.setListener(new FadeOutListener(this, 2));
        }

        delegate.actionMode = null;
        ViewGroup group = delegate.subDecor;
        ViewCompat.requestApplyInsets(group);
        delegate.updateBackCallbackState();
    }

    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        // The sub-decor's insets are re-requested on every prepare. The wrapped callback's result
        // is then returned unchanged.
        ViewGroup group = ((ActivityDelegate) this.state).subDecor;
        ViewCompat.requestApplyInsets(group);
        CallbackWrapper wrapper = (CallbackWrapper) this.payload;
        // The wrapper caches the wrapped menu per native menu, so repeated prepare calls hand the
        // callback the same wrapper.
        return wrapper.onPrepareActionMode(mode, menu);
    }

    /**
     * Moves the result onto the handler's thread. Result code 0 posts the typeface to the callback
     * as DispatchRunnable kind 4; any other code posts that code as kind 3.
     */
    public void onTypefaceLoaded(FontResult result) {
        Handler handler = (Handler) this.state;
        FontRequestCallback callback = (FontRequestCallback) this.payload;
        int resultCode = result.resultCode;
        if (resultCode == 0) {
            Typeface typeface = result.typeface;
            handler.post(new DispatchRunnable(4, callback, typeface));
            return;
        }

        handler.post(new DispatchRunnable(3, callback, resultCode));
    }

    /**
     * Scans the element's attributes for id. At the first one found, it parses the element's
     * children into a new ConstraintSetModel and stores it in the SparseArray in state under that
     * id. A value containing '/' is resolved by its name after the slash, and an unknown name
     * yields 0 from getIdentifier. A value without '/' is parsed from its second character on, so
     * "#12" gives 12. A one-character value logs an error and keeps -1. Without an id attribute,
     * nothing is stored.
     */
    public void parseConstraintSet(Context context, XmlResourceParser parser) {
        ConstraintSetModel set = new ConstraintSetModel();
        int attributeCount = parser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (!"id".equals(parser.getAttributeName(i))) {
                continue;
            }

            String attributeValue = parser.getAttributeValue(i);
            int identifier;
            if (attributeValue.contains("/")) {
                String name = attributeValue.substring(attributeValue.indexOf('/') + 1);
                identifier = context.getResources().getIdentifier(name, "id", context.getPackageName());
            } else {
                identifier = -1;
            }

            if (identifier == -1) {
                if (attributeValue.length() > 1) {
                    identifier = Integer.parseInt(attributeValue.substring(1));
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
            }

            try {
                int eventType = parser.getEventType();
                ConstraintEntry constraint = null;
                // Event codes follow XmlPullParser: 0 is the start of the document, 1 its end, 2 a
                // start tag and 3 an end tag. The loop starts at the current event and stops at
                // the end of the document or at the ConstraintSet end tag.
                for (; eventType != 1; eventType = parser.next()) {
                    if (eventType == 0) {
                        parser.getName();
                    } else if (eventType == 2) {
                        // Constraint, Guideline and Barrier open a new entry and replace any open
                        // one. Layout, Motion, PropertySet, Transform and CustomAttribute fill the
                        // open entry and throw if none is open. Other tags are ignored.
                        switch (parser.getName()) {
                            case "Layout":
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraint.layout.load(context, Xml.asAttributeSet(parser));
                                break;
                            case "Motion":
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraint.motion.load(context, Xml.asAttributeSet(parser));
                                break;
                            case "PropertySet":
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraint.propertySet.load(context, Xml.asAttributeSet(parser));
                                break;
                            case "Transform":
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraint.transform.load(context, Xml.asAttributeSet(parser));
                                break;
                            case "Guideline":
                                constraint = ConstraintSetModel.createConstraint(context, Xml.asAttributeSet(parser));
                                constraint.layout.isGuideline = true;
                                break;
                            case "Barrier":
                                constraint = ConstraintSetModel.createConstraint(context, Xml.asAttributeSet(parser));
                                constraint.layout.helperType = 1;
                                break;
                            case "CustomAttribute":
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                AttributeParser.parse(context, parser, constraint.customAttributes);
                                break;
                            case "Constraint":
                                constraint = ConstraintSetModel.createConstraint(context, Xml.asAttributeSet(parser));
                                break;
                            default:
                                break;
                        }
                    } else if (eventType == 3) {
                        String name = parser.getName();
                        if ("ConstraintSet".equals(name)) {
                            // This break leaves the for loop, not a switch, at the set's own end
                            // tag.
                            break;
                        }

                        // An end tag named Constraint or Guideline, in any case, commits the
                        // current entry, keyed by its viewId.
                        if (name.equalsIgnoreCase("Constraint") || name.equalsIgnoreCase("Guideline")) {
                            set.constraints.put(constraint.viewId, constraint);
                            constraint = null;
                        }
                    }
                }
            } catch (XmlPullParserException e) {
                // After a parse error, the partly filled set is still stored under the id.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            ((SparseArray) this.state).put(identifier, set);
            // Returning here means attributes after the first id are not examined.
            return;
        }
    }

    /**
     * Clears one flag bit on a holder's record and returns the matching info: 4 returns preInfo
     * and 8 returns postInfo. Any other flag that is set is cleared and then throws. Returns null
     * when the holder has no record or the bit is clear. For example, flags 12 with flag 4 leave
     * 8, return preInfo and keep the record; a later call with flag 8 leaves 0 and recycles it.
     */
    public ViewBounds consumeInfo(ViewHolder holder, int flag) {
        SimpleArrayMap records = (SimpleArrayMap) this.payload;
        int index = records.indexOfKey(holder);
        if (index >= 0) {
            HolderRecord record = (HolderRecord) records.valueAt(index);
            if (record != null) {
                int flags = record.flags;
                if ((flags & flag) != 0) {
                    int remaining = record.flags = flags & ~flag;
                    ViewBounds info;
                    if (flag == 4) {
                        info = record.preInfo;
                    } else {
                        if (flag != 8) {
                            throw new IllegalArgumentException("Must provide flag PRE or POST");
                        }
                        info = record.postInfo;
                    }

                    // Once neither bit 4 nor bit 8 remains, the record is removed and its fields
                    // are cleared for pool reuse. info was read beforehand, so it is still
                    // returned.
                    if ((remaining & 12) == 0) {
                        records.removeAt(index);
                        record.flags = 0;
                        record.preInfo = null;
                        record.postInfo = null;
                        HolderRecord.pool.release(record);
                    }

                    return info;
                }
            }
        }

        return null;
    }

    /**
     * Clears bit 1 only; bits 4 and 8 and the stored info stay.
     */
    public void clearPreFlag(ViewHolder holder) {
        HolderRecord record = (HolderRecord) ((SimpleArrayMap) this.payload).getOrDefault(holder, null);
        if (record == null) {
            return;
        }

        record.flags &= ~1;
    }

    /**
     * Drops the holder from both structures. The LongSparseArray is searched by identity from the
     * end and only the last matching slot is removed. The holder's record, if any, is then cleared
     * and returned to the pool.
     */
    public void removeInfo(ViewHolder holder) {
        LongSparseArray holders = (LongSparseArray) this.state;
        for (int i = holders.size() - 1; i >= 0; --i) {
            if (holder != holders.valueAt(i)) {
                continue;
            }

            holders.removeAt(i);
            break;
        }

        HolderRecord record = (HolderRecord) ((SimpleArrayMap) this.payload).remove(holder);
        if (record != null) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            HolderRecord.pool.release(record);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 9:
                // Kind 9 holds lower Insets in payload and upper Insets in state.
                return "Bounds{lower=" + (Insets) this.payload + " upper=" + (Insets) this.state + "}";
            default:
                return super.toString();
        }
    }

    /**
     * CardView keeps its shadow bounds and its own padding setter private and pads itself as shadow
     * plus content padding; setting its content padding again makes it apply that padding anew.
     */
    public void setCardPadding(int left, int top, int right, int bottom) {
        CardView card = (CardView) this.state;
        Rect padding = new Rect(card.getContentPaddingLeft(), card.getContentPaddingTop(), card.getContentPaddingRight(), card.getContentPaddingBottom());
        card.setContentPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    /**
     * Decides what happens to the connection after a request. With keep-alive, idleAction becomes
     * 1, and a stream already in phase 0 hands its connection straight back to the pool with
     * idleAction reset to 0. Without it, idleAction becomes 2, and a phase-0 stream moves to phase
     * 6 and closes its socket at once. In any other phase, only idleAction is recorded.
     */
    @Override
    public void finishRequest() throws IOException {
        ConnectionStream stream = (ConnectionStream) this.state;
        if (this.isKeepAlive()) {
            stream.idleAction = 1;
            if (stream.phase == 0) {
                stream.idleAction = 0;
                InternalAccess.instance.recycle(stream.pool, stream.connection);
            }

            return;
        }

        stream.idleAction = 2;
        if (stream.phase == 0) {
            stream.phase = 6;
            stream.connection.socket.close();
        }
    }

    @Override
    public void flushStream() {
        ((ConnectionStream) this.state).sink.flush();
    }

    /**
     * Keep-alive holds only if neither the request nor the response carries Connection: close,
     * compared case-insensitively, and the stream is not in phase 6. It throws if no response
     * exists yet, unless the request already says close.
     */
    @Override
    public boolean isKeepAlive() {
        HttpExchange exchange = (HttpExchange) this.payload;
        if (!"close".equalsIgnoreCase(exchange.userRequest.headers.get("Connection"))) {
            HttpResponse response = exchange.userResponse;
            if (response == null) {
                throw new IllegalStateException();
            }

            if (!"close".equalsIgnoreCase(response.header("Connection")) && ((ConnectionStream) this.state).phase != 6) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the HTTP/1.x request line and hands it, with the headers, to the stream. It may run
     * only once per exchange, because sentRequestMillis must still be -1. A non-https URL sent
     * through an HTTP proxy uses the URL's string form as the target; every other request uses
     * RequestLine.requestPath. HTTP_1_0 writes "HTTP/1.0" and every other protocol writes
     * "HTTP/1.1".
     */
    @Override
    public void writeRequestHead(HttpRequest request) {
        HttpExchange exchange = (HttpExchange) this.payload;
        if (exchange.sentRequestMillis != -1L) {
            throw new IllegalStateException();
        }

        exchange.sentRequestMillis = System.currentTimeMillis();
        Proxy.Type proxyType = exchange.connection.route.proxy.type();
        HttpProtocol protocol = exchange.connection.protocol;
        StringBuilder builder = new StringBuilder();
        String method = request.method;
        HttpAddress url = request.url;
        builder.append(method);
        builder.append(' ');
        if (!url.scheme.equals("https") && proxyType == Proxy.Type.HTTP) {
            builder.append(url);
        } else {
            builder.append(RequestLine.requestPath(url));
        }

        String requestLine = builder.append(' ').append(protocol == HttpProtocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1").toString();
        ((ConnectionStream) this.state).writeRequest(request.headers, requestLine);
    }

    /**
     * Delegates directly to the stream's own response reader.
     */
    @Override
    public HttpResponse readResponseHeaders() {
        return ((ConnectionStream) this.state).readResponse();
    }

    /**
     * Chooses the body reader. No body gives a fixed length of 0. Chunked Transfer-Encoding is
     * checked before Content-Length, so it wins when both are present. A known length gives a
     * fixed-length source of that size, and anything else gives an UnknownLengthSource. The
     * chunked and unknown-length readers need phase 4 and move it to 5, throwing with the current
     * phase otherwise. The source is buffered and paired with the response headers.
     */
    @Override
    public StreamingBody openResponseBody(HttpResponse response) {
        ConnectionStream stream = (ConnectionStream) this.state;
        boolean hasBody = HttpExchange.hasBody(response);
        Headers headers = response.headers;
        BodySource source;
        if (!hasBody) {
            source = stream.newFixedLengthSource(0L);
        } else if ("chunked".equalsIgnoreCase(response.header("Transfer-Encoding"))) {
            HttpExchange exchange = (HttpExchange) this.payload;
            if (stream.phase != 4) {
                throw new IllegalStateException("state: " + stream.phase);
            }

            stream.phase = 5;
            source = new ChunkedSource(stream, exchange);
        } else {
            // -1 marks a response without a usable Content-Length, which falls through to the
            // unknown-length reader.
            long contentLength = HeaderUtils.contentLength(headers);
            if (contentLength != -1L) {
                source = stream.newFixedLengthSource(contentLength);
            } else {
                if (stream.phase != 4) {
                    throw new IllegalStateException("state: " + stream.phase);
                }

                stream.phase = 5;
                source = new UnknownLengthSource(stream);
            }
        }

        return new StreamingBody(headers, BufferUtil.buffer(source));
    }

}
