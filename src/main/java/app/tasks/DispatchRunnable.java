/*
 * Packs many small callbacks into a single Runnable type: the constructor stores a target and a
 * numeric code, and run() casts target to the type that code expects and performs one short action
 * on it. Code 0 runs a loop that closes expired or surplus connections from a ConnectionPool until
 * the pool is empty. The other codes act on views, menus, preferences, a timetable screen and task
 * listeners. No state lives in this class itself: each case reads and writes fields of its target,
 * and cases 12, 13 and 15 keep going by posting a runnable again after each pass.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import recycler.ChangeRecord;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator;
import recycler.MoveRecord;
import recycler.PendingBatchRunner;
import recycler.PendingItemAnimator;
import recycler.RemoveAnimationListener;
import recycler.ScrollbarFader;

import com.norriro.TrainTimeTableActivity;
import com.norriro.TrainViewActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.internal.appset.zzl;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import actionbar.ToolbarMenuHost;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.ListIterator;
import java.util.WeakHashMap;

import widget.HoverListView;

import androidx.core.view.ViewCompat;

import app.transit.StationListFragment;
import app.busroute.ArrivalRecord;
import app.data.TrainTimeUri;
import app.util.ActivityLauncher;

import autoscroll.ListAutoScroller;
import androidx.core.widget.ListViewCompat;
import autoscroll.ScrollRamp;
import callbacks.CancelNotifier;
import androidx.customview.widget.ViewDragHelper;
import graphics.RefreshDrawable;
import androidx.appcompat.view.menu.MenuBuilder;
import sheet.SettleTracker;
import support.Closeables;

import unnamed.DeferredResult;

/**
 * Runs one of several small deferred tasks against {@code target}, chosen by {@code taskType}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0 runs the expiry loop for a ConnectionPool, and any value without
     * its own case treats target as a Runnable.
     */
    public final int taskType;
    /**
     * Cast in run() to the type that taskType expects, such as ConnectionPool for 0 or
     * RecyclerView for 3. Pairing a code with a target of another type makes run() fail with
     * ClassCastException.
     */
    public final Object target;

    public DispatchRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    /**
     * Invoked for code 14. It reads the listener and calls onCanceled while holding the target's
     * lock, so other code that synchronizes on that lock cannot run between the read and the call.
     * A null listener means nothing happens.
     */
    private final void notifyCanceled() {
        synchronized (((CancelNotifier) this.target).lock) {
            OnCanceledListener listener = (OnCanceledListener) ((CancelNotifier) this.target).listener;
            if (listener != null) {
                listener.onCanceled();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any non-zero code goes through the switch; 0 falls to the pool-expiry loop in the else
        // branch.
        if (this.taskType != 0) {
            switch (this.taskType) {
                case 1:
                    try {
                        ((androidx.fragment.app.FragmentActivity) this.target).onBackPressed();
                    } catch (IllegalStateException e) {
                        // Only an exception whose message matches the state-saved text exactly is
                        // swallowed, so a back press run after onSaveInstanceState is dropped
                        // quietly. TextUtils.equals also copes with a null message, and every
                        // other IllegalStateException is rethrown.
                        if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                            throw e;
                        }
                    }
                    return;
                case 2: {
                    ScrollbarFader fader = (ScrollbarFader) this.target;
                    ValueAnimator valueAnimator = fader.fadeAnimator;
                    int state = fader.animationState;
                    // State 1 has an animation in progress, which is cancelled first. State 2
                    // starts the fade directly, and any other state, including 3, returns
                    // untouched.
                    if (state == 1) {
                        valueAnimator.cancel();
                    } else if (state != 2) {
                        return;
                    }
                    fader.animationState = 3;
                    // The fade starts from the animator's current value, so a cancelled animation
                    // continues down to 0 from where it stopped; a value of 0.6, for example,
                    // animates to 0 over 500 ms.
                    valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                    valueAnimator.setDuration(500);
                    valueAnimator.start();
                    return;
                }
                case 3: {
                    // Flushes the pending lists of a PendingItemAnimator in the order removals,
                    // then moves and changes, then additions. Nothing happens when the
                    // RecyclerView has no item animator or when all four lists are empty.
                    RecyclerView recyclerView = (RecyclerView) this.target;
                    ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                    if (itemAnimator != null) {
                        PendingItemAnimator animator = (PendingItemAnimator) itemAnimator;
                        ArrayList<ViewHolder> removals = animator.pendingRemovals;
                        boolean noRemovals = removals.isEmpty();
                        ArrayList<MoveRecord> moves = animator.pendingMoves;
                        boolean noMoves = moves.isEmpty();
                        ArrayList<ChangeRecord> changes = animator.pendingChanges;
                        boolean noChanges = changes.isEmpty();
                        ArrayList<ViewHolder> additions = animator.pendingAdditions;
                        boolean noAdditions = additions.isEmpty();
                        if (!noRemovals || !noMoves || !noAdditions || !noChanges) {
                            // Removals start at once: each holder is recorded in removeAnimations
                            // while its view fades to alpha 0 over the remove duration, with a
                            // RemoveAnimationListener built from the animator, holder, animation
                            // and view.
                            for (ViewHolder holder : removals) {
                                View view = holder.itemView;
                                ViewPropertyAnimator animate = view.animate();
                                animator.removeAnimations.add(holder);
                                animate.setDuration(animator.getRemoveDuration()).alpha(0.0f).setListener(new RemoveAnimationListener(animator, holder, animate, view)).start();
                            }
                            removals.clear();
                            if (!noMoves) {
                                // Pending moves are copied into a new batch, registered in
                                // moveBatches, and the pending list is cleared, so moves queued
                                // while this batch waits start a fresh batch.
                                ArrayList<MoveRecord> moveBatch = new ArrayList<>();
                                moveBatch.addAll(moves);
                                animator.moveBatches.add(moveBatch);
                                moves.clear();
                                Runnable moveRunner = new PendingBatchRunner(animator, moveBatch, 0);
                                // Moves wait for removals to finish: with none they run now,
                                // otherwise the runner is posted on the first moved view after the
                                // remove duration. moveBatch holds at least one record here
                                // because noMoves was false.
                                if (noRemovals) {
                                    moveRunner.run();
                                } else {
                                    View movedView = moveBatch.get(0).holder.itemView;
                                    ViewCompat.postOnAnimationDelayed(movedView, moveRunner, animator.getRemoveDuration());
                                }
                            }
                            if (!noChanges) {
                                // Changes are batched and delayed the same way as moves, through
                                // changeBatches and a runner built with kind 1.
                                ArrayList<ChangeRecord> changeBatch = new ArrayList<>();
                                changeBatch.addAll(changes);
                                animator.changeBatches.add(changeBatch);
                                changes.clear();
                                Runnable changeRunner = new PendingBatchRunner(animator, changeBatch, 1);
                                if (noRemovals) {
                                    changeRunner.run();
                                } else {
                                    View changedView = changeBatch.get(0).holder.itemView;
                                    ViewCompat.postOnAnimationDelayed(changedView, changeRunner, animator.getRemoveDuration());
                                }
                            }
                            if (!noAdditions) {
                                ArrayList<ViewHolder> additionBatch = new ArrayList<>();
                                additionBatch.addAll(additions);
                                animator.additionBatches.add(additionBatch);
                                additions.clear();
                                Runnable additionRunner = new PendingBatchRunner(animator, additionBatch, 2);
                                // Additions run at once only when nothing else is pending;
                                // otherwise they wait for removals and then for the longer of
                                // moves and changes.
                                if (noRemovals && noMoves && noChanges) {
                                    additionRunner.run();
                                } else {
                                    long moveDelay = 0;
                                    long removeDelay = noRemovals ? 0 : animator.getRemoveDuration();
                                    long moveDuration = noMoves ? 0 : animator.getMoveDuration();
                                    long changeDelay = noChanges ? 0 : animator.getChangeDuration();
                                    if (!noMoves) {
                                        moveDelay = moveDuration;
                                    }
                                    // For example, with removals, moves and changes all pending
                                    // and durations of 120, 250 and 180 ms, the delay is 120 +
                                    // max(250, 180) = 370 ms. With only changes of 180 ms it is 0
                                    // + 180 = 180 ms.
                                    long totalDelay = removeDelay + Math.max(moveDelay, changeDelay);
                                    View addedView = additionBatch.get(0).itemView;
                                    ViewCompat.postOnAnimationDelayed(addedView, additionRunner, totalDelay);
                                }
                            }
                        }
                    }
                    return;
                }
                case 4:
                    ((StaggeredGridLayoutManager) this.target).invalidateSpanAssignments();
                    return;
                case 5: {
                    // Rebuilds the toolbar's menu through the window callback's panel methods for
                    // feature 0.
                    ToolbarMenuHost menuHost = (ToolbarMenuHost) this.target;
                    Window.Callback callback = menuHost.windowCallback;
                    Menu menu = menuHost.obtainMenu();
                    MenuBuilder menuModel;
                    if (menu instanceof MenuBuilder) {
                        menuModel = (MenuBuilder) menu;
                    } else {
                        menuModel = null;
                    }
                    if (menuModel != null) {
                        // Item-change notifications are paused while the menu is cleared and
                        // refilled, so observers see one update instead of one per item. The
                        // finally block resumes them even if the callback throws.
                        menuModel.stopDispatchingItemsChanged();
                    }
                    try {
                        menu.clear();
                        // If onCreatePanelMenu returns false, onPreparePanel is not called. If
                        // either returns false the menu is emptied again, so a refused panel shows
                        // no items.
                        if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                            menu.clear();
                        }
                    } finally {
                        if (menuModel != null) {
                            menuModel.startDispatchingItemsChanged();
                        }
                    }
                    return;
                }
                case 6: {
                    // Clears a stored app set ID once it has gone unused too long. When no
                    // last-used time is stored, the default -1 keeps expiryTime at -1 and nothing
                    // is removed.
                    Context context = ((zzl) this.target).a;
                    long lastUsedTime = zzl.a(context).getLong("app_set_id_last_used_time", -1);
                    long expiryTime = -1;
                    // The app set ID expires 390 days after it was last used.
                    if (lastUsedTime != -1) {
                        // For example, a last-used time T expires at T + 33,696,000,000 ms, and
                        // removal happens only once the current time is past that.
                        expiryTime = lastUsedTime + 33696000000L;
                    }
                    if (expiryTime != -1 && System.currentTimeMillis() > expiryTime) {
                        // commit() writes synchronously and returns false on failure. A failure is
                        // only logged, and the second removal still runs.
                        if (!zzl.a(context).edit().remove("app_set_id").commit()) {
                            String packageName = String.valueOf(context.getPackageName());
                            String message;
                            if (packageName.length() == 0) {
                                message = new String("Failed to clear app set ID generated for App ");
                            } else {
                                message = "Failed to clear app set ID generated for App ".concat(packageName);
                            }
                            Log.e("AppSet", message);
                        }
                        // The last-used time is removed from the app_set_id_storage preferences
                        // opened here by name, while the ID itself is removed through the store
                        // obtained from zzl.a.
                        if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id_last_used_time").commit()) {
                            String packageName = String.valueOf(context.getPackageName());
                            String message;
                            if (packageName.length() != 0) {
                                message = "Failed to clear app set ID last used time for App ".concat(packageName);
                            } else {
                                message = new String("Failed to clear app set ID last used time for App ");
                            }
                            Log.e("AppSet", message);
                        }
                    }
                    return;
                }
                case 7: {
                    RefreshDrawable drawable = (RefreshDrawable) this.target;
                    drawable.refresh(true);
                    // invalidateSelf comes after refresh, so the redraw it requests reflects the
                    // refreshed state.
                    drawable.invalidateSelf();
                    return;
                }
                case 8: {
                    DeferredResult deferredResult = (DeferredResult) this.target;
                    // Delivers the source's current value, read when this task runs rather than
                    // when it was created, to the receiver together with the owner.
                    deferredResult.receiver.onResult(deferredResult.owner, deferredResult.source.current());
                    return;
                }
                case 9:
                    ((ViewPager) this.target).computeScroll();
                    ((ViewPager) this.target).requestLayout();
                    return;
                case 10: {
                    HoverListView listView = (HoverListView) this.target;
                    // Dropping hoverResolver before drawableStateChanged makes the list recompute
                    // its drawable state without it.
                    listView.hoverResolver = null;
                    listView.drawableStateChanged();
                    return;
                }
                case 11:
                    ((Toolbar) this.target).showOverflowMenu();
                    return;
                case 12: {
                    // Refreshes next-train minutes for the record at the static selectedPosition.
                    // The current hour, minute and day type are read first because every query
                    // below filters on them.
                    StationListFragment fragment = (StationListFragment) this.target;
                    Runnable refreshTask = fragment.highlightRunnable;
                    Handler handler = fragment.handler;
                    ArrayList<ArrivalRecord> records = fragment.items;
                    // While resumed stays true, this reposts itself every 5000 ms; clearing
                    // the flag stops the loop after the current pass.
                    if (fragment.resumed) {
                        GregorianCalendar calendar = new GregorianCalendar();
                        fragment.currentHour = calendar.get(11);
                        fragment.currentMinute = calendar.get(12);
                        fragment.dayType = ActivityLauncher.getDayType(fragment.getActivity(), calendar);
                        // The record is fetched before selectedPosition is reset to -1 below, because
                        // the timetable intent still needs its station data.
                        ArrivalRecord record = records.get(StationListFragment.selectedPosition);
                        // Outside of operating hours: stop refreshing and open the timetable instead.
                        if (fragment.currentHour < 5) {
                            record.seq = -1;
                            record.minutes = -1;
                            fragment.adapter.notifyDataSetChanged();
                            // Removing the fragment's highlightRunnable stops any queued refresh.
                            // The selection is then cleared in both the record and
                            // selectedPosition before the timetable for the record's statusCode
                            // and destination opens.
                            handler.removeCallbacks(refreshTask);
                            records.get(StationListFragment.selectedPosition).isNearby = false;
                            StationListFragment.selectedPosition = -1;
                            fragment.adapter.notifyDataSetChanged();
                            Toast.makeText(fragment.getActivity().getApplicationContext(), "지하철 운행시간이 아닙니다.", Toast.LENGTH_SHORT).show();
                            Context context = fragment.getActivity();
                            int stationId = record.statusCode;
                            String stationName = record.destination;
                            Intent intent = new Intent(context, TrainTimeTableActivity.class);
                            intent.putExtra("stationID", stationId);
                            intent.putExtra("stationName", stationName);
                            context.startActivity(intent);
                            return;
                        }
                        String[] projection = {"hour", "min"};
                        // Direction 0 is looked up twice: first for trains in the current hour at
                        // or after the current minute, then for any train in the next hour from
                        // minute 0. At 23:50, for example, the second query asks for hour 24. Both
                        // cursors sort by hour then minute, so their first row is the earliest
                        // match.
                        String[] upThisHourArgs = {String.valueOf(records.get(StationListFragment.selectedPosition).statusCode), String.valueOf(0), String.valueOf(fragment.dayType), String.valueOf(fragment.currentHour), String.valueOf(fragment.currentMinute)};
                        Cursor upThisHour = fragment.getActivity().getContentResolver().query(TrainTimeUri.CONTENT_URI, projection, "_ID = ? AND direction = ? AND holy = ? AND hour = ?  AND min >= ?", upThisHourArgs, "hour ASC, min ASC");
                        String[] upNextHourArgs = {String.valueOf(records.get(StationListFragment.selectedPosition).statusCode), String.valueOf(0), String.valueOf(fragment.dayType), String.valueOf(fragment.currentHour + 1), "0"};
                        Cursor upNextHour = fragment.getActivity().getContentResolver().query(TrainTimeUri.CONTENT_URI, projection, "_ID = ? AND direction = ? AND holy = ? AND hour = ?  AND min >= ?", upNextHourArgs, "hour ASC, min ASC");
                        // The current-hour result takes precedence over the next-hour one, and seq
                        // becomes -1 when neither query returns a row.
                        if (upThisHour.moveToFirst()) {
                            record.seq = StationListFragment.minutesBetween(fragment, upThisHour.getInt(0), upThisHour.getInt(1));
                        } else if (upNextHour.moveToFirst()) {
                            record.seq = StationListFragment.minutesBetween(fragment, upNextHour.getInt(0), upNextHour.getInt(1));
                        } else {
                            record.seq = -1;
                        }
                        boolean upLastTrain;
                        // A direction-0 last train is flagged only from hour 23 on, for statusCode
                        // above 112, when exactly one row remains this hour and none next hour.
                        // For example, at 23:40 with one row at 23:55 and none at hour 24,
                        // isRegistered becomes true.
                        if (fragment.currentHour < 23 || record.statusCode <= 112 || upThisHour.getCount() != 1 || upNextHour.getCount() != 0) {
                            upLastTrain = false;
                        } else {
                            upLastTrain = true;
                        }
                        record.isRegistered = upLastTrain;
                        // Direction 1 repeats the same pair of queries and stores its results into
                        // minutes and isDeparted.
                        String[] downThisHourArgs = {String.valueOf(records.get(StationListFragment.selectedPosition).statusCode), String.valueOf(1), String.valueOf(fragment.dayType), String.valueOf(fragment.currentHour), String.valueOf(fragment.currentMinute)};
                        Cursor downThisHour = fragment.getActivity().getContentResolver().query(TrainTimeUri.CONTENT_URI, projection, "_ID = ? AND direction = ? AND holy = ? AND hour = ?  AND min >= ?", downThisHourArgs, "hour ASC, min ASC");
                        String[] downNextHourArgs = {String.valueOf(records.get(StationListFragment.selectedPosition).statusCode), String.valueOf(1), String.valueOf(fragment.dayType), String.valueOf(fragment.currentHour + 1), "0"};
                        Cursor downNextHour = fragment.getActivity().getContentResolver().query(TrainTimeUri.CONTENT_URI, projection, "_ID = ? AND direction = ? AND holy = ? AND hour = ?  AND min >= ?", downNextHourArgs, "hour ASC, min ASC");
                        if (downThisHour.moveToFirst()) {
                            record.minutes = StationListFragment.minutesBetween(fragment, downThisHour.getInt(0), downThisHour.getInt(1));
                        } else if (downNextHour.moveToFirst()) {
                            record.minutes = StationListFragment.minutesBetween(fragment, downNextHour.getInt(0), downNextHour.getInt(1));
                        } else {
                            record.minutes = -1;
                        }
                        boolean downLastTrain = false;
                        // The direction-1 flag uses the same hour and count tests but requires
                        // statusCode below 112.
                        if (fragment.currentHour >= 23 && record.statusCode < 112 && downThisHour.getCount() == 1 && downNextHour.getCount() == 0) {
                            downLastTrain = true;
                        }
                        record.isDeparted = downLastTrain;
                        fragment.adapter.notifyDataSetChanged();
                        // The four cursors are closed on this path after the adapter has been told
                        // to redraw, and the refresh is then posted again 5000 ms later.
                        upThisHour.close();
                        upNextHour.close();
                        downThisHour.close();
                        downNextHour.close();
                        handler.postDelayed(refreshTask, 5000);
                        return;
                    }
                    return;
                }
                case 13: {
                    TrainViewActivity trainViewActivity = (TrainViewActivity) this.target;
                    // The refresh and the repost both depend on the flag, so setting autoRefresh to
                    // false ends the 5000 ms cycle.
                    if (trainViewActivity.autoRefresh) {
                        trainViewActivity.updateTimes();
                        trainViewActivity.handler.postDelayed(trainViewActivity.refreshTask, 5000);
                        return;
                    }
                    return;
                }
                case 14:
                    notifyCanceled();
                    return;
                case 15: {
                    // Drives one frame of auto-scrolling for the list. While scrolling continues,
                    // this same instance is posted for the next animation frame.
                    ListAutoScroller autoScroller = (ListAutoScroller) this.target;
                    HoverListView targetView = autoScroller.target;
                    ScrollRamp ramp = autoScroller.ramp;
                    if (autoScroller.animating) {
                        // A pending reset restarts the ramp at the current animation time, with
                        // stopTime -1 meaning no stop has been requested. deltaTime is set to that
                        // time, so the first frame measures elapsed time from the start.
                        if (autoScroller.needsReset) {
                            autoScroller.needsReset = false;
                            long startTime = AnimationUtils.currentAnimationTimeMillis();
                            ramp.startTime = startTime;
                            ramp.stopTime = -1;
                            ramp.deltaTime = startTime;
                            ramp.stopValue = 0.5f;
                        }
                        long stopTime = ramp.stopTime;
                        // Scrolling continues while shouldAnimate agrees and either no stop was
                        // requested or rampDownDuration has not yet passed since stopTime.
                        // Otherwise animating is cleared and nothing is reposted.
                        if ((stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= stopTime + ramp.rampDownDuration) && autoScroller.shouldAnimate()) {
                            if (autoScroller.needsCancel) {
                                autoScroller.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                // Action 3 is MotionEvent.ACTION_CANCEL. Sending it once makes the
                                // list drop the touch gesture it was tracking, and the event is
                                // recycled because obtain takes it from a pool.
                                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                                targetView.onTouchEvent(cancelEvent);
                                cancelEvent.recycle();
                            }
                            if (ramp.deltaTime != 0) {
                                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                                float value = ramp.getValueAt(currentTime);
                                long elapsed = currentTime - ramp.deltaTime;
                                ramp.deltaTime = currentTime;
                                // The ramp value v is shaped as 4v - 4v², which is 0 at v = 0 and
                                // v = 1 and peaks at 1 when v = 0.5. Multiplied by elapsed ms and
                                // targetVelocityY, it gives the pixel delta, truncated toward
                                // zero. For example, v = 0.5, 16 ms and a velocity of 0.5 scroll 1
                                // × 16 × 0.5 = 8 pixels.
                                ListViewCompat.scrollListBy(autoScroller.listView, (int) (((value * 4.0f) + ((-4.0f * value) * value)) * ((float) elapsed) * ramp.targetVelocityY));
                                ViewCompat.postOnAnimation(targetView, this);
                                return;
                            }
                            // A deltaTime of 0 means the ramp was never started, since a reset
                            // sets it to a real animation time.
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        autoScroller.animating = false;
                        return;
                    }
                    return;
                }
                case 16:
                    ((ViewDragHelper) this.target).abort();
                    return;
                case 17: {
                    SettleTracker tracker = (SettleTracker) this.target;
                    // posted is cleared first so that a new settle callback may be posted while
                    // this one runs.
                    tracker.posted = false;
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) tracker.behavior;
                    ViewDragHelper dragTracker = tracker.dragHelper;
                    // While the drag helper still has a settle in progress, the tracker continues
                    // toward targetState. Once settling ends, a sheet still in state 2
                    // (BottomSheetBehavior.STATE_SETTLING) is set to targetState.
                    if (dragTracker != null && dragTracker.continueSettling(true)) {
                        tracker.continueSettling(tracker.targetState);
                    } else if (bottomSheetBehavior.getState() == 2) {
                        bottomSheetBehavior.setState(tracker.targetState);
                    }
                    return;
                }
                case 18:
                    ((zabq) this.target).e();
                    return;
                case 19:
                    ((zact) this.target).g.b(new ConnectionResult(4));
                    return;
                default:
                    // Priority 0 is Process.THREAD_PRIORITY_DEFAULT. It is applied to whichever
                    // thread runs this, before the wrapped Runnable starts.
                    android.os.Process.setThreadPriority(0);
                    ((Runnable) this.target).run();
                    return;
            }
        } else {
            // Reaper loop for a ConnectionPool. Under the pool's monitor it collects entries to
            // close, then closes them outside the lock, and it repeats until the pool has no
            // entries, at which point run() returns.
            ConnectionPool owner = (ConnectionPool) this.target;
            while (true) {
                ArrayList<PooledConnection> expired = null;
                synchronized (owner) {
                    if (!owner.entries.isEmpty()) {
                        long nanoTime = System.nanoTime();
                        long waitNanos = owner.keepAliveNanos;
                        int idleCount = 0;
                        ListIterator listIterator = owner.entries.listIterator(owner.entries.size());
                        while (listIterator.hasPrevious()) {
                            PooledConnection waitEntry = (PooledConnection) listIterator.previous();
                            // An entry is expired when its getDelay() plus keepAliveNanos is not
                            // after now. For example, getDelay() 1,000, keep-alive 5,000 and now
                            // 7,000 give -1,000, so that entry is removed. Inactive entries are
                            // removed whatever their delay.
                            long delay = (waitEntry.getDelay() + owner.keepAliveNanos) - nanoTime;
                            if (delay <= 0 || !waitEntry.isActive()) {
                                listIterator.remove();
                                if (expired == null) {
                                    expired = new ArrayList<>();
                                }
                                expired.add(waitEntry);
                            } else if (waitEntry.isRepeating()) {
                                idleCount++;
                                waitNanos = Math.min(waitNanos, delay);
                            }
                        }
                        // Evict the oldest idle entries beyond the allowed count.
                        ListIterator evictIterator = owner.entries.listIterator(owner.entries.size());
                        // This pass walks the remaining entries from the end and removes repeating
                        // ones only while idleCount exceeds maxIdle; non-repeating entries are
                        // skipped.
                        while (evictIterator.hasPrevious() && idleCount > owner.maxIdle) {
                            PooledConnection idleEntry = (PooledConnection) evictIterator.previous();
                            if (idleEntry.isRepeating()) {
                                if (expired == null) {
                                    expired = new ArrayList<>();
                                }
                                expired.add(idleEntry);
                                evictIterator.remove();
                                idleCount--;
                            }
                        }
                        if (expired == null) {
                            try {
                                // With nothing to close, the thread waits on the pool, releasing
                                // its monitor, for waitNanos split into milliseconds plus the
                                // nanosecond remainder; 2,500,000 ns becomes wait(2, 500000). An
                                // interrupt is ignored, and the loop rechecks the pool.
                                owner.wait(waitNanos / 1000000, (int) (waitNanos - ((waitNanos / 1000000) * 1000000)));
                            } catch (InterruptedException ignored) {
                            }
                            continue;
                        }
                    } else {
                        return;
                    }
                }
                // Closing happens after the synchronized block ends, so slow closes do not hold
                // the pool's lock. The loop then starts over to look for further expired entries.
                int size = expired.size();
                for (int i = 0; i < size; i++) {
                    Closeables.closeQuietly(expired.get(i).resource);
                }
            }
        }
    }
}
